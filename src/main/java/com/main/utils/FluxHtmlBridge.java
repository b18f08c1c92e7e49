/*
 * Connects a WebView page to the native side in both directions: methods marked
 * @JavascriptInterface let the page read state, read and write saved credentials, and request
 * actions, while the update and on methods push events to the page by handing JavaScript snippets
 * to the callback. Native code feeds shared state (the category list, the selected config, the
 * ping value and the home assets), and the page's getters read it back. Action requests are
 * launched as coroutines on the main dispatcher within the given scope, so the JavaScript call
 * returns at once. Categories should be loaded before a config is selected, because both selection
 * paths search that list.
 */
package com.main.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import unnamed.BridgeAction;
import unnamed.ConfigPrefs;
import unnamed.FluxHtmlBridgeCompanion;
import unnamed.HotspotController;
import unnamed.HttpRequestTask;
import unnamed.LogEntry;
import unnamed.LogListener;
import unnamed.LogManager;
import unnamed.ResultSupplier;
import unnamed.StringUtils;
import unnamed.Strings;
import unnamed.UpdateCallback;
import unnamed.UserInfoLoader;

public final class FluxHtmlBridge implements LogListener {

   private static final String TAG = "FluxHtmlBridge";
   /**
    * Returned by interfaceName() for the code that registers this bridge with the WebView.
    */
   private static final String JS_INTERFACE_NAME = "FluxAPI";

   public final Context context;
   private final CoroutineScope scope;
   /**
    * Receives JavaScript source to run in the page. Every snippet first tests whether
    * window.onFluxSomething exists, so a page that defines no handler for an event simply ignores
    * it.
    */
   private final Function1 callback;

   /**
    * Starts empty so that selectConfig, getCategoriesJson and updateSelectedConfig work before the
    * first updateCategories call. The list reference is stored as given and later replaced as a
    * whole.
    */
   private List<CategoryResponse> categories = Collections.emptyList();
   private String homeLogo = "";
   private String homeBackground = "";
   private String homeBackgroundColor = "";
   /**
    * Written by updatePing and read by getPing on the JavaScript bridge thread. Volatile makes the
    * latest write visible across those threads; the value is "00" until the first update.
    */
   private volatile String ping = "00";
   /**
    * Null until updateSelectedConfig is called. While it is null, the config getters return "" or
    * false.
    */
   private ConfigResponse selectedConfig = null;

   /**
    * Hooks supplied by the host through the setters below. Within this class, only update() reads
    * one of them directly.
    */
   private ResultSupplier onStartConnection;
   private ResultSupplier onStopConnection;
   private Function1 onSelectConfig;
   private Function1 onUpdateConfig;
   private ResultSupplier onClearLogs;
   private ResultSupplier onClearApp;

   /**
    * Forwards to postUpdateResult. Both values are inserted as plain integers, so they need no
    * quoting.
    */
   public static Unit sendUpdateResult(FluxHtmlBridge bridge, int status, int progress) {
      return postUpdateResult(bridge, status, progress);
   }

   private static final Unit postUpdateResult(FluxHtmlBridge bridge, int status, int progress) {
      // For example, status 1 and progress 50 produce onFluxUpdateResult(1, 50).
      bridge.callback.invoke("if(window.onFluxUpdateResult){onFluxUpdateResult(" + status + ", " + progress + ");}");
      return Unit.INSTANCE;
   }

   /**
    * Returns the ARGB int that Color.parseColor gives for the string. Null or blank input skips
    * parsing, and input that parseColor rejects is caught, so both cases fall through to the fixed
    * fallback.
    */
   private int parseColorInt(String raw) {
      if (raw != null && !StringUtils.isBlank(raw)) {
         try {
            return Color.parseColor(raw);
         } catch (Exception e) {
            // Ignore parsing errors
         }
      }

      // The fallback, so every category and config in the JSON still carries a numeric color.
      return -16711800;
   }

