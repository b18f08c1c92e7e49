package standin.ssh;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.apache.sshd.common.session.Session;
import org.apache.sshd.common.util.net.SshdSocketAddress;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

/**
 * Stands in for the SSH servers the configs name (and, for the ZTUN modes, for the ZTUN server,
 * which cannot be had): an Apache MINA SshServer on 127.0.0.1 with password authentication from a
 * user table ("user:password" lines, stubs/standin/ssh/ssh-users.txt) and TCP/IP forwarding to this
 * machine only (localhost and 127.x/::1 literals; other targets are refused and printed, so no run
 * reaches the internet). Two fronts on ports of their own relay to it, as the payload fronts of SSH
 * servers do: the HTTP front answers the first HTTP request head a client sends before its SSH
 * identification (a payload or a CONNECT) with "HTTP/1.1 200 Connection established" and relays
 * the rest; the TLS front does the same inside TLS (a key pair made once per JVM with the JDK's
 * keytool).
 */
public final class SshServerStandin implements Closeable {
    public static final File USERS = new File("stubs/standin/ssh/ssh-users.txt");
    private static final String STORE_PASSWORD = "standin";
    private static File keyStore;

    private final SshServer sshd;
    private final ServerSocket httpFront;
    private final ServerSocket tlsFront;

    public SshServerStandin(int sshPort, int httpPort, int tlsPort, Map<String, String> users) throws IOException {
        sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setPort(sshPort);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sshd.setPasswordAuthenticator((user, password, session) -> password.equals(users.get(user)));
        sshd.setForwardingFilter(new AcceptAllForwardingFilter() {
            @Override
            protected boolean checkAcceptance(String request, Session session, SshdSocketAddress target) {
                String host = target.getHostName();
                boolean local = host.equals("localhost") || host.matches("127\\.\\d+\\.\\d+\\.\\d+")
                        || host.equals("::1") || host.equals("0:0:0:0:0:0:0:1");
                if (!local) {
                    System.out.println("ssh stand-in: refused " + request + " to " + target + " (only this machine)");
                }
                return local;
            }
        });
        sshd.start();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        httpFront = new ServerSocket(httpPort, 50, loopback);
        tlsFront = tlsContext().getServerSocketFactory().createServerSocket(tlsPort, 50, loopback);
        accept(httpFront);
        accept(tlsFront);
    }

    /** The user table: "user:password" lines; blank lines and lines starting with # are skipped. */
    public static Map<String, String> readUsers(File file) throws IOException {
        Map<String, String> users = new LinkedHashMap<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            int colon = line.indexOf(':');
            if (!line.isBlank() && !line.startsWith("#") && colon > 0) {
                users.put(line.substring(0, colon), line.substring(colon + 1));
            }
        }
        return users;
    }

    public int sshPort() {
        return sshd.getPort();
    }

    public int httpPort() {
        return httpFront.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        httpFront.close();
        tlsFront.close();
        sshd.stop(true);
    }

    private void accept(ServerSocket front) {
        Thread t = new Thread(() -> {
            while (!front.isClosed()) {
                try {
                    Socket client = front.accept();
                    Thread relay = new Thread(() -> relay(client), "ssh-standin-front");
                    relay.setDaemon(true);
                    relay.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "ssh-standin-accept-" + front.getLocalPort());
        t.setDaemon(true);
        t.start();
    }

    /** Answers an HTTP request head sent before the SSH identification, then relays both ways to sshd. */
    private void relay(Socket client) {
        try {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            byte[] first = TunnelClient.readLine(in);
            String line = new String(first, StandardCharsets.ISO_8859_1);
            if (line.contains(" HTTP/1.")) {
                while (TunnelClient.readLine(in).length > 2) {
                    // the request's header lines, up to the blank line
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                first = new byte[0];
            }
            Socket ssh = new Socket(InetAddress.getLoopbackAddress(), sshPort());
            TunnelClient.pump(ssh.getInputStream(), client, new byte[0], ssh);
            TunnelClient.pump(in, ssh, first, client);
        } catch (IOException e) {
            try {
                client.close(); // the client or sshd went away
            } catch (IOException ignored) {
            }
        }
    }

    private static synchronized SSLContext tlsContext() throws IOException {
        try {
            if (keyStore == null) {
                File store = new File(Files.createTempDirectory("ssh-standin-tls").toFile(), "front.p12");
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                        "-genkeypair", "-alias", "front", "-keyalg", "EC", "-dname", "CN=ssh-standin",
                        "-validity", "30", "-storetype", "PKCS12", "-keystore", store.getPath(),
                        "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                        .redirectErrorStream(true).start();
                keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
                if (keytool.waitFor() != 0) throw new IOException("keytool failed");
                store.deleteOnExit();
                keyStore = store;
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                ks.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
