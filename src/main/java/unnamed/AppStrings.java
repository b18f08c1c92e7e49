package unnamed;

/** Texts the app writes to its log and notifications, grouped by the part that uses them. */
public final class AppStrings {
    public static final AppStrings instance = new AppStrings();

    /** First log line: model, board, brand, SDK level and Android release. */
    public final String deviceInfoFormat = "Dispositivo: %s (%s, %s), Android API %d (%s)";

    /** TunnelManagerThread's texts. */
    public static final AppStringSet strings = new AppStringSet();

    /** SshVpnService's texts; {name} marks a value put in. */
    public static final class Messages {
        public static final String connectingIpTemplate = "Conectando; IP local {ip}";
        public static final String reconnectingMessage = "Reconectando";
        public static final String vpnStartedMessage = "VPN iniciada";
        public static final String tun2socksExitTemplate = "tun2socks terminou com código {code}";
        public static final String disconnectedMessage = "Sem rede; desconectado";
        public static final String reconnectedMessage = "Rede disponível; reconectando";
        public static final String reconnectErrorTemplate = "Erro ao reconectar: {message}";
        public static final String vpnStartErrorTemplate = "Erro ao iniciar a VPN: {message}";
        public static final String waitingNetworkMessage = "Aguardando rede";
        public static final String waitingSecondsTemplate = "Aguardando rede há {seconds} s";

        private Messages() {
        }
    }
}
