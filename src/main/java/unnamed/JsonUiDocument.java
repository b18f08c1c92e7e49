/*
 * Holds a parsed UI document: a format version, view and assignment lists, optional tokens and the
 * raw JSON. The constructor rejects null lists, and tokens may be null. Because equals and
 * hashCode dereference raw, raw must be non-null for them. findValue searches assignments by
 * event, and equals, hashCode and toString cover all five fields.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public final class JsonUiDocument
{
    public final int formatVersion;
    public final List views;
    public final List assignments;
    public final JSONObject tokens;
    public final JSONObject raw;
    
    public JsonUiDocument(int format, List views, List assignments, 
                           JSONObject tokens, JSONObject raw) {
        this.formatVersion = format;
        if (views == null) throw new NullPointerException("views");
        this.views = views;
        if (assignments == null) throw new NullPointerException("assignments");
        this.assignments = assignments;
        this.tokens = tokens;
        this.raw = raw;
    }
    
    // Buscador de Assignment por key
    public final String findValue(String key) {
        // Returns the target of the first assignment whose event equals key. Returns null when
        // nothing matches or that assignment's target is null.
        for (Object obj : this.assignments) {
            // Every element must be an Assignment with a non-null event, or the cast or the equals
            // call throws; the first match wins even when later assignments share the same event.
            if (((Assignment) obj).event.equals(key)) {
                Assignment a = (Assignment) obj;
                return a != null ? a.target : null;
            }
        }
        return null;
    }
    
    // Equality
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof JsonUiDocument)) return false;
        JsonUiDocument other = (JsonUiDocument) obj;
        return this.formatVersion == other.formatVersion
            && this.views.equals(other.views)
            && this.assignments.equals(other.assignments)
            && Strings.areEqual(this.tokens, other.tokens)
            && this.raw.equals(other.raw);
    }
    
    // Hash
    public final int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 after each; for example
        // formatVersion 2 gives 62 before the views hash is added.
        int result = Integer.hashCode(formatVersion) * 31;
        result = (views.hashCode() + result) * 31;
        result = (assignments.hashCode() + result) * 31;
        // A null tokens contributes 0, so documents without tokens still produce a hash.
        result = (result + (tokens == null ? 0 : tokens.hashCode())) * 31;
        return raw.hashCode() + result;
    }
    
    public final String toString() {
        return "JsonUiDocument(formatVersion=" + formatVersion + 
               ", views=" + views + 
               ", assignments=" + assignments + 
               ", tokens=" + tokens + 
               ", raw=" + raw + ")";
    }
}
