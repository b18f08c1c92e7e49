/*
 * Contract for any object that can supply a NodeInfo.
 */
package unnamed;

public interface NodeProvider {
    NodeInfo getNode();
}
