package com.service.tunnel;

/**
 * Callback interface for tunnel state changes.
 */
public interface TunnelListener {

    /** Tunnel is connecting to the server. */
    void onConnecting();

    /**
     * Tunnel connected.
     *
     * @param serverBanner banner string from the server.
     */
    void onConnected(String serverBanner);

    /** Tunnel disconnected or failed to connect. */
    void onDisconnected(String reason);

    /**
     * Connection lost; a reconnect attempt is about to be made.
     *
     * @param attempt    attempt number that is about to be made.
     */
    void onReconnecting(int attempt);

    /** Informational log line from the tunnel engine. */
    void onLog(String message);

    /** Error from the tunnel engine. */
    void onError(String message);

    /**
     * SOCKS5 proxy became ready and is listening on this port.
     *
     * @param port SOCKS5 port
     */
    void onSocksStarted(int port);

    /**
     * DNS proxy became ready and is listening on this port.
     *
     * @param port DNS proxy port
     */
    void onDnsStarted(int port);

    /**
     * Authentication finished.
     *
     * @param username the user that logged in.
     */
    void onAuthenticated(String username);
}
