package unnamed;

/** The first argument of Layout's two-argument constructor, which ignores it. */
public interface Origin {
}