   /**
    * Maps the trimmed code to a display label, so " 5 " gives "XRAY". Any other code returns the
    * original, untrimmed input upper-cased, so "custom" gives "CUSTOM".
    */
   private String resolveModeName(String configMode) {
      String cleaned = StringUtils.trim(configMode).toString();
      switch (cleaned) {
         case "0": return "SSH DIRECT";
         case "1": return "SSH PROXY";
         case "2": return "SSL DIRECT";
         case "3": return "SSL PROXY";
         case "4": return "SSH DNSTT";
         case "5": return "XRAY";
         case "6": return "ZTUN XHTTP DIRECT";
         case "7": return "ZTUN XHTTP SSL";
         default:
            return configMode.toUpperCase(Locale.ROOT);
      }
   }

   /**
    * Serializes each category with its configs nested under "configs". Colors become ints, and
    * each icon string is written under both "icon" and "iconUrl". A JSONException propagates to
    * getCategoriesJson, which replaces the result with "[]".
    */
   private String categoriesToJson(List<CategoryResponse> cats) throws JSONException {
      JSONArray array = new JSONArray();
      Iterator it = cats.iterator();

      while(it.hasNext()) {
         CategoryResponse cat = (CategoryResponse)it.next();
         JSONObject catObj = new JSONObject();
         catObj.put("id", cat.getId());
         catObj.put("name", cat.getName());
         catObj.put("color", this.parseColorInt(cat.getColor()));
         catObj.put("icon", cat.getIcon());
         catObj.put("iconUrl", cat.getIcon());
         JSONArray configsArray = new JSONArray();
         Iterator it2 = cat.getConfigs().iterator();

         while(it2.hasNext()) {
            ConfigResponse config = (ConfigResponse)it2.next();
            JSONObject cfgObj = new JSONObject();
            cfgObj.put("id", config.getId());
            cfgObj.put("name", config.getConfig_name());
            cfgObj.put("description", config.getConfig_description());
            String modeName = config.getConfig_mode_name();
            // A config whose mode name is blank and whose mode code is "1" is shown as "SSH
            // PROXY".
            if (StringUtils.isBlank(modeName)) {
               modeName = this.resolveModeName(config.getConnection_data().getConfig_mode());
            }

            cfgObj.put("mode", modeName);
            cfgObj.put("color", this.parseColorInt(config.getConfig_color()));
            cfgObj.put("icon", config.getConfig_icon());
            cfgObj.put("iconUrl", config.getConfig_icon());
            configsArray.put(cfgObj);
         }

         catObj.put("configs", configsArray);
         array.put(catObj);
      }

      return array.toString();
   }

