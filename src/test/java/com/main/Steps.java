package com.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import org.robolectric.shadows.ShadowLooper;

import unnamed.ConfigHost;
import unnamed.ConfigParser;
import unnamed.LogManager;
import unnamed.ProxyAppHelper;

/** What the tests do around the app: start from a new process's state, wait while it runs, read and click its views. */
public final class Steps {
    private Steps() {
    }

    /**
     * The state a new process starts in, where earlier tests of this JVM left theirs: the app's
     * statics (connection state, the cached catalog, the log's pending-flush flag, set for good
     * when a test ends before its flush runs) and the settings (all keys are the one blank
     * StringObfuscator value) outlive a test. The state's post to its observers is let run.
     */
    public static void newProcess() {
        LogManager.setState("disconnected");
        LogManager.scheduled = false;
        ConfigParser.cachedBytes = null;
        ProxyAppHelper.prefs.edit().clear().commit();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper, its clock 50 ms on at each turn, until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** Waits until the home's start-up sync is done: it ends by drawing the stored theme, over a layout set before. */
    public static void awaitStartUp(ConfigHost home) throws InterruptedException {
        Job sync = JobKt.getJob(LifecycleOwnerKt.getLifecycleScope(home.getViewLifecycleOwner()).getCoroutineContext());
        await(() -> !sync.getChildren().iterator().hasNext());
    }

    /** The views of the type in the tree, in order. */
    public static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> views = new ArrayList<>();
        if (type.isInstance(view)) views.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return views;
    }

    /** The texts of the shown TextViews in the tree, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (TextView text : views(view, TextView.class)) {
            if (text.isShown()) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** Clicks the first TextView in the tree showing the text, or the clickable view around it; false when none takes it. */
    public static boolean click(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
