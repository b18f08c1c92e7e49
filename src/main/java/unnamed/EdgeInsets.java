package unnamed;

/** Padding or margin in pixels: start, top, end, bottom. */
public final class EdgeInsets {
    public final int start;
    public final int top;
    public final int end;
    public final int bottom;

    public EdgeInsets(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }
}
