/*
 * Shows LogManager's entries in a RecyclerView and keeps them current. onViewCreated wires the
 * list and clear button, registers as a LogManager listener, loads the current snapshot and
 * launches the theme load for the screen; onThemeLoaded then sets the row text colour. Every log
 * flush or clear posts reload to the main handler, which replaces the adapter's list with a fresh
 * snapshot and scrolls to the last row. onDestroyView unregisters and drops the list reference,
 * which makes reloads still queued do nothing.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.main.utils.ThemeData;

import google.android.R;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** The logs screen: LogManager's history, oldest first, and a clear action, drawn in the theme's logs screen style. */
public final class LogsFragment extends Fragment implements LogListener {
    private final EntryAdapter adapter = new EntryAdapter();
    private RecyclerView list;
    public SharedPreferences settings;
    public ThemeData theme = new ThemeData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_logs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        list = view.findViewById(R.id.rvLogs);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        view.findViewById(R.id.btnClearLogs).setOnClickListener(v -> LogManager.clear());
        LogManager.listeners.add(this);
        reload();
        // The theme load runs in the view lifecycle's scope, so it is cancelled when the view is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> ScreenLayoutLoaderKt.loadLogsScreenTheme(this, view, continuation));
    }

    /** The rows, made after the theme pass, take the screen's text colour too. */
    public void onThemeLoaded() {
        String color = theme.getLogsScreenStyle().getInputTextColor();
        // A blank logs-screen input text colour falls back to the theme's general text colour; if
        // the chosen string does not parse, textColor becomes null and rows keep the TextView
        // default.
        adapter.textColor = Launcher.parseColor(StringUtils.isBlank(color) ? theme.getStyle().getTextColor() : color);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        LogManager.listeners.remove(this);
        list = null;
        super.onDestroyView();
    }

    // Flushes arrive on the log thread; the list is read again from the ring on the main thread.
    @Override
    public void onNewLogs(List<LogEntry> entries) {
        LogManager.mainHandler.post(this::reload);
    }

    @Override
    public void onLogsCleared() {
        LogManager.mainHandler.post(this::reload);
    }

    private void reload() {
        // Posted reloads can run after onDestroyView has nulled list; they stop here.
        if (list == null)
            return;
        adapter.entries = LogManager.instance.snapshot();
        adapter.notifyDataSetChanged();
        // Scrolls to the newest row, the last one, e.g. index 41 of 42 entries.
        list.scrollToPosition(adapter.entries.size() - 1);
    }

    /** One row per entry: time, level and message. */
    private static final class EntryAdapter extends RecyclerView.Adapter<LogViewHolder> {
        /**
         * One formatter per adapter, used only while binding on the main thread; times are shown
         * in the default time zone.
         */
        private final SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss", Locale.ROOT);
        List<LogEntry> entries = Collections.emptyList();
        Integer textColor;

        @Override
        public int getItemCount() {
            return entries.size();
        }

        @Override
        public LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setTypeface(Typeface.MONOSPACE);
            text.setTextSize(12f);
            return new LogViewHolder(text);
        }

        @Override
        public void onBindViewHolder(LogViewHolder holder, int position) {
            LogEntry entry = entries.get(position);
            if (textColor != null) {
                holder.text.setTextColor(textColor);
            }
            // A row reads like "14:03:07 ERROR connected", with the level's enum name in upper
            // case.
            holder.text.setText(time.format(new Date(entry.timestamp)) + " " + entry.level.name() + " "
                    + entry.getMessage(holder.text.getContext()));
        }
    }
}
