/*
 * Names seven connection states, from IDLE through AUTHENTICATED and RUNNING to DISCONNECTED and
 * STOPPED.
 */
package unnamed;

public enum ConnectionState {
    IDLE,
    CONNECTING,
    CONNECTED,
    AUTHENTICATED,
    RUNNING,
    DISCONNECTED,
    STOPPED
}
