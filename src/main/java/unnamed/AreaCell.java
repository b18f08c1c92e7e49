package unnamed;

import java.util.List;

/** One cell of a LAYOUT's areas: how its items flow (column, row or stack), the gap in dp, the items. */
public final class AreaCell {
    public final String flow;
    public final float gap;
    public final List items;

    public AreaCell(String flow, float gap, List items) {
        this.flow = flow;
        this.gap = gap;
        this.items = items;
    }
}
