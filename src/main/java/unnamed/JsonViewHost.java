/*
 * Hosts views described in a JSON document on Android, with a stack of full screens drawn one at a
 * time into a single container and a stack of dialogs shown above them. Views are looked up by id,
 * built by JsonViewBuilder with a new ParamBuilder for each screen render or dialog, and fire
 * named events whose action lists go through runAction. Actions write shared state through the
 * StateHolder, call app services, move between views or start HTTP requests on the coroutine
 * scope. screenStack, dialogStack, createdViews and currentBindingContext are shared by all of
 * these paths. dispose tears down the dialogs and the container, and after it runAction does
 * nothing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.core.view.WindowCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonViewHost {

    public final Context context;
    public final Object container;
    public Object coroutineScope;
    public Object stateHolder;
    public Object document;
    public Object logger;

    /**
     * Maps each view id to its JsonView, built once in the constructor. If two views share an id,
     * the later one in the document wins, because put overwrites.
     */
    public Serializable viewsByName;
    public Object viewBuilder;

    /**
     * ScreenEntry list whose last element is the screen being shown. goBack never pops the last
     * remaining entry.
     */
    public Object screenStack;
    /**
     * DialogEntry list whose last element is the top dialog. openView refuses to push a ninth
     * entry.
     */
    public Object dialogStack;
    /**
     * Holds the ids of views that have already fired on_create, so on_create fires once per id for
     * the life of the host, while on_open fires on every show.
     */
    public Object createdViews;
    /**
     * ParamBuilder of the screen now rendered. It is cleared before the next render and on
     * dispose.
     */
    public Object currentBindingContext;
    /**
     * Set only by dispose. Once set, runAction and fireTopScreen return at once.
     */
    public boolean disposed;
    /**
     * Counts the runAction calls now nested on this host. It is checked against 16 before it is
     * incremented.
     */
    public int actionDepth;

    public JsonViewHost(Context context, FrameLayout container, CoroutineScope coroutineScope, StateHolder stateHolder, JsonUiDocument document, Function1 logger) {
        this.context = context;
        this.container = container;
        this.coroutineScope = coroutineScope;
        this.stateHolder = stateHolder;
        this.document = document;
        this.logger = logger;

        Iterable views = document.views;
        int capacity = MapsKt.mapCapacity(CollectionsUtils.sizeOrDefault(views));
        // The capacity comes from the view count with a floor of 16. An empty views list gives a
        // map sized 16.
        LinkedHashMap byName = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Object view : views) {
            byName.put(((JsonView) view).id, view);
        }
        this.viewsByName = byName;
        // Built after viewsByName, and handed this host so the views it creates can call back into
        // it.
        this.viewBuilder = new JsonViewBuilder(
                this.context,
                (CoroutineScope) this.coroutineScope,
                (StateHolder) ((StateHolder) this.stateHolder).primary,
                ((JsonUiDocument) this.document).raw,
                this
        );
        this.screenStack = new ArrayList<>();
        this.dialogStack = new ArrayList<>();
        this.createdViews = new LinkedHashSet<>();
    }

    /**
     * Sets only the context, the system layout inflater (stored in container), and an actionDepth
     * of -1. The document, stacks, builder and logger stay null here.
     */
    public JsonViewHost(ContextThemeWrapper context) {
        actionDepth = -1;
        this.context = context;
        container = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public void openNamedView(String viewName, Map params) {
        // The document maps a logical name to a view id. That id is then opened as a plain screen
        // or dialog, with no replace.
        String target = ((JsonUiDocument) document).findValue(viewName);
        if (target == null) {
            reportError("Nenhuma view foi atribuída a " + viewName);
			return;
        }
        openView(target, params, false, false);
    }

    /**
     * Forwards the message to the logger only while screenStack is empty. Once any screen has been
     * pushed, the message goes nowhere.
     */
    public void reportError(String message) {
        if (((ArrayList) screenStack).isEmpty()) {
			((Function1) logger).invoke(message);
		}
    }

    public void runAction(EditorAction action, BindingContext evaluatorContext) {
        StateHolder holder = (StateHolder) this.stateHolder;
        String target = action.target;
        String actionName = action.name;
		// Returns before actionDepth is touched, so the finally block never decrements for a call
		// that did not increment.
		if (disposed) return;

        // Stops chains of actions that keep triggering each other.
        if (actionDepth >= 16) {
            ((Function1) logger).invoke("Loop de ações interrompido");
            return;
        }

        JSONObject rawParams = action.params;
        Map params;
        // With no params object, every lookup below reads null from an empty map.
        if (rawParams == null) {
            params = Collections.emptyMap();
        } else {
            Map resolved = MapsKt.createMapBuilder();
            Iterator<String> keys = rawParams.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each raw value is resolved against the binding context of the event that fired,
                // so expressions in params see the state and params captured there.
                resolved.put(key, RuleEvaluator.resolveValue(rawParams.opt(key), evaluatorContext));
            }
            params = MapsKt.build(resolved);
        }
        actionDepth++;
        try {
            // A name such as "__credentials.token" saves its "value" param under "token". A
            // missing value is saved as an empty string.
            if (actionName.startsWith("__credentials.")) {
                String key = StringUtils.removePrefix(actionName, "__credentials.");
                Object value = params.get("value");
                String text = value != null ? value.toString() : null;
                holder.saveCredential(key, text != null ? text : "");
                return;
            }

            switch (actionName) {
                case "state.set": {
                    String savedKey = readKey(params);
                    // readKey falls back from "key" to "name". The raw value object is stored as
                    // it is, not converted to text.
                    if (savedKey != null) ((StateHolder) holder.primary).setState(params.get("value"), savedKey);
					else reportError("state.set sem key");
                    return;
                }
                case "check_user.load": {
                    ((AppServices) holder.secondary).checkUserLoad.run();
                    return;
                }
                case "check_user.open": {
                    openNamedView("app.show_check_user", params);
                    return;
                }
                case "share.text": {
                    Object textObj = params.get("text");
                    String text = textObj != null ? textObj.toString() : null;
                    if (text == null) text = "";
                    ((AppServices) holder.secondary).share.accept(text);
                    return;
                }
                case "link.open": {
                    Object urlObj = params.get("url");
                    String url = urlObj != null ? urlObj.toString() : null;
                    if (url != null && url.startsWith("https://")) {
                        ((AppServices) holder.secondary).links.accept(url);
                    } else {
                        reportError("link.open exige uma URL https");
                    }
                    return;
                }
                case "view.back": {
                    goBack();
                    return;
                }
                case "view.open": {
                    if (target != null) openView(target, params, false, false);
					else reportError("view.open sem target");
                    return;
                }
                case "connection.toggle": {
                    // Reads the connection map from the read-only view of the current state. Only
                    // a real Boolean true counts as active. A string "true" or a missing entry
                    // starts the connection instead of stopping it.
                    Object activeObj = ((AppState) ((StateCell) ((ReadOnlyState) ((StateHolder) holder.primary).secondary).source).get()).connection.get("active");
                    boolean active = activeObj instanceof Boolean b && b;
                    AppServices services = (AppServices) holder.secondary;
                    if (active) {
                        services.connectionStop.run();
                    } else {
                        services.connectionStart.run();
                    }
                    return;
                }
                case "logs.open": {
                    openNamedView("app.open_logs", params);
                    return;
                }
                case "tools.battery_optimization": {
                    ((AppServices) holder.secondary).batteryOptimization.run();
                    return;
                }
                case "clipboard.copy": {
                    Object labelObj = params.get("label");
                    String label;
                    // The label defaults only when the param is absent. An empty string label is
                    // passed through as it is.
                    if (labelObj == null || (label = labelObj.toString()) == null) {
                        label = "Flux";
                    }
                    Object valueObj = params.get("value");
                    String value = valueObj != null ? valueObj.toString() : null;
                    if (value == null) value = "";
                    ((AppServices) holder.secondary).clipboard.accept(label, value);
                    return;
                }
                case "config.select": {
                    Object configIdObj = params.get("config_id");
                    String configId = configIdObj != null ? configIdObj.toString() : null;
                    if (configId != null) {
                        ((AppServices) holder.secondary).configSelector.accept(configId);
                        // After selecting, the open dialog closes first. With no dialog, the app
                        // goes back only if more than one screen is stacked, so a single root
                        // screen stays put.
                        if (!((ArrayList) dialogStack).isEmpty()) {
                            dismissTopDialog();
                        } else if (((ArrayList) screenStack).size() > 1) {
                            goBack();
                        }
                    } else {
                        reportError("config.select sem config_id");
                    }
                    return;
                }
                case "config.update": {
                    ((AppServices) holder.secondary).configUpdate.run();
                    return;
                }
                case "view.replace": {
					if (target != null) openView(target, params, true, false);
					else reportError("view.replace sem target");
                    return;
                }
                case "toast.show": {
                    Object messageObj = params.get("message");
                    String message = messageObj != null ? messageObj.toString() : null;
                    if (message == null) message = "";
                    Object duration = params.get("duration");
                    // Long duration is chosen by a Boolean true in "long" or by a "duration" whose
                    // text is exactly "long". A duration of 3500, for example, gives the short
                    // form.
                    boolean longDuration = Boolean.TRUE.equals(params.get("long"))
                            || "long".equals(duration != null ? duration.toString() : null);
                    ((AppServices) holder.secondary).toast.accept(message, longDuration);
                    return;
                }
                case "state.remove": {
                    String savedKey = readKey(params);
                    if (savedKey != null) {
                        StateHolder store = (StateHolder) holder.primary;
                        StateCell cell = (StateCell) store.primary;
                        AppState state = (AppState) cell.get();
                        // Copies vars so the map held by the current state is not changed in
                        // place. The new map then goes into a copied AppState in which only the
                        // vars argument is non-null.
                        LinkedHashMap updated = new LinkedHashMap<>(state.vars);
                        updated.remove(savedKey);
                        cell.set(AppState.copy(state, null, null, null, null, null, null, null, null, null, null,
                                null, null, null, MapsKt.toMap(updated), null, 24575));
                    } else {
                        reportError("state.remove sem key");
                    }
                    return;
                }
                case "connection.start": {
                    ((AppServices) holder.secondary).connectionStart.run();
                    return;
                }
                case "state.toggle": {
                    String savedKey = readKey(params);
                    if (savedKey != null) holder.toggleState(savedKey);
					else reportError("state.toggle sem key");
                    return;
                }
                case "view.close_all": {
                    dismissAllDialogs();
                    return;
                }
                case "tools.routing_toggle": {
                    // The service getter returns the routing state. It is stored in the app state
                    // as a one-entry map {"active": value}, which may hold null because
                    // singletonMap accepts it.
                    Boolean active = ((AppServices) holder.secondary).routingToggle.get();
                    StateHolder store = (StateHolder) holder.primary;
                    Map status = Collections.singletonMap("active", active);
                    StateCell cell = (StateCell) store.primary;
                    AppState state = (AppState) cell.get();
                    cell.set(AppState.copy(state, null, null, null, null, null, null, null, null, null,
                            status, null, null, null, null, null, 32255));
                    return;
                }
                case "noop": {
                    return;
                }
                case "state.clear": {
                    StateHolder store = (StateHolder) holder.primary;
                    StateCell cell = (StateCell) store.primary;
                    AppState state = (AppState) cell.get();
                    cell.set(AppState.copy(state, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, Collections.emptyMap(), null, 24575));
                    return;
                }
                case "state.merge": {
					Object valuesObj = params.get("values");
					Map<?, ?> values = valuesObj instanceof Map<?, ?> m ? m : null;
                    if (values != null) {
                        for (Map.Entry<?, ?> entry : values.entrySet()) {
                            Object key = entry.getKey();
                            Object value = entry.getValue();
							// Entries whose key is not a String are skipped without error. Each
							// kept entry is written by its own setState call.
							String stateKey = key instanceof String s ? s : null;
                            if (stateKey != null) ((StateHolder) holder.primary).setState(value, stateKey);
                        }
                    } else {
						reportError("state.merge sem values");
					}
                    return;
                }
                case "http.request": {
                    runHttpRequest(action, params, evaluatorContext);
                    return;
                }
                case "app.clear": {
					Object confirmed = params.get("confirmed");
					// Runs the clear only when confirmed is Boolean true or its text is "true".
					// Otherwise it opens the confirmation view with the same params, and that view
					// can fire the action again with confirmed set.
					if (Boolean.TRUE.equals(confirmed) || "true".equals(confirmed != null ? confirmed.toString() : null)) {
						((AppServices) holder.secondary).appClear.run();
					} else {
						openNamedView("app.confirm_clear", params);
					}
					return;
                }
                case "tools.network_settings": {
                    ((AppServices) holder.secondary).networkSettings.run();
                    return;
                }
                case "connection.stop": {
                    ((AppServices) holder.secondary).connectionStop.run();
                    return;
                }
                case "logs.clear": {
                    ((AppServices) holder.secondary).logsClear.run();
                    return;
                }
                case "view.close": {
                    dismissTopDialog();
                    return;
                }
                case "config.open_selector": {
                    openNamedView("app.open_config_selector", params);
                    return;
                }
                case "tools.apn_settings": {
                    ((AppServices) holder.secondary).apnSettings.run();
                    return;
                }
                default:
                    break;
            }
            // Every case above returns, so this line is reached only by names not listed.
            reportError("Ação não registrada: " + actionName);
        } finally {
            // The finally block restores the depth on every path after the increment, including
            // the early returns in the switch and exceptions thrown by services.
            actionDepth--;
        }
    }

    public void applyWindowStyle(Window window) {
		// Dialog windows may be null before show, so the caller can pass them without checking.
		if (window == null) return;

        // Draws content behind the system bars, with transparent bars and, from Android Q on, no
        // contrast scrim, so the view colours show through.
        WindowCompat.setDecorFitsSystemWindows(window, false);

        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setStatusBarContrastEnforced(false);
            window.setNavigationBarContrastEnforced(false);
        }

		// Stays true unless a configured background colour parses and is light.
		boolean darkContent = true;
		JSONObject tokens = ((JsonUiDocument) document).tokens;

		if (tokens != null) {
			JSONObject colors = tokens.optJSONObject("colors");

			if (colors != null) {
            	String bg = null;
            	// The first non-blank entry among background, bg and surface wins. A colors object
            	// holding only "surface" is still used.
            	for (Object background : CollectionUtilsKt.listOf(new String[]{"background", "bg", "surface"})) {
					String c = colors.optString((String) background, "");
					if (!StringUtils.isBlank(c)) {
						bg = c;
						break;
					}
				}

				if (bg != null) {
					Integer color;
					try {
						// Any parse failure, such as an unknown colour name, leaves darkContent
						// true.
						color = Color.parseColor(bg);
					} catch (Throwable e) {
						color = null;
					}

					if (color != null) {
						// Perceived brightness is a weighted sum over 1000. A grey of 128,128,128
						// gives 128, which counts as light. A colour of 0,0,255 gives 29, which
						// counts as dark.
						boolean isLight = (Color.red(color) * 299
							+ Color.green(color) * 587
							+ Color.blue(color) * 114) / 1000 >= 128;

						darkContent = !isLight;
					}
				}
			}
		}

        View decor = window.getDecorView();

        LightBarController lightBarController;
        SoftwareKeyboardControllerCompat decorHolder = new SoftwareKeyboardControllerCompat(decor);

        // Picks the light-bar controller by API level: 35, 30, 26, or below.
        if (Build.VERSION.SDK_INT >= 35) lightBarController = new LightBarControllerApi35(window, decorHolder);
        else if (Build.VERSION.SDK_INT >= 30) lightBarController = new LightBarControllerApi30(window, decorHolder);
        else if (Build.VERSION.SDK_INT >= 26) lightBarController = new LightBarControllerApi26(window, decorHolder);
        else lightBarController = new LightBarControllerBase(window, decorHolder);

		// A light background sets both bars to the light appearance. A dark background, or none,
		// clears it.
		lightBarController.setLightStatusBars(!darkContent);
		lightBarController.setLightNavigationBars(!darkContent);
    }

    public void openView(String name, Map params, boolean replace, boolean isDialog) {
        ArrayList screens = (ArrayList) this.screenStack;
        LinkedHashMap views = (LinkedHashMap) this.viewsByName;
        JsonView jsonView = (JsonView) views.get(name);
        if (jsonView == null) {
            reportError("View JSON inexistente: " + name);
            return;
        }

        String viewName = jsonView.id;
        Presentation presentation = jsonView.presentation;
        String presentationType = presentation.type;
        // A screen closes all open dialogs unless isDialog is set. A replace pops the top screen
        // and fires its on_close with the params it was opened with. The new entry is then pushed
        // and rendered.
        if ("screen".equals(presentationType)) {
            if (!isDialog) dismissAllDialogs();
            if (replace && !screens.isEmpty()) {
                ScreenEntry previous = (ScreenEntry) screens.remove(screens.size() - 1);
                fireEvent((JsonView) views.get(previous.key), "on_close", previous.params);
            }
            screens.add(new ScreenEntry(name, params));
            renderTopScreen();
			return;
        }
        // The presentation type must be exactly "screen" or "dialog". Any other value, including
        // null, is reported.
        if (!"dialog".equals(presentationType)) {
            reportError("Apresentação inválida para " + name);
            return;
        }
        ArrayList dialogs = (ArrayList) this.dialogStack;
        // At most 8 dialogs can be stacked. The ninth open is reported and nothing is shown.
        if (dialogs.size() >= 8) {
            reportError("Limite de dialogs JSON atingido");
            return;
        }
        try {
            JsonViewBuilder builder = (JsonViewBuilder) this.viewBuilder;
            ComponentSpec layout = jsonView.root;
            // Each dialog gets its own ParamBuilder, kept in DialogEntry so dispose can clear it
            // apart from the screen's context.
            ParamBuilder dialogPhContext = new ParamBuilder(builder.controller, builder.runtime, builder.document);
            View view = builder.createView(layout, params, Collections.emptyMap(), dialogPhContext);
            BoundView root = new BoundView(view, dialogPhContext);
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            // A transparent window background lets the root view's own shape and colour show
            // instead of the default dialog frame.
            if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			JSONObject props = presentation.props;
            // Both back-press and outside-tap dismissal are on unless the props set them false.
            dialog.setCancelable(props.optBoolean("dismiss_on_back", true));
            dialog.setCanceledOnTouchOutside(props.optBoolean("dismiss_on_outside", true));
            // Styled once before show and again after it, when the window is fully attached.
            applyWindowStyle(dialog.getWindow());
            DialogEntry entry = new DialogEntry(jsonView, params, dialog, dialogPhContext);
            dialog.setOnDismissListener(new DialogDismissListener(this, entry, root, jsonView, params));
            dialog.show();

            Window window = dialog.getWindow();
            if (window != null) {
                applyWindowStyle(window);
                window.setLayout(resolveSize(props.opt("width"), true), resolveSize(props.opt("height"), false));
                WindowManager.LayoutParams attrs = window.getAttributes();
                attrs.gravity = parseGravity(props.optString("gravity", "center"));
                // Offsets are in dp and are scaled by display density. For example, offset_x 10 at
                // density 2.0 moves the dialog 20 px.
                attrs.x = ViewUtils.roundToInt((float) props.optDouble("offset_x", 0.0) * context.getResources().getDisplayMetrics().density);
                attrs.y = ViewUtils.roundToInt((float) props.optDouble("offset_y", 0.0) * context.getResources().getDisplayMetrics().density);
                window.setAttributes(attrs);
                // The dim is changed only when dim_amount is present. The 0.32 fallback applies
                // only when the key exists but is not a number.
                if (props.has("dim_amount")) {
					window.setDimAmount(MathUtils.clamp((float) props.optDouble("dim_amount", 0.32d)));
				}
            }

            // The entry is added only after show succeeds. If building or showing throws, no
            // DialogEntry is stacked and the error is reported.
            dialogs.add(entry);
            if (((LinkedHashSet) createdViews).add(viewName)) fireEvent(jsonView, "on_create", params);
            fireEvent(jsonView, "on_open", params);
		} catch (Exception exception) {
            reportError("Falha ao abrir dialog '" + viewName + "': " + exception.getMessage());
        }
    }

    public void renderTopScreen() {
        ViewGroup root = (FrameLayout) this.container;
        ArrayList screens = (ArrayList) this.screenStack;
        ScreenEntry entry = null;
		if (!screens.isEmpty()) {
			entry = (ScreenEntry) screens.get(screens.size() - 1);
		}

        // An empty stack, or a top id no longer in viewsByName, leaves the container as it is.
        if (entry == null) return;
        JsonView jsonView = (JsonView) ((LinkedHashMap) viewsByName).get(entry.key);
        if (jsonView == null) return;
        String viewName = jsonView.id;
        ComponentSpec layout = jsonView.root;
        // The old screen's bindings are cleared before its views are removed and the new ones are
        // built.
        if (currentBindingContext != null) ((ParamBuilder) currentBindingContext).clear();
        root.removeAllViews();
        try {
            JsonViewBuilder builder = (JsonViewBuilder) this.viewBuilder;
            ParamBuilder screenBindingContext = new ParamBuilder(builder.controller, builder.runtime, builder.document);
            View rootView = builder.createView(layout, entry.params, Collections.emptyMap(), screenBindingContext);
            // Stored only after createView returns, so a failed build leaves currentBindingContext
            // pointing at the context already cleared above.
            currentBindingContext = screenBindingContext;
            JsonViewBuilder.addChildView((JsonViewBuilder) this.viewBuilder, root, rootView, layout.json, screenBindingContext, -1, null, 64);
            // on_open fires on every render, including when goBack reveals a screen that was
            // already shown. on_create fires only the first time the id is seen.
            if (((LinkedHashSet) createdViews).add(viewName)) fireEvent(jsonView, "on_create", entry.params);
            fireEvent(jsonView, "on_open", entry.params);
        } catch (Exception exception) {
            ((Function1) logger).invoke("Falha ao renderizar '" + viewName + "': " + exception.getMessage());
        }
    }

    public boolean goBack() {
        ArrayList screens = (ArrayList) this.screenStack;
		// Back closes the top dialog first, then pops screens. It returns false on the last screen
		// so the caller can handle back itself.
		if (!((ArrayList) dialogStack).isEmpty()) {
            dismissTopDialog();
            return true;
        }
        if (screens.size() > 1) {
            ScreenEntry removed = (ScreenEntry) screens.remove(CollectionUtilsKt.lastIndex(screens));
            fireEvent((JsonView) ((LinkedHashMap) viewsByName).get(removed.key), "on_close", removed.params);
            renderTopScreen();
            return true;
        }
        return false;
    }

    public void dismissTopDialog() {
        ArrayList dialogs = (ArrayList) this.dialogStack;
        DialogEntry entry = null;
		if (!dialogs.isEmpty()) {
			entry = (DialogEntry) dialogs.get(dialogs.size() - 1);
		}

        // Only calls dismiss. The entry is not removed from dialogStack here.
        if (entry != null) entry.dialog.dismiss();
    }

    public void dismissAllDialogs() {
        // Dismisses from the top down, over a copy, so the list can change during the dismiss
        // callbacks.
        List<DialogEntry> reversed = new ArrayList<>((List<DialogEntry>) dialogStack);
        Collections.reverse(reversed);
        for (DialogEntry dialogEntry : reversed) {
            dialogEntry.dialog.dismiss();
        }
    }

    public void dispose() {
        ArrayList dialogs = (ArrayList) this.dialogStack;
		// A second call returns at once, so the teardown runs only once.
		if (disposed) return;
        disposed = true;
        for (Object item : new ArrayList<>(dialogs)) {
            DialogEntry dialogEntry = (DialogEntry) item;
            dialogEntry.bindingContext.clear();
            // The listener is removed before dismiss so the one set in openView does not run
            // during teardown. The stack is then cleared directly.
            dialogEntry.dialog.setOnDismissListener(null);
            dialogEntry.dialog.dismiss();
        }
        dialogs.clear();
        if (currentBindingContext != null) ((ParamBuilder) currentBindingContext).clear();
        currentBindingContext = null;
        ((FrameLayout) container).removeAllViews();
    }

    /** Fires on_resume or on_pause on the screen on top, as the home resumes or pauses. */
    public void fireTopScreen(String event) {
        ArrayList screens = (ArrayList) this.screenStack;
        // Does nothing after dispose or before any screen has been pushed.
        if (disposed || screens.isEmpty()) return;
        ScreenEntry entry = (ScreenEntry) screens.get(screens.size() - 1);
        fireEvent((JsonView) ((LinkedHashMap) viewsByName).get(entry.key), event, entry.params);
    }

    public void fireEvent(JsonView jsonView, String event, Map params) {
        // A view id that is missing from viewsByName gives null here and fires nothing.
        if (jsonView == null) return;
        List<EditorAction> actions = (List<EditorAction>) jsonView.events.get(event);

		final List<EditorAction> actionsFinal = actions == null ? Collections.<EditorAction>emptyList() : actions;

		// The context is built once, from the state read when the event fires, and is shared by
		// every action in the list.
		BindingContext evaluatorContext = new BindingContext(
				(AppState) ((StateCell) ((ReadOnlyState) ((StateHolder) ((StateHolder) stateHolder).primary).secondary).source).get(),
				((JsonUiDocument) document).raw,
				params,
				Collections.emptyMap());
        // A view with no actions for this event gets an empty list and runs nothing.
        for (EditorAction action : actionsFinal) runAction(action, evaluatorContext);
    }

    public void runHttpRequest(EditorAction action, Map params, BindingContext evaluatorContext) {
        StateHolder holder = (StateHolder) this.stateHolder;
        Object urlObj = params.get("url");
        String url = urlObj != null ? urlObj.toString() : null;
        if (url == null) url = "";

        // An absent url becomes empty and is reported along with blank ones.
        if (StringUtils.isBlank(url)) {
            reportError("http.request sem url");
			return;
        }

        Object saveAsObj = params.get("save_as");
		String saveAs;
		// A blank save_as is treated as absent, so no state is written for the result.
		if (saveAsObj == null || (saveAs = saveAsObj.toString()) == null || StringUtils.isBlank(saveAs)) {
			saveAs = null;
		}

        Object methodObj = params.get("method");
        String methodStr;
		String method;
		if (methodObj != null && (methodStr = methodObj.toString()) != null) {
			// Methods are upper-cased with Locale.ROOT, so "post" becomes "POST" in any device
			// locale. GET is used when method is absent.
			method = methodStr.toUpperCase(Locale.ROOT);
		} else {
			method = "GET";
		}

        Object headers = params.get("headers");
        Map<?, ?> rawHeaders = headers instanceof Map<?, ?> m ? m : null;
        Map headersFinal;
        if (rawHeaders != null) {
            ArrayList<Pair<String, String>> pairs = new ArrayList<>();
            for (Map.Entry<?, ?> entry : rawHeaders.entrySet()) {
				Object rawKey = entry.getKey();
				Object value = entry.getValue();
				// Header entries with a non-String key are dropped. A null value is sent as an
				// empty string.
				String key = rawKey instanceof String s ? s : null;

				Pair<String, String> pair;
				if (key != null) {
					String valueStr = value != null ? value.toString() : null;
					if (valueStr == null) valueStr = "";
					pair = new Pair<>(key, valueStr);
				} else {
					pair = null;
				}

				if (pair != null) {
					pairs.add(pair);
				}
            }
            headersFinal = MapsKt.toMap(pairs);
        } else {
			headersFinal = null;
		}

        Map emptyMap = Collections.emptyMap();
        Map finalHeaders = headersFinal != null ? headersFinal : emptyMap;

        Object body = params.get("body");
        String bodyString;

		if (body != null) {
			// A String body is sent as it is. A Map becomes a JSON object with its keys converted
			// to text, and a List becomes a JSON array. Null values in either become JSON null.
			// Any other value is sent as its toString.
			if (body instanceof String s) {
				bodyString = s;
			} else if (body instanceof Map<?, ?> m) {
				int capacity = MapsKt.mapCapacity(CollectionsUtils.sizeOrDefault(m.entrySet()));
				Map<String, Object> mapBody = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
				for (Map.Entry<?, ?> entry : m.entrySet()) {
					String key = String.valueOf(entry.getKey());
					Object value = entry.getValue();
					if (value == null) {
						value = JSONObject.NULL;
					}
					mapBody.put(key, value);
				}
				bodyString = new JSONObject(mapBody).toString();
			} else if (body instanceof List<?> l) {
				List<Object> listBody = new ArrayList<>(CollectionsUtils.sizeOrDefault(l));
				for (Object item : l) {
					listBody.add(item != null ? item : JSONObject.NULL);
				}
                bodyString = new JSONArray(listBody).toString();
			} else {
				bodyString = body.toString();
			}
		} else {
			bodyString = null;
		}

        String contentType = params.get("content_type") != null ? params.get("content_type").toString() : null;

        Object timeout = params.get("timeout");
        Number timeoutNum = timeout instanceof Number n ? n : null;
        // timeout is in seconds and is truncated to milliseconds. For example, 2.5 gives 2500. A
        // non-number, or no value, gives 15000.
        int timeoutMs = timeoutNum != null ? (int) (timeoutNum.doubleValue() * 1000.0) : 15000;
        // Insecure mode needs a real Boolean true. Redirects are followed unless the param is a
        // real Boolean false.
        boolean allowInsecure = Boolean.TRUE.equals(params.get("allow_insecure"));
        boolean followRedirects = !Boolean.FALSE.equals(params.get("follow_redirects"));

		HttpRequestSpec requestSpec = new HttpRequestSpec(
			url,
            method,
            finalHeaders,
            bodyString,
            contentType,
            timeoutMs,
            allowInsecure,
            followRedirects
        );

        // Publishes a pending result under the save_as key before the request runs.
        if (saveAs != null) {
            StateHolder store = (StateHolder) holder.primary;
            Pair[] pending = new Pair[]{
                    new Pair("loading", Boolean.TRUE),
                    new Pair("ok", Boolean.FALSE),
                    new Pair("status", 0),
                    new Pair("body", ""),
                    new Pair("json", null),
                    new Pair("error", ""),
                    new Pair("headers", emptyMap),
                    new Pair("url", url)
            };
            store.setState(MapsKt.mapOf(pending), saveAs);
        }
        StateHolder stateStore = (StateHolder) holder.primary;
        stateStore.dispatch(new StateEvent(1, null, null));
        ActionResultHandler request = new ActionResultHandler(requestSpec, this, saveAs, action, params, evaluatorContext);
        // The request runs on the host's coroutine scope. runHttpRequest returns right after
        // launching it.
        BuildersKt.launch((CoroutineScope) coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> request.invoke(scope, continuation));
    }

    public int resolveSize(Object rawValue, boolean horizontal) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int available = horizontal ? metrics.widthPixels : metrics.heightPixels;
        // Numbers are dp. For example, 300 at density 2.0 gives 600 px.
        if (rawValue instanceof Number n) {
            return ViewUtils.roundToInt(n.floatValue() * context.getResources().getDisplayMetrics().density);
        }
        if (rawValue instanceof String value) {
            if ("fill".equals(value)) return ViewGroup.LayoutParams.MATCH_PARENT;
            if ("wrap".equals(value)) return ViewGroup.LayoutParams.WRAP_CONTENT;
            // Percent strings scale the screen size on that axis. For example, "50%" of a 1080 px
            // width gives 540. A percent that fails to parse, such as "x%", falls back to 90%.
            if (!StringUtils.isBlank(value) && StringUtils.endsWithPercent(value)) {
                Float percent = StringsKt.toFloatOrNull(StringUtils.stripPercent(value));
                return ViewUtils.roundToInt(available * (percent != null ? percent / 100.0f : 0.90f));
            }
        } else if (horizontal) {
            return ViewUtils.roundToInt(available * 0.92f);
        }
        // Blank strings and unrecognised strings such as "auto" also wrap, on either axis.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

	public static int parseGravity(String value) {
        switch (value) {
            case "bottom_start": return Gravity.BOTTOM | Gravity.START;
            case "bottom_end": return Gravity.BOTTOM | Gravity.END;
            case "bottom_center": return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case "top_end": return Gravity.TOP | Gravity.END;
            case "top_center": return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case "top_start": return Gravity.TOP | Gravity.START;
            case "center_start": return Gravity.CENTER_VERTICAL | Gravity.START;
            case "center_end": return Gravity.CENTER_VERTICAL | Gravity.END;
            // Any other value, including "center" and unknown names, centres the dialog.
            default: return Gravity.CENTER;
        }
    }

    public static String readKey(Map params) {
        Object key = params.get("key");

		// "name" is used only when "key" is absent. A blank "key" returns null without looking at
		// "name", so {"key":"", "name":"x"} gives null.
		if (key == null) {
			key = params.get("name");
		}

		if (key != null) {

			String s = key.toString();

			if (s != null) {
				if (!StringUtils.isBlank(s)) {
					return s;
				}
			}
		}

		return null;
	}
}
