/*
 * Checks the config selector against a local FluxBackend. The home loads the catalog and the
 * selector lists it. A click then makes the pick the home's selection: it is shown on the card,
 * stored in prefs and shown again by a fresh activity. A second test clears the config cache with
 * no backend running and expects the selector's empty state.
 */
package unnamed;

import static com.main.Steps.await;
import static com.main.Steps.click;
import static com.main.Steps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.main.FluxLib;
import com.main.MainActivity;
import com.main.Steps;
import com.main.utils.StringObfuscator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import google.android.R;
import standin.flux.FluxBackend;

/** Pick a config: the home's selector lists the catalog, and its pick is the home's selection. */
@RunWith(RobolectricTestRunner.class)
public class PickConfigTest {
    private FluxBackend backend;

    @Before
    public void newProcess() {
        Steps.newProcess();
    }

    @After
    public void stop() {
        // Only the first test starts a backend.
        if (backend != null) backend.stop();
    }

    /**
     * A config picked in the selector is shown on the home's config card, kept under the selected
     * config's key and shown again by the next start.
     */
    @Test
    public void pickedConfigIsTheHomesSelection() throws Exception {
        backend = new FluxBackend(FluxBackend.DATA);
        backend.start(0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConfigHost home = (ConfigHost) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The catalog loads asynchronously, so the test waits until categories arrive.
        await(() -> !home.categories.isEmpty());
        TextView name = activity.findViewById(R.id.tvConfigName);
        // Before any pick, the card shows the select_config prompt.
        assertEquals(activity.getString(R.string.select_config), name.getText().toString());

        activity.findViewById(R.id.selectConfigButton).performClick();
        await(() -> texts(activity.findViewById(R.id.rvConfigs)).contains("Flux ZTUN"));
        assertTrue(click(activity.findViewById(R.id.rvConfigs), "Flux ZTUN"));
        await(() -> home.selectedConfig != null);

        assertEquals("br-ztun", home.selectedConfig.getId());
        assertEquals("Flux ZTUN", ((TextView) activity.findViewById(R.id.tvConfigName)).getText().toString());
        // The picked entry's id is kept in prefs under the selected-config key.
        assertEquals("br-ztun", ProxyAppHelper.prefs.getString(StringObfuscator.getKeySelectedConfigId(), null));

        // A second activity in the same process reads the stored id and shows the same name.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView shown = next.findViewById(R.id.tvConfigName);
        await(() -> shown.getText().toString().equals("Flux ZTUN"));
    }

    /** Without a catalog (no backend, nothing stored) the selector shows its empty state. */
    @Test
    public void emptyCatalogShowsTheEmptyState() throws Exception {
        // With no backend and the cache cleared, no catalog is available.
        FluxLib.clearConfigCache(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.selectConfigButton).performClick();
        // The empty view is checked for null inside the wait, since it may not be found until the
        // selector has opened.
        await(() -> activity.findViewById(R.id.tvConfigsEmpty) != null && activity.findViewById(R.id.tvConfigsEmpty).isShown());
        // The list is hidden while the empty state shows.
        assertEquals(View.GONE, activity.findViewById(R.id.rvConfigs).getVisibility());
    }
}
