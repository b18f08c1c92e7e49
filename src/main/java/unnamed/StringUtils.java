/*
 * Static wrappers over kotlin.text's StringsKt extension functions, so Java callers reach them as
 * plain calls with the receiver passed first. Each method forwards its arguments and returns the
 * library result unchanged, apart from the null checks done here and the fixed false or 0 filled
 * in for ignoreCase and limit. No state is kept, so calls can come in any order.
 */
package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/** kotlin.text helpers under the names the code calls. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /**
     * Null counts as blank, so callers can pass a possibly null value without a separate check; "
     * " and "" both give true.
     */
    public static boolean isNullOrBlank(CharSequence text) {
        return text == null || StringsKt.isBlank(text);
    }

    /**
     * Unlike isNullOrBlank, whitespace counts as content here: " " gives false.
     */
    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /**
     * Passing false and 0 keeps matching case-sensitive and the number of parts unlimited, so
     * "a,,b" split on ',' gives three parts, the middle one empty.
     */
    public static List<String> split(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /**
     * The int is Kotlin's split$default mask; the callers pass neither ignoreCase nor limit, so
     * both keep their defaults.
     */
    public static List<String> split(CharSequence text, String[] delimiters, int defaultMask) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static List<String> splitStrings(CharSequence text, String[] delimiters,
            int defaultMask) {
        return split(text, delimiters, defaultMask);
    }

    public static List<String> lines(CharSequence text) {
        return StringsKt.lines(text);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** The trailing int is Kotlin's indexOf$default mask; the other arguments are all passed. */
    public static int indexOf(CharSequence text, String string, int startIndex, boolean ignoreCase,
            int defaultMask) {
        return StringsKt.indexOf(text, string, startIndex, ignoreCase);
    }

    public static String removePrefix(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static String substringAfter(String text, String delimiter,
            String missingDelimiterValue) {
        return StringsKt.substringAfter(text, delimiter, missingDelimiterValue);
    }

    /** The scheme of "scheme://rest"; text without "://" is returned whole. */
    public static String protocolOf(String text) {
        return StringsKt.substringBefore(text, "://", text);
    }

    /**
     * The count arrives first and is swapped into StringsKt.take's order, which keeps at most n
     * leading characters.
     */
    public static String take(int n, String text) {
        return StringsKt.take(text, n);
    }

    /**
     * Uses the char overload with ignoreCase false: "50%" gives true, "50" gives false.
     */
    public static boolean isPercent(CharSequence text) {
        return StringsKt.endsWith(text, '%', false);
    }

    public static boolean endsWithPercent(CharSequence text) {
        return StringsKt.endsWith(text, '%', false);
    }

    public static String stripPercent(String text) {
        return StringsKt.removeSuffix(text, "%");
    }

    /**
     * Drops exactly one trailing character; an empty string stays empty.
     */
    public static String dropLastChar(String text) {
        return StringsKt.dropLast(text, 1);
    }

    public static void requireNonNegativeLimit(int limit) {
        StringsKt.requireNonNegativeLimit(limit);
    }
}
