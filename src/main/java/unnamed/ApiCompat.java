/*
 * Static one-line wrappers that each call a single Android framework method or set a single field,
 * so callers reach newer platform calls and fields through this class rather than directly. Most
 * touch BitmapFactory.Options color and config fields, ColorSpace, Canvas clipping, receiver
 * registration, process teardown and foreground-service start.
 */
package unnamed;

public abstract class ApiCompat {

    public static void warmUp() { }

    public static void setColorMode(android.content.res.Configuration cfg, int mode) { cfg.colorMode = mode; }

    public static android.graphics.ColorSpace getSrgbColorSpace() { return android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SRGB); }

    /**
     * Sets the decoder's reported color space field to null.
     */
    public static void clearOutColorSpace(android.graphics.BitmapFactory.Options o) { o.outColorSpace = null; }

    public static void clearInPreferredColorSpace(android.graphics.BitmapFactory.Options opts) { opts.inPreferredColorSpace = null; }

    public static void clearOutConfig(android.graphics.BitmapFactory.Options o) { o.outConfig = null; }

    public static void clipOutRect(android.graphics.Canvas c, android.graphics.RectF r) { c.clipOutRect(r); }

    public static void setInPreferredColorSpace(android.graphics.BitmapFactory.Options opts, android.graphics.ColorSpace cs) { opts.inPreferredColorSpace = cs; }

    /**
     * RECEIVER_EXPORTED lets broadcasts sent by other apps reach this receiver as well as the
     * app's own.
     */
    public static void registerExportedReceiver(com.service.ssh.SshVpnService s, android.content.BroadcastReceiver r, android.content.IntentFilter f) { s.registerReceiver(r, f, android.content.Context.RECEIVER_EXPORTED); }

    /** RECEIVER_NOT_EXPORTED: only the app's own broadcasts reach this receiver. */
    public static void registerUnexportedReceiver(com.service.ssh.SshVpnService s, android.content.BroadcastReceiver r, android.content.IntentFilter f) { s.registerReceiver(r, f, android.content.Context.RECEIVER_NOT_EXPORTED); }

    /**
     * Process.destroyForcibly returns the process, and that return value is dropped here.
     */
    public static void destroyForcibly(Process p) { p.destroyForcibly(); }

    public static void startForegroundService(android.content.Context c, android.content.Intent i) { c.startForegroundService(i); }

    public static void startForegroundServiceCompat(android.content.Context c, android.content.Intent i) { c.startForegroundService(i); }
}
