package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import com.main.utils.ThemeData;

import google.android.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** The config selector screen, drawn in the theme's config screen style (ScreenLayoutLoaderKt.loadScreenTheme). */
public final class ConfigFragment extends Fragment {
    public SharedPreferences settings;
    public ThemeData theme = new ThemeData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_config, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, continuation) -> ScreenLayoutLoaderKt.loadScreenTheme(this, view, continuation));
    }

    /** The screen is drawn in the theme. */
    public void onThemeLoaded() {
    }
}
