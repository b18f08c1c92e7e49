package unnamed;

/** The groups of one match (MatchResult.groupValues): get(i) is group i's text, "" when it did not take part. */
public final class MatchGroups {
    private final TemplateMatch match;

    public MatchGroups(int unused, TemplateMatch match) {
        this.match = match;
    }

    public String get(int index) {
        String value = match.matcher.group(index);
        return value == null ? "" : value;
    }
}
