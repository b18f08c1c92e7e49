package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Kind 4 (the one the code uses): byte index of an IPv4 address written as little-endian hex,
 * as /proc/net/route gives it ("0100A8C0" -> 192, 168, 0, 1 for index 0..3).
 */
public final class Transform implements Function1<Integer, CharSequence> {
    private final String hex;

    public Transform(int kind, String hex) {
        this.hex = hex;
    }

    @Override
    public CharSequence invoke(Integer index) {
        int end = hex.length() - 2 * index;
        return String.valueOf(Integer.parseInt(hex.substring(end - 2, end), 16));
    }
}
