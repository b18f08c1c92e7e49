/*
 * Runs a foreground service that starts the shared ProxyServer on the first local port that binds,
 * then posts an ongoing notification showing the device IP, that port and the default gateway read
 * from /proc/net/route. onStartCommand opens the selector and non-blocking server channel, binds,
 * registers for accepts and hands the server to a thread. It does this under the server's lock,
 * and onDestroy tears the same objects down under that lock. The notification's stop button sends
 * an intent back into onStartCommand, which ends the service. onCreate adds shareCallback to
 * LogManager, and onDestroy removes it.
 */
package com.service.proxy;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.main.MainActivity;

import google.android.R;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.io.FilesKt;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;

import unnamed.ApiCompat;
import unnamed.ServiceAction;
import unnamed.ChannelHandler;
import unnamed.ForegroundCompat;
import unnamed.NotificationBuilder;
import unnamed.ListUtils;
import unnamed.Transform;
import unnamed.ProxyServer;
import unnamed.StringUtils;
import unnamed.LogManager;
import unnamed.RunnableTask;
import androidx.core.app.NotificationCompat;
import unnamed.CollectionUtilsKt;
import unnamed.Strings;
import unnamed.ServerCallback;
import unnamed.HotspotController;

/**
 * Foreground service that runs the local proxy server used to share the VPN connection and shows
 * its address and the default gateway in a notification.
 */
public final class ProxyShareService extends Service {

  public static final int DEFAULT_VALUE;

  /**
   * The same instance is added in onCreate and removed in onDestroy, so it must not be replaced in
   * between.
   */
  public final ServerCallback shareCallback = new ServerCallback(this, 1);

  static {
    DEFAULT_VALUE = 0;
  }

  @Override
  public final IBinder onBind(Intent intent) {
    // Binding is not supported; the service is driven only through start intents.
    return null;
  }

  @Override
  public final void onCreate() {
    super.onCreate();

    // Notification channels exist only from API 26. The channel must exist before the notification
    // built on "proxy_share_ch" is posted, and it is created only when absent.
    if (Build.VERSION.SDK_INT >= 26) {
      NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      if (notificationManager.getNotificationChannel("proxy_share_ch") == null) {
        ApiCompat.warmUp();
        NotificationChannel channel =
            new NotificationChannel("proxy_share_ch", "Proxy Sharing", NotificationManager.IMPORTANCE_LOW);
        channel.setShowBadge(false);
        channel.setDescription("Notification for routing/proxy service");
        notificationManager.createNotificationChannel(channel);
      }
    }

    LogManager.addObserver(shareCallback);
  }

