package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** A compiled regular expression (kotlin.text.Regex under the names the code uses). */
public final class Keys {
    public final Pattern pattern;

    public Keys(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    /**
     * A pattern the code names by number. 1: a payload's variant list, "[rotate=a;b]"; group 2 is
     * the list, which TunnelManagerThread splits on ';' into one payload per entry.
     */
    public Keys(int kind) {
        this("\\[(rotate)=([^\\]]*)\\]");
    }

    /** Every match of the pattern in input, in order, as Regex.findAll. */
    public static Sequence<TemplateMatch> findAll(Keys keys, CharSequence input) {
        Matcher matcher = keys.pattern.matcher(input);
        TemplateMatch first = matcher.find(0) ? new TemplateMatch(matcher, input) : null;
        return SequencesKt.generateSequence(first, TemplateMatch::next);
    }
}
