package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/** Glide's FileLoader.FileOpener (open, close, getDataClass) under the names ProxyAppHelper implements. */
public interface Key {
    Object openFd(File file) throws FileNotFoundException;

    void closeFd(Object data) throws IOException;

    Class getResourceClass();
}
