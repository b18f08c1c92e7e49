/*
 * Carries one account's reported figures as final fields set only in the constructor; no value is
 * checked, so a negative count, a null date or a remainingDays that disagrees with expirationDate
 * passes through unchanged.
 */
package unnamed;

/** An account as the check-user endpoint reports it. */
public final class AccountInfo {
    public final String username;
    public final int activeConnections;
    public final int limitConnections;
    public final String expirationDate;
    public final int remainingDays;

    public AccountInfo(String username, int activeConnections, int limitConnections, String expirationDate,
            int remainingDays) {
        this.username = username;
        this.activeConnections = activeConnections;
        this.limitConnections = limitConnections;
        this.expirationDate = expirationDate;
        this.remainingDays = remainingDays;
    }
}
