/*
 * Validates a parsed JSON UI layout document and gathers human-readable errors, each tied to a
 * dotted JSON path, instead of stopping at the first problem. validateLayout drives the run. It
 * registers view IDs, checks the app-level assignments, and then walks each view's presentation,
 * component tree and lifecycle handlers through validateNode, validateAction, validateStyle,
 * validateCondition and the value validators, which call one another recursively. All of them
 * share one ValidationContext that holds the errors, the set of declared view IDs, the pending
 * view references and a node counter. References are resolved against the ID set only at the end,
 * so a view may point to a view declared later in the list.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.util.Base64;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.Result.Failure;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless holder of static validators. Every method reports problems by calling addError on the
 * ValidationContext it is given and returns nothing, except validateLayout and asDouble.
 */
public final class JsonLayoutValidator {
    /**
     * Names accepted as keys of a view's events map; any other key is reported, but its actions
     * are still validated.
     */
    public static final Set<String> lifecycleEvents = ListUtils.setOf(new String[]{"on_create", "on_open", "on_resume", "on_pause", "on_close"});
    /**
     * Event names an assignment may bind to a target view. validateLayout also requires that one
     * assignment uses "app.start".
     */
    public static final Set<String> appActions = ListUtils.setOf(new String[]{"app.start", "app.open_logs", "app.open_config_selector", "app.show_check_user", "app.confirm_clear"});
    /**
     * Registry of action names accepted in the "action" field of an action object. An unknown name
     * is reported, and the rest of the action is still checked.
     */
    public static final Set<String> knownActions = ListUtils.setOf(new String[]{"view.open", "view.replace", "view.back", "view.close", "view.close_all", "connection.start", "connection.stop", "connection.toggle", "config.open_selector", "config.select", "config.update", "logs.open", "logs.clear", "check_user.load", "check_user.open", "tools.battery_optimization", "tools.apn_settings", "tools.network_settings", "tools.routing_toggle", "app.clear", "state.set", "state.merge", "state.toggle", "state.remove", "state.clear", "http.request", "clipboard.copy", "toast.show", "link.open", "share.text", "noop"});
    /**
     * Maps an action name to the params keys it must have. validateAction reports each missing key
     * separately, so "state.merge" without params yields one error at ".params.values".
     */
    public static final Map<String, List<String>> requiredParams = MapsKt.mapOf(new Pair[]{new Pair("state.set", ListUtils.listOf("key")), new Pair("state.toggle", ListUtils.listOf("key")), new Pair("state.remove", ListUtils.listOf("key")), new Pair("state.merge", ListUtils.listOf("values")), new Pair("http.request", ListUtils.listOf("url")), new Pair("clipboard.copy", ListUtils.listOf("value")), new Pair("toast.show", ListUtils.listOf("message")), new Pair("link.open", ListUtils.listOf("url")), new Pair("share.text", ListUtils.listOf("text"))});
    /**
     * Keys allowed for both the vertical and horizontal levels of an areas grid.
     */
    public static final Set<String> alignments = ListUtils.setOf(new String[]{"start", "center", "end"});
    /**
     * Values allowed for the flow of an area cell.
     */
    public static final Set<String> layoutTypes = ListUtils.setOf(new String[]{"column", "row", "stack"});
    /**
     * Values accepted for a node's "overflow" property.
     */
    public static final Set<String> overflowValues = ListUtils.setOf(new String[]{"visible", "clip", "scroll_vertical", "scroll_horizontal"});

