package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Intrinsics.areEqual and StringsKt.replace under the names the code calls; network name and local IP;
 * settings screens SettingsAction opens.
 * Open for BaseDelegate, which extends it.
 */
public class Strings {
    protected Strings() {
    }

    public static boolean isEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equals(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equalNullable(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    /** The connected network's name (Wi-Fi SSID, else its type), or fallback when offline. */
    public static String networkNameOr(Context context, String fallback) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkInfo info = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return fallback;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifi = context.getApplicationContext().getSystemService(WifiManager.class);
            String ssid = wifi != null ? wifi.getConnectionInfo().getSSID() : null;
            if (ssid != null && !ssid.equals(WifiManager.UNKNOWN_SSID)) {
                return StringsKt.removeSurrounding(ssid, "\"");
            }
        }
        String type = info.getTypeName();
        return type == null || StringUtils.isBlank(type) ? fallback : type;
    }

    /** The device's first IPv4 address outside loopback, else the loopback address. */
    public static String getLocalIp() {
        return localIpOr(null, "127.0.0.1");
    }

    /** The device's first IPv4 address outside loopback, or fallback. */
    public static String localIpOr(Context context, String fallback) {
        String ip = firstIpv4();
        return ip == null ? fallback : ip;
    }

    /** The device's first IPv4 address outside loopback, or null when it has none. */
    private static String firstIpv4() {
        try {
            Enumeration<NetworkInterface> networks = NetworkInterface.getNetworkInterfaces();
            if (networks == null) {
                return null;
            }
            for (NetworkInterface network : Collections.list(networks)) {
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            return null;
        }
        return null;
    }

    /** The location settings screen. */
    public static void openLocationSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The mobile network (data) settings screen: the network settings tool. */
    public static void openDataSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Whether the app is already exempt from battery optimisation. */
    public static Boolean queryStatus(Context context) {
        return context.getSystemService(PowerManager.class).isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
