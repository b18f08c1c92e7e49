package unnamed;

import com.talsano.jni.Ztun;

/** Makes the ZTUN binary client; BinaryCreate takes the login with the server. */
public final class ZtunFactory {
    private ZtunFactory() {
    }

    public static Ztun create(String host, int port, String user, String password) {
        return new Ztun(Ztun.BinaryCreate(host, port, user, password), true, null);
    }
}
