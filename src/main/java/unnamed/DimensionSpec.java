package unnamed;

/** A width or height in pixels (or MATCH_PARENT/WRAP_CONTENT) and, for "N%", the fraction of the parent. */
public final class DimensionSpec {
    public final int size;
    public final Float fraction;

    public DimensionSpec(int size, Float fraction) {
        this.size = size;
        this.fraction = fraction;
    }
}
