/*
 * Collects log entries and tracks the connection state process-wide through static members. log
 * stores each entry in a 1000-slot ring using compare-and-set on its write index and size, and
 * appends it to logs. While the scheduled flag is set, only one delayed FlushTask is posted to a
 * background LogProcessor thread. setState maps a state name to a label resource and a
 * ConnectionLevel, then posts a StateUpdateTask to the main thread. clear empties the ring and
 * posts a main-thread FlushTask. Static initialization starts the background thread, sets the
 * disconnected state and logs device details.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import google.android.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class LogManager {

    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();

    public static final CopyOnWriteArrayList observers = new CopyOnWriteArrayList<>();
    /**
     * Receives every entry that log also writes to the ring; clear resets only the ring, not this
     * list.
     */
    public static final CopyOnWriteArrayList logs = new CopyOnWriteArrayList();
    /**
     * Background thread on which pending log entries are flushed in batches, 50ms after the first one.
     */
    public static final Handler workerHandler;
    public static final Handler mainHandler;
    public static final LogManager instance = new LogManager();
    /**
     * The capacity 1000 is repeated as a literal in clear, log and snapshot, so changing it means
     * changing all of them together.
     */
    public static final RingBuffer buffer = new RingBuffer(1000);
    /**
     * Volatile so other threads read the latest name without locking; setState writes it under the
     * class lock.
     */
    public static volatile String connectionState = "disconnected";
    static {
        HandlerThread handlerthread = new HandlerThread("LogProcessor");
        handlerthread.start();
        workerHandler = new Handler(handlerthread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
        connectionState = "disconnected";
        level = ConnectionLevel.LEVEL_NOTCONNECTED;
        stateResId = R.string.state_noprocess;
        // Must stay last in the block: log writes to buffer and posts to workerHandler, and both
        // are already assigned here because static fields initialise in textual order.
        logDeviceInfo();

    }

    // Set while a flush of pending log entries is scheduled.
    public static boolean scheduled;
    /**
     * Volatile like stateResId; isActive reads it without a lock, while setState updates it
     * together with the name and label.
     */
    public static volatile ConnectionLevel level;
    public static volatile int stateResId;

    /**
     * Repeat registrations are ignored; a newly added observer gets an ObserverTask(10, observer)
     * posted to the main thread.
     */
    public static final void addObserver(StateObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
            mainHandler.post(new ObserverTask(10, observer));
        }
    }

    public static final void clear() {
        buffer.getClass();
        // Empties every slot and resets both counters, so a snapshot taken afterwards is empty
        // until new entries arrive.
        for (int i = 0; i < 1000; i++)
            ((AtomicReferenceArray) buffer.slots).set(i, null);
        ((AtomicInteger) buffer.size).set(0);
        ((AtomicInteger) buffer.writeIndex).set(0);
        // Writes the device line again so the cleared ring starts with it, then posts FlushTask(1)
        // to the main thread.
        logDeviceInfo();
        mainHandler.post(new FlushTask(1));
    }

    public static boolean isActive() {
        // True for every level except AUTH_FAILED and NOTCONNECTED, which includes UNKNOWN_LEVEL
        // and both connecting levels.
        return level != ConnectionLevel.LEVEL_AUTH_FAILED && level != ConnectionLevel.LEVEL_NOTCONNECTED;
    }

    public static final void log(final LogLevel level, final String msg) {
        // Empty messages are dropped; a null message throws here, unlike logInfo, which skips
        // null.
        if (msg.length() == 0)
            return;
        final LogEntry entry = new LogEntry(level, msg);
        final RingBuffer buffer = LogManager.buffer;
        buffer.getClass();
        AtomicInteger writeIndex = (AtomicInteger) buffer.writeIndex;
        int l;
        // Claims slot l and moves the index on modulo 1000, retrying if another thread moved it
        // first. At index 999 the entry goes to slot 999 and the index wraps to 0, so the oldest
        // entry is overwritten next.
        do {
            l = writeIndex.get();
        }
        while (!writeIndex.compareAndSet(l, (l + 1) % 1000));
        ((AtomicReferenceArray) buffer.slots).set(l, entry);
        AtomicInteger size = (AtomicInteger) buffer.size;
        int j;
        // Size grows by one up to a cap of 1000; once the ring is full, j of 1000 stays 1000.
        do {
            j = size.get();
        }
        while (!size.compareAndSet(j, Math.min(j + 1, 1000)));

        logs.add(entry);
        // Double-checked: the unlocked read skips the lock on the common path, and the check under
        // the lock lets only one caller post. While scheduled stays set, later calls add entries
        // without posting again.
        if (!LogManager.scheduled) {
            synchronized (instance) {
                if (!scheduled)
                    scheduled = true;
                else
                    return;
            }
            LogManager.workerHandler.postDelayed(new FlushTask(0), 50L);
        }
    }

    public static void logDeviceInfo() {
        // Fills the format with model, board, brand, SDK level and release, in that order; copyOf
        // with length 5 keeps all five arguments.
        logInfo(String.format(AppStrings.instance.deviceInfoFormat, Arrays.copyOf(new Object[] {
            Build.MODEL, Build.BOARD, Build.BRAND, Integer.valueOf(Build.VERSION.SDK_INT), Build.VERSION.RELEASE
        }, 5)));
    }

    public static final void logError(final String s) {
        log(LogLevel.ERROR, s);
    }

    public static void logException(Exception exception) {
        StringWriter stringWriter = new StringWriter();
        // The message and the full stack trace go into one ERROR entry; a null exception message
        // prints as null.
        exception.printStackTrace(new PrintWriter(stringWriter));
        String msg = "Error: " + exception.getMessage() + "\n" + stringWriter;
        log(LogLevel.ERROR, msg);
    }

    public static final void logInfo(String info) {
        // Null and empty strings are both skipped, so callers may pass either without checking.
        if (info == null || info.length() <= 0) {
            info = null;
        }
        if (info != null)
            log(LogLevel.INFO, info);
    }

    /** The entries of the ring, oldest first. */
    public final List<LogEntry> snapshot() {
        int size = buffer.size.get();
        // Adding 1000 keeps start non-negative before the modulo. With writeIndex 5 and size 5,
        // start is 1000 and slots 0 to 4 are read. With a full ring and writeIndex 3, reading
        // starts at slot 3, the oldest entry.
        int start = buffer.writeIndex.get() - size + 1000;
        List<LogEntry> entries = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            LogEntry entry = (LogEntry) buffer.slots.get((start + i) % 1000);
            // Null slots are skipped, so the result can hold fewer than size entries.
            if (entry != null)
                entries.add(entry);
        }
        return entries;
    }

    /**
     * Maps a connection state name to its label and level and publishes it on the main thread.
     */
    public static final void setState(final String state) {
        int resId;
        // Names not listed here, including auth_failed, get the unknown_state label; auth_failed
        // still gets its own level in the second switch.
        switch (state) {
            case "AUTH_PENDING":
                resId = R.string.state_auth_pending;
                break;
            case "ADD_ROUTES":
                resId = R.string.state_add_routes;
                break;
            case "GET_CONFIG":
                resId = R.string.state_get_config;
                break;
            case "ASSIGN_IP":
                resId = R.string.state_assign_ip;
                break;
            case "RESOLVE":
                resId = R.string.state_resolve;
                break;
            case "TCP_CONNECT":
                resId = R.string.state_tcp_connect;
                break;
            case "authenticating":
                resId = R.string.state_auth;
                break;
            case "disconnecting":
                resId = R.string.state_stopping;
                break;
            case "waiting network":
                resId = R.string.state_nonetwork;
                break;
            case "reconnecting":
                resId = R.string.state_reconnecting;
                break;
            case "connected":
                resId = R.string.state_connected;
                break;
            case "connecting":
                resId = R.string.state_connecting;
                break;
            case "disconnected":
                resId = R.string.state_disconnected;
                break;
            default:
                resId = R.string.unknown_state;
                break;
        }
        ConnectionLevel connectionlevel;
        // Any name not listed here, such as a misspelled state, maps to UNKNOWN_LEVEL, which
        // isActive counts as active.
        switch (state) {
            case "AUTH_PENDING":
                connectionlevel = ConnectionLevel.LEVEL_CONNECTING_SERVER_REPLIED;
                break;
            case "ADD_ROUTES":
                connectionlevel = ConnectionLevel.LEVEL_CONNECTING_SERVER_REPLIED;
                break;
            case "GET_CONFIG":
                connectionlevel = ConnectionLevel.LEVEL_CONNECTING_SERVER_REPLIED;
                break;
            case "auth_failed":
                connectionlevel = ConnectionLevel.LEVEL_AUTH_FAILED;
                break;
            case "ASSIGN_IP":
                connectionlevel = ConnectionLevel.LEVEL_CONNECTING_SERVER_REPLIED;
                break;
            case "RESOLVE":
                connectionlevel = ConnectionLevel.LEVEL_CONNECTING_NO_SERVER_REPLY_YET;
                break;
            case "TCP_CONNECT":
                connectionlevel = ConnectionLevel.LEVEL_CONNECTING_NO_SERVER_REPLY_YET;
                break;
            case "authenticating":
                connectionlevel = ConnectionLevel.LEVEL_CONNECTING_SERVER_REPLIED;
                break;
            case "disconnected":
                connectionlevel = ConnectionLevel.LEVEL_NOTCONNECTED;
                break;
            case "waiting network":
                connectionlevel = ConnectionLevel.LEVEL_CONNECTING_NO_SERVER_REPLY_YET;
                break;
            case "reconnecting":
                connectionlevel = ConnectionLevel.LEVEL_CONNECTING_NO_SERVER_REPLY_YET;
                break;
            case "connected":
                connectionlevel = ConnectionLevel.LEVEL_CONNECTED;
                break;
            case "connecting":
                connectionlevel = ConnectionLevel.LEVEL_CONNECTING_NO_SERVER_REPLY_YET;
                break;
            default:
                connectionlevel = ConnectionLevel.UNKNOWN_LEVEL;
                break;
        }
        synchronized (LogManager.class) {
            // The lock makes name, label and level change together. An authenticating report while
            // already connected is only logged at DEBUG and leaves all three unchanged.
            if (level == ConnectionLevel.LEVEL_CONNECTED && state.equals("authenticating")) {
                log(LogLevel.DEBUG, "Ignoring state " + state + " while connected");
            } else {
                connectionState = state;
                stateResId = resId;
                level = connectionlevel;
                // The new name, label and level go to the main thread together in one task, so
                // main-thread work sees them in posting order.
                mainHandler.post(new StateUpdateTask(state, resId, connectionlevel, 3));
            }
        }
    }
}
