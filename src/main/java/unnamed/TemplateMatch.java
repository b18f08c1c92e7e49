/*
 * Holds one regex match over an input and reaches the next one by searching the input again with
 * the same pattern from just past this match.
 */
package unnamed;

import java.util.regex.Matcher;

public final class TemplateMatch {

    public final Matcher matcher;
    public final CharSequence input;

    public MatchGroups groups;

    public TemplateMatch(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }

    public final TemplateMatch next() {
        // After an empty match, the search starts one character further on, so next() cannot keep
        // returning the same empty match.
        int index = this.matcher.end() + (this.matcher.end() == this.matcher.start() ? 1 : 0);
        CharSequence charSequence = this.input;
        if (index <= charSequence.length()) {
            Matcher matcher = this.matcher.pattern().matcher(charSequence);
            if (!matcher.find(index)) {
                return null;
            }
            return new TemplateMatch(matcher, charSequence);
        }
        return null;
    }
}