    /**
     * Checks run in a fixed order: IDs are collected first, then assignments, then each view's
     * content, and references are resolved last. Moving the final loop earlier would report valid
     * references as missing.
     */
    public static final ValidationResult validateLayout(JsonUiDocument document) {
        List<JsonView> views = document.views;
        List<Assignment> assignments = document.assignments;
        ValidationContext validationContext = new ValidationContext();
        // Any version other than 1 is reported, but validation continues, so the result can list
        // other errors as well.
        if (document.formatVersion != 1) {
            validationContext.addError("json_layout.format_version", "versão " + document.formatVersion + " não é suportada");
        }
        if (views.isEmpty()) {
            validationContext.addError("json_layout.views", "deve conter pelo menos uma view");
        }
        // Going over the limit only adds an error; every view is still validated below.
        if (views.size() > 256) {
            validationContext.addError("json_layout.views", "máximo de 256 views");
        }
        Iterator<JsonView> viewIterator = views.iterator();
        int i = 0;
        while (viewIterator.hasNext()) {
            JsonView jsonView = viewIterator.next();
            int nextIndex = i + 1;
            // The index is an int that would wrap to a negative value after Integer.MAX_VALUE
            // items; Kotlin's throwIndexOverflow throws rather than letting a negative index reach
            // the paths.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String viewPath = "json_layout.views[" + i + "]";
            // An ID is checked for format before the duplicate test, and it is added to the ID set
            // even when its format is invalid, so references to it still resolve.
            validateId(jsonView.id, viewPath.concat(".id"), validationContext);
            // The add call returns false when the ID is already present, so only the second and
            // later occurrences of an ID are reported, at their own index.
            if (!validationContext.ids.add(jsonView.id)) {
                validationContext.addError(viewPath.concat(".id"), "ID duplicado '" + jsonView.id + "'");
            }
            i = nextIndex;
        }
        // Insertion-ordered set of the assignment events seen so far, used to find duplicates and
        // the required "app.start".
        LinkedHashSet seenEvents = new LinkedHashSet();
        Iterator<Assignment> assignmentIterator = assignments.iterator();
        int assignmentIndex = 0;
        while (assignmentIterator.hasNext()) {
            Assignment assignment = assignmentIterator.next();
            int nextIndex = assignmentIndex + 1;
            if (assignmentIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String assignmentPath = "json_layout.assignments[" + assignmentIndex + "]";
            String event = assignment.event;
            String target = assignment.target;
            // An unregistered event is still recorded in seenEvents below, so a repeated unknown
            // event gets both the "not registered" and the "duplicate" errors.
            if (!appActions.contains(event)) {
                validationContext.addError(assignmentPath.concat(".event"), "evento não registrado");
            }
            if (!seenEvents.add(assignment.event)) {
                validationContext.addError(assignmentPath.concat(".event"), "evento duplicado");
            }
            validateId(target, assignmentPath.concat(".target"), validationContext);
            // The target is only queued here; it is checked against the view IDs once all views
            // have been processed.
            validationContext.references.add(new Pair(assignmentPath.concat(".target"), target));
            assignmentIndex = nextIndex;
        }
        // Runs once after the loop, so a document with no assignments reports only this
        // missing-start error for the assignment list.
        if (!seenEvents.contains("app.start")) {
            validationContext.addError("json_layout.assignments", "app.start é obrigatório");
        }
        Iterator<JsonView> viewIterator2 = views.iterator();
        int viewIndex = 0;
        while (viewIterator2.hasNext()) {
            JsonView jsonView = viewIterator2.next();
            int nextIndex = viewIndex + 1;
            if (viewIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String viewPath = "json_layout.views[" + viewIndex + "]";
            // The allowed presentation types, built once for each view.
            Set presentationTypes = ListUtils.setOf(new String[]{"screen", "dialog"});
            Presentation presentation = jsonView.presentation;
            JSONObject props = presentation.props;
            if (!presentationTypes.contains(presentation.type)) {
                validationContext.addError(viewPath.concat(".presentation.type"), "deve ser screen ou dialog");
            }
            for (String key : ArraysKt.asList(new String[]{"width", "height"})) {
                // opt returns null for an absent key, so only present keys are checked. An
                // explicit JSON null is JSONObject.NULL, which is not null and fails
                // validateDimension as an invalid dimension.
                Object option = props.opt(key);
                if (option != null) {
                    validateDimension(option, new StringBuilder(viewPath).append(".presentation.").append(key).toString(), validationContext);
                }
            }
            for (String key : ArraysKt.asList(new String[]{"dismiss_on_outside", "dismiss_on_back"})) {
                Object option = props.opt(key);
                if (option != null && !(option instanceof Boolean)) {
                    FormatUtils.addNestedError(viewPath, ".presentation.", key, validationContext, "deve ser booleano");
                }
            }
            // The root node starts at depth 0. validateNode counts depth and total nodes from
            // there.
            validateNode(jsonView.root, viewPath.concat(".root"), 0, validationContext);
            // Each entry maps a lifecycle event name to its list of actions. The actions are
            // validated by their raw JSON, so view references inside them are queued in the same
            // context.
            for (Object entryObject : jsonView.events.entrySet()) {
                Map.Entry entry = (Map.Entry) entryObject;
                String key = (String) entry.getKey();
                Iterable<EditorAction> handlerActions = (List<EditorAction>) entry.getValue();
                if (!lifecycleEvents.contains(key)) {
                    FormatUtils.addNestedError(viewPath, ".events.", key, validationContext, "evento de ciclo de vida desconhecido");
                }
                int actionIndex = 0;
                for (EditorAction editorAction : handlerActions) {
                    int nextActionIndex = actionIndex + 1;
                    if (actionIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    // Example: the second action of "on_open" in view 0 gets the path
                    // "json_layout.views[0].events.on_open[1]".
                    String actionPath = new StringBuilder(viewPath).append(".events.").append(key).append("[").append(actionIndex).append("]").toString();
                    validateAction(editorAction.json, actionPath, validationContext);
                    actionIndex = nextActionIndex;
                }
            }
            viewIndex = nextIndex;
        }
        // References come from assignment targets and from every "view.open" or "view.replace"
        // action found while walking the views, including nested callbacks.
        for (Object reference : validationContext.references) {
            Pair pair = (Pair) reference;
            String referencePath = (String) pair.getFirst();
            String targetId = (String) pair.getSecond();
            if (!validationContext.ids.contains(targetId)) {
                validationContext.addError(referencePath, "referencia a view inexistente '" + targetId + "'");
            }
        }
        return new ValidationResult(validationContext.errors);
    }

    /**
     * Validates one action object at the given path. It recurses into on_success and on_error,
     * which hold arrays of further actions, and queues view targets for validateLayout to resolve.
     */
    public static void validateAction(Object value, String path, ValidationContext validationContext) {
        JSONObject headersObject;
        boolean isObject = value instanceof JSONObject;
        JSONObject action = isObject ? (JSONObject) value : null;
        // A value that is not an object, such as an array of actions, gets one error and no
        // further checks.
        if (action == null) {
            validationContext.addError(path, "deve ser objeto");
            return;
        }
        // A missing "action" key yields the empty default, which is not registered, so it is
        // reported as an unknown action.
        String actionName = action.optString("action", "");
        if (!knownActions.contains(actionName)) {
            validationContext.addError(path.concat(".action"), "" + actionName + "' não registrada");
        }
        // Only these two actions carry a target view. Its ID format is checked now, and its
        // existence is checked later, when validateLayout resolves the queued references.
        if (Strings.areEqual(actionName, "view.open") || Strings.areEqual(actionName, "view.replace")) {
            String target = action.optString("target", "");
            target.getClass();
            validateId(target, path.concat(".target"), validationContext);
            validationContext.references.add(new Pair(path.concat(".target"), target));
        }
        // optJSONObject returns null both when "params" is absent and when it is not an object;
        // the has check below tells these two cases apart.
        JSONObject params = action.optJSONObject("params");
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each param value is walked recursively, so bindings or templates nested inside
                // params are checked as well.
                validateParamValue(params.opt(key), new StringBuilder(path).append(".params.").append(key).toString(), validationContext);
            }
        } else if (action.has("params")) {
            validationContext.addError(path.concat(".params"), "deve ser objeto");
        }
        List<String> required = requiredParams.get(actionName);
        if (required != null) {
            for (String param : required) {
                // When params is missing or invalid, every required key of the action is reported
                // as missing.
                if (params == null || !params.has(param)) {
                    validationContext.addError(FormatUtils.joinPath(path, ".params.", param), "é obrigatório para '" + actionName + "'");
                }
            }
        }
        // The http.request checks below run only when params is an object; a missing params was
        // already reported by the required-key check.
        if (Strings.areEqual(actionName, "http.request") && params != null) {
            Object method = params.opt("method");
            // The method must be a string; it is upper-cased with Locale.ROOT before the lookup,
            // so "post" and "POST" are treated the same.
            if (method != null && (!(method instanceof String) || !HttpUtils.VALID_METHODS.contains(((String) method).toUpperCase(Locale.ROOT)))) {
                validationContext.addError(path.concat(".params.method"), "método deve ser um de " + HttpUtils.VALID_METHODS);
            }
            Object url = params.opt("url");
            // areEqual with true holds only for a Boolean true. A string "true" does not turn off
            // the HTTPS rule.
            boolean allowInsecure = Strings.areEqual(params.opt("allow_insecure"), (Object) true);
            // A string URL must be HTTPS unless allow_insecure is true. An object URL was already
            // checked as a binding, template or token by validateParamValue above. A missing URL
            // falls to the else branch, so it is reported here as well as by the required-key
            // check.
            if ((url instanceof String) && !allowInsecure) {
                validateUrl(url, path.concat(".params.url"), validationContext);
            } else if (!(url instanceof String) && !(url instanceof JSONObject)) {
                validationContext.addError(path.concat(".params.url"), "deve ser string ou binding/template");
            }
            Object timeout = params.opt("timeout");
            if (timeout != null) {
                // asDouble accepts only JSON numbers, so a timeout written as the string "30" is
                // rejected like an out-of-range one. The range 1 to 60 is inclusive.
                Double timeoutSeconds = asDouble(timeout);
                if (timeoutSeconds == null || timeoutSeconds.doubleValue() < 1.0d || timeoutSeconds.doubleValue() > 60.0d) {
                    validationContext.addError(path.concat(".params.timeout"), "deve estar entre 1 e 60 segundos");
                }
            }
            Object saveAs = params.opt("save_as");
            if (saveAs != null) {
                if (saveAs instanceof String) {
                    // The identifier starts with a letter or underscore, followed by up to 63
                    // letters, digits or underscores, so it has at most 64 characters. "1abc"
                    // fails and "_result" passes.
                    Pattern pattern = Pattern.compile("[A-Za-z_][A-Za-z0-9_]{0,63}");
                    pattern.getClass();
                    if (!pattern.matcher((CharSequence) saveAs).matches()) {
                        validationContext.addError(path.concat(".params.save_as"), "identificador inválido");
                    }
                } else {
                    validationContext.addError(path.concat(".params.save_as"), "identificador inválido");
                }
            }
            Object headers = params.opt("headers");
            if (headers != null) {
                if (headers instanceof JSONObject) {
                    headersObject = (JSONObject) headers;
                } else {
                    headersObject = null;
                }
                if (headersObject == null) {
                    validationContext.addError(path.concat(".params.headers"), "deve ser objeto");
                } else if (headersObject.length() > 24) {
                    validationContext.addError(path.concat(".params.headers"), "máximo de 24 cabeçalhos");
                }
            }
            for (String key : ArraysKt.asList(new String[]{"allow_insecure", "follow_redirects"})) {
                Object option = params.opt(key);
                if (option != null && !(option instanceof Boolean)) {
                    FormatUtils.addNestedError(path, ".params.", key, validationContext, "deve ser booleano");
                }
            }
        }
        // Callbacks are always validated as actions when they form an array, even when they are
        // reported as unsupported for a non-HTTP action.
        for (String key : ArraysKt.asList(new String[]{"on_success", "on_error"})) {
            Object callbacks = action.opt(key);
            if (callbacks != null) {
                if (!(callbacks instanceof JSONArray)) {
                    FormatUtils.addNestedError(path, ".", key, validationContext, "deve ser array de ações");
                } else {
                    if (!Strings.areEqual(actionName, "http.request")) {
                        FormatUtils.addNestedError(path, ".", key, validationContext, "só é suportado em http.request");
                    }
                    JSONArray callbackArray = (JSONArray) callbacks;
                    int length = callbackArray.length();
                    // Each callback element is validated by a recursive call, with a path such as
                    // "...on_error[0]", and it can have callbacks of its own.
                    for (int i = 0; i < length; i++) {
                        validateAction(callbackArray.opt(i), new StringBuilder(path).append(".").append(key).append("[").append(i).append("]").toString(), validationContext);
                    }
                }
            }
        }
    }

    /**
     * Accepts a dotted binding that starts with "app.", "params." or "item.", is at most 256
     * characters long, and has only non-empty segments made of letters, digits or underscores.
     */
    public static void validateBindingPath(String binding, String path, ValidationContext validationContext) {
        boolean hasKnownPrefix;
        boolean segmentsValid;
        // The prefix includes the dot, so the bare name "app" does not count as a known prefix.
        List<String> prefixes = ArraysKt.asList(new String[]{"app.", "params.", "item."});
        boolean allowed = false;
        if (prefixes.isEmpty()) {
            hasKnownPrefix = false;
        } else {
            Iterator<String> prefixIterator = prefixes.iterator();
            while (true) {
                if (prefixIterator.hasNext()) {
                    String prefix = prefixIterator.next();
                    prefix.getClass();
                    if (binding.startsWith(prefix)) {
                        hasKnownPrefix = true;
                        break;
                    }
                } else {
                    hasKnownPrefix = false;
                    break;
                }
            }
        }
        // An empty segment list counts as valid; the prefix check still has to pass.
        List<String> segments = StringUtils.split(binding, new char[]{'.'});
        if (segments.isEmpty()) {
            segmentsValid = true;
        } else {
            Iterator<String> segmentIterator = segments.iterator();
            segmentLoop:
            while (true) {
                if (segmentIterator.hasNext()) {
                    String segment = segmentIterator.next();
                    // An empty segment skips this block and falls through to segmentsValid =
                    // false. For example, "app..name" is rejected.
                    if (segment.length() > 0) {
                        int i = 0;
                        while (true) {
                            if (i >= segment.length()) {
                                // Every character of this segment passed, so the labelled continue
                                // moves on to the next segment.
                                continue segmentLoop;
                            }
                            char charAt = segment.charAt(i);
                            // Character.isLetterOrDigit accepts Unicode letters and digits, not
                            // only ASCII. Any other character besides underscore ends the check,
                            // and the segments are marked invalid.
                            if (!Character.isLetterOrDigit(charAt) && charAt != '_') {
                                break;
                            }
                            i++;
                        }
                    }
                    segmentsValid = false;
                    break;
                }
                // Reached only when the iterator is exhausted, meaning every segment passed.
                segmentsValid = true;
                break;
            }
        }
        if (binding.length() <= 256 && hasKnownPrefix && segmentsValid) {
            allowed = true;
        }
        if (!allowed) {
            validationContext.addError(path, "binding não permitido");
        }
    }

    /**
     * Accepts a hex color string with an optional leading "#", or an object holding a binding,
     * template or token. Any other type is rejected.
     */
    public static void validateColor(Object value, String path, ValidationContext validationContext) {
        if (value instanceof String) {
            String hex = StringUtils.removePrefix((String) value, "#");
            // Lengths 3, 4, 6 and 8 are accepted: "#FF8800" has six hex digits and passes, while
            // "#12345" has five and falls through to the error.
            if (ListUtils.setOf(new Integer[]{3, 4, 6, 8}).contains(hex.length())) {
                int i = 0;
                while (true) {
                    if (i >= hex.length()) {
                        // Every character was a hex digit, so the method returns without an error.
                        return;
                    }
                    char charAt = hex.charAt(i);
                    if (!Character.isDigit(charAt)) {
                        char lowerCase = Character.toLowerCase(charAt);
                        // After lowering the case, only 'a' to 'f' are allowed beside digits, so
                        // "#GG0000" breaks out of the loop and falls through to the error below.
                        if ('a' > lowerCase || lowerCase >= 'g') {
                            break;
                        }
                    }
                    i++;
                }
            }
            validationContext.addError(path, "cor hexadecimal inválida");
        } else if (value instanceof JSONObject) {
            validateValue(value, path, validationContext);
        } else {
            validationContext.addError(path, "deve ser cor, token ou binding");
        }
    }

    /**
     * A condition is one of: a group under "and" or "or", a negation under "not", or a leaf
     * comparison with path, operator and value. Groups and negations recurse, so conditions can
     * nest to any shape.
     */
    public static void validateCondition(JSONObject condition, String path, ValidationContext validationContext) {
        String groupKey;
        // "and" is checked before "or", so an object that has both keys is validated only as an
        // "and" group.
        Iterator groupKeys = ArraysKt.asList(new String[]{"and", "or"}).iterator();
        while (true) {
            if (groupKeys.hasNext()) {
                groupKey = (String) groupKeys.next();
                if (condition.has(groupKey)) {
                    break;
                }
            } else {
                groupKey = null;
                break;
            }
        }
        if (groupKey != null) {
            JSONArray group = condition.optJSONArray(groupKey);
            // optJSONArray returns null for a non-array value, so a wrong type and an empty array
            // produce the same error.
            if (group == null || group.length() == 0) {
                FormatUtils.addNestedError(path, ".", groupKey, validationContext, "deve ser array não vazio");
                return;
            }
            int length = group.length();
            for (int i = 0; i < length; i++) {
                JSONObject member = group.optJSONObject(i);
                if (member == null) {
                    validationContext.addError(new StringBuilder(path).append(".").append(groupKey).append("[").append(i).append("]").toString(), "deve ser objeto");
                } else {
                    validateCondition(member, new StringBuilder(path).append(".").append(groupKey).append("[").append(i).append("]").toString(), validationContext);
                }
            }
        } else if (condition.has("not")) {
            JSONObject negated = condition.optJSONObject("not");
            if (negated == null) {
                validationContext.addError(path.concat(".not"), "deve ser objeto");
                return;
            }
            validateCondition(negated, path.concat(".not"), validationContext);
        } else {
            // Leaf comparison: the path must be an allowed binding, the same as a value binding.
            String bindingPath = condition.optString("path", "");
            bindingPath.getClass();
            validateBindingPath(bindingPath, path.concat(".path"), validationContext);
            String operator = condition.optString("operator", "");
            if (!ListUtils.setOf(new String[]{"equals", "not_equals", "is_empty", "is_not_empty", "greater_than", "less_than", "contains"}).contains(operator)) {
                validationContext.addError(path.concat(".operator"), "operador não suportado");
            }
            // Only the two emptiness operators may omit "value". When a value is present, it is
            // validated for every operator.
            if (!ListUtils.setOf(new String[]{"is_empty", "is_not_empty"}).contains(operator) && !condition.has("value")) {
                validationContext.addError(path.concat(".value"), "é obrigatório");
            } else if (condition.has("value")) {
                validateValue(condition.opt("value"), path.concat(".value"), validationContext);
            }
        }
    }

    /**
     * Accepts a number of dp from 0 to 100000 inclusive, the keywords "fill" and "wrap", or a
     * percentage between 0 exclusive and 100 inclusive.
     */
    public static void validateDimension(Object value, String path, ValidationContext validationContext) {
        if (value instanceof Number) {
            if (((Number) value).doubleValue() < 0.0d || ((Number) value).doubleValue() > 100000.0d) {
                validationContext.addError(path, "dimensão fora da faixa");
                return;
            }
        } else if (value instanceof String) {
            if (!value.equals("fill") && !value.equals("wrap")) {
                // A string that StringUtils.isPercent accepts is parsed to a number after
                // stripPercent. A result that does not parse, is 0 or below, or is above 100 is
                // reported.
                if (StringUtils.isPercent((CharSequence) value)) {
                    Double percent = StringsKt.toDoubleOrNull(StringUtils.stripPercent((String) value));
                    if (percent == null || percent.doubleValue() <= 0.0d || percent.doubleValue() > 100.0d) {
                        validationContext.addError(path, "percentual inválido");
                        return;
                    }
                    return;
                }
                // Any other string, such as a bare number in quotes, is rejected with a hint
                // listing the accepted forms.
                validationContext.addError(path, "use fill, wrap, dp numérico ou percentual");
                return;
            }
        } else {
            validationContext.addError(path, "dimensão inválida");
        }
    }

    /**
     * Checks a Base64 icon payload in three stages: text length, decoded byte size, and image
     * bounds. Each stage reports its own error and stops at the first failure.
     */
    public static void validateBase64Icon(String base64, String path, ValidationContext validationContext) {
        boolean invalidImage;
        Object decoded;
        // Up to 1,048,576 characters of Base64 text are accepted before decoding; blank or longer
        // input goes straight to the error at the end.
        if (!(StringUtils.isBlank(base64) || base64.length() > 1048576)) {
            try {
                // Flag 0 is Base64.DEFAULT. Malformed input makes decode throw
                // IllegalArgumentException, which is caught and wrapped so that it counts as
                // invalid rather than escaping.
                decoded = Base64.decode(base64, 0);
            } catch (Throwable th) {
                decoded = new Failure(th);
            }
            byte[] bytes = decoded instanceof Failure ? null : (byte[]) decoded;
            // The decoded payload must have between 1 and 524,288 bytes.
            if (bytes == null || bytes.length == 0 || bytes.length > 524288) {
                validationContext.addError(path, "ícone Base64 inválido ou muito grande");
                return;
            }
            // Only the bounds are decoded, to check the image format and size.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, BitmapFactory allocates no pixels and returns null. It
            // only fills outWidth and outHeight, which are -1 when the bytes are not a readable
            // image.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int width = options.outWidth;
            // Each side must be between 1 and 2048 pixels, so an undecodable payload with -1
            // bounds fails here as well.
            if (width <= 0 || options.outHeight <= 0 || width > 2048 || options.outHeight > 2048) {
                invalidImage = true;
            } else {
                invalidImage = false;
            }
            if (invalidImage) {
                validationContext.addError(path, "Base64 não contém PNG/JPEG/WebP válido ou excede as dimensões");
                return;
            }
            return;
        }
        validationContext.addError(path, "ícone Base64 vazio ou muito grande");
    }

    /**
     * Accepts an icon as a string or an object. Strings are HTTPS URLs, data URIs or resource
     * names; objects carry a binding, token, resource, url or base64 field.
     */
    public static void validateIconSource(Object value, String path, ValidationContext validationContext) {
        if (value instanceof String) {
            if (!((String) value).startsWith("https://")) {
                if (!((String) value).startsWith("data:image/")) {
                    boolean valid = false;
                    // Any other string is treated as a resource name: it must not be blank, must
                    // have at most 128 characters, and must contain no ISO control characters.
                    if (!StringUtils.isBlank((CharSequence) value) && ((String) value).length() <= 128) {
                        int i = 0;
                        while (true) {
                            if (i >= ((String) value).length()) {
                                valid = true;
                                break;
                            } else if (Character.isISOControl(((String) value).charAt(i))) {
                                break;
                            } else {
                                i++;
                            }
                        }
                    }
                    if (!valid) {
                        validationContext.addError(path, "recurso de ícone inválido");
                        return;
                    }
                    return;
                }
                // For a data URI, only the text after "base64," is checked. The fallback is empty,
                // so a data URI without that marker cannot pass validateBase64Icon.
                validateBase64Icon(StringUtils.substringAfter((String) value, "base64,", ""), path, validationContext);
            } else if (((String) value).length() > 2048) {
                validationContext.addError(path, "URL de ícone muito longa");
            }
        } else if (value instanceof JSONObject) {
            JSONObject source = (JSONObject) value;
            // The keys are tried in a fixed order: binding or token, then resource, url and
            // base64. Only the first matching form is validated, so any other keys present are
            // ignored.
            if (source.has("binding") || source.has("token")) {
                validateValue(value, path, validationContext);
            } else if (source.has("resource")) {
                Object resource = source.opt("resource");
                if (!(resource instanceof String) || StringUtils.isBlank((CharSequence) resource) || ((String) resource).length() > 128) {
                    validationContext.addError(path.concat(".resource"), "recurso inválido");
                }
            } else if (source.has("url")) {
                validateUrl(source.opt("url"), path.concat(".url"), validationContext);
            } else if (source.has("base64")) {
                Object base64 = source.opt("base64");
                if (!(base64 instanceof String)) {
                    validationContext.addError(path.concat(".base64"), "deve ser string");
                    return;
                }
                String base64Text = (String) base64;
                // Unlike the data URI form, the fallback here is the whole text, so raw Base64
                // without a prefix is also accepted.
                validateBase64Icon(StringUtils.substringAfter(base64Text, "base64,", base64Text), path.concat(".base64"), validationContext);
            } else {
                // An object with none of the known keys, including one with only a "template", is
                // rejected.
                validationContext.addError(path, "use resource, url, base64, binding ou token");
            }
        } else {
            validationContext.addError(path, "fonte de ícone inválida");
        }
    }

    /**
     * An ID must not be blank, must have at most 128 characters, and must contain no ISO control
     * characters. "main_screen" passes, while "a\nb" fails.
     */
    public static void validateId(String id, String path, ValidationContext validationContext) {
        boolean valid = false;
        if (!StringUtils.isBlank(id) && id.length() <= 128) {
            int i = 0;
            while (true) {
                if (i >= id.length()) {
                    valid = true;
                    break;
                } else if (Character.isISOControl(id.charAt(i))) {
                    break;
                } else {
                    i++;
                }
            }
        }
        if (!valid) {
            validationContext.addError(path, "ID inválido");
        }
    }

    /**
     * Validates one component and its subtree. The generic property checks below run for every
     * node whatever its type; the switch at the end adds type-specific rules and is the only place
     * that recurses into child nodes.
     */
    public static void validateNode(ComponentSpec componentSpec, String path, int depth, ValidationContext validationContext) {
        // The root has depth 0, so a node at depth 129 or more is reported and its subtree is not
        // visited.
        if (depth > 128) {
            validationContext.addError(path, "profundidade excede 128");
            return;
        }
        // The counter lives in the shared context and counts nodes across all views of the
        // document. Once it passes 20000, each further node reports an error and its own subtree
        // is skipped.
        int nodeCount = validationContext.nodeCount + 1;
        validationContext.nodeCount = nodeCount;
        if (nodeCount > 20000) {
            validationContext.addError(path, "orçamento de 20000 nós excedido");
            return;
        }
        JSONObject props = componentSpec.json;
        List<ComponentSpec> children = componentSpec.children;
        ComponentSpec emptyState = componentSpec.emptyState;
        ComponentSpec itemTemplate = componentSpec.itemTemplate;
        // Size properties use the same rules as presentation sizes: a number, fill, wrap or a
        // percentage.
        for (String key : ArraysKt.asList(new String[]{"width", "height", "min_width", "max_width", "min_height", "max_height"})) {
            Object option = props.opt(key);
            if (option != null) {
                validateDimension(option, new StringBuilder(path).append(".").append(key).toString(), validationContext);
            }
        }
        // Each of these keys must be a JSON number of 0 or more. Numeric strings are rejected
        // because asDouble converts only Number values.
        for (String key : ArraysKt.asList(new String[]{"weight", "z_index", "elevation", "border_width", "corner_radius", "icon_size", "icon_padding", "icon_start_margin", "password_toggle_icon_size", "password_toggle_touch_size", "password_toggle_end_margin", "status_spacing", "title_size", "subtitle_size", "line_spacing", "selector_min_height", "icon_container_size", "icon_inner_padding", "text_end_margin", "input_start_padding", "input_vertical_padding", "icon_corner_radius", "gap", "item_gap", "thickness", "cursor_width", "field_height"})) {
            Object option = props.opt(key);
            if (option != null) {
                validateNonNegativeNumber(option, new StringBuilder(path).append(".").append(key).toString(), validationContext);
            }
        }
        Object align = props.opt("align");
        // A non-string value, or a string outside the set, is reported with the same message.
        if (align != null && (!(align instanceof String) || !ListUtils.setOf(new String[]{"start", "end", "top", "bottom", "center", "center_horizontal", "center_vertical", "top_start", "top_center", "top_end", "center_start", "center_end", "bottom_start", "bottom_center", "bottom_end", "fill"}).contains(align))) {
            validationContext.addError(path.concat(".align"), "alinhamento não suportado");
        }
        Object verticalAlignment = props.opt("vertical_alignment");
        if (verticalAlignment != null && (!(verticalAlignment instanceof String) || !ListUtils.setOf(new String[]{"start", "center", "end"}).contains(verticalAlignment))) {
            validationContext.addError(path.concat(".vertical_alignment"), "alinhamento não suportado");
        }
        Object orientation = props.opt("orientation");
        if (orientation != null && !(orientation instanceof String) || (orientation != null && !ListUtils.setOf(new String[]{"row", "column", "horizontal", "vertical"}).contains(orientation))) {
            validationContext.addError(path.concat(".orientation"), "orientação não suportada");
        }
        Object direction = props.opt("direction");
        if (direction != null && !(direction instanceof String) || (direction != null && !ListUtils.setOf(new String[]{"vertical", "horizontal"}).contains(direction))) {
            validationContext.addError(path.concat(".direction"), "direção não suportada");
        }
        Object variant = props.opt("variant");
        if (variant != null && !(variant instanceof String) || (variant != null && !ListUtils.setOf(new String[]{"linear", "circular"}).contains(variant))) {
            validationContext.addError(path.concat(".variant"), "variante não suportada");
        }
        Object spanCount = props.opt("span_count");
        // intValue truncates, so 12.9 passes as 12 while 0.5 becomes 0 and fails.
        if (spanCount != null && (!(spanCount instanceof Number) || ((Number) spanCount).intValue() < 1 || ((Number) spanCount).intValue() > 12)) {
            validationContext.addError(path.concat(".span_count"), "deve ser inteiro entre 1 e 12");
        }
        Object max = props.opt("max");
        // The test uses intValue, so any value from 1.0 up to below 2.0 passes as 1.
        if (max != null && (!(max instanceof Number) || ((Number) max).intValue() < 1)) {
            validationContext.addError(path.concat(".max"), "deve ser inteiro positivo");
        }
        for (String key : ArraysKt.asList(new String[]{"scrollbars", "fill_viewport", "reverse", "nested_scroll", "weighted", "read_only", "auto_focus", "select_all_on_focus", "focusable", "indeterminate"})) {
            Object option = props.opt(key);
            if (option != null && !(option instanceof Boolean)) {
                FormatUtils.addNestedError(path, ".", key, validationContext, "deve ser booleano");
            }
        }
        // Each array element must be one of three field names; each bad element is reported at its
        // own index.
        Object fields = props.opt("fields");
        if (fields != null) {
            JSONArray fieldArray = fields instanceof JSONArray ? (JSONArray) fields : null;
            if (fieldArray == null) {
                validationContext.addError(path.concat(".fields"), "deve ser array");
            } else {
                int length = fieldArray.length();
                for (int i = 0; i < length; i++) {
                    Object field = fieldArray.opt(i);
                    if (!(field instanceof String) || !ListUtils.setOf(new String[]{"username", "password", "uuid"}).contains(field)) {
                        validationContext.addError(new StringBuilder(path).append(".fields[").append(i).append("]").toString(), "campo desconhecido");
                    }
                }
            }
        }
        Object fieldStyle = props.opt("field_style");
        if (fieldStyle != null) {
            JSONObject fieldStyleObject = fieldStyle instanceof JSONObject ? (JSONObject) fieldStyle : null;
            if (fieldStyleObject == null) {
                validationContext.addError(path.concat(".field_style"), "deve ser objeto");
            } else {
                // A field style is validated like a normal style, including its state overrides.
                validateStyle(fieldStyleObject, path.concat(".field_style"), validationContext, false);
            }
        }
        // Accepts numbers above 0 and up to 100 inclusive; non-numeric values get the same error.
        Object aspectRatio = props.opt("aspect_ratio");
        if (aspectRatio != null) {
            Double ratio = asDouble(aspectRatio);
            if (ratio == null || ratio.doubleValue() <= 0.0d || ratio.doubleValue() > 100.0d) {
                validationContext.addError(path.concat(".aspect_ratio"), "deve ser maior que zero");
            }
        }
        Object unit = props.opt("unit");
        if (unit != null && (!(unit instanceof String) || !unit.equals(""))) {
            validationContext.addError(path.concat(".unit"), "");
        }
        // Spacing is either one number for all sides or an object keyed by side.
        for (String key : ArraysKt.asList(new String[]{"padding", "margin"})) {
            Object spacing = props.opt(key);
            if (spacing != null) {
                String spacingPath = FormatUtils.joinPath(path, ".", key);
                if (spacing instanceof Number) {
                    validateNonNegativeNumber(spacing, spacingPath, validationContext);
                } else if (spacing instanceof JSONObject) {
                    Set sides = ListUtils.setOf(new String[]{"start", "top", "end", "bottom", "horizontal", "vertical", "all"});
                    Iterator<String> keys = ((JSONObject) spacing).keys();
                    while (keys.hasNext()) {
                        String side = keys.next();
                        // An unknown side is reported, but its value is still checked as a number,
                        // so "left": -1 gives two errors.
                        if (!sides.contains(side)) {
                            FormatUtils.addNestedError(spacingPath, ".", side, validationContext, "lado inválido");
                        }
                        validateNonNegativeNumber(((JSONObject) spacing).opt(side), new StringBuilder(spacingPath).append(".").append(side).toString(), validationContext);
                    }
                } else {
                    validationContext.addError(spacingPath, "deve ser número ou objeto");
                }
            }
        }
        Object overflow = props.opt("overflow");
        if (overflow != null && (!(overflow instanceof String) || !overflowValues.contains(overflow))) {
            validationContext.addError(path.concat(".overflow"), "não é suportado");
        }
        Object contentAlignment = props.opt("content_alignment");
        if (contentAlignment != null && (!(contentAlignment instanceof String) || !ListUtils.setOf(new String[]{"start", "center", "end", "center_with_leading_icon"}).contains(contentAlignment))) {
            validationContext.addError(path.concat(".content_alignment"), "alinhamento não suportado");
        }
        Object textAlign = props.opt("text_align");
        if (textAlign != null && (!(textAlign instanceof String) || !ListUtils.setOf(new String[]{"start", "center", "end"}).contains(textAlign))) {
            validationContext.addError(path.concat(".text_align"), "alinhamento não suportado");
        }
        Object textVerticalAlign = props.opt("text_vertical_align");
        if (textVerticalAlign != null && (!(textVerticalAlign instanceof String) || !ListUtils.setOf(new String[]{"start", "center", "end"}).contains(textVerticalAlign))) {
            validationContext.addError(path.concat(".text_vertical_align"), "alinhamento não suportado");
        }
        for (String key : ArraysKt.asList(new String[]{"password_toggle", "tint_remote_icons", "all_caps"})) {
            Object option = props.opt(key);
            if (option != null && !(option instanceof Boolean)) {
                FormatUtils.addNestedError(path, ".", key, validationContext, "deve ser booleano");
            }
        }
        Object iconGravity = props.opt("icon_gravity");
        if (iconGravity != null && (!(iconGravity instanceof String) || !ListUtils.setOf(new String[]{"start", "end", "text_start", "text_end", "top"}).contains(iconGravity))) {
            validationContext.addError(path.concat(".icon_gravity"), "posição de ícone não suportada");
        }
        // Unlike padding, an unknown inset side is only reported, and its value is not checked.
        Object insets = props.opt("insets");
        if (insets != null) {
            JSONObject insetsObject = insets instanceof JSONObject ? (JSONObject) insets : null;
            if (insetsObject == null) {
                validationContext.addError(path.concat(".insets"), "deve ser objeto");
            } else {
                Iterator<String> keys = insetsObject.keys();
                while (keys.hasNext()) {
                    String side = keys.next();
                    if (!ListUtils.setOf(new String[]{"top", "bottom"}).contains(side)) {
                        FormatUtils.addNestedError(path, ".insets.", side, validationContext, "use top ou bottom");
                    } else {
                        validateNonNegativeNumber(insetsObject.opt(side), new StringBuilder(path).append(".insets.").append(side).toString(), validationContext);
                    }
                }
            }
        }
        Object fontFamily = props.opt("font_family");
        if (fontFamily != null) {
            boolean validFontFamily = false;
            if (fontFamily instanceof String) {
                // A font family starts with an ASCII letter, followed by up to 63 letters, digits
                // or underscores. Spaces and dashes fail.
                Pattern pattern = Pattern.compile("[A-Za-z][A-Za-z0-9_]{0,63}");
                pattern.getClass();
                if (pattern.matcher((CharSequence) fontFamily).matches()) {
                    validFontFamily = true;
                }
            }
            if (!validFontFamily) {
                validationContext.addError(path.concat(".font_family"), "família de fonte inválida");
            }
        }
        Object textDecoration = props.opt("text_decoration");
        if (textDecoration != null && (!(textDecoration instanceof String) || !ListUtils.setOf(new String[]{"none", "underline", "line_through", "strikethrough"}).contains(textDecoration))) {
            validationContext.addError(path.concat(".text_decoration"), "decoração não suportada");
        }
        Object textShadow = props.opt("text_shadow");
        if (textShadow != null) {
            JSONObject textShadowObject = textShadow instanceof JSONObject ? (JSONObject) textShadow : null;
            if (textShadowObject == null) {
                validationContext.addError(path.concat(".text_shadow"), "deve ser objeto");
            } else {
                Object shadowColor = textShadowObject.opt("color");
                if (shadowColor != null) {
                    validateColor(shadowColor, path.concat(".text_shadow.color"), validationContext);
                }
                for (String key : ArraysKt.asList(new String[]{"radius", "dx", "dy"})) {
                    Object option = textShadowObject.opt(key);
                    if (option != null && asDouble(option) == null) {
                        FormatUtils.addNestedError(path, ".text_shadow.", key, validationContext, "deve ser número");
                    }
                }
            }
        }
        Object inputType = props.opt("input_type");
        if (inputType != null && (!(inputType instanceof String) || !ListUtils.setOf(new String[]{"text", "password", "number", "decimal", "email", "phone", "url", "multiline"}).contains(inputType))) {
            validationContext.addError(path.concat(".input_type"), "tipo de entrada não suportado");
        }
        Object imeAction = props.opt("ime_action");
        if (imeAction != null && (!(imeAction instanceof String) || !ListUtils.setOf(new String[]{"search", "send", "go", "next", "done"}).contains(imeAction))) {
            validationContext.addError(path.concat(".ime_action"), "ação de teclado não suportada");
        }
        Object maxLength = props.opt("max_length");
        if (maxLength != null && (!(maxLength instanceof Number) || ((Number) maxLength).intValue() <= 0)) {
            validationContext.addError(path.concat(".max_length"), "deve ser inteiro positivo");
        }
        // These states accept a literal or a binding, template or token through validateValue, so
        // "visible": true and a binding object both pass.
        for (String key : ArraysKt.asList(new String[]{"visible", "enabled", "selected"})) {
            Object option = props.opt(key);
            if (option != null) {
                validateValue(option, new StringBuilder(path).append(".").append(key).toString(), validationContext);
            }
        }
        // A non-number gets only the non-negative error, because the alpha upper-bound check needs
        // a parsed number. Alpha 1.5 gets only the 0-to-1 error.
        for (String key : ArraysKt.asList(new String[]{"alpha", "scale_x", "scale_y"})) {
            Object option = props.opt(key);
            if (option != null) {
                Double number = asDouble(option);
                if (number == null || number.doubleValue() < 0.0d) {
                    FormatUtils.addNestedError(path, ".", key, validationContext, "deve ser número não negativo");
                }
                if (Strings.areEqual(key, "alpha") && number != null && number.doubleValue() > 1.0d) {
                    FormatUtils.addNestedError(path, ".", key, validationContext, "deve estar entre 0 e 1");
                }
            }
        }
        for (String key : ArraysKt.asList(new String[]{"rotation", "translation_x", "translation_y", "letter_spacing"})) {
            Object option = props.opt(key);
            if (option != null && asDouble(option) == null) {
                FormatUtils.addNestedError(path, ".", key, validationContext, "deve ser número");
            }
        }
        // The value must be a whole number of 0 or more: 3.0 passes because its double and int
        // values match, while 2.5 fails.
        for (String key : ArraysKt.asList(new String[]{"max_lines", "min_lines"})) {
            Object option = props.opt(key);
            if (option != null && (!(option instanceof Number) || ((double) ((Number) option).intValue()) < 0.0d || ((Number) option).doubleValue() != ((double) ((Number) option).intValue()))) {
                FormatUtils.addNestedError(path, ".", key, validationContext, "deve ser inteiro não negativo");
            }
        }
        Object scaleType = props.opt("scale_type");
        if (scaleType != null && (!(scaleType instanceof String) || !ListUtils.setOf(new String[]{"fit", "center_crop", "center_inside", "center", "fit_start", "fit_xy", "fit_end"}).contains(scaleType))) {
            validationContext.addError(path.concat(".scale_type"), "escala não suportada");
        }
        Object ellipsize = props.opt("ellipsize");
        if (ellipsize != null && (!(ellipsize instanceof String) || !ListUtils.setOf(new String[]{"start", "middle", "end", "marquee"}).contains(ellipsize))) {
            validationContext.addError(path.concat(".ellipsize"), "valor não suportado");
        }
        // A condition key holding any non-object value, including JSON null, is reported because
        // has is true for it.
        for (String key : ArraysKt.asList(new String[]{"visible_when", "enabled_when"})) {
            Object option = props.opt(key);
            JSONObject condition = option instanceof JSONObject ? (JSONObject) option : null;
            if (condition != null) {
                validateCondition(condition, new StringBuilder(path).append(".").append(key).toString(), validationContext);
            } else if (props.has(key)) {
                FormatUtils.addNestedError(path, ".", key, validationContext, "deve ser objeto");
            }
        }
        Object style = props.opt("style");
        JSONObject styleObject = style instanceof JSONObject ? (JSONObject) style : null;
        if (styleObject != null) {
            validateStyle(styleObject, path.concat(".style"), validationContext, false);
        } else if (props.has("style")) {
            validationContext.addError(path.concat(".style"), "deve ser objeto");
        }
        // Text-like properties take a literal or a binding, template or token. A string literal is
        // limited to 16384 characters.
        for (String key : ArraysKt.asList(new String[]{"value", "text", "hint", "empty_text", "content_description", "active_text", "inactive_text", "title", "subtitle", "loading_text", "username_text", "connections_text", "expiration_text", "remaining_days_text", "password_show_description", "password_hide_description", "category_count_singular_text", "category_count_plural_text", "select_config_description", "config_subtitle_separator", "network_text", "ip_text", "username_hint", "password_hint", "uuid_hint"})) {
            Object option = props.opt(key);
            if (option != null) {
                validateValue(option, new StringBuilder(path).append(".").append(key).toString(), validationContext);
            }
        }
        // Each icon slot accepts every form of validateIconSource.
        for (String key : ArraysKt.asList(new String[]{"icon", "active_icon", "password_show_icon", "password_hide_icon", "category_fallback_icon", "config_fallback_icon", "selected_icon", "chevron_icon"})) {
            Object option = props.opt(key);
            if (option != null) {
                validateIconSource(option, new StringBuilder(path).append(".").append(key).toString(), validationContext);
            }
        }
        // Each color slot accepts a hex color or a binding, template or token object.
        for (String key : ArraysKt.asList(new String[]{"color", "icon_color", "hint_color", "password_toggle_icon_color", "password_toggle_background", "category_icon_color", "config_icon_color", "selected_config_icon_color", "title_color", "subtitle_color", "tint", "icon_background", "pressed_color", "disabled_color", "selected_color", "progress_color", "track_color", "checked_color", "box_color", "unchecked_color", "thumb_color", "checked_thumb_color", "checked_track_color", "cursor_color", "selection_color", "ip_color"})) {
            Object option = props.opt(key);
            if (option != null) {
                validateColor(option, new StringBuilder(path).append(".").append(key).toString(), validationContext);
            }
        }
        // Only the seven listed palette names are allowed. An unknown name is reported, and its
        // color is not checked.
        Object palette = props.opt("palette");
        if (palette != null) {
            JSONObject paletteObject = palette instanceof JSONObject ? (JSONObject) palette : null;
            if (paletteObject == null) {
                validationContext.addError(path.concat(".palette"), "deve ser objeto");
            } else {
                Set paletteKeys = ListUtils.setOf(new String[]{"accent", "surface", "surface_alt", "selected", "border", "text", "muted"});
                Iterator<String> keys = paletteObject.keys();
                while (keys.hasNext()) {
                    String paletteKey = keys.next();
                    if (!paletteKeys.contains(paletteKey)) {
                        FormatUtils.addNestedError(path, ".palette.", paletteKey, validationContext, "cor de paleta desconhecida");
                    } else {
                        validateColor(paletteObject.opt(paletteKey), new StringBuilder(path).append(".palette.").append(paletteKey).toString(), validationContext);
                    }
                }
            }
        }
        // Each handler holds a single action object, not an array. An array fails validateAction's
        // object check. Targets inside a handler are queued as references.
        for (String key : ArraysKt.asList(new String[]{"on_press", "on_long_press", "on_change", "on_submit", "on_focus", "on_blur"})) {
            Object option = props.opt(key);
            if (option != null) {
                validateAction(option, new StringBuilder(path).append(".").append(key).toString(), validationContext);
            }
        }
        // Type-specific checks, keyed by the ordinal of the component type.
        switch (componentSpec.type.ordinal()) {
            // These five ordinals need a non-empty children list and validate each child one level
            // deeper, at paths like ".children[0]".
            case 1:
            case 2:
            case 3:
            case 4:
            case 5: {
                if (children.isEmpty()) {
                    validationContext.addError(path.concat(".children"), "children ou child é obrigatório");
                }
                Iterator<ComponentSpec> childIterator = children.iterator();
                int childIndex = 0;
                while (childIterator.hasNext()) {
                    ComponentSpec child = childIterator.next();
                    int nextIndex = childIndex + 1;
                    if (childIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    validateNode(child, new StringBuilder(path).append(".children[").append(childIndex).append("]").toString(), depth + 1, validationContext);
                    childIndex = nextIndex;
                }
                return;
            }
            // Ordinal 0 is a grid of areas. The raw JSON names are checked first, then the parsed
            // area cells, which hold the flow, the gap and the child items.
            case 0: {
                // optJSONObject returns null for a missing or non-object value, and both count as
                // missing.
                JSONObject areasObject = props.optJSONObject("areas");
                if (areasObject == null) {
                    validationContext.addError(path.concat(".areas"), "é obrigatório");
                } else {
                    Iterator<String> verticalKeys = areasObject.keys();
                    while (verticalKeys.hasNext()) {
                        String verticalKey = verticalKeys.next();
                        // A bad vertical name is reported, and its row is still checked if it is
                        // an object.
                        if (!alignments.contains(verticalKey)) {
                            FormatUtils.addNestedError(path, ".areas.", verticalKey, validationContext, "área vertical inválida");
                        }
                        JSONObject row = areasObject.optJSONObject(verticalKey);
                        if (row == null) {
                            FormatUtils.addNestedError(path, ".areas.", verticalKey, validationContext, "deve ser objeto");
                        } else {
                            Iterator<String> horizontalKeys = row.keys();
                            while (horizontalKeys.hasNext()) {
                                String horizontalKey = horizontalKeys.next();
                                if (!alignments.contains(horizontalKey)) {
                                    validationContext.addError(new StringBuilder(path).append(".areas.").append(verticalKey).append(".").append(horizontalKey).toString(), "área horizontal inválida");
                                }
                            }
                        }
                    }
                }
                // The parsed cells in componentSpec.areas are checked separately from the raw JSON
                // above. Their items recurse at depth + 1.
                for (Object entryObject : componentSpec.areas.entrySet()) {
                    Map.Entry entry = (Map.Entry) entryObject;
                    String areaKey = (String) entry.getKey();
                    AreaCell area = (AreaCell) entry.getValue();
                    if (!layoutTypes.contains(area.flow)) {
                        validationContext.addError(new StringBuilder(path).append(".areas.").append(areaKey).append(".flow").toString(), "flow inválido");
                    }
                    if (area.gap < 0.0f) {
                        validationContext.addError(new StringBuilder(path).append(".areas.").append(areaKey).append(".gap").toString(), "não pode ser negativo");
                    }
                    Iterator itemIterator = area.items.iterator();
                    int itemIndex = 0;
                    while (itemIterator.hasNext()) {
                        ComponentSpec item = (ComponentSpec) itemIterator.next();
                        int nextIndex = itemIndex + 1;
                        if (itemIndex < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        validateNode(item, new StringBuilder(path).append(".areas.").append(areaKey).append(".items[").append(itemIndex).append("]").toString(), depth + 1, validationContext);
                        itemIndex = nextIndex;
                    }
                }
                return;
            }
            // Ordinal 9 only validates an optional "source" as an icon source; it has no children
            // to visit.
            case 9: {
                Object source = props.opt("source");
                if (source != null) {
                    validateIconSource(source, path.concat(".source"), validationContext);
                    return;
                }
                return;
            }
            // Ordinal 22 selects between a required child and an optional else branch using a
            // condition.
            case 22: {
                // When "condition" is absent, "visible_when" is used in its place; errors are
                // still reported under ".condition".
                Object condition = props.opt("condition");
                if (condition == null) {
                    condition = props.opt("visible_when");
                }
                JSONObject conditionObject = condition instanceof JSONObject ? (JSONObject) condition : null;
                if (conditionObject == null) {
                    validationContext.addError(path.concat(".condition"), "é obrigatório");
                } else {
                    validateCondition(conditionObject, path.concat(".condition"), validationContext);
                }
                ComponentSpec branch = componentSpec.child;
                if (branch == null) {
                    validationContext.addError(path.concat(".child"), "é obrigatório");
                } else {
                    validateNode(branch, path.concat(".child"), depth + 1, validationContext);
                }
                branch = componentSpec.elseChild;
                if (branch == null) {
                    return;
                }
                validateNode(branch, path.concat(".else"), depth + 1, validationContext);
                return;
            }
            // These ordinals may have a binding source and optional item and empty-state
            // templates; none of them is required.
            case 28:
            case 29:
            case 30: {
                if (props.has("source")) {
                    String source = props.optString("source", "");
                    source.getClass();
                    validateBindingPath(source, path.concat(".source"), validationContext);
                }
                if (itemTemplate != null) {
                    validateNode(itemTemplate, path.concat(".item_template"), depth + 1, validationContext);
                }
                if (emptyState != null) {
                    validateNode(emptyState, path.concat(".empty_state"), depth + 1, validationContext);
                    return;
                }
                return;
            }
            // These two ordinals need a source binding and an item template. A missing source
            // yields the empty default, which has none of the binding prefixes and is reported.
            case 19:
            case 20: {
                String source = props.optString("source", "");
                source.getClass();
                validateBindingPath(source, path.concat(".source"), validationContext);
                if (itemTemplate == null) {
                    validationContext.addError(path.concat(".item_template"), "é obrigatório");
                } else {
                    validateNode(itemTemplate, path.concat(".item_template"), depth + 1, validationContext);
                }
                if (emptyState != null) {
                    validateNode(emptyState, path.concat(".empty_state"), depth + 1, validationContext);
                    return;
                }
                return;
            }
            // Other types get no type-specific checks, and any children they hold are not visited.
            default:
                return;
        }
    }

    /**
     * Accepts only JSON numbers of 0 or more; strings, booleans and missing values (null) are
     * reported.
     */
    public static void validateNonNegativeNumber(Object value, String path, ValidationContext validationContext) {
        Double number = asDouble(value);
        if (number == null || number.doubleValue() < 0.0d) {
            validationContext.addError(path, "deve ser número não negativo");
        }
    }

    /**
     * Walks a param value recursively. Plain objects and arrays are treated as containers, and
     * their leaves and marker objects go to validateValue.
     */
    public static void validateParamValue(Object value, String path, ValidationContext validationContext) {
        if (value instanceof JSONObject) {
            // An object with none of the binding, template or token markers is a nested map.
            // Example: {"a": {"binding": "app.x"}} under params.values checks the binding at
            // "params.values.a.binding".
            if (!((JSONObject) value).has("binding") && !((JSONObject) value).has("template") && !((JSONObject) value).has("token")) {
                Iterator<String> keys = ((JSONObject) value).keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    validateParamValue(((JSONObject) value).opt(key), new StringBuilder(path).append(".").append(key).toString(), validationContext);
                }
                return;
            }
            validateValue(value, path, validationContext);
        } else if (value instanceof JSONArray) {
            int length = ((JSONArray) value).length();
            for (int i = 0; i < length; i++) {
                validateParamValue(((JSONArray) value).opt(i), new StringBuilder(path).append("[").append(i).append("]").toString(), validationContext);
            }
        } else {
            validateValue(value, path, validationContext);
        }
    }

    /**
     * Requires an HTTPS URL string of at most 2048 characters, or a value object. The prefix test
     * is case-sensitive.
     */
    public static void validateUrl(Object value, String path, ValidationContext validationContext) {
        if (value instanceof String) {
            if (((String) value).length() > 2048 || !((String) value).startsWith("https://")) {
                validationContext.addError(path, "somente URLs HTTPS são permitidas");
                return;
            }
            return;
        }
        if (value instanceof JSONObject) {
            validateValue(value, path, validationContext);
        } else {
            validationContext.addError(path, "deve ser URL HTTPS, token ou binding");
        }
    }

    /**
     * With nested set to false, the state overrides are also validated, each with nested set to
     * true. Recursive calls always pass true, so the recursion stops after one level.
     */
    public static void validateStyle(JSONObject style, String path, ValidationContext validationContext, boolean nested) {
        // All color keys, including ripple, accept a hex color or a value object.
        for (String key : ArraysKt.asList(new String[]{"background", "background_color", "border_color", "color", "text_color", "tint", "ripple_color", "ripple"})) {
            Object option = style.opt(key);
            if (option != null) {
                validateColor(option, new StringBuilder(path).append(".").append(key).toString(), validationContext);
            }
        }
        for (String key : ArraysKt.asList(new String[]{"border_width", "corner_radius", "elevation", "z_index", "border_dash", "border_dash_gap"})) {
            Object option = style.opt(key);
            if (option != null) {
                validateNonNegativeNumber(option, new StringBuilder(path).append(".").append(key).toString(), validationContext);
            }
        }
        // Opacity must be a number from 0 to 1 inclusive; a non-number and an out-of-range value
        // get the same error.
        Object opacity = style.opt("opacity");
        if (opacity != null) {
            Double opacityValue = asDouble(opacity);
            if (opacityValue == null) {
                validationContext.addError(path.concat(".opacity"), "deve estar entre 0 e 1");
            } else if (!(0.0d <= opacityValue.doubleValue() && opacityValue.doubleValue() <= 1.0d)) {
                validationContext.addError(path.concat(".opacity"), "deve estar entre 0 e 1");
            }
        }
        // Images must be HTTPS URLs or value objects, checked through validateUrl.
        for (String key : ArraysKt.asList(new String[]{"background_image", "image"})) {
            Object option = style.opt(key);
            if (option != null) {
                validateUrl(option, new StringBuilder(path).append(".").append(key).toString(), validationContext);
            }
        }
        Object shape = style.opt("shape");
        if (shape != null && (!(shape instanceof String) || !ListUtils.setOf(new String[]{"rectangle", "oval"}).contains(shape))) {
            validationContext.addError(path.concat(".shape"), "use rectangle ou oval");
        }
        Object clipToOutline = style.opt("clip_to_outline");
        if (clipToOutline != null && !(clipToOutline instanceof Boolean)) {
            validationContext.addError(path.concat(".clip_to_outline"), "deve ser booleano");
        }
        // Unknown corner names are reported and their values skipped; known corners must be
        // numbers of 0 or more.
        Object cornerRadii = style.opt("corner_radii");
        if (cornerRadii != null) {
            JSONObject cornerRadiiObject = cornerRadii instanceof JSONObject ? (JSONObject) cornerRadii : null;
            if (cornerRadiiObject == null) {
                validationContext.addError(path.concat(".corner_radii"), "deve ser objeto");
            } else {
                Set corners = ListUtils.setOf(new String[]{"all", "top_start", "top_end", "bottom_start", "bottom_end"});
                Iterator<String> keys = cornerRadiiObject.keys();
                while (keys.hasNext()) {
                    String corner = keys.next();
                    if (!corners.contains(corner)) {
                        FormatUtils.addNestedError(path, ".corner_radii.", corner, validationContext, "canto inválido");
                    } else {
                        validateNonNegativeNumber(cornerRadiiObject.opt(corner), new StringBuilder(path).append(".corner_radii.").append(corner).toString(), validationContext);
                    }
                }
            }
        }
        // Both gradient keys share the same rules. A gradient uses either a "colors" list or
        // from/via/to stops, and the choice depends only on whether "colors" is present.
        for (String key : ArraysKt.asList(new String[]{"gradient", "background_gradient"})) {
            Object gradient = style.opt(key);
            if (gradient != null) {
                String gradientPath = FormatUtils.joinPath(path, ".", key);
                JSONObject gradientObject = gradient instanceof JSONObject ? (JSONObject) gradient : null;
                if (gradientObject == null) {
                    validationContext.addError(gradientPath, "deve ser objeto");
                } else {
                    Object colors = gradientObject.opt("colors");
                    if (colors != null) {
                        JSONArray colorArray = colors instanceof JSONArray ? (JSONArray) colors : null;
                        // Fewer than two entries, or a non-array, is one error. Nothing in the
                        // list is checked in that case.
                        if (colorArray == null || colorArray.length() < 2) {
                            validationContext.addError(gradientPath.concat(".colors"), "informe ao menos duas cores");
                        } else {
                            // More than 12 colors is reported, but every color is still checked,
                            // so a 13-color list can produce more errors.
                            if (colorArray.length() > 12) {
                                validationContext.addError(gradientPath.concat(".colors"), "máximo de 12 cores");
                            }
                            int length = colorArray.length();
                            for (int i = 0; i < length; i++) {
                                validateColor(colorArray.opt(i), new StringBuilder(gradientPath).append(".colors[").append(i).append("]").toString(), validationContext);
                            }
                        }
                    } else {
                        // Without a colors list, "from" and "to" are required and "via" is
                        // optional; each stop present is checked as a color.
                        for (String stopKey : ArraysKt.asList(new String[]{"from", "to"})) {
                            if (!gradientObject.has(stopKey)) {
                                FormatUtils.addNestedError(gradientPath, ".", stopKey, validationContext, "é obrigatório quando colors não é usado");
                            }
                        }
                        for (String stopKey : ArraysKt.asList(new String[]{"from", "via", "to"})) {
                            Object stopColor = gradientObject.opt(stopKey);
                            if (stopColor != null) {
                                validateColor(stopColor, new StringBuilder(gradientPath).append(".").append(stopKey).toString(), validationContext);
                            }
                        }
                    }
                    Object type = gradientObject.opt("type");
                    if (type != null && (!(type instanceof String) || !ListUtils.setOf(new String[]{"linear", "radial", "sweep"}).contains(type))) {
                        validationContext.addError(gradientPath.concat(".type"), "use linear, radial ou sweep");
                    }
                    Object angle = gradientObject.opt("angle");
                    if (angle != null && asDouble(angle) == null) {
                        validationContext.addError(gradientPath.concat(".angle"), "deve ser número");
                    }
                    for (String radiusKey : (List<String>) ListUtils.listOf("radius")) {
                        Object radius = gradientObject.opt(radiusKey);
                        if (radius != null) {
                            validateNonNegativeNumber(radius, new StringBuilder(gradientPath).append(".").append(radiusKey).toString(), validationContext);
                        }
                    }
                    // Center coordinates are fractions from 0 to 1 inclusive; a non-number gets
                    // the same error.
                    for (String centerKey : ArraysKt.asList(new String[]{"center_x", "center_y"})) {
                        Object center = gradientObject.opt(centerKey);
                        if (center != null) {
                            Double centerValue = asDouble(center);
                            if (centerValue == null || !(0.0d <= centerValue.doubleValue() && centerValue.doubleValue() <= 1.0d)) {
                                FormatUtils.addNestedError(gradientPath, ".", centerKey, validationContext, "deve estar entre 0 e 1");
                            }
                        }
                    }
                }
            }
        }
        // State overrides are validated one level deep only.
        if (!nested) {
            // State overrides reuse the full style rules for pressed, focused, disabled and
            // selected.
            for (String key : ArraysKt.asList(new String[]{"pressed", "focused", "disabled", "selected"})) {
                Object stateStyle = style.opt(key);
                if (stateStyle != null) {
                    JSONObject stateStyleObject = stateStyle instanceof JSONObject ? (JSONObject) stateStyle : null;
                    if (stateStyleObject == null) {
                        FormatUtils.addNestedError(path, ".", key, validationContext, "deve ser objeto");
                    } else {
                        validateStyle(stateStyleObject, FormatUtils.joinPath(path, ".", key), validationContext, true);
                    }
                }
            }
        }
    }

    /**
     * Accepts a literal (boolean, number or string of at most 16384 characters), JSON null, or an
     * object that holds a binding, template or token. Any other value type is reported.
     */
    public static void validateValue(Object value, String path, ValidationContext validationContext) {
        // A Java null, from an absent key, and JSONObject.NULL are both accepted without an error.
        if (value != null && !value.equals(JSONObject.NULL)) {
            if ((value instanceof Boolean) || (value instanceof Number)) {
                return;
            }
            if (value instanceof String) {
                if (((String) value).length() > 16384) {
                    validationContext.addError(path, "texto muito longo");
                    return;
                }
                return;
            } else if (!(value instanceof JSONObject)) {
                validationContext.addError(path, "tipo de valor não suportado");
                return;
            } else if (((JSONObject) value).has("binding")) {
                String binding = ((JSONObject) value).optString("binding", "");
                binding.getClass();
                validateBindingPath(binding, path.concat(".binding"), validationContext);
                Object mode = ((JSONObject) value).opt("mode");
                // The mode must be one of the two names. Non-string values never match the set, so
                // they are reported.
                if (mode != null && !ListUtils.setOf(new String[]{"one_way", "two_way"}).contains(mode)) {
                    validationContext.addError(path.concat(".mode"), "modo inválido");
                    return;
                }
                return;
            } else if (((JSONObject) value).has("template")) {
                if (((JSONObject) value).optString("template").length() > 16384) {
                    validationContext.addError(path.concat(".template"), "texto muito longo");
                    return;
                }
                return;
            } else if (!((JSONObject) value).has("token")) {
                validationContext.addError(path, "deve ser literal, binding, template ou token");
                return;
            } else {
                String token = ((JSONObject) value).optString("token", "");
                token.getClass();
                String tokenPath = path.concat(".token");
                boolean allowed = false;
                // A token uses the same segment rules as a binding path, but needs no prefix:
                // "color.primary" passes, while "color-primary" fails on the dash.
                if (!StringUtils.isBlank(token) && token.length() <= 256) {
                    List<String> segments = StringUtils.split(token, new char[]{'.'});
                    // An empty segment list counts as valid. The blank check above has already
                    // rejected empty tokens.
                    if (segments.isEmpty()) {
                        allowed = true;
                    } else {
                        Iterator<String> segmentIterator = segments.iterator();
                        segmentLoop:
                        while (true) {
                            if (segmentIterator.hasNext()) {
                                String segment = segmentIterator.next();
                                if (segment.length() > 0) {
                                    int i = 0;
                                    while (true) {
                                        if (i >= segment.length()) {
                                            continue segmentLoop;
                                        }
                                        char charAt = segment.charAt(i);
                                        if (!Character.isLetterOrDigit(charAt) && charAt != '_') {
                                            break;
                                        }
                                        i++;
                                    }
                                }
                                // Reached when a segment is empty or has a disallowed character,
                                // so allowed stays false.
                                break;
                            } else {
                                allowed = true;
                                break;
                            }
                        }
                    }
                }
                if (!allowed) {
                    validationContext.addError(tokenPath, "token não permitido");
                    return;
                }
                return;
            }
        }
    }

    /**
     * Converts only Number instances to Double and returns null for everything else. Integer 3
     * gives 3.0, while the string "3" and Boolean values give null, which callers treat as "not a
     * number".
     */
    public static Double asDouble(Object value) {
        Number number;
        if (value instanceof Number) {
            number = (Number) value;
        } else {
            number = null;
        }
        if (number != null) {
            return Double.valueOf(number.doubleValue());
        }
        return null;
    }
}
