package com.main.launcher;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.main.MainActivity;
import com.main.utils.StringObfuscator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;

import standin.checkuser.CheckUserServer;
import standin.flux.FluxBackend;
import standin.ssh.SshServerStandin;
import standin.vpn.Tun2Socks;

import unnamed.LogManager;

/**
 * Not a test (surefire does not match the name): the Robolectric host that Launch runs. Starts the
 * manifest's Application, then MainActivity, prints the view tree and writes a PNG of the window.
 * Steps (system property app.steps, space separated) then do what a user does:
 * click:ID (click the view with that id name, or the shown view with that text, _ for a space), wait:SECONDS (let
 * the app run), print (with the dialog shown, if any), shot:PATH, state:NAME (the connection state, as the
 * VPN service sets it: LogManager.setState). click: looks in the shown dialog too. As the device
 * would, it gives the VPN consent, installs the tun2socks stand-in in the app's nativeLibraryDir,
 * runs the services the app starts and ends those it stops (or that stop themselves).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();

    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("app.standins")) startStandins();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName() + " package=" + app.getPackageName());
        ShadowVpnService.setPrepareResult(null);
        File libDir = new File(app.getFilesDir().getParentFile(), "lib");
        Tun2Socks.install(libDir, StringObfuscator.getLibTun2Socks());
        app.getApplicationInfo().nativeLibraryDir = libDir.getPath();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        print(controller.get());
        shot(controller.get(), System.getProperty("app.screenshot", "target/app.png"));
        for (String step : System.getProperty("app.steps", "").split("\\s+")) {
            if (step.isEmpty()) continue;
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            Activity top = controller.get();
            System.out.println("== " + step);
            if (step.startsWith("click:")) {
                View v = find(top.getWindow().getDecorView(), arg);
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (v == null && dialog != null && dialog.isShowing()) v = find(dialog.getWindow().getDecorView(), arg);
                if (v == null) throw new IllegalArgumentException("no view " + arg);
                // A tap on a text reaches the clickable view around it.
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                ShadowLooper.idleMainLooper();
                startServices(app);
            } else if (step.startsWith("wait:")) {
                long end = System.currentTimeMillis() + (long) (Double.parseDouble(arg) * 1000);
                while (System.currentTimeMillis() < end) {
                    ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                    startServices(app);
                    Thread.sleep(100);
                }
            } else if (step.startsWith("state:")) {
                LogManager.setState(arg);
                ShadowLooper.idleMainLooper();
            } else if (step.equals("print")) {
                print(top);
            } else if (step.startsWith("shot:")) {
                shot(top, arg);
            }
        }
        controller.pause().stop().destroy();
        services.values().forEach(ServiceController::destroy);
    }

    /**
     * The servers the app talks to, on 127.0.0.1 in this process: the check-user server, the flux
     * backend (its data from flux.backend.data, its check-user URL the server's; on 8787, the ping
     * target the pom names) and the SSH server on the ports the backend's configs name; the app is
     * pointed at the backend.
     */
    private static void startStandins() throws Exception {
        System.setProperty("checkuser.url", new CheckUserServer(CheckUserServer.DATA).start(0));
        File data = new File(System.getProperty("flux.backend.data", FluxBackend.DATA.getPath()));
        FluxBackend backend = new FluxBackend(data);
        backend.start(8787);
        new SshServerStandin(2222, 2280, 2443, SshServerStandin.readUsers(SshServerStandin.USERS));
        System.out.println("Stand-ins: flux backend " + System.getProperty("flux.backend.url") + " (" + data + "), check-user "
                + System.getProperty("checkuser.url") + ", SSH 127.0.0.1:2222 (http front 2280, tls front 2443)");
    }

    /**
     * Destroys each service that stopped itself, as the system does, then creates each service the
     * app started (once) and hands it the start intent.
     */
    private void startServices(Application app) throws ClassNotFoundException {
        services.values().removeIf(service -> {
            boolean stopped = Shadows.shadowOf(service.get()).isStoppedBySelf();
            if (stopped) {
                service.destroy();
                System.out.println("Service stopped: " + service.get().getClass().getName());
            }
            return stopped;
        });
        Intent intent;
        while ((intent = Shadows.shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> service = services.get(type.getName());
            if (service == null) {
                service = Robolectric.buildService(type, intent).create();
                services.put(type.getName(), service);
            }
            service.withIntent(intent).startCommand(0, services.size());
            System.out.println("Service started: " + type.getName());
        }
        java.util.Set<String> stopped = new java.util.HashSet<>();
        while ((intent = Shadows.shadowOf(app).getNextStoppedService()) != null) stopped.add(intent.getComponent().getClassName());
        for (String name : new java.util.ArrayList<>(services.keySet())) {
            if (stopped.contains(name) || Shadows.shadowOf(services.get(name).get()).isStoppedBySelf()) {
                services.remove(name).destroy();
                System.out.println("Service stopped: " + name);
            }
        }
    }

    private static void print(Activity activity) {
        View root = activity.getWindow().getDecorView();
        System.out.println("Activity: " + activity.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        dump(root, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            dump(dialog.getWindow().getDecorView(), 1);
        }
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        for (Notification n : Shadows.shadowOf(notifications).getAllNotifications()) {
            System.out.println("Notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    private static void shot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(path).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot: " + out);
    }

    private static View find(View v, String idName) {
        if (v.getId() != View.NO_ID && idName.equals(name(v))) return v;
        if (v instanceof TextView && v.isShown() && idName.replace('_', ' ').equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), idName);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return "0x" + Integer.toHexString(v.getId());
        }
    }

    private static void dump(View v, int depth) {
        if (v.getVisibility() == View.GONE) return;
        StringBuilder sb = new StringBuilder("  ".repeat(depth)).append(v.getClass().getName());
        if (v.getId() != View.NO_ID) sb.append(" id=").append(name(v));
        if (v instanceof TextView) sb.append(" text=\"").append(((TextView) v).getText()).append('"');
        if (v instanceof WebView && Shadows.shadowOf((WebView) v).getJavascriptInterface("FluxAPI") != null) sb.append(" js=FluxAPI");
        if (v.getVisibility() != View.VISIBLE) sb.append(" (invisible)");
        sb.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
