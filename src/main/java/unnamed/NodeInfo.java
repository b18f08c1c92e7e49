package unnamed;

/** The node a NodeProvider hands out; nothing reads a member of it. */
public interface NodeInfo {
}
