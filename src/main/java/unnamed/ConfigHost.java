package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** The home screen MainActivity shows: status, selected config, credentials and the actions. */
public final class ConfigHost extends Fragment {
    public FragmentHomeBinding binding;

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
