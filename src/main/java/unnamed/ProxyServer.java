package unnamed;

import java.nio.channels.SelectableChannel;
import java.nio.channels.Selector;

/**
 * The proxy-share server: ProxyShareService opens its selector and listening channel and binds
 * the first free port from 8080 up; RunnableTask kind 9 loops on the selector while running.
 */
public final class ProxyServer {
    private static final ProxyServer INSTANCE = new ProxyServer();

    public volatile boolean running;
    public Selector selector;
    public SelectableChannel serverChannel;
    public int port = 8080;

    public static ProxyServer getInstance() {
        return INSTANCE;
    }
}
