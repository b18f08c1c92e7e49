/*
 * Names an image by resource. For example, resourceName "icon" gives the superclass the identifier
 * "resource:icon".
 */
package unnamed;

public final class ResourceUri extends ImageSource {
    public final String resourceName;

    public ResourceUri(String resourceName) {
        super("resource:".concat(resourceName));
        this.resourceName = resourceName;
    }
}
