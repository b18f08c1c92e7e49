package unnamed;

/** The second argument of Layout's two-argument constructor, which ignores it. */
public interface Destination {
}
