/*
 * Hosts a JSON-driven layout inside a FrameLayout and swaps between it and an error screen.
 * showLayout tears down any previous host, styles the activity window's system bars from the
 * document's background colour, then builds a JsonViewHost and opens the app.start destination. An
 * exception on that path, or an error the host reports through its callback, replaces everything
 * with a text message via showError. currentLayout is the one owned host, and clearLayout and
 * showError both dispose it and empty the container before anything new is added.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.SoftwareKeyboardControllerCompat;

import java.util.Collections;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

public final class LayoutContainer {
    public final Context context;
    public final FrameLayout container;
    public final CoroutineScope layoutSource;
    public final StateHolder config;
    /**
     * Host currently shown; null before the first showLayout and after clearLayout or showError.
     */
    public JsonViewHost currentLayout;

    public LayoutContainer(Context context, FrameLayout container, CoroutineScope layoutSource, StateHolder config) {
        super();
        this.context = context;
        this.container = container;
        this.layoutSource = layoutSource;
        this.config = config;
    }

    public final void clearLayout() {
        JsonViewHost host = currentLayout;
        if (host != null) {
            host.dispose();
        }
        currentLayout = null;
        container.removeAllViews();
    }

    public final int dpToPx() {
        // Converts a fixed 24 dp to pixels, e.g. density 2.75 gives 66; used as the error text
        // padding.
        return ViewUtils.roundToInt(24.0f * context.getResources().getDisplayMetrics().density);
    }

    public final void showLayout(JsonUiDocument document) {
        clearLayout();
        Context context = this.context;

        // System-bar styling needs a window, so it is skipped when the context is not an Activity.
        Activity activity = context instanceof Activity ? (Activity) context : null;

        if (activity != null) {
            Window window = activity.getWindow();

            if (window != null) {
                // The content draws behind the system bars, which are made transparent; on API 29
                // and later the platform's contrast scrim is also turned off so the transparent
                // bars stay clear.
                ViewUtils.setDecorFitsSystemWindows(window, false);
                window.setStatusBarColor(0);
                window.setNavigationBarColor(0);

                int sdk = Build.VERSION.SDK_INT;

                if (sdk >= 29) {
                    window.setStatusBarContrastEnforced(false);
                    window.setNavigationBarContrastEnforced(false);
                }

                JSONObject tokens = document.tokens;
                JSONObject colors;

                if (tokens != null) {
                    colors = tokens.optJSONObject("colors");
                } else {
                    colors = null;
                }

                String bg = null;

                // Takes the first non-blank of colors.background, colors.bg and colors.surface; a
                // missing tokens or colors object leaves bg null.
                if (colors != null) {
                    Iterator iterator = ArraysKt.asList(new String[]{"background", "bg", "surface"}).iterator();

                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        String value = colors.optString(key, "");

                        if (StringUtils.isBlank(value)) {
                            value = null;
                        }

                        if (value != null) {
                            bg = value;
                            break;
                        }
                    }
                }

                Integer color = null;

                if (bg != null) {
                    // An unparseable colour string is treated like a missing one instead of
                    // aborting the layout.
                    try {
                        color = Color.parseColor(bg);
                    } catch (Throwable ignored) {
                        color = null;
                    }
                }

                boolean usesLightIcons = true;

                if (color != null) {
                    // Weighted luma with 299/587/114 weights: white gives 255, so dark icons
                    // (light bars) are used; #202020 gives 32, below 128, so light icons stay.
                    // With no colour, light icons are kept.
                    int luminance = (
                            Color.red(color) * 299 +
                                    Color.green(color) * 587 +
                                    Color.blue(color) * 114
                    ) / 1000;

                    usesLightIcons = luminance < 128;
                }

                boolean lightBars = !usesLightIcons;
                View decorView = window.getDecorView();
                SoftwareKeyboardControllerCompat controller = new SoftwareKeyboardControllerCompat(decorView);

                LightBarController lightBarController;

                // Picks the controller class by SDK level, newest first.
                if (Build.VERSION.SDK_INT >= 35) {
                    lightBarController = new LightBarControllerApi35(window, controller);
                } else if (Build.VERSION.SDK_INT >= 30) {
                    lightBarController = new LightBarControllerApi30(window, controller);
                } else if (Build.VERSION.SDK_INT >= 26) {
                    lightBarController = new LightBarControllerApi26(window, controller);
                } else {
                    lightBarController = new LightBarControllerBase(window, controller);
                }

                lightBarController.setLightStatusBars(lightBars);
                lightBarController.setLightNavigationBars(lightBars);
            }
        }

        try {
            Context renderContext = context;
            FrameLayout renderTarget = container;
            CoroutineScope source = layoutSource;
            StateHolder register = config;

            Function1<String, Unit> errorCallback = message -> {
                showError(message);
                return Unit.INSTANCE;
            };

            JsonViewHost host = new JsonViewHost(
                    renderContext,
                    renderTarget,
                    source,
                    register,
                    document,
                    errorCallback
            );

            // Stored before openView so that, if opening fails, showError disposes this host too.
            currentLayout = host;

            String startDestination = document.findValue("app.start");

            // A document without app.start throws here and lands in the catch, which shows the
            // error screen.
            if (startDestination == null) {
                throw new IllegalArgumentException("app.start n\u00e3o possui destino");
            }

            host.openView(startDestination, Collections.emptyMap(), false, true);
        } catch (Exception error) {
            this.showError("N\u00e3o foi poss\u00edvel iniciar o layout JSON: " + error.getMessage());
        }
    }

    public final void showError(String message) {
        // Same teardown as clearLayout, so an error reported by the current host also disposes it.
        JsonViewHost host = currentLayout;
        if (host != null) {
            host.dispose();
        }
        currentLayout = null;
        container.removeAllViews();
        container.setBackgroundColor(Color.rgb(12, 12, 12));
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16.0f);
        // The text spans the full width and wraps its height, with 24 dp padding on every side
        // over a near-black background.
        int padding = dpToPx();
        textView.setPadding(padding, padding, padding, padding);
        textView.setText("Layout JSON indispon\u00edvel\n\n".concat(message));
        container.addView(textView, new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }
}
