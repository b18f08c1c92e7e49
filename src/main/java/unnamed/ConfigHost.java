package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.bumptech.glide.Glide;
import com.main.utils.CategoryResponse;
import com.main.utils.ConfigResponse;
import com.main.utils.FluxHtmlBridge;
import com.main.utils.ThemeData;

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
    /** The theme the home is drawn with; its jsonLayout is the JSON home's document. */
    public ThemeData homeConfig = new ThemeData();
    public LayoutContainer layoutContainer;
    /** The JSON layout shown, null while the home is not in JSON mode. */
    public JsonUiDocument jsonLayoutState;
    private JsonHomeState jsonHomeState;
    /** The render mode ThemeUpdateTask last switched the home to. */
    public boolean isHtmlMode;
    public boolean isJsonMode;
    /** System Back goes back in the JSON layout's screens first; active while the home is in JSON mode. */
    public final JsonBackCallback jsonModeToggle = new JsonBackCallback();
    /** Whether the HTML home's page has loaded; its container stays invisible until then (ThemeUpdateTask kind 1). */
    public boolean htmlReady;
    /** The HTML home's WebView in htmlContainer, made by the first loadHtmlHome. */
    public WebView htmlWebView;
    /** The HTML home's FluxAPI bridge; null until the HTML home wires one. */
    public FluxHtmlBridge htmlBridge;
    public ConfigResponse selectedConfig;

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
        StateHolder store = new StateHolder(AppState.EMPTY);
        jsonHomeState = new JsonHomeState(requireContext(), store);
        jsonHomeState.start();
        layoutContainer = new LayoutContainer(requireActivity(), binding.jsonContainer, scope, new StateHolder(store, appServices()));
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), jsonModeToggle);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> ConfigSyncContinuationKt.initSync(this, continuation));
        binding.btnUpdate.setOnClickListener(v -> BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, continuation) -> ConfigSyncContinuationKt.runSync(this, continuation)));
    }

    /** The home's side of JSON actions; connection, config selection, check user, tools, app clear and hotspot are their own jobs' to wire. */
    private AppServices appServices() {
        Context context = requireContext();
        Runnable unwired = () -> { };
        return new AppServices(unwired, unwired, unwired, unwired,
                () -> BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, (s, continuation) -> ConfigSyncContinuationKt.runSync(this, continuation)),
                unwired, unwired, LogManager::clear, unwired, () -> HotspotController.getInstance().enabled,
                text -> startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)),
                url -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))),
                id -> { },
                (label, text) -> context.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText(label, text)),
                (message, longer) -> Toast.makeText(context, message, longer ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }

    /** The JSON mode's Back: the JSON layout's screens first, then the activity's own Back. */
    public final class JsonBackCallback extends OnBackPressedCallback {
        JsonBackCallback() {
            super(false);
        }

        public void setActive(boolean active) {
            setEnabled(active);
        }

        @Override
        public void handleOnBackPressed() {
            JsonViewHost host = layoutContainer.currentLayout;
            if (host == null || !host.goBack()) {
                setEnabled(false);
                requireActivity().getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
            }
        }
    }

    /** The theme's JSON layout, parsed and validated off the main thread, then shown; the home's render-mode switch (ThemeUpdateTask) calls it. */
    public void renderJsonLayout() {
        String json = homeConfig.getJsonLayout();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, continuation) -> JsonLayoutLoaderKt.loadJsonLayout(this, json, continuation));
    }

    /** A valid layout is shown in the JSON container; a refused one is logged with its error and the native home stays. */
    public void showJsonLayout(JsonUiDocument document, Throwable error) {
        if (binding == null) {
            return;
        }
        if (error != null) {
            LogManager.logError("Layout JSON inválido: " + error.getMessage());
            showNativeLayout();
            return;
        }
        jsonLayoutState = document;
        binding.nativeContent.setVisibility(View.GONE);
        binding.jsonContainer.setVisibility(View.VISIBLE);
        layoutContainer.showLayout(jsonLayoutState);
    }

    /** Back to the native home from the JSON layout. */
    public void showNativeLayout() {
        jsonLayoutState = null;
        layoutContainer.clearLayout();
        binding.jsonContainer.setVisibility(View.GONE);
        binding.nativeContent.setVisibility(View.VISIBLE);
    }

    /** JSON mode with a theme that has no JSON layout: the JSON container says so. */
    public void showEmptyJsonLayout() {
        jsonLayoutState = null;
        binding.nativeContent.setVisibility(View.GONE);
        binding.htmlContainer.setVisibility(View.GONE);
        binding.jsonContainer.setVisibility(View.VISIBLE);
        layoutContainer.showError(getString(R.string.json_layout_empty));
    }

    /** The native home's content once the theme is applied: the theme's logo (its size in dp when given) and the config card. */
    public void loadNativeHome() {
        ImageView logo = binding.root.findViewById(R.id.ivThemeLogo);
        String logoUrl = homeConfig.getHomeStyle().logoUrl;
        if (!StringUtils.isBlank(logoUrl)) {
            Float width = NumberParser.parseFloatOrNull(homeConfig.getHomeStyle().logoWidth);
            Float height = NumberParser.parseFloatOrNull(homeConfig.getHomeStyle().logoHeight);
            ViewGroup.LayoutParams params = logo.getLayoutParams();
            params.width = width == null ? params.width : dpToPx(K(), width.intValue());
            params.height = height == null ? params.height : dpToPx(K(), height.intValue());
            logo.setLayoutParams(params);
            Glide.with(this).load(logoUrl).into(logo);
        }
        refreshStatus();
    }

    /** The HTML home: the theme's HTML code in a WebView in htmlContainer; its loaded page reveals the container (ThemeUpdateTask kind 1). */
    public void loadHtmlHome() {
        if (htmlWebView == null) {
            htmlWebView = new WebView(requireContext());
            htmlWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    requireActivity().runOnUiThread(new ThemeUpdateTask(ConfigHost.this, 1));
                }
            });
            binding.htmlContainer.addView(htmlWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        htmlWebView.loadDataWithBaseURL(null, homeConfig.getHtmlThemeCode(), "text/html", "utf-8", null);
    }

    /** The home's content again (ThemeUpdateTask's other kinds, on a network change). */
    public void refreshContent() {
        refreshStatus();
    }

    /** The home's theme under the name the Kotlin screens read. */
    public ThemeData getTheme() {
        return homeConfig;
    }

    /** The host activity, when it is the app's ServiceHost. */
    public ServiceHost i() {
        FragmentActivity activity = getActivity();
        return activity instanceof ServiceHost ? (ServiceHost) activity : null;
    }

    public Context K() {
        return requireContext();
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(ResultKt.dpToPx(context, dp));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (layoutContainer != null && layoutContainer.currentLayout != null) {
            layoutContainer.currentLayout.fireTopScreen("on_resume");
        }
    }

    @Override
    public void onPause() {
        if (layoutContainer != null && layoutContainer.currentLayout != null) {
            layoutContainer.currentLayout.fireTopScreen("on_pause");
        }
        super.onPause();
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
        jsonHomeState.catalog(categories);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        jsonHomeState.stop();
        layoutContainer.clearLayout();
        htmlWebView = null;
        htmlReady = false;
        binding = null;
    }
}
