package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.MapsKt;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a JSON layout document into an immutable JsonUiDocument. Every error is a
 * JsonLayoutException with a dotted path such as "json_layout.views[2].root.children[0].type", so
 * the message points at the bad node.
 */
public abstract class JsonLayoutParser {
    /**
     * Row and column names for LAYOUT areas. Their order fixes the insertion order of area cells.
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
        if (!root.has("format_version")) {
            throw new JsonLayoutException("json_layout.format_version", "é obrigatório");
        }
        Object opt = root.opt("format_version");
        if (!(opt instanceof Number)) {
            throw new JsonLayoutException("json_layout.format_version", "deve ser inteiro");
        }
        Number number = (Number) opt;
        int formatVersion = number.intValue();
        JSONArray assignmentsArray = requireArray("assignments", "json_layout", root);
        JSONArray viewsArray = requireArray("views", "json_layout", root);
        // 256 views pass and 257 fail. Assignments have no count limit.
        if (viewsArray.length() > 256) {
            throw new JsonLayoutException("json_layout.views", "máximo de 256 views");
        }
        List arrayList = ListUtils.newListBuilder();
        int length = assignmentsArray.length();
        for (int index2 = 0; index2 < length; index2++) {
            JSONObject requireObject = requireObject(assignmentsArray.opt(index2), "json_layout.assignments[" + index2 + "]");
            // A missing event or target becomes an empty string, not an error.
            String optString = requireObject.optString("event", "");
            String optString2 = requireObject.optString("target", "");
            arrayList.add(new Assignment(optString, optString2, requireObject));
        }
        List assignments = ListUtils.buildList(arrayList);
        List arrayList2 = ListUtils.newListBuilder();
        int length2 = viewsArray.length();
        int index3 = 0;
        while (index3 < length2) {
            String str2 = "json_layout.views[" + index3 + "]";
            JSONObject requireObject2 = requireObject(viewsArray.opt(index3), str2);
            JSONObject requireObject3 = requireObject(requireObject2.opt("presentation"), str2 + ".presentation");
            Object opt2 = requireObject2.opt("root");
            // opt returns null only when the key is absent. parseNode then still requires a JSON
            // object.
            if (opt2 == null) {
                throw new JsonLayoutException(str2 + ".root", "é obrigatório");
            }
            String id = requireObject2.optString("id", "");
            String name = requireObject2.optString("name", "");
            String type = requireObject3.optString("type", "");
            Presentation presentation = new Presentation(Objects.requireNonNull(type), requireObject3);
            ComponentSpec parseNode = parseNode(0, opt2, str2 + ".root");
            JSONObject optJSONObject = requireObject2.optJSONObject("events");
            // Views without an events object share the empty map.
            Map events = Collections.emptyMap();
            String str3 = str2 + ".events";
            if (optJSONObject != null) {
                Map mutableMapOf = MapsKt.createMapBuilder();
                Iterator<String> keys = optJSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    Object opt3 = optJSONObject.opt(next);
                    String join = FormatUtils.concat(str3, ".", next);
                    // Each event key must map to an array of action objects, which may be empty.
                    JSONArray jSONArray = opt3 instanceof JSONArray ? (JSONArray) opt3 : null;
                    if (jSONArray == null) {
                        throw new JsonLayoutException(join, "deve ser um array");
                    }
                    List arrayList3 = ListUtils.newListBuilder();
                    int length3 = jSONArray.length();
                    int i2 = 0;
                    while (i2 < length3) {
                        String str4 = str3 + "." + next + "[" + i2 + "]";
                        JSONObject requireObject4 = requireObject(jSONArray.opt(i2), str4);
                        String optString5 = requireObject4.optString("action", "");
                        String optString6 = requireObject4.optString("target", "");
                        // Absent, empty and whitespace-only targets all become null.
                        String str5 = StringUtils.isBlank(optString6) ? null : optString6;
                        JSONObject optJSONObject2 = requireObject4.optJSONObject("params");
                        arrayList3.add(new EditorAction(optString5, str5, optJSONObject2, requireObject4));
                        i2++;
                    }
                    mutableMapOf.put(next, ListUtils.buildList(arrayList3));
                }
                events = MapsKt.build(mutableMapOf);
            }
            arrayList2.add(new JsonView(id, name, presentation, parseNode, events, requireObject2));
            index3++;
        }
        List views = ListUtils.buildList(arrayList2);
        // tokens is null when it is absent or not an object.
        return new JsonUiDocument(formatVersion, views, assignments, root.optJSONObject("tokens"), root);
    }

    /**
     * A view root starts at depth 0 and every nested node adds one. Nodes up to depth 128 pass; a
     * 129th level fails.
     */
    public static ComponentSpec parseNode(int i, Object obj, String str) {
        if (i > 128) {
            throw new JsonLayoutException(str, "profundidade excede 128");
        }
        JSONObject requireObject = requireObject(obj, str);
        String str2 = requireObject.optString("type", "");
        // find the component type whose name matches "type"
        ComponentType componentType = null;
        for (ComponentType candidate : ComponentType.values()) {
            if (candidate.typeName.equals(str2)) {
                componentType = candidate;
                break;
            }
        }
        if (componentType == null) {
            throw new JsonLayoutException(str + ".type", FormatUtils.concat("componente desconhecido '", str2, "'"));
        }
        Map areas;
        // Only LAYOUT reads areas, and for it the areas object is mandatory.
        if (componentType == ComponentType.LAYOUT) {
            JSONObject requireObject2 = requireObject(requireObject.opt("areas"), str + ".areas");
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            // areas form a grid: each row name holds cells keyed by the same names
            for (int i2 = 0; i2 < AREA_NAMES.length; i2++) {
                String str3 = AREA_NAMES[i2];
                JSONObject optJSONObject = requireObject2.optJSONObject(str3);
                if (optJSONObject != null) {
                    for (String str4 : AREA_NAMES) {
                        // Unknown row or column names are ignored. Each present cell is keyed
                        // "row.column", so there are at most 9 cells.
                        if (optJSONObject.has(str4)) {
                            String str5 = str + ".areas." + str3 + "." + str4;
                            String str6 = str3 + "." + str4;
                            Object opt = optJSONObject.opt(str4);
                            AreaCell areaCell;
                            // An array cell is shorthand for flow "column" with gap 0.
                            if (opt instanceof JSONArray) {
                                List arrayList = ListUtils.newListBuilder();
                                JSONArray jSONArray = (JSONArray) opt;
                                int length = jSONArray.length();
                                for (int i3 = 0; i3 < length; i3++) {
                                    arrayList.add(parseNode(i + 1, jSONArray.opt(i3), str5 + "[" + i3 + "]"));
                                }
                                List children = ListUtils.buildList(arrayList);
                                areaCell = new AreaCell("column", 0.0f, children);
                            } else {
                                if (!(opt instanceof JSONObject)) {
                                    throw new JsonLayoutException(str5, "célula deve ser array ou objeto");
                                }
                                JSONObject jSONObject = (JSONObject) opt;
                                // The object form needs an items array. flow defaults to "column"
                                // and gap to 0.
                                JSONArray requireArray = requireArray("items", str5, jSONObject);
                                String optString2 = jSONObject.optString("flow", "column");
                                float gap = (float) jSONObject.optDouble("gap", 0.0d);
                                List arrayList2 = ListUtils.newListBuilder();
                                int length2 = requireArray.length();
                                for (int i4 = 0; i4 < length2; i4++) {
                                    arrayList2.add(parseNode(i + 1, requireArray.opt(i4), str5 + ".items[" + i4 + "]"));
                                }
                                List children2 = ListUtils.buildList(arrayList2);
                                areaCell = new AreaCell(optString2, gap, children2);
                            }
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
        List children3 = Collections.emptyList();
        // Ordinals 1 to 5 take children. A "children" array wins. If it is absent or not an array,
        // a single "child" is used; otherwise the list stays empty.
        if (ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 4 || ordinal == 5) {
            int i5 = i + 1;
            JSONArray optJSONArray = requireObject.optJSONArray("children");
            if (optJSONArray != null) {
                List arrayList3 = ListUtils.newListBuilder();
                int length3 = optJSONArray.length();
                for (int i6 = 0; i6 < length3; i6++) {
                    arrayList3.add(parseNode(i5, optJSONArray.opt(i6), str + ".children[" + i6 + "]"));
                }
                children3 = ListUtils.buildList(arrayList3);
            } else {
                Object opt2 = requireObject.opt("child");
                if (opt2 != null) {
                    children3 = ListUtils.listOf(parseNode(i5, opt2, str + ".child"));
                }
            }
        }
        Set CONTAINER_TYPES2 = CONTAINER_TYPES;
        ComponentSpec componentSpec = null;
        String str7 = "template";
        // item_template is read whenever that key exists, otherwise template. Neither is required.
        if (CONTAINER_TYPES2.contains(componentType)) {
            if (requireObject.has("item_template")) {
                str7 = "item_template";
            }
            Object opt3 = requireObject.opt(str7);
            if (opt3 != null) {
                componentSpec = parseNode(i + 1, opt3, FormatUtils.concat(str, ".", str7));
            }
        }
        ComponentSpec emptyState = null;
        if (CONTAINER_TYPES2.contains(componentType)) {
            Object opt4 = requireObject.opt("empty_state");
            if (opt4 != null) {
                emptyState = parseNode(i + 1, opt4, str + ".empty_state");
            }
        }
        ComponentSpec childEntrada = null;
        // For CONDITIONAL, child takes precedence over then. else is read independently and is
        // optional.
        if (componentType == ComponentType.CONDITIONAL) {
            Object opt5 = requireObject.opt("child");
            if (opt5 != null) {
                childEntrada = parseNode(i + 1, opt5, str + ".child");
            } else {
                Object opt6 = requireObject.opt("then");
                if (opt6 != null) {
                    childEntrada = parseNode(i + 1, opt6, str + ".then");
                }
            }
        }
        ComponentSpec elseEntrada = null;
        if (componentType == ComponentType.CONDITIONAL) {
            Object opt7 = requireObject.opt("else");
            if (opt7 != null) {
                elseEntrada = parseNode(i + 1, opt7, str + ".else");
            }
        }
        return new ComponentSpec(componentType, requireObject, areas, children3, componentSpec, emptyState, childEntrada, elseEntrada);
    }

    /**
     * The error path is parent + "." + key, e.g. "json_layout.views".
     */
    public static JSONArray requireArray(String str, String str2, JSONObject jSONObject) {
        JSONArray optJSONArray = jSONObject.optJSONArray(str);
        if (optJSONArray != null) {
            return optJSONArray;
        }
        throw new JsonLayoutException(FormatUtils.concat(str2, ".", str), "deve ser um array");
    }

    /**
     * Only a JSONObject passes. null, JSON null and arrays are rejected.
     */
    public static JSONObject requireObject(Object obj, String str) {
        JSONObject jSONObject = obj instanceof JSONObject ? (JSONObject) obj : null;
        if (jSONObject != null) {
            return jSONObject;
        }
        throw new JsonLayoutException(str, "deve ser um objeto");
    }
}