  @Override
  public final void onDestroy() {
    // Teardown starts here and then mirrors the start path in onStartCommand, holding the same
    // server lock.
    HotspotController.getInstance().enabled = false;
    LogManager.observers.remove(shareCallback);
    ProxyServer server = ProxyServer.getInstance();
    synchronized (server) {
      // Checking running under the lock keeps a second onDestroy, or one racing a start, from
      // closing objects twice.
      if (server.running) {
        server.running = false;
        try {
          // Wakes any thread blocked in select on this selector so it can see running is false.
          server.selector.wakeup();
          server.selector.close();
          // Nulling the fields lets the next start open fresh objects.
          server.selector = null;
        } catch (Exception e) {
          Log.e("ProxyServer", "close selector exception.", e);
        }
        try {
          server.serverChannel.close();
          server.serverChannel = null;
        } catch (IOException e) {
          Log.e("ProxyServer", "close server exception.", e);
        }
        ChannelHandler.closeAll();
      }
    }
    super.onDestroy();
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    // After a START_STICKY restart the system can deliver a null intent; a null action then falls
    // through to the start path.
    String action = intent != null ? intent.getAction() : null;
    // This action comes from the notification's stop button.
    if (Strings.equal(action, "com.flux.vpn.proxy.ACTION_STOP")) {
      stopSelf();
      return START_NOT_STICKY;
    }

    ProxyServer server = ProxyServer.getInstance();
    startServer:
    {
      // The outer check avoids taking the lock when already running; the inner one stops two
      // starts from both opening a selector.
      if (!server.running) {
        synchronized (server) {
          if (!server.running) {
            try {
              server.selector = Selector.open();
            } catch (Exception e) {
              Log.e("ProxyServer", "create selector exception", e);
              // Leaving the labeled block skips the rest of startup. running stays false, so the
              // check after startForeground shuts the service down.
              break startServer;
            }
            try {
              SelectableChannel channel = ServerSocketChannel.open();
              server.serverChannel = channel;
              channel.configureBlocking(false);
            } catch (Exception e) {
              Log.e("ProxyServer", "create server channel exception", e);
              break startServer;
            }
            // Try successive ports until one binds or the upper limit is reached.
            while (server.port < 50146) {
              try {
                ((ServerSocketChannel) server.serverChannel)
                    .socket()
                    .bind(new InetSocketAddress(server.port));
              } catch (IOException e) {
                // The port is kept in the server object, so this search begins at whatever port it
                // last held and moves up by one after each failed bind.
                server.port++;
                continue;
              }
              break;
            }
            // A port below the limit here means the bind succeeded.
            if (server.port < 50146) {
              try {
                server.serverChannel
                    .register(server.selector, SelectionKey.OP_ACCEPT);
              } catch (ClosedChannelException e) {
                Log.e("ProxyServer", "register selector exception", e);
                break startServer;
              }
              // running is set only after registration succeeds, just before the thread that
              // serves the selector is started.
              server.running = true;
              Thread thread = new Thread(new RunnableTask(9, server));
              thread.setDaemon(false);
              thread.setName("ProxyServer");
              thread.start();
            }
          }
        }
      }
    }

    String localIp =
        Strings.getLocalIp();

    // Stays "?" when no default route is found or reading the route table fails.
    String gateway = "?";
    try {
      // Find the default route: destination 00000000 with a non-zero gateway.
      String route = null;
      Iterator iterator =
          CollectionUtilsKt.toList(FilesKt.readLines(new File("/proc/net/route"), Charsets.UTF_8)).iterator();
      while (iterator.hasNext()) {
        String line = (String) iterator.next();
        // In /proc/net/route, field 1 is the destination and field 2 the gateway, both hex. The
        // header line's field 1 is a word, so it never matches.
        String trimmed = StringUtils.trim(line).toString();
        List fields;
        try {
          fields = splitOnWhitespace(trimmed);
        } catch (Exception e) {
          // A split failure ends the scan and leaves gateway as "?".
          break;
        }
        if (fields.size() >= 3
            && Strings.equal(fields.get(1), "00000000")
            && !Strings.equal(fields.get(2), "00000000")) {
          route = line;
          break;
        }
      }
      if (route != null) {
        List parts = splitOnWhitespace(StringUtils.trim(route).toString());
        // Maps each index 0 to 3 through Transform, using the gateway field, and joins the four
        // results with dots.
        gateway =
            CollectionUtilsKt.joinToString(
                RangesKt.until(0, 4),
                ".",
                new Transform(4, (String) parts.get(2)),
                30);
      }
    } catch (Exception ignored) {
    }

    // This shows the port the server holds even when startup failed; in that case the service
    // stops right after posting.
    int port = server.port;
    String contentTitle = "Routing active";
    String contentText = "Proxy at " + localIp + ":" + port + " \u2022 Gateway " + gateway;
    String bigText = "Proxy sharing VPN at " + localIp + ":" + port + "\nGateway: " + gateway;

    NotificationBuilder builder = new NotificationBuilder(this, "proxy_share_ch");
    builder.setSmallIcon(R.drawable.ic_launcher);
    CharSequence contentTitleStyled = NotificationBuilder.styled(contentTitle);
    builder.setContentTitle(contentTitleStyled);
    CharSequence contentTextStyled = NotificationBuilder.styled(contentText);
    builder.setContentText(contentTextStyled);
    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
    style.bigText(NotificationBuilder.styled(bigText));
    builder.setStyle(style);
    builder.setOngoing(true);
    builder.setPriority(NotificationCompat.PRIORITY_LOW);
    Intent openIntent = new Intent(this, MainActivity.class);
    // Request codes 0 and 1 keep the open and stop PendingIntents separate; FLAG_IMMUTABLE is
    // required from API 31.
    builder.setContentIntent(
        PendingIntent.getActivity(this, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    Intent stopIntent = new Intent(this, ProxyShareService.class);
    stopIntent.setAction("com.flux.vpn.proxy.ACTION_STOP");
    PendingIntent stopPending =
        PendingIntent.getService(this, 1, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    // Tapping this sends the stop action back to onStartCommand.
    builder.addAction(new ServiceAction(stopPending));

    Notification notification = builder.build();

    // startForeground must run before any early return, because a service started in the
    // foreground has to post its notification promptly.
    if (Build.VERSION.SDK_INT >= 34) {
      ForegroundCompat.startForegroundCompat(this, notification);
    } else {
      startForeground(9901, notification);
    }
    // Nothing listens (no selector or channel, or no free port below 50146): sharing ends at once.
    if (!server.running) {
      // The selector and channel opened for it are closed again.
      try {
        if (server.selector != null) server.selector.close();
        if (server.serverChannel != null) server.serverChannel.close();
      } catch (IOException e) {
        Log.e("ProxyServer", "close exception.", e);
      }
      stopSelf();
      return START_NOT_STICKY;
    }

    // Asks the system to restart the service after it is killed; the null intent on restart takes
    // the start path again.
    return START_STICKY;
  }

  /** Splits the text on runs of whitespace. */
  private static List splitOnWhitespace(String text) {
    // Compiled on each call. Input without whitespace gives a one-element list. Inputs are trimmed
    // first, so no empty first or last element appears: "a  b c" gives [a, b, c].
    Pattern pattern = Pattern.compile("\\s+");
    StringUtils.requireNonNegativeLimit(0);
    Matcher matcher = pattern.matcher(text);
    if (!matcher.find()) {
      return ListUtils.listOf(text);
    }
    ArrayList<String> parts = new ArrayList<>(10);
    int start = 0;
    do {
      parts.add(text.subSequence(start, matcher.start()).toString());
      start = matcher.end();
    } while (matcher.find());
    // Adds the text after the last separator as the final field.
    parts.add(text.subSequence(start, text.length()).toString());
    return parts;
  }
}
