package unnamed;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

/** The app's side of JSON actions: what connection.*, config.*, logs.*, tools.* and the rest ask of the home. */
public final class AppServices {
    public final Runnable checkUserLoad;
    public final Runnable connectionStart;
    public final Runnable connectionStop;
    public final Runnable batteryOptimization;
    public final Runnable configUpdate;
    public final Runnable appClear;
    public final Runnable networkSettings;
    public final Runnable logsClear;
    public final Runnable apnSettings;
    /** Switches proxy sharing (hotspot) and answers whether it is now active. */
    public final Supplier<Boolean> routingToggle;
    public final Consumer<String> share;
    public final Consumer<String> links;
    public final Consumer<String> configSelector;
    /** Label and text to copy. */
    public final BiConsumer<String, String> clipboard;
    /** Message and whether to show it long. */
    public final BiConsumer<String, Boolean> toast;

    public AppServices(Runnable checkUserLoad, Runnable connectionStart, Runnable connectionStop,
            Runnable batteryOptimization, Runnable configUpdate, Runnable appClear, Runnable networkSettings,
            Runnable logsClear, Runnable apnSettings, Supplier<Boolean> routingToggle, Consumer<String> share,
            Consumer<String> links, Consumer<String> configSelector, BiConsumer<String, String> clipboard,
            BiConsumer<String, Boolean> toast) {
        this.checkUserLoad = checkUserLoad;
        this.connectionStart = connectionStart;
        this.connectionStop = connectionStop;
        this.batteryOptimization = batteryOptimization;
        this.configUpdate = configUpdate;
        this.appClear = appClear;
        this.networkSettings = networkSettings;
        this.logsClear = logsClear;
        this.apnSettings = apnSettings;
        this.routingToggle = routingToggle;
        this.share = share;
        this.links = links;
        this.configSelector = configSelector;
        this.clipboard = clipboard;
        this.toast = toast;
    }
}
