package unnamed;

/** Glide's ModelLoader as the loader factories return it; none of its members is called. */
public interface DataLoader {
}
