/*
 * Exercises LogManager and the logs screen. It covers entries logged from several threads, the
 * bound on history, and connection state names mapped to a text resource and a ConnectionLevel for
 * observers. It also covers the clear button followed by back navigation. rows rebuilds the
 * screen's rows by creating and binding a holder for each adapter position, so it reads what the
 * adapter would show without scrolling. @Before calls Steps.newProcess before every test.
 */
package unnamed;

import static com.main.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.main.MainActivity;
import com.main.Steps;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import google.android.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The log store and the logs screen the home opens. */
@RunWith(RobolectricTestRunner.class)
public class LogsTest {
    private MainActivity activity;

    /** Starts the app and opens the logs screen from the home's btnLogs. */
    private void openLogsScreen() {
        // setup brings the activity to resumed, then btnLogs is clicked and the looper idled so
        // the logs screen is shown.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnLogs).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the logs screen's rows, as its adapter binds them. */
    private List<String> rows() {
        RecyclerView list = activity.findViewById(R.id.rvLogs);
        RecyclerView.Adapter<LogViewHolder> adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets its own holder, created and bound by hand, so rows covers
            // positions the list has not laid out.
            LogViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.text.getText().toString());
        }
        return rows;
    }

    @Before
    public void newProcess() {
        Steps.newProcess();
    }

    private static List<String> containing(List<String> rows, String tag) {
        List<String> found = new ArrayList<>();
        for (String row : rows)
            if (row.contains(tag))
                found.add(row);
        return found;
    }

    @Test
    public void entriesFromSeveralThreadsAppearOnceEachInOrder() throws Exception {
        openLogsScreen();
        // A first flush, so the threads' entries need the one after it.
        LogManager.logInfo("before threads");
        await(() -> !containing(rows(), "before threads").isEmpty());
        List<Thread> threads = new ArrayList<>();
        for (int t = 0; t < 4; t++) {
            final int id = t;
            threads.add(new Thread(() -> {
                for (int i = 0; i < 50; i++)
                    LogManager.logInfo("thread" + id + " entry " + i);
            }));
        }
        for (Thread thread : threads)
            thread.start();
        for (Thread thread : threads)
            thread.join();
        // 4 threads of 50 entries give 200 rows containing ' entry '; the wait ends once all of
        // them reach the screen.
        await(() -> containing(rows(), " entry ").size() == 200);

        List<String> rows = containing(rows(), " entry ");
        // Rows are formatted as HH:MM:SS, the level and the message.
        assertTrue(rows.get(0), rows.get(0).matches("\\d\\d:\\d\\d:\\d\\d INFO thread\\d entry \\d+"));
        for (int t = 0; t < 4; t++) {
            // Threads may interleave, but within one thread the rows must keep logging order,
            // entry 0 to entry 49.
            List<String> ofThread = containing(rows, "thread" + t + " ");
            assertEquals(50, ofThread.size());
            for (int i = 0; i < 50; i++)
                assertTrue(ofThread.get(i), ofThread.get(i).endsWith("thread" + t + " entry " + i));
        }
    }

    @Test
    public void historyKeepsTheNewestEntriesPastItsBound() {
        // 1005 errors against a bound of 1000 leave the newest 1000: entries 0 to 4 are dropped,
        // so the first is 'bounded 5' and the last 'bounded 1004'.
        for (int i = 0; i < 1005; i++)
            LogManager.logError("bounded " + i);
        List<LogEntry> entries = LogManager.instance.snapshot();
        assertEquals(1000, entries.size());
        assertEquals("bounded 5", entries.get(0).getMessage(null));
        assertEquals("bounded 1004", entries.get(999).getMessage(null));
        assertEquals(LogLevel.ERROR, entries.get(999).level);
    }

    @Test
    public void setStateMapsTheNameToTextAndLevelAndTellsObservers() {
        List<String> told = new ArrayList<>();
        StateObserver observer = (String state, int resId, ConnectionLevel level, Intent intent) ->
                told.add(state + "|" + text(resId) + "|" + level);
        // A newly added observer is told the current state once the looper idles: disconnected,
        // its text and LEVEL_NOTCONNECTED.
        LogManager.addObserver(observer);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("disconnected|Desconectado|LEVEL_NOTCONNECTED"), told);

        LogManager.setState("connected");
        // Once connected, a late "authenticating" is dropped.
        LogManager.setState("authenticating");
        // auth_failed maps to the 'Estado desconhecido' text but to its own LEVEL_AUTH_FAILED, and
        // it also becomes the stored level and state.
        LogManager.setState("auth_failed");
        ShadowLooper.idleMainLooper();
        // Removed so the observer does not outlive this test.
        LogManager.observers.remove(observer);
        assertEquals(List.of("disconnected|Desconectado|LEVEL_NOTCONNECTED", "connected|Conectado|LEVEL_CONNECTED",
                "auth_failed|Estado desconhecido|LEVEL_AUTH_FAILED"), told);
        assertEquals(ConnectionLevel.LEVEL_AUTH_FAILED, LogManager.level);
        assertEquals("auth_failed", LogManager.connectionState);
    }

    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void clearEmptiesTheScreenAndBackReturnsHome() throws Exception {
        openLogsScreen();
        LogManager.logInfo("before clear");
        await(() -> !containing(rows(), "before clear").isEmpty());

        activity.findViewById(R.id.btnClearLogs).performClick();
        // Clearing empties the list and then logs a device line, so one row remains.
        await(() -> rows().size() == 1);
        // Only the device line that clear logs again is left.
        assertTrue(rows().get(0), rows().get(0).contains("INFO Dispositivo: "));

        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        // Back pops the logs screen, leaving the home fragment in fragmentContainer.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(String.valueOf(shown), shown instanceof ConfigHost);
    }
}
