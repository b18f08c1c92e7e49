package unnamed;

import androidx.core.util.Preconditions;

/** androidx.core.util.Preconditions under the names the code calls. */
public final class Checks {
    private Checks() {
    }

    public static int checkNonNegative(int value) {
        return Preconditions.checkArgumentNonnegative(value);
    }

    public static void checkArgument(String message, boolean expression) {
        Preconditions.checkArgument(expression, message);
    }
}
