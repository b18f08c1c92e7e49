package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.main.utils.CategoryResponse;
import com.main.utils.ConfigResponse;

import java.util.Collections;
import java.util.List;

import google.android.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** The home screen MainActivity shows: status, selected config, credentials and the actions. */
public final class ConfigHost extends Fragment {
    public FragmentHomeBinding binding;
    public List<CategoryResponse> categories = Collections.emptyList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container);
        binding.btnLogs.setOnClickListener(v -> openLogs());
        return binding.root;
    }

    /** Shows the logs screen in the home's place; back returns to the home. */
    public void openLogs() {
        getParentFragmentManager().beginTransaction()
                .replace(getId(), new LogsFragment())
                .addToBackStack(null)
                .commit();
    }

    /** Loads the catalog as the home opens; the update button syncs it again. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner());
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> ConfigSyncContinuationKt.initSync(this, continuation));
        binding.btnUpdate.setOnClickListener(v -> BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, continuation) -> ConfigSyncContinuationKt.runSync(this, continuation)));
    }

    public Context hostContext() {
        return requireContext();
    }

    /** The config card: the catalog's first config, or the prompt to select one while it is empty. */
    public void refreshStatus() {
        if (binding == null) {
            return;
        }
        ConfigResponse first = categories.isEmpty() ? null : categories.get(0).getConfigs().get(0);
        binding.tvConfigName.setText(first == null ? getString(R.string.select_config) : first.getConfig_name());
        binding.tvConfigDescription.setText(first == null ? "" : first.getConfig_description());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