   /**
    * Converts each entry to {ts, level, message}, with the message resolved through the context.
    * Any Throwable is rethrown unchanged through sneakyThrow. getLogsJson catches Exceptions from
    * here, but onNewLogs does not.
    */
   private String logsToJson(List<LogEntry> entries) {
      try {
         JSONArray array = new JSONArray();
         Iterator it = entries.iterator();

         while(it.hasNext()) {
            LogEntry entry = (LogEntry)it.next();
            JSONObject obj = new JSONObject();
            obj.put("ts", entry.timestamp);
            // Locale.ROOT keeps the lower-casing independent of the device locale, where rules
            // such as the Turkish dotless i would otherwise change the result.
            String level = entry.level.name().toLowerCase(Locale.ROOT);
            obj.put("level", level);
            obj.put("message", entry.getMessage(this.context));
            array.put(obj);
         }

         return array.toString();
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Returns "{}" in four cases: no config is selected, the check format or URL is missing or
    * blank, the format is "0", or no identity can be found. Otherwise it returns the string
    * produced by UserInfoLoader for the chosen identity.
    */
   @JavascriptInterface
   public final String checkUserData() {
      try {
         ConfigResponse cfg = this.selectedConfig;
         if(cfg != null) {
            String checkuserFormat = cfg.getConnection_data().getCheckuser_format();
            String checkuserUrl = cfg.getConnection_data().getCheckuser_url();
            // A format of "0" is treated the same as a missing format.
            if(checkuserFormat == null || StringUtils.isBlank(checkuserFormat) || checkuserUrl == null || StringUtils.isBlank(checkuserUrl) || checkuserFormat.equals("0")) {
               return "{}";
            }

            String current = "";
            // Only mode code "5" is looked up by UUID; every other mode uses the username. In both
            // branches the saved preference wins, and the config's own value is used only when the
            // preference is blank.
            if(Strings.isEqual(cfg.getConnection_data().getConfig_mode(), "5")) {
               current = ConfigPrefs.getUuid();
               if(StringUtils.isBlank(current)) {
                  current = cfg.getAuth_data().getConfig_xray_uuid();
               }
            } else {
               current = ConfigPrefs.getUsername();
               if(StringUtils.isBlank(current)) {
                  current = cfg.getAuth_data().getConfig_username();
               }
            }

            // A blank identity leaves nothing to look up, so control falls through to "{}".
            if(!StringUtils.isBlank(current)) {
               UserInfoLoader loader = new UserInfoLoader(this, checkuserFormat, checkuserUrl, current, 0);

               // Runs the loader on an event loop bound to this thread and blocks until it finishes.
               return (String) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> loader.invoke(scope, continuation));
            }
         }

         return "{}";
      } catch (Throwable t) {
         // Failures, including those from the loader, propagate to the bridge call instead of
         // becoming "{}".
         throw sneakyThrow(t);
      }
   }

   /**
    * This and the seven action methods below differ only in the integer passed to BridgeAction.
    * Each one launches on the main dispatcher and returns before the action runs. If the scope is
    * already cancelled, the launched job is cancelled without running its body.
    */
   @JavascriptInterface
   public final void clearApp() {
      BuildersKt.launch(this.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new BridgeAction(this, 0));
   }

   @JavascriptInterface
   public final void clearLogs() {
      BuildersKt.launch(this.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new BridgeAction(this, 1));
   }

   @JavascriptInterface
   public final void openApnSettings() {
      BuildersKt.launch(this.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new BridgeAction(this, 2));
   }

   @JavascriptInterface
   public final void openBatteryOptimization() {
      BuildersKt.launch(this.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new BridgeAction(this, 3));
   }

   @JavascriptInterface
   public final void openNetworkSettings() {
      BuildersKt.launch(this.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new BridgeAction(this, 4));
   }

   @JavascriptInterface
   public final void start() {
      BuildersKt.launch(this.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new BridgeAction(this, 5));
   }

   @JavascriptInterface
   public final void stop() {
      BuildersKt.launch(this.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new BridgeAction(this, 6));
   }

   @JavascriptInterface
   public final void toggleHotspot() {
      BuildersKt.launch(this.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new BridgeAction(this, 7));
   }

   /**
    * Searches every category for the first config with a matching id; the labelled break leaves
    * both loops at once. The matched config is handed to HttpRequestTask, launched on the main
    * dispatcher.
    */
   @JavascriptInterface
   public final void selectConfig(String configId) {
      ConfigResponse matchedConfig = null;
      Iterator it = this.categories.iterator();

      search:
      while(it.hasNext()) {
         CategoryResponse cat = (CategoryResponse)it.next();
         Iterator it2 = cat.getConfigs().iterator();

         while(it2.hasNext()) {
            ConfigResponse cfg = (ConfigResponse)it2.next();
            if(Strings.isEqual(cfg.getId(), configId)) {
               matchedConfig = cfg;
               break search;
            }
         }
      }

      // If the id is not in the list, the current selection is still accepted when its id matches.
      // For example, a config re-selected while categories is still empty goes through. Any other
      // unknown id is ignored without notice.
      if(matchedConfig == null) {
         ConfigResponse selCfg = this.selectedConfig;
         if(selCfg != null && Strings.isEqual(selCfg.getId(), configId)) {
            matchedConfig = selCfg;
         } else {
            return;
         }
      }

      BuildersKt.launch(this.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new HttpRequestTask(this, matchedConfig, null));
   }

   /**
    * With a host hook registered, the hook receives an UpdateCallback bound to this bridge.
    * Without one, the page is sent -1, -1 at once, so its handler still gets a result.
    */
   @JavascriptInterface
   public final void update() {
      Function1 updateFn = this.onUpdateConfig;
      if(updateFn != null) {
         updateFn.invoke(new UpdateCallback(0, this));
      } else {
         this.callback.invoke("if(window.onFluxUpdateResult){onFluxUpdateResult(-1, -1);}");
      }

   }

   /**
    * Any Exception is logged and replaced by "[]", so the page receives a parsable array.
    */
   @JavascriptInterface
   public final String getCategoriesJson() {
      try {
         return this.categoriesToJson(this.categories);
      } catch (Exception e) {
         Log.e("FluxHtmlBridge", "Error serializing categories", e);
         return "[]";
      }
   }

   /**
    * Reads a fresh snapshot from LogManager each time; this does not depend on the batches pushed
    * through onNewLogs.
    */
   @JavascriptInterface
   public final String getLogsJson() {
      try {
         List entries = LogManager.instance.snapshot();
         return this.logsToJson(entries);
      } catch (Exception e) {
         Log.e("FluxHtmlBridge", "Error serializing logs", e);
         return "[]";
      }
   }

   /**
    * Reads the shared LogManager state directly. updateStatus only forwards a value to the page
    * and stores nothing here.
    */
   @JavascriptInterface
   public final String getStatus() {
      return LogManager.connectionState;
   }

   @JavascriptInterface
   public final String getPing() {
      return this.ping;
   }

   @JavascriptInterface
   public final String getNetworkName() {
      return Strings.networkNameOr(this.context, "Unknown");
   }

   @JavascriptInterface
   public final String getLocalIp() {
      return Strings.localIpOr(this.context, "--");
   }

   @JavascriptInterface
   public final boolean hasConfig() {
      return this.selectedConfig != null;
   }

   /**
    * The labelled block returns "" instead of null when there is no selection or its id is null.
    * The break skips the default assignment.
    */
   @JavascriptInterface
   public final String getSelectedConfigId() {
      String id;
      ConfigResponse cfg = this.selectedConfig;
      found: {
         if(cfg != null) {
            id = cfg.getId();
            if(id != null) {
               break found;
            }
         }

         id = "";
      }

      return id;
   }

   @JavascriptInterface
   public final String getSelectedConfigName() {
      String name;
      ConfigResponse cfg = this.selectedConfig;
      found: {
         if(cfg != null) {
            name = cfg.getConfig_name();
            if(name != null) {
               break found;
            }
         }

         name = "";
      }

      return name;
   }

   /**
    * Resolves the mode the same way categoriesToJson does: the explicit mode name unless it is
    * blank, otherwise the label for the mode code.
    */
   @JavascriptInterface
   public final String getSelectedConfigMode() {
      ConfigResponse cfg = this.selectedConfig;
      if(cfg == null) {
         return "";
      } else {
         String modeName = cfg.getConfig_mode_name();
         return StringUtils.isBlank(modeName) ? resolveModeName(cfg.getConnection_data().getConfig_mode()) : modeName;
      }
   }

   /**
    * Needs both a non-empty username and a non-empty password from the config's auth data,
    * whatever the mode. The hasCredentials flag built in updateSelectedConfig checks the UUID
    * instead for mode "5".
    */
   @JavascriptInterface
   public final boolean hasConfigCredentials() {
      ConfigResponse cfg = this.selectedConfig;
      if(cfg == null) {
         return false;
      } else {
         return cfg.getAuth_data().getConfig_username().length() > 0 && cfg.getAuth_data().getConfig_userpass().length() > 0;
      }
   }

   /**
    * These three return the values stored by updateHomeAssets, or "" before it is called.
    */
   @JavascriptInterface
   public final String getHomeLogoUrl() {
      return this.homeLogo;
   }

   @JavascriptInterface
   public final String getHomeBackgroundUrl() {
      return this.homeBackground;
   }

   @JavascriptInterface
   public final String getHomeBackgroundColor() {
      return this.homeBackgroundColor;
   }

   /**
    * The credential getters and setters below pass straight through to ConfigPrefs, and the bridge
    * keeps no copy. checkUserData and updateSelectedConfig prefer these stored values over the
    * config's defaults.
    */
   @JavascriptInterface
   public final String getPass() {
      return ConfigPrefs.getUserPassword();
   }

   @JavascriptInterface
   public final void setPass(String newPass) {
      ConfigPrefs.setUserPassword(newPass);
   }

   @JavascriptInterface
   public final String getUser() {
      return ConfigPrefs.getUsername();
   }

   @JavascriptInterface
   public final void setUser(String newUser) {
      ConfigPrefs.setUsername(newUser);
   }

   @JavascriptInterface
   public final String getUuid() {
      return ConfigPrefs.getUuid();
   }

   @JavascriptInterface
   public final void setUuid(String newUuid) {
      ConfigPrefs.setUuid(newUuid);
   }

   @JavascriptInterface
   public final boolean isHotspotActive() {
      return HotspotController.getInstance().enabled;
   }

   /**
    * getIdentifier returns 0 when the platform defines no such dimension, and in that case this
    * returns 0 pixels.
    */
   @JavascriptInterface
   public final int getStatusBarHeight() {
      int resId = this.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
      return resId > 0 ? this.context.getResources().getDimensionPixelSize(resId) : 0;
   }

   @JavascriptInterface
   public final int getNavBarHeight() {
      int resId = this.context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
      return resId > 0 ? this.context.getResources().getDimensionPixelSize(resId) : 0;
   }

   /**
    * Sends only a notification, with no data attached; the page then fetches the list through
    * getCategoriesJson.
    */
   public final void updateCategories(List<CategoryResponse> cats) {
      this.categories = cats;
      this.callback.invoke("if(window.onFluxCategoriesLoaded){onFluxCategoriesLoaded();}");
   }

   /**
    * Stores the config even when it is null, but only a non-null config produces an event.
    * Clearing the selection therefore changes the getters' results without notifying the page.
    */
   public final void updateSelectedConfig(ConfigResponse cfg) {
      try {
         this.selectedConfig = cfg;
         if(cfg != null) {
            boolean isXray = Strings.isEqual(cfg.getConnection_data().getConfig_mode(), "5");
            // Mode "5" counts as having credentials when the UUID is non-empty. Other modes need
            // both a username and a password, so a mode "5" config with an empty UUID gives false
            // even when a username is set.
            boolean hasCreds = isXray ? cfg.getAuth_data().getConfig_xray_uuid().length() > 0 : cfg.getAuth_data().getConfig_username().length() > 0 && cfg.getAuth_data().getConfig_userpass().length() > 0;
            CategoryResponse cat = null;
            Iterator it = this.categories.iterator();

            while(it.hasNext()) {
               CategoryResponse candidate = (CategoryResponse)it.next();
               if(Strings.isEqual(candidate.getId(), cfg.getCategory_id())) {
                  cat = candidate;
                  break;
               }
            }

            JSONObject obj = new JSONObject();
            obj.put("id", cfg.getId());
            obj.put("name", cfg.getConfig_name());
            obj.put("icon", cfg.getConfig_icon());
            obj.put("iconUrl", cfg.getConfig_icon());
            obj.put("categoryId", cfg.getCategory_id());
            // If no category has the config's category id, the category name and both icon fields
            // are sent as "".
            String catName = cat != null?cat.getName():null;
            if(catName == null) {
               catName = "";
            }

            obj.put("categoryName", catName);
            String catIcon = cat != null?cat.getIcon():null;
            if(catIcon == null) {
               catIcon = "";
            }

            obj.put("categoryIcon", catIcon);
            String catIconUrl = cat != null?cat.getIcon():null;
            if(catIconUrl == null) {
               catIconUrl = "";
            }

            // categoryIcon and categoryIconUrl carry the same value.
            obj.put("categoryIconUrl", catIconUrl);
            String modeName = cfg.getConfig_mode_name();
            if(StringUtils.isBlank(modeName)) {
               modeName = this.resolveModeName(cfg.getConnection_data().getConfig_mode());
            }

            obj.put("mode", modeName);
            obj.put("modeCode", cfg.getConnection_data().getConfig_mode());
            obj.put("hasCredentials", hasCreds);
            obj.put("isXray", isXray);
            // The uuid field appears only for mode "5", taken from the saved preference unless
            // that is blank.
            if(isXray) {
               String currentUuid = ConfigPrefs.getUuid();
               if(StringUtils.isBlank(currentUuid)) {
                  currentUuid = cfg.getAuth_data().getConfig_xray_uuid();
               }

               obj.put("uuid", currentUuid);
            }

            String jsonStr = obj.toString();
            // The JSON text is placed in the call as an object literal, so the handler receives an
            // object rather than a string to parse.
            this.callback.invoke("if(window.onFluxConfigSelected){onFluxConfigSelected(" + jsonStr + ");}");
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   public final void updateNetworkInfo(String name, String ip) {
      // JSONObject.quote wraps each value in double quotes and escapes quotes and newlines inside
      // it, so each value arrives as one string literal.
      this.callback.invoke("if(window.onFluxNetworkInfo){onFluxNetworkInfo(" + JSONObject.quote(name) + ", " + JSONObject.quote(ip) + ");}");
   }

   public final void updateStatus(String status) {
      String quoted = JSONObject.quote(status);
      this.callback.invoke("if(window.onFluxStatusChange){onFluxStatusChange(" + quoted + ");}");
   }

   public final void updatePing(String newPing) {
      this.ping = newPing;
      this.callback.invoke("if(window.onFluxPingUpdate){onFluxPingUpdate(" + JSONObject.quote(newPing) + ");}");
   }

   /**
    * An empty batch sends nothing. The array is passed as a quoted JSON string, so the handler
    * must parse it.
    */
   public final void onNewLogs(List<LogEntry> entries) {
      if(!entries.isEmpty()) {
         String logsJson = this.logsToJson(entries);
         this.callback.invoke("if(window.onFluxNewLogs){onFluxNewLogs(" + JSONObject.quote(logsJson) + ");}");
      }
   }

   public final void onLogsCleared() {
      this.callback.invoke("if(window.onFluxLogsCleared){onFluxLogsCleared();}");
   }

   public final void onError(String message) {
      this.callback.invoke("if(window.onFluxError){onFluxError(" + JSONObject.quote(message) + ");}");
   }

   /**
    * The background color comes from the home style, or from the general style when that is blank.
    * The logo and background URLs are stored as given.
    */
   public final void updateHomeAssets(ThemeData profile) {
      try {
         this.homeLogo = profile.getHomeStyle().logoUrl;
         this.homeBackground = profile.getHomeStyle().backgroundImageUrl;
         String rawColor = profile.getHomeStyle().backgroundColor;
         if(StringUtils.isBlank(rawColor)) {
            rawColor = profile.getStyle().getBackgroundColor();
         }

         this.homeBackgroundColor = rawColor;
         JSONObject obj = new JSONObject();
         obj.put("homeLogo", this.homeLogo);
         obj.put("background", this.homeBackground);
         obj.put("backgroundColor", this.homeBackgroundColor);
         String jsonStr = obj.toString();
         this.callback.invoke("if(window.onFluxHomeAssetsLoaded){onFluxHomeAssetsLoaded(" + jsonStr + ");}");
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   public final String interfaceName() {
      return JS_INTERFACE_NAME;
   }

   public final ResultSupplier getOnStartConnection() {
      return this.onStartConnection;
   }

   public final void setOnStartConnection(ResultSupplier onStartConnection) {
      this.onStartConnection = onStartConnection;
   }

   public final ResultSupplier getOnStopConnection() {
      return this.onStopConnection;
   }

   public final void setOnStopConnection(ResultSupplier onStopConnection) {
      this.onStopConnection = onStopConnection;
   }

   public final Function1 getOnSelectConfig() {
      return this.onSelectConfig;
   }

   public final void setOnSelectConfig(Function1 onSelectConfig) {
      this.onSelectConfig = onSelectConfig;
   }

   public final Function1 getOnUpdateConfig() {
      return this.onUpdateConfig;
   }

   public final void setOnUpdateConfig(Function1 onUpdateConfig) {
      this.onUpdateConfig = onUpdateConfig;
   }

   public final ResultSupplier getOnClearLogs() {
      return this.onClearLogs;
   }

   public final void setOnClearLogs(ResultSupplier onClearLogs) {
      this.onClearLogs = onClearLogs;
   }

   public final ResultSupplier getOnClearApp() {
      return this.onClearApp;
   }

   public final void setOnClearApp(ResultSupplier onClearApp) {
      this.onClearApp = onClearApp;
   }

   /**
    * All three arguments are stored in final fields and used for the lifetime of the bridge.
    */
   public FluxHtmlBridge(Context context, CoroutineScope scope, Function1 callback) {
      this.context = context;
      this.scope = scope;
      this.callback = callback;
   }

   public static final FluxHtmlBridgeCompanion Companion = new FluxHtmlBridgeCompanion();

   // Rethrows any throwable, checked or not, without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so it never fails, and the Throwable is rethrown as it
      // is. The RuntimeException return type lets callers write "throw sneakyThrow(t)" so that the
      // compiler treats that path as ending.
      throw (T) thrown;
   }
}
