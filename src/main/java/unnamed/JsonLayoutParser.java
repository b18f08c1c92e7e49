/*
 * Turns a JSON layout document into a JsonUiDocument holding its format version, views,
 * assignments and tokens, and validates the structure along the way. Each violation throws
 * JsonLayoutException carrying a dotted path, such as json_layout.views[2].presentation, plus a
 * message. parseLayout checks size, syntax, format_version and the two top-level arrays. It then
 * builds each view's presentation, component tree and event actions. parseNode builds the
 * component trees recursively, one level deeper per nested node. requireArray and requireObject
 * return the typed value or throw.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonLayoutParser {
    /**
     * These names serve both as row keys and as cell keys inside a LAYOUT node's areas, and this
     * order fixes the order of the resulting area map.
     */
    public static final String[] AREA_NAMES = { "start", "center", "end" };
    /**
     * Only these types read an item template and an empty_state node.
     */
    public static final Set CONTAINER_TYPES = ListUtils.setOf(new ComponentType[]{ComponentType.LIST, ComponentType.REPEAT, ComponentType.LOGS_LIST, ComponentType.CONFIG_LIST, ComponentType.CATEGORY_LIST});

    public static final JsonUiDocument parseLayout(String json) {
        // The limit counts UTF-8 bytes, not chars, so a multi-byte character
        // uses more than one of the 2097152 bytes.
        byte[] bytes = json.getBytes(Charsets.UTF_8);
        if (bytes.length > 2097152) {
            throw new JsonLayoutException("json_layout", "documento excede 2097152 bytes");
        }
        JSONObject root;
        try {
            root = new JSONObject(json);
        } catch (Exception e) {
            throw new JsonLayoutException("json_layout", "JSON inválido: " + e.getMessage());
        }
        // A missing key and a key holding a non-number are reported separately. Any Number passes,
        // and intValue truncates it, so 2.7 becomes version 2.
        if (!root.has("format_version")) {
            throw new JsonLayoutException("json_layout.format_version", "é obrigatório");
        }
        Object opt = root.opt("format_version");
        if (!(opt instanceof Number)) {
            throw new JsonLayoutException("json_layout.format_version", "deve ser inteiro");
        }
        Number number = (Number) opt;
        int formatVersion = number.intValue();
        // Both arrays must be present, even when empty. Assignments are checked before views.
        JSONArray assignmentsArray = requireArray("assignments", "json_layout", root);
        JSONArray viewsArray = requireArray("views", "json_layout", root);
        // Exactly 256 views is accepted, and 257 is rejected.
        if (viewsArray.length() > 256) {
            throw new JsonLayoutException("json_layout.views", "máximo de 256 views");
        }
        List arrayList = CollectionsKt.createListBuilder();
        int length = assignmentsArray.length();
        for (int index2 = 0; index2 < length; index2++) {
            JSONObject requireObject = requireObject(assignmentsArray.opt(index2), "json_layout.assignments[" + index2 + "]");
            // A missing event or target becomes an empty string. The whole object is kept as the
            // assignment's raw data.
            String optString = requireObject.optString("event", "");
            String optString2 = requireObject.optString("target", "");
            arrayList.add(new Assignment(optString, optString2, requireObject));
        }
        List assignments = CollectionsKt.build(arrayList);
        List arrayList2 = CollectionsKt.createListBuilder();
        int length2 = viewsArray.length();
        int index3 = 0;
        while (index3 < length2) {
            String viewPath = "json_layout.views[" + index3 + "]";
            JSONObject requireObject2 = requireObject(viewsArray.opt(index3), viewPath);
            JSONObject requireObject3 = requireObject(requireObject2.opt("presentation"), viewPath + ".presentation");
            // An explicit JSON null here is JSONObject.NULL, not Java null. It passes this check
            // and then fails in parseNode with "deve ser um objeto".
            Object opt2 = requireObject2.opt("root");
            if (opt2 == null) {
                throw new JsonLayoutException(viewPath + ".root", "é obrigatório");
            }
            String id = requireObject2.optString("id", "");
            String name = requireObject2.optString("name", "");
            String type = requireObject3.optString("type", "");
            Presentation presentation = new Presentation(Objects.requireNonNull(type), requireObject3);
            // Each view's root starts at depth 0.
            ComponentSpec parseNode = parseNode(0, opt2, viewPath + ".root");
            JSONObject optJSONObject = requireObject2.optJSONObject("events");
            // If events is missing or is not an object, optJSONObject yields null and the view
            // gets an empty map with no error.
            Map events = Collections.emptyMap();
            String eventsPath = viewPath + ".events";
            if (optJSONObject != null) {
                Map mutableMapOf = MapsKt.createMapBuilder();
                Iterator<String> keys = optJSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    Object opt3 = optJSONObject.opt(next);
                    String join = FormatUtils.concat(eventsPath, ".", next);
                    // Each event name must map to an array of action objects.
                    JSONArray jSONArray = opt3 instanceof JSONArray ? (JSONArray) opt3 : null;
                    if (jSONArray == null) {
                        throw new JsonLayoutException(join, "deve ser um array");
                    }
                    List arrayList3 = CollectionsKt.createListBuilder();
                    int length3 = jSONArray.length();
                    int i2 = 0;
                    while (i2 < length3) {
                        String actionPath = eventsPath + "." + next + "[" + i2 + "]";
                        JSONObject requireObject4 = requireObject(jSONArray.opt(i2), actionPath);
                        String optString5 = requireObject4.optString("action", "");
                        String optString6 = requireObject4.optString("target", "");
                        // A blank target is stored as null. params is null when it is absent or is
                        // not an object.
                        String str5 = StringUtils.isBlank(optString6) ? null : optString6;
                        JSONObject optJSONObject2 = requireObject4.optJSONObject("params");
                        arrayList3.add(new EditorAction(optString5, str5, optJSONObject2, requireObject4));
                        i2++;
                    }
                    mutableMapOf.put(next, CollectionsKt.build(arrayList3));
                }
                events = MapsKt.build(mutableMapOf);
            }
            arrayList2.add(new JsonView(id, name, presentation, parseNode, events, requireObject2));
            index3++;
        }
        List views = CollectionsKt.build(arrayList2);
        // tokens is null when it is absent or is not an object. The parsed root is kept alongside.
        return new JsonUiDocument(formatVersion, views, assignments, root.optJSONObject("tokens"), root);
    }

    /**
     * depth starts at 0 for a view root. Depth 128 is still accepted and 129 is rejected, so a
     * tree can have up to 129 levels.
     */
    public static ComponentSpec parseNode(int depth, Object node, String path) {
        if (depth > 128) {
            throw new JsonLayoutException(path, "profundidade excede 128");
        }
        JSONObject requireObject = requireObject(node, path);
        String typeName = requireObject.optString("type", "");
        // find the component type whose name matches "type"
        ComponentType componentType = null;
        // The type name is matched exactly against each ComponentType's typeName. A missing type
        // is looked up as the empty string.
        for (ComponentType candidate : ComponentType.values()) {
            if (candidate.typeName.equals(typeName)) {
                componentType = candidate;
                break;
            }
        }
        if (componentType == null) {
            throw new JsonLayoutException(path + ".type", FormatUtils.concat("componente desconhecido '", typeName, "'"));
        }
        Map areas;
        if (componentType == ComponentType.LAYOUT) {
            // A LAYOUT node must have an areas object. Missing rows or cells are skipped, and keys
            // outside AREA_NAMES are ignored.
            JSONObject requireObject2 = requireObject(requireObject.opt("areas"), path + ".areas");
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            // areas form a grid: each row name holds cells keyed by the same names
            for (int i2 = 0; i2 < AREA_NAMES.length; i2++) {
                String str3 = AREA_NAMES[i2];
                JSONObject optJSONObject = requireObject2.optJSONObject(str3);
                if (optJSONObject != null) {
                    for (String str4 : AREA_NAMES) {
                        if (optJSONObject.has(str4)) {
                            String str5 = path + ".areas." + str3 + "." + str4;
                            // The map key joins row and cell, for example "start.end".
                            String str6 = str3 + "." + str4;
                            Object opt = optJSONObject.opt(str4);
                            AreaCell areaCell;
                            // An array is shorthand for a cell with flow "column" and gap 0. The
                            // object form must have items and may set flow and gap.
                            if (opt instanceof JSONArray) {
                                List arrayList = CollectionsKt.createListBuilder();
                                JSONArray jSONArray = (JSONArray) opt;
                                int length = jSONArray.length();
                                for (int i3 = 0; i3 < length; i3++) {
                                    arrayList.add(parseNode(depth + 1, jSONArray.opt(i3), str5 + "[" + i3 + "]"));
                                }
                                List children = CollectionsKt.build(arrayList);
                                areaCell = new AreaCell("column", 0.0f, children);
                            } else {
                                if (!(opt instanceof JSONObject)) {
                                    throw new JsonLayoutException(str5, "célula deve ser array ou objeto");
                                }
                                JSONObject jSONObject = (JSONObject) opt;
                                JSONArray requireArray = requireArray("items", str5, jSONObject);
                                String optString2 = jSONObject.optString("flow", "column");
                                float gap = (float) jSONObject.optDouble("gap", 0.0d);
                                List arrayList2 = CollectionsKt.createListBuilder();
                                int length2 = requireArray.length();
                                for (int i4 = 0; i4 < length2; i4++) {
                                    arrayList2.add(parseNode(depth + 1, requireArray.opt(i4), str5 + ".items[" + i4 + "]"));
                                }
                                List children2 = CollectionsKt.build(arrayList2);
                                areaCell = new AreaCell(optString2, gap, children2);
                            }
                            // LinkedHashMap keeps insertion order, row first and then cell, so
                            // "start.start" comes before "start.center".
                            linkedHashMap.put(str6, areaCell);
                        }
                    }
                }
            }
            areas = linkedHashMap;
        } else {
            areas = Collections.emptyMap();
        }
        int ordinal = componentType.ordinal();
        List children = Collections.emptyList();
        // This branch depends on ComponentType declaration positions 1 through 5, so reordering
        // that enum changes which types read children.
        if (ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 4 || ordinal == 5) {
            int childDepth = depth + 1;
            // A children array wins over child. A non-array children value is treated as absent,
            // so child is tried instead.
            JSONArray optJSONArray = requireObject.optJSONArray("children");
            if (optJSONArray != null) {
                List arrayList3 = CollectionsKt.createListBuilder();
                int length3 = optJSONArray.length();
                for (int i6 = 0; i6 < length3; i6++) {
                    arrayList3.add(parseNode(childDepth, optJSONArray.opt(i6), path + ".children[" + i6 + "]"));
                }
                children = CollectionsKt.build(arrayList3);
            } else {
                Object opt2 = requireObject.opt("child");
                if (opt2 != null) {
                    // A single child is stored as a one-element list.
                    children = ListUtils.listOf(parseNode(childDepth, opt2, path + ".child"));
                }
            }
        }
        ComponentSpec itemTemplate = null;
        String templateKey = "template";
        if (CONTAINER_TYPES.contains(componentType)) {
            // When both keys exist, item_template takes precedence over template.
            if (requireObject.has("item_template")) {
                templateKey = "item_template";
            }
            Object opt3 = requireObject.opt(templateKey);
            if (opt3 != null) {
                itemTemplate = parseNode(depth + 1, opt3, FormatUtils.concat(path, ".", templateKey));
            }
        }
        ComponentSpec emptyState = null;
        if (CONTAINER_TYPES.contains(componentType)) {
            Object opt4 = requireObject.opt("empty_state");
            if (opt4 != null) {
                emptyState = parseNode(depth + 1, opt4, path + ".empty_state");
            }
        }
        ComponentSpec child = null;
        // For CONDITIONAL nodes, child takes precedence over then. else is read independently
        // below.
        if (componentType == ComponentType.CONDITIONAL) {
            Object opt5 = requireObject.opt("child");
            if (opt5 != null) {
                child = parseNode(depth + 1, opt5, path + ".child");
            } else {
                Object opt6 = requireObject.opt("then");
                if (opt6 != null) {
                    child = parseNode(depth + 1, opt6, path + ".then");
                }
            }
        }
        ComponentSpec elseChild = null;
        if (componentType == ComponentType.CONDITIONAL) {
            Object opt7 = requireObject.opt("else");
            if (opt7 != null) {
                elseChild = parseNode(depth + 1, opt7, path + ".else");
            }
        }
        // Unused areas and children are empty collections. Unused template, empty state, child and
        // else are null.
        return new ComponentSpec(componentType, requireObject, areas, children, itemTemplate, emptyState, child, elseChild);
    }

    /**
     * A missing key and a non-array value both produce "deve ser um array" at parentPath.key, for
     * example json_layout.views.
     */
    public static JSONArray requireArray(String key, String parentPath, JSONObject json) {
        JSONArray optJSONArray = json.optJSONArray(key);
        if (optJSONArray != null) {
            return optJSONArray;
        }
        throw new JsonLayoutException(FormatUtils.concat(parentPath, ".", key), "deve ser um array");
    }

    public static JSONObject requireObject(Object value, String path) {
        // JSONObject.NULL is not a JSONObject, so an explicit JSON null is rejected here just like
        // a missing value.
        JSONObject jSONObject = value instanceof JSONObject ? (JSONObject) value : null;
        if (jSONObject != null) {
            return jSONObject;
        }
        throw new JsonLayoutException(path, "deve ser um objeto");
    }
}
