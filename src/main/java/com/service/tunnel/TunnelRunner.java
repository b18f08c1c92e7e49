package com.service.tunnel;

/**
 * Interface for manageable tunnel runners.
 */
public interface TunnelRunner {
    /**
     * Start the tunnel in its own background thread.
     */
    void startTunnelThread();

    /**
     * Stop the tunnel.
     */
    void stopTunnel();

    /**
     * Check if the runner is currently stopped.
     * @return true if stopped.
     */
    boolean isStopped();

    /**
     * Wait for the underlying thread to complete execution.
     * @param timeoutMillis Maximum time to wait in milliseconds.
     * @throws InterruptedException If the waiting thread is interrupted.
     */
    void joinTunnel(long timeoutMillis) throws InterruptedException;

    /**
     * Get the port of the internal SOCKS5 proxy.
     * @return The local port number.
     */
    int getSocksPort();

    /**
     * Check if the tunnel is running.
     * @return true if running.
     */
    boolean isRunning();
}
