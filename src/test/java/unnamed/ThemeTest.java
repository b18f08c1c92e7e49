/*
 * Each test starts the app against a FluxBackend that serves one data file and waits for the home
 * fragment to apply the synced theme. It then checks which content view the home shows, its
 * colours and the status bar appearance. start fills the shared backend, activity and home fields,
 * and stop shuts the backend down after each test.
 */
package unnamed;

import static com.main.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import androidx.core.view.WindowCompat;

import com.main.MainActivity;
import com.main.Steps;

import google.android.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import standin.flux.FluxBackend;

/** The synced theme section drawn on the home in its render mode, and the bars' icons. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    /**
     * Set by start; stop uses it, so every test must call start first.
     */
    private FluxBackend backend;
    private MainActivity activity;
    /**
     * The activity's first fragment, which is expected to be a ConfigHost.
     */
    private ConfigHost home;

    /** Serves the backend stand-in's data file, starts the app and waits until the home has drawn the synced theme. */
    private void start(String data) throws Exception {
        Steps.newProcess();
        // Data files are found under stubs/standin/flux, relative to the working directory;
        // start(0) takes a free port and sets the backend URL property that the app syncs from.
        backend = new FluxBackend(new File("stubs/standin/flux", data));
        backend.start(0);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (ConfigHost) activity.getSupportFragmentManager().getFragments().get(0);
        // The theme id stays empty until a sync has applied a theme, so the checks wait for it.
        await(() -> !home.getTheme().getId().isEmpty());
    }

    @After
    public void stop() {
        // This also clears the backend URL property, so a later test does not try to sync from
        // this stopped server.
        backend.stop();
    }

    private boolean lightBarIcons() {
        return WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView()).isAppearanceLightStatusBars();
    }

    @Test
    public void darkNativeThemeColoursTheHomeAndItsButtonsWithLightBarIconsOff() throws Exception {
        start("backend-data.json");
        assertEquals(View.VISIBLE, home.binding.nativeContent.getVisibility());
        assertEquals(Color.parseColor("#0B2545"), ((ColorDrawable) home.binding.root.getBackground()).getColor());
        assertEquals(Color.parseColor("#0B2545"), ((Button) activity.findViewById(R.id.btnStart)).getCurrentTextColor());
        assertFalse(lightBarIcons());
        // The next start draws its window in the cached theme before its own sync.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(Color.parseColor("#0B2545"), ((ColorDrawable) next.getWindow().getDecorView().getBackground()).getColor());
    }

    @Test
    public void lightHtmlThemeShowsItsPageOnceLoadedWithLightBarIconsOn() throws Exception {
        start("theme-html.json");
        assertEquals(View.GONE, home.binding.nativeContent.getVisibility());
        assertEquals(View.INVISIBLE, home.binding.htmlContainer.getVisibility());
        // Robolectric's WebView draws nothing, so the test reads the data the page was given and
        // calls onPageFinished itself.
        ShadowWebView page = shadowOf(home.htmlWebView);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("<h1>Flux VPN</h1>"));
        page.getWebViewClient().onPageFinished(home.htmlWebView, null);
        assertEquals(View.VISIBLE, home.binding.htmlContainer.getVisibility());
        assertTrue(lightBarIcons());
    }

    @Test
    public void jsonThemeShowsItsLayout() throws Exception {
        start("theme-json.json");
        // The JSON layout can appear after the theme id, so the test waits a second time.
        await(() -> home.layoutContainer.currentLayout != null);
        assertEquals(View.GONE, home.binding.nativeContent.getVisibility());
        assertEquals(View.VISIBLE, home.binding.jsonContainer.getVisibility());
    }
}
