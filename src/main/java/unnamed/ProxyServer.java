package unnamed;

import java.nio.channels.Selector;

/**
 * The proxy-share server (issue 13 fills it): the selector RunnableTask kind 9 loops on while
 * running.
 */
public final class ProxyServer {
    public volatile boolean running;
    public Selector selector;
}
