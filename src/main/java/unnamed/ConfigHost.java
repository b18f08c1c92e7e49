package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.main.FluxLib;
import com.main.utils.AuthData;
import com.main.utils.CategoryResponse;
import com.main.utils.ConfigResponse;
import com.main.utils.ConnectionData;
import com.main.utils.FluxHtmlBridge;
import com.main.utils.StringObfuscator;
import com.main.utils.ThemeData;
import com.service.ssh.SshVpnService;

import java.util.Collections;
import java.util.List;

import google.android.R;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** The home screen MainActivity shows: status, selected config, credentials and the actions. */
public final class ConfigHost extends Fragment implements StateObserver {
    private static final int REQUEST_VPN = 1;

    public FragmentHomeBinding binding;
    public List<CategoryResponse> categories = Collections.emptyList();
    /** The theme the home is drawn with; its jsonLayout is the JSON home's document. */
    public ThemeData homeConfig = new ThemeData();
    public LayoutContainer layoutContainer;
    /** The JSON layout shown, null while the home is not in JSON mode. */
    public JsonUiDocument jsonLayoutState;
    private JsonHomeState jsonHomeState;
    /** Check user's state, app.check_user for the JSON home. */
    public final CheckUserState checkUserState = new CheckUserState();
    /** The config the home shows, which start and check user use. */
    public ConfigResponse selectedConfig;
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
    /** Whether the home measures the connection's latency: set while ConnectionPoller runs. */
    public volatile boolean isMonitoring;
    /** A latency probe asked for besides the connection's monitoring; nothing in the app asks for one. */
    public volatile boolean isChecking;
    /** ConnectionPoller's run, from the connection's connected state to its end. */
    private Job poller;
    /** Network changes refresh the home's content (VpnNetworkCallback kind 0). */
    private final VpnNetworkCallback networkCallback = new VpnNetworkCallback(0, this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container);
        binding.btnLogs.setOnClickListener(v -> showInPlace(new LogsFragment()));
        binding.btnStart.setOnClickListener(v -> toggleConnection());
        LogManager.addObserver(this);
        return binding.root;
    }

    /** Shows a screen (the logs, the config selector) in the home's place; back, or a pick in the selector, returns to the home. */
    private void showInPlace(Fragment screen) {
        getParentFragmentManager().beginTransaction()
                .replace(getId(), screen)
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
        bindCheckUser(store);
        showNetworkInfo("");
        requireContext().getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(networkCallback);
        binding.root.findViewById(R.id.btnClearApp).setOnClickListener(v -> confirmClearApp());
        bindSelection();
        layoutContainer = new LayoutContainer(requireActivity(), binding.jsonContainer, scope, new StateHolder(store, appServices()));
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), jsonModeToggle);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> ConfigSyncContinuationKt.initSync(this, continuation));
        binding.btnUpdate.setOnClickListener(v -> new ConfigActionTask(this, 1).run());
    }

    /** The home's side of JSON actions. */
    private AppServices appServices() {
        Context context = requireContext();
        return new AppServices(() -> new ConfigActionTask(this, 2).run(), this::onStartConnection, this::onStopConnection, new SettingsAction(context, 0)::run,
                () -> new ConfigActionTask(this, 1).run(),
                this::clearApp, new SettingsAction(context, 3)::run, LogManager::clear, new SettingsAction(context, 2)::run, () -> HotspotController.getInstance().toggle(context),
                text -> startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)),
                url -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))),
                this::selectConfigById,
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
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> JsonLayoutLoaderKt.loadJsonLayout(this, json, continuation));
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
            Float width = StringsKt.toFloatOrNull(homeConfig.getHomeStyle().logoWidth);
            Float height = StringsKt.toFloatOrNull(homeConfig.getHomeStyle().logoHeight);
            ViewGroup.LayoutParams params = logo.getLayoutParams();
            params.width = width == null ? params.width : dpToPx(requireContext(), width.intValue());
            params.height = height == null ? params.height : dpToPx(requireContext(), height.intValue());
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
                    new ThemeUpdateTask(ConfigHost.this, 1).run();
                }
            });
            binding.htmlContainer.addView(htmlWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            htmlWebView.getSettings().setJavaScriptEnabled(true);
            bindHtmlBridge();
        }
        htmlWebView.loadDataWithBaseURL(null, homeConfig.getHtmlThemeCode(), "text/html", "utf-8", null);
    }

    /** The HTML page's status: each connection state pushed to it (window.onFluxStatusChange). */
    private final StateObserver htmlStatus = (state, resId, level, intent) -> {
        if (htmlBridge != null) {
            htmlBridge.updateStatus(state);
        }
    };

    /**
     * The HTML home's FluxAPI bridge, added to the page: its pushes run as JavaScript in the
     * WebView on the main thread (TaskRunnable kind 3), its actions are the home's, and the logs
     * and connection states reach the page while the home's view lives.
     */
    private void bindHtmlBridge() {
        Activity activity = requireActivity();
        WebView page = htmlWebView;
        htmlBridge = new FluxHtmlBridge(activity, LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), script -> {
            activity.runOnUiThread(new TaskRunnable(page, 3, script));
            return Unit.INSTANCE;
        });
        htmlBridge.setOnStartConnection(() -> {
            onStartConnection();
            return Unit.INSTANCE;
        });
        htmlBridge.setOnStopConnection(() -> {
            onStopConnection();
            return Unit.INSTANCE;
        });
        htmlBridge.setOnSelectConfig(config -> {
            selectConfig((ConfigResponse) config);
            return Unit.INSTANCE;
        });
        htmlBridge.setOnUpdateConfig(result -> {
            updateFromHtml((Function2<Integer, Integer, Unit>) result);
            return Unit.INSTANCE;
        });
        htmlBridge.setOnClearLogs(() -> {
            LogManager.clear();
            return Unit.INSTANCE;
        });
        htmlBridge.setOnClearApp(() -> {
            clearApp();
            htmlBridge.updateCategories(categories);
            return Unit.INSTANCE;
        });
        page.addJavascriptInterface(htmlBridge, htmlBridge.interfaceName());
        LogManager.listeners.add(htmlBridge);
        LogManager.addObserver(htmlStatus);
    }

    /**
     * The page's update: the home's sync (runSync), reported to the page (window.onFluxUpdateResult)
     * as 0, 0 when it starts and 1, 100 when done; a failed one as -1, -1, the bridge's code for no
     * update, and its error (window.onFluxError).
     */
    private void updateFromHtml(Function2<Integer, Integer, Unit> result) {
        FluxHtmlBridge bridge = htmlBridge;
        result.invoke(0, 0);
        Job sync = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConfigSyncContinuation(this, null, 3));
        sync.invokeOnCompletion(error -> {
            if (error == null) {
                result.invoke(1, 100);
            } else {
                result.invoke(-1, -1);
                bridge.onError(String.valueOf(error.getMessage()));
            }
            return Unit.INSTANCE;
        });
    }

    /** The page's network card: ConnectionPoller's latency ("00" when it failed), the network's name and local IP. */
    private void pushHtmlNetwork(NetworkResult result) {
        if (htmlBridge != null) {
            htmlBridge.updatePing(result.text);
            htmlBridge.updateNetworkInfo(Strings.networkNameOr(requireContext(), "Unknown"), Strings.localIpOr(requireContext(), "--"));
        }
    }

    /** The HTML home's bridge stops hearing the logs and states with the home's view. */
    private void unbindHtmlBridge() {
        LogManager.listeners.remove(htmlBridge);
        LogManager.observers.remove(htmlStatus);
        htmlBridge = null;
    }

    /**
     * The home's content again (ThemeUpdateTask's other kinds, posted by the home's network callback
     * on a network change): the config card, and the network's name and local IP on the network card,
     * the JSON home and the HTML page.
     */
    public void refreshContent() {
        if (binding == null) {
            return;
        }
        refreshStatus();
        showNetworkInfo(((TextView) binding.root.findViewById(R.id.tvPing)).getText().toString());
        jsonHomeState.network();
        if (htmlBridge != null) {
            htmlBridge.updateNetworkInfo(Strings.networkNameOr(requireContext(), "Unknown"), Strings.localIpOr(requireContext(), "--"));
        }
    }

    /** The home's theme under the name the Kotlin screens read. */
    public ThemeData getTheme() {
        return homeConfig;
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

    /** Start: the VPN consent first (the system's dialog when not given yet), then the connection. */
    public void onStartConnection() {
        Intent consent = VpnService.prepare(requireContext());
        if (consent != null) {
            startActivityForResult(consent, REQUEST_VPN);
            return;
        }
        startConnection();
    }

    /** The start button starts a connection, or stops the one under way (any state but disconnected or auth failed). */
    public void toggleConnection() {
        if (LogManager.isActive()) {
            onStopConnection();
        } else {
            onStartConnection();
        }
    }

    /**
     * Stop: SshVpnService's stop broadcast, whose action is a plain literal; the service's own stop
     * actions (ACTION_STOP_ALL, ACTION_STOP_VPN) are blank StringObfuscator values that its start
     * branch takes first.
     */
    public void onStopConnection() {
        Context context = requireContext();
        context.sendBroadcast(new Intent(SshVpnService.TUNNEL_SSH_STOP_SERVICE).setPackage(context.getPackageName()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VPN && resultCode == Activity.RESULT_OK) {
            startConnection();
        }
    }

    /**
     * The selected config, and on the native home the auth card's user and password (the HTML and
     * JSON homes save theirs as typed), go to the settings the tunnel reads, then SshVpnService starts.
     */
    private void startConnection() {
        ConfigResponse config = selectedConfig;
        if (!isHtmlMode && !isJsonMode) {
            saveCredentials();
        }
        if (config != null) {
            applyConfig(config);
        }
        Intent intent = new Intent(requireContext(), SshVpnService.class).setAction(SshVpnService.ACTION_START_SSH);
        ContextCompat.startForegroundService(requireContext(), intent);
    }

    /**
     * Writes a config's connection and login to ConfigPrefs: the mode and the ports as ints,
     * udpgw as "127.0.0.1:port", DNS as "first|second", the rest through the setters.
     */
    public static void applyConfig(ConfigResponse config) {
        ConnectionData c = config.getConnection_data();
        AuthData auth = config.getAuth_data();
        SharedPreferences prefs = ProxyAppHelper.prefs;
        prefs.edit()
                .putInt(ConfigPrefs.keyInt, toInt(c.getConfig_mode()))
                .putInt(ConfigPrefs.keyServer, toInt(c.getConfig_server_port()))
                .putInt(ConfigPrefs.keyProxy, toInt(c.getConfig_proxy_port()))
                .putString(ConfigPrefs.keyToken, "127.0.0.1:" + c.getConfig_udpgw_port())
                .apply();
        ConfigPrefs.setServerIp(c.getConfig_server_ip());
        ConfigPrefs.setProxyIp(c.getConfig_proxy_ip());
        ConfigPrefs.setPayload(c.getConfig_payload());
        ConfigPrefs.setEndpoint(c.getConfig_sni());
        ConfigPrefs.setDns(c.getConfig_first_dns() + "|" + c.getConfig_secondary_dns());
        ConfigPrefs.setSlowDnsServer(c.getConfig_dnstt_dns());
        ConfigPrefs.setSlowDnsPublicKey(c.getConfig_dnstt_key());
        ConfigPrefs.setSlowDnsNameserver(c.getConfig_dnstt_nameserver());
        ConfigPrefs.setBinaryUpMinSessions(toInt(c.getConfig_ztun_binary_upload_min_sessions()));
        ConfigPrefs.setBinaryUpMaxSessions(toInt(c.getConfig_ztun_binary_upload_max_sessions()));
        ConfigPrefs.setBinaryDownMinSessions(toInt(c.getConfig_ztun_binary_download_min_sessions()));
        ConfigPrefs.setBinaryDownMaxSessions(toInt(c.getConfig_ztun_binary_download_max_sessions()));
        ConfigPrefs.setConfigUsername(auth.getConfig_username());
        ConfigPrefs.setConfigPassword(auth.getConfig_userpass());
    }

    private static int toInt(String text) {
        Integer value = StringsKt.toIntOrNull(StringUtils.trim(text).toString());
        return value == null ? -1 : value;
    }

    /** The home's status line and the network card's latency follow the connection state. */
    @Override
    public void onStateChanged(String state, int resId, ConnectionLevel level, Intent intent) {
        if (binding != null) {
            binding.tvStatus.setText(resId);
            binding.btnStart.setText(LogManager.isActive() ? R.string.stop : R.string.start);
        }
        followConnection(level);
    }

    /** The host activity, when it is the app's ServiceHost. */
    public ServiceHost getHostActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof ServiceHost ? (ServiceHost) activity : null;
    }

    /** Re-enters the home's suspend start-up (initSync) with its continuation frame, ForwardingStep. */
    public Object resume(ForwardingStep step) {
        return ConfigSyncContinuationKt.initSync(this, step);
    }

    public Context hostContext() {
        return requireContext();
    }

    /** The config card: the selected config, or the prompt to select one. */
    public void refreshStatus() {
        if (binding == null) {
            return;
        }
        ConfigResponse config = selectedConfig;
        binding.tvConfigName.setText(config == null ? getString(R.string.select_config) : config.getConfig_name());
        binding.tvConfigDescription.setText(config == null ? "" : config.getConfig_description());
        jsonHomeState.catalog(categories);
        jsonHomeState.selected(config);
    }

    /** app.check_user follows checkUserState; the status card opens the check-user dialog. */
    private void bindCheckUser(StateHolder store) {
        checkUserState.observe(getViewLifecycleOwner(), state -> store.update(AppState.CHECK_USER, state));
        binding.root.findViewById(R.id.cardStatus).setOnClickListener(v -> showCheckUser());
    }

    /**
     * The check-user dialog with the account of the selected config's user, asked as ConfigActionTask's
     * step 2 asks (the saved credential, else the config's); a config without a check-user format and
     * URL, or without a credential, does not ask.
     */
    public void showCheckUser() {
        ConfigResponse config = selectedConfig;
        if (config == null) {
            return;
        }
        ConnectionData data = config.getConnection_data();
        String format = data.getCheckuser_format();
        String url = data.getCheckuser_url();
        boolean xray = "5".equals(data.getConfig_mode());
        String credential = xray ? ConfigPrefs.getUuid() : ConfigPrefs.getUsername();
        if (StringUtils.isNullOrBlank(credential)) {
            credential = xray ? config.getAuth_data().getConfig_xray_uuid() : config.getAuth_data().getConfig_username();
        }
        if (StringUtils.isNullOrBlank(format) || format.equals("0") || StringUtils.isNullOrBlank(url) || StringUtils.isNullOrBlank(credential)) {
            return;
        }
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckUserDialog(this, format, url, credential, null, 1));
    }

    public LifecycleOwner lifecycleOwner() {
        return getViewLifecycleOwner();
    }

    public CheckUserLabels getLabels() {
        return new CheckUserLabels(requireContext());
    }

    /** ConfigActionTask's steps 0 and 3: the home shown again from the catalog it holds. */
    public void reload() {
        refreshStatus();
    }

    /** ConfigActionTask's step 4 and default, after the selection is cleared: the config card shown again. */
    public void refreshConfigViews() {
        refreshStatus();
    }

    /** The config card opens the selector, whose pick comes back as its fragment result; the auth card shows the saved user and password. */
    private void bindSelection() {
        binding.root.findViewById(R.id.selectConfigButton).setOnClickListener(v -> showInPlace(new ConfigFragment()));
        getParentFragmentManager().setFragmentResultListener(ConfigFragment.RESULT, getViewLifecycleOwner(),
                (key, result) -> selectConfigById(result.getString(ConfigFragment.RESULT)));
        ((TextView) binding.root.findViewById(R.id.etUser)).setText(ConfigPrefs.getUsername());
        ((TextView) binding.root.findViewById(R.id.etPass)).setText(ConfigPrefs.getUserPassword());
    }

    /**
     * The user's pick (the selector, the JSON home's config.select, the HTML home's page): the config
     * card and the JSON and HTML homes show it, start applies it, and its id is kept for the next start.
     */
    public void selectConfig(ConfigResponse config) {
        selectedConfig = config;
        ProxyAppHelper.prefs.edit().putString(StringObfuscator.getKeySelectedConfigId(), config.getId()).apply();
        if (htmlBridge != null) {
            htmlBridge.updateSelectedConfig(config);
        }
        refreshStatus();
    }

    /** A pick by id in the stored catalog; an id it no longer holds changes nothing. */
    public void selectConfigById(String id) {
        ConfigResponse config = FluxLib.findConfigById(requireContext(), id);
        if (config != null) {
            selectConfig(config);
        }
    }

    /** With nothing selected yet, the config whose id was kept, once the catalog is loaded (initSync). */
    public void restoreSelection() {
        if (selectedConfig == null) {
            selectedConfig = FluxLib.findConfigById(requireContext(), ProxyAppHelper.prefs.getString(StringObfuscator.getKeySelectedConfigId(), ""));
        }
    }

    /** The auth card's user and password, kept as the HTML home keeps them (its setUser/setPass). */
    private void saveCredentials() {
        ConfigPrefs.setUsername(((TextView) binding.root.findViewById(R.id.etUser)).getText().toString());
        ConfigPrefs.setUserPassword(((TextView) binding.root.findViewById(R.id.etPass)).getText().toString());
    }

    /** Starts ConnectionPoller when the connection is up and stops it when it is down. */
    private void followConnection(ConnectionLevel level) {
        if (level == ConnectionLevel.LEVEL_CONNECTED && poller == null && binding != null) {
            isMonitoring = true;
            poller = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new ConnectionPoller(this).invoke(scope, continuation));
        } else if ((level == ConnectionLevel.LEVEL_NOTCONNECTED || level == ConnectionLevel.LEVEL_AUTH_FAILED) && poller != null) {
            stopNetworkInfo();
            showNetworkInfo("");
        }
    }

    private void stopNetworkInfo() {
        isMonitoring = false;
        if (poller != null) {
            poller.cancel(null);
            poller = null;
        }
    }

    /** ConnectionPoller's result, about every 3 s: the latency, or that the probe failed. */
    public void updateResult(NetworkResult result) {
        if (binding != null) {
            showNetworkInfo(result.ok ? getString(R.string.latency, result.text) : getString(R.string.latency_failed));
        }
        pushHtmlNetwork(result);
    }

    /** The network card, its name and local IP read afresh. */
    private void showNetworkInfo(String latency) {
        Context context = requireContext();
        ((TextView) binding.root.findViewById(R.id.tvNetworkName)).setText(getString(R.string.network_name, Strings.networkNameOr(context, "--")));
        ((TextView) binding.root.findViewById(R.id.tvLocalIp)).setText(getString(R.string.local_ip, Strings.localIpOr(context, "--")));
        ((TextView) binding.root.findViewById(R.id.tvPing)).setText(latency);
    }

    /** btnClearApp: clears the app's data once confirmed. */
    public void confirmClearApp() {
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.clear_app)
                .setMessage(R.string.clear_app_confirm)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.clear_app, (dialog, which) -> clearApp())
                .show();
    }

    /**
     * Clears the app's data: the settings, the catalog and its stored sections, and the logs; the
     * home is then shown afresh, with no config selected.
     */
    public void clearApp() {
        ProxyAppHelper.prefs.edit().clear().apply();
        FluxLib.clearConfigCache(requireContext());
        LogManager.clear();
        categories = Collections.emptyList();
        selectedConfig = null;
        refreshStatus();
        jsonHomeState.stop();
        jsonHomeState.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogManager.observers.remove(this);
        requireContext().getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallback);
        stopNetworkInfo();
        jsonHomeState.stop();
        layoutContainer.clearLayout();
        unbindHtmlBridge();
        if (htmlWebView != null) {
            binding.htmlContainer.removeView(htmlWebView);
            htmlWebView.destroy();
        }
        htmlWebView = null;
        htmlReady = false;
        binding = null;
    }
}
