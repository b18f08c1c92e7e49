package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RuleEvaluator {
    /**
     * Matches a placeholder such as {params.name}: braces around letters, digits, underscores and
     * dots, with the inner path captured as group 1.
     */
    public static final Keys TEMPLATE = new Keys("\\{([A-Za-z0-9_.]+)\\}");

    /**
     * A null condition counts as met. Groups are checked in a fixed order: and, then or, then not,
     * then a leaf. An object that holds both and and or only has its and list evaluated.
     */
    public static boolean matchesCondition(JSONObject condition, BindingContext context) {
        if (condition == null) {
            return true;
        }
        JSONArray andConditions = condition.optJSONArray("and");
        int andIndex = 0;
        if (andConditions != null) {
            IntRange andRange = RangesKt.until(andIndex, andConditions.length());
            boolean allMatch = true;
            // All entries must match, and checking stops at the first failure. An empty and list
            // is true. An entry that is not an object reads as null and therefore counts as met.
            if (andRange.isEmpty()) {
                return true;
            }
            Iterator iterator = andRange.iterator();
            while (iterator.hasNext()) {
                if (!matchesCondition(andConditions.optJSONObject(((IntIterator) iterator).nextInt()), context)) {
                    allMatch = false;
                    break;
                }
            }
            return allMatch;
        }
        JSONArray orConditions = condition.optJSONArray("or");
        int index = 0;
        if (orConditions != null) {
            IntRange orRange = RangesKt.until(index, orConditions.length());
            // An empty or list is false, and the first matching entry returns true. A non-object
            // entry reads as null and so matches.
            if (orRange.isEmpty()) {
                return false;
            }
            Iterator iterator2 = orRange.iterator();
            while (iterator2.hasNext()) {
                if (matchesCondition(orConditions.optJSONObject(((IntIterator) iterator2).nextInt()), context)) {
                    return true;
                }
            }
            return false;
        } else {
            JSONObject notCondition = condition.optJSONObject("not");
            if (notCondition != null) {
                // A not object inverts the result of its nested condition.
                return true ^ matchesCondition(notCondition, context);
            }
            String path = condition.optString("path", "");
            // For a leaf, the left side comes from path. A path with fewer than two segments
            // resolves to null.
            Object left = resolvePath(path, context);
            // A missing operator defaults to the empty string, which matches no case and ends as
            // false.
            String operator = condition.optString("operator", "");
            if (operator != null) {
                // Switches on the hash, then confirms with equals, because different strings can
                // share a hash.
                switch (operator.hashCode()) {
                    case -1485074773:
                        if (!operator.equals("not_equals")) {
                            break;
                        }
                        // not_equals is true only when looselyEquals fails. For example, 5 and "5"
                        // count as equal, so not_equals is false for them.
                        if (!looselyEquals(left, resolveValue(condition.opt("value"), context))) {
                            return true;
                        }
                        break;
                    case -1374681402:
                        if (operator.equals("greater_than")) {
                            Double leftNumber = toDouble(left);
                            if (!(leftNumber == null || toDouble(resolveValue(condition.opt("value"), context)) == null)) {
                                if (leftNumber.doubleValue() > toDouble(resolveValue(condition.opt("value"), context)).doubleValue()) {
                                    return true;
                                }
                            }
                            break;
                        } else {
                            break;
                        }
                    case -1295482945:
                        if (!operator.equals("equals")) {
                            break;
                        }
                        // equals returns looselyEquals directly, so 1 and 1.0 match.
                        return looselyEquals(left, resolveValue(condition.opt("value"), context));
                    case -567445985:
                        // contains needs a non-null left side. Both sides are compared in string
                        // form, and a null right side becomes the empty string.
                        if (!operator.equals("contains") || left == null) {
                            break;
                        }
                        String leftString = left.toString();
                        if (leftString != null) {
                            String str = null;
                            Object right = resolveValue(condition.opt("value"), context);
                            if (right != null) {
                                str = right.toString();
                            }
                            if (StringUtils.contains(leftString, str != null ? str : "", true)) {
                                return true;
                            }
                        }
                        break;
                    case 111603192:
                        if (!operator.equals("is_empty")) {
                            break;
                        } else if (!(left == null || left.toString().length() == 0)) {
                            if (!(left instanceof Collection) || !((Collection) left).isEmpty()) {
                                break;
                            }
                            return true;
                        } else {
                            return true;
                        }
                    case 303432716:
                        if (!operator.equals("is_not_empty")) {
                            break;
                        } else if (left != null && left.toString().length() > 0) {
                            if (!(left instanceof Collection) || !((Collection) left).isEmpty()) {
                                return true;
                            }
                        } else {
                            break;
                        }
                    case 365984903:
                        // less_than mirrors greater_than: a non-numeric side gives false, and 2
                        // less_than "2.5" is true.
                        if (operator.equals("less_than")) {
                            Double leftNumber = toDouble(left);
                            if (!(leftNumber == null || toDouble(resolveValue(condition.opt("value"), context)) == null)) {
                                if (leftNumber.doubleValue() < toDouble(resolveValue(condition.opt("value"), context)).doubleValue()) {
                                    return true;
                                }
                            }
                            break;
                        } else {
                            break;
                        }
                    default:
                        break;
                }
            }
            // Unknown operators and failed comparisons end here as false.
            return false;
        }
    }

    /**
     * Numbers convert directly and strings are parsed, so "3.5" gives 3.5 and "abc" gives null.
     * Any other type gives null.
     */
    public static Double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            return StringsKt.toDoubleOrNull((String) value);
        }
        return null;
    }

    /**
     * Resolves first, then renders: null becomes the empty string, booleans become "true" or
     * "false", and anything else uses toString.
     */
    public static String resolveString(Object value, BindingContext context) {
        Object resolved = resolveValue(value, context);
        if (resolved == null) {
            return "";
        }
        if (resolved instanceof Boolean) {
            return String.valueOf(((Boolean) resolved).booleanValue());
        }
        return resolved.toString();
    }

    /**
     * Booleans pass through. Numbers are truncated by intValue, so 0.5 is false and 2 is true.
     * Strings are true only for "true" in any case or for "1", so "yes" is false. Null and other
     * types return fallback.
     */
    public static boolean isTruthy(Object value, BindingContext context, boolean fallback) {
        Object resolved = resolveValue(value, context);
        if (resolved instanceof Boolean) {
            return ((Boolean) resolved).booleanValue();
        }
        if (resolved instanceof Number) {
            return ((Number) resolved).intValue() != 0;
        }
        if (resolved instanceof String) {
            return ((String) resolved).equalsIgnoreCase("true") || resolved.equals("1");
        }
        return fallback;
    }

    /**
     * Two numbers compare by double value, so 1 and 1.0 are equal. Otherwise it tries
     * Strings.equals on the values, then on their toString forms, so the Integer 5 equals the
     * string "5".
     */
    public static boolean looselyEquals(Object left, Object right) {
        boolean z = true;
        if ((left instanceof Number) && (right instanceof Number)) {
            return ((Number) left).doubleValue() == ((Number) right).doubleValue();
        }
        if (Strings.equals(left, right)) {
            return true;
        }
        String str = null;
        String l = left != null ? left.toString() : null;
        if (right != null) {
            str = right.toString();
        }
        if (!Strings.equals(l, str)) {
            z = false;
        }
        return z;
    }

    /**
     * Null or JSONObject.NULL gives null. Objects are checked for binding, then token, then
     * template keys, in that order. Other objects and arrays are resolved element by element, and
     * any other value is returned unchanged.
     */
    public static Object resolveValue(Object value, BindingContext context) {
        if ((value == null) || Strings.equals(value, JSONObject.NULL)) {
            return null;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            String str;
            if (object.has("binding")) {
                // binding is a dotted path read through resolvePath, so it must start with one of
                // the app, item or params roots.
                str = object.optString("binding", "");
                return resolvePath(str, context);
            } else if (object.has("token")) {
                str = object.optString("token", "");
                // token walks its dot segments from context.root rather than from a named root. A
                // null root or a blank token yields null.
                Object current = context.root;
                if (current != null && !StringUtils.isBlank(str)) {
                    Iterator iterator = StringUtils.split(str, new char[]{'.'}).iterator();
                    while (iterator.hasNext()) {
                        current = getMember(current, (String) iterator.next());
                    }
                    return current;
                }
                return null;
            } else if (object.has("template")) {
                String template = object.optString("template", "");
                Matcher matcher = TEMPLATE.pattern.matcher(template);
                TemplateMatch match;
                // A template with no placeholder is returned as it is.
                if (!matcher.find(0)) {
                    match = null;
                } else {
                    match = new TemplateMatch(matcher, template);
                }
                if (match == null) {
                    return template.toString();
                }
                int length = template.length();
                StringBuilder builder = new StringBuilder(length);
                int nextStart = 0;
                // Replaces every placeholder with the value bound to its first group
                do {
                    Matcher currentMatcher = match.matcher;
                    // Copies the literal text between the end of the previous match and the start
                    // of this one. getFirst of start-until-end is simply the start.
                    builder.append(template, nextStart, RangesKt.until(currentMatcher.start(), currentMatcher.end()).getFirst());
                    MatchGroups groups = match.groups;
                    // The groups object is built lazily and cached on the match.
                    if (groups == null) {
                        groups = new MatchGroups(0, match);
                        match.groups = groups;
                    }
                    // Each placeholder resolves as a path, and a null result inserts nothing. With
                    // params name Ann, "Hi {params.name}!" becomes "Hi Ann!". A "{name}"
                    // placeholder resolves to empty because a single segment resolves to null.
                    Object resolved = resolvePath((String) groups.get(1), context);
                    String text;
                    if (resolved != null) {
                        text = resolved.toString();
                    } else {
                        text = null;
                    }
                    if (text == null) {
                        text = "";
                    }
                    builder.append((CharSequence) text);
                    // getLast of start-until-end is end minus one, so nextStart becomes the match
                    // end.
                    nextStart = RangesKt.until(currentMatcher.start(), currentMatcher.end()).getLast() + 1;
                    match = match.next();
                } while (nextStart < length && match != null);
                // Appends any literal tail that follows the last placeholder.
                if (nextStart < length) {
                    builder.append(template, nextStart, length);
                }
                return builder.toString();
            } else {
                // Plain objects become a map whose values are resolved recursively, so bindings
                // nested inside them are filled in too.
                Map map = MapsKt.createMapBuilder();
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    map.put(key, resolveValue(object.opt(key), context));
                }
                return MapsKt.build(map);
            }
        } else if (!(value instanceof JSONArray)) {
            return value;
        } else {
            // Arrays become an ArrayList of resolved elements in index order.
            JSONArray array = (JSONArray) value;
            IntRange range = RangesKt.until(0, array.length());
            ArrayList list = new ArrayList<>(CollectionsUtils.sizeOrDefault(range));
            Iterator iterator2 = range.iterator();
            while (iterator2.hasNext()) {
                list.add(resolveValue(array.opt(((IntIterator) iterator2).nextInt()), context));
            }
            return list;
        }
    }

    /**
     * Splits the path on dots and returns null for fewer than two segments. So "item" alone yields
     * null, while "item.title" reads title from the item.
     */
    public static Object resolvePath(String path, BindingContext context) {
        List parts = StringUtils.split(path, new char[]{'.'});
        if (parts.size() < 2) {
            return null;
        }
        Object root;
        String str = (String) CollectionUtilsKt.first(parts);
        // The first segment picks the root. Any name other than app, item or params yields null.
        switch (str.hashCode()) {
            case 96801:
                if (!str.equals("app")) {
                    return null;
                }
                // Builds a fresh map of the 15 AppState fields under snake_case keys on every
                // call, so app.selected_config reads selectedConfig.
                Pair[] pairArr = new Pair[15];
                AppState fields = context.app;
                pairArr[0] = new Pair("connection", fields.connection);
                Object selected_config = fields.selectedConfig;
                pairArr[1] = new Pair("selected_config", selected_config);
                List categories = fields.categories;
                pairArr[2] = new Pair("categories", categories);
                List configs = fields.configs;
                pairArr[3] = new Pair("configs", configs);
                Object credentials = fields.credentials;
                pairArr[4] = new Pair("credentials", credentials);
                Object logs = fields.logs;
                pairArr[5] = new Pair("logs", logs);
                Object network = fields.network;
                pairArr[6] = new Pair("network", network);
                Object monitor = fields.monitor;
                pairArr[7] = new Pair("monitor", monitor);
                Object check_user = fields.checkUser;
                pairArr[8] = new Pair("check_user", check_user);
                Object proxy = fields.proxy;
                pairArr[9] = new Pair("proxy", proxy);
                Object home = fields.home;
                pairArr[10] = new Pair("home", home);
                Object texts = fields.texts;
                pairArr[11] = new Pair("texts", texts);
                Object update = fields.update;
                pairArr[12] = new Pair("update", update);
                Object vars = fields.vars;
                pairArr[13] = new Pair("vars", vars);
                Object http = fields.http;
                pairArr[14] = new Pair("http", http);
                root = MapsKt.mapOf(pairArr);
                break;
            case 3242771:
                if (!str.equals("item")) {
                    return null;
                }
                root = context.item;
                break;
            case -995427962:
                if (!str.equals("params")) {
                    return null;
                }
                root = context.params;
                break;
            default:
                return null;
        }
        // Walks each remaining segment through getMember. Once a step returns null, later steps
        // also return null, because getMember gives null for targets of unknown type.
        Iterator iterator = CollectionUtilsKt.drop(parts).iterator();
        while (iterator.hasNext()) {
            root = getMember(root, (String) iterator.next());
        }
        return root;
    }

    /**
     * Reads one member from a container. Maps use get, and JSONObjects use opt with
     * JSONObject.NULL mapped to null.
     */
    public static Object getMember(Object target, String member) {
        if (target instanceof Map) {
            return ((Map) target).get(member);
        }
        if (target instanceof JSONObject) {
            Object opt = ((JSONObject) target).opt(member);
            if (!Strings.equals(opt, JSONObject.NULL)) {
                return opt;
            }
            return null;
        } else if (target instanceof List) {
            // Lists accept size, count and length for their size, first and last for the ends, or
            // a numeric index. With [a, b, c], "1" gives b, while "5" and "-1" give null.
            switch (member) {
                case "size":
                    return Integer.valueOf(((Collection) target).size());
                case "count":
                    return Integer.valueOf(((Collection) target).size());
                case "first":
                    return CollectionUtilsKt.firstOrNull((List) target);
                case "last":
                    return CollectionUtilsKt.lastOrNull((List) target);
                case "length":
                    return Integer.valueOf(((Collection) target).size());
                default:
                    break;
            }
            Number index = StringsKt.toIntOrNull(member);
            if (index != null) {
                int indexValue = index.intValue();
                List list = (List) target;
                if (indexValue >= 0) {
                    if (indexValue < list.size()) {
                        return list.get(indexValue);
                    }
                }
            }
            return null;
        } else if (target instanceof JSONArray) {
            Object opt2;
            // JSONArrays accept the same names. Out-of-range positions, including last on an empty
            // array, give null through opt.
            switch (member) {
                case "size":
                    return Integer.valueOf(((JSONArray) target).length());
                case "count":
                    return Integer.valueOf(((JSONArray) target).length());
                case "first":
                    opt2 = ((JSONArray) target).opt(0);
                    if (Strings.equals(opt2, JSONObject.NULL)) {
                        return null;
                    }
                    return opt2;
                case "last":
                    JSONArray jSONArray = (JSONArray) target;
                    opt2 = jSONArray.opt(jSONArray.length() - 1);
                    if (Strings.equals(opt2, JSONObject.NULL)) {
                        return null;
                    }
                    return opt2;
                case "length":
                    return Integer.valueOf(((JSONArray) target).length());
                default:
                    break;
            }
            Number index2 = StringsKt.toIntOrNull(member);
            if (index2 != null) {
                opt2 = ((JSONArray) target).opt(index2.intValue());
                if (!Strings.equals(opt2, JSONObject.NULL)) {
                    return opt2;
                }
            }
            return null;
        } else if (!(target instanceof String) || !Strings.equals(member, "length")) {
            return null;
        } else {
            return Integer.valueOf(((CharSequence) target).length());
        }
    }
}
