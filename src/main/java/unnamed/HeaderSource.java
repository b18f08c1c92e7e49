package unnamed;

import java.util.Map;

public interface HeaderSource {
    /**
     * Built once at interface initialization, wrapping EmptyMapHolder.EMPTY.
     */
    ValueMap DEFAULT = createDefault();

    static ValueMap createDefault() {
        Object ignored = EmptyMapHolder.EMPTY;
        Map values = EmptyMapHolder.EMPTY;
        return new ValueMap(values);
    }

    Map getValues();
}
