package unnamed;

import java.util.List;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** kotlin.sequences.SequencesKt.toList under the name the code calls. */
public final class PatternUtils {
    private PatternUtils() {
    }

    public static <T> List<T> toList(Sequence<? extends T> sequence) {
        return SequencesKt.toList(sequence);
    }
}
