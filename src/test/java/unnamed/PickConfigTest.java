package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.main.FluxLib;
import com.main.MainActivity;
import com.main.utils.StringObfuscator;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import google.android.R;
import standin.flux.FluxBackend;
import standin.flux.ShadowFluxNative;

/** Pick a config: the home's selector lists the catalog, and its pick is the home's selection. */
@RunWith(RobolectricTestRunner.class)
public class PickConfigTest {
    private FluxBackend backend;

    /** The kept selection shares the settings' one blank key: it is cleared for the next tests. */
    @After
    public void stop() {
        if (backend != null) backend.stop();
        System.clearProperty(ShadowFluxNative.BACKEND_URL);
        ProxyAppHelper.prefs.edit().clear().commit();
    }

    /**
     * A config picked in the selector is shown on the home's config card, kept under the selected
     * config's key and shown again by the next start.
     */
    @Test
    public void pickedConfigIsTheHomesSelection() throws Exception {
        ConfigParser.cachedBytes = null;
        backend = new FluxBackend(FluxBackend.DATA, FluxBackend.readPrivateKey(FluxBackend.PRIVATE_KEY));
        System.setProperty(ShadowFluxNative.BACKEND_URL, backend.start(0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConfigHost home = (ConfigHost) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        await(() -> !home.categories.isEmpty());
        TextView name = activity.findViewById(R.id.tvConfigName);
        assertEquals(activity.getString(R.string.select_config), name.getText().toString());

        activity.findViewById(R.id.selectConfigButton).performClick();
        await(() -> find(activity.findViewById(R.id.rvConfigs), "Flux ZTUN") != null);
        View row = find(activity.findViewById(R.id.rvConfigs), "Flux ZTUN");
        ((View) row.getParent()).performClick();
        await(() -> home.selectedConfig != null);

        assertEquals("br-ztun", home.selectedConfig.getId());
        assertEquals("Flux ZTUN", ((TextView) activity.findViewById(R.id.tvConfigName)).getText().toString());
        assertEquals("br-ztun", ProxyAppHelper.prefs.getString(StringObfuscator.getKeySelectedConfigId(), null));

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView shown = next.findViewById(R.id.tvConfigName);
        await(() -> shown.getText().toString().equals("Flux ZTUN"));
    }

    /** Without a catalog (no backend, nothing stored) the selector shows its empty state. */
    @Test
    public void emptyCatalogShowsTheEmptyState() throws Exception {
        FluxLib.clearConfigCache(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.selectConfigButton).performClick();
        await(() -> activity.findViewById(R.id.tvConfigsEmpty) != null && activity.findViewById(R.id.tvConfigsEmpty).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.rvConfigs).getVisibility());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }
}
