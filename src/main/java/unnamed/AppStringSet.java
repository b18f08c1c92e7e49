/*
 * Holds fixed Portuguese log and error texts as instance fields; braced names such as {user} are
 * placeholders the caller swaps for values, as the ZTUN runner does with
 * TextReplace.replace(authFailed, "{user}", user).
 */
package unnamed;

/** The texts TunnelManagerThread logs; {name} marks a value put in. */
public final class AppStringSet {
    public final String tunnelDiedLog = "Túnel caiu; pedindo reconexão";
    public final String maxReconnectError = "Limite de reconexões atingido";
    public final String maxReconnectTemplate = "Parado após {attempts} tentativas de reconexão";
    /**
     * Two placeholders, each replaced on its own: attempt 2 of max 5 yields "Reconectando (2/5)".
     */
    public final String reconnectAttemptTemplate = "Reconectando ({attempt}/{max})";
    public final String raceTimeout = "Nenhuma conexão respondeu a tempo";
    public final String bannerLabel = "Banner: {banner}";
    /**
     * With user u1 the line reads "Falha na autenticação do usuário u1"; the replaced text must
     * match the placeholder braces included.
     */
    public final String authFailed = "Falha na autenticação do usuário {user}";
    public final String modeLabel = "Modo: {mode}";
    public final String slowDnsStarting = "Iniciando SlowDNS";
    public final String slowDnsTemplate = "SlowDNS: DNS {dns}, NS {ns}";
    public final String slowDnsReady = "SlowDNS pronto";
    public final String socksStartFailed = "Falha ao iniciar o SOCKS";
    public final String dnsProxyFailed = "Falha ao iniciar o proxy DNS";
    public final String channelStopped = "Canal SSH parado";
    public final String notConnected = "SSH não está conectado";
    public final String socksPortMissing = "SOCKS não está ativo";
    /**
     * Filled as failures over max: failures 1 and max 3 give "Ping falhou (1/3)".
     */
    public final String pingFailedTemplate = "Ping falhou ({failures}/{max})";
    public final String pingLostConnection = "Conexão perdida";
    /**
     * Only {max} is filled: max 3 gives "3 pings falharam seguidos".
     */
    public final String pingMaxFailures = "{max} pings falharam seguidos";
    public final String serverMissing = "Servidor não configurado";
    public final String usernameMissing = "Usuário não configurado";
    public final String passwordMissing = "Senha não configurada";
    public final String slowDnsDnsMissing = "SlowDNS: DNS não configurado";
    public final String slowDnsKeyMissing = "SlowDNS: chave não configurada";
    public final String slowDnsNsMissing = "SlowDNS: nameserver não configurado";
    public final String proxyMissing = "Proxy não configurado";
}
