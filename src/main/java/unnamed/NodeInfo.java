package unnamed;

/** The node a NodeProvider hands out; the first commit names no member of it. */
public interface NodeInfo {
}
