package unnamed;

/** The address families SshVpnService gives the VPN interface and tun2socks. */
public enum IpVersion {
    IPv4,
    IPv6,
    DUAL_STACK
}
