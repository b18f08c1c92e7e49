package unnamed;

import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * Prints the Xray JSON config for a share link: ConvertLink LINK [HOST IP...] (README example).
 * The host's pre-resolved IPs go into dns.hosts; IPv6 is off. It runs on the plain JVM, where
 * android.util.Log has no native side: a server name given without IPs ends in its warning.
 */
public final class ConvertLink {
    public static void main(String[] args) {
        LinkedHashMap<String, Object> hostToIps = new LinkedHashMap<>();
        if (args.length > 2) hostToIps.put(args[1], Arrays.asList(Arrays.copyOfRange(args, 2, args.length)));
        System.out.println(Layout.convertLinkToConfig(args[0], "", hostToIps, false));
    }
}
