/*
 * Abstract subclass of LightBarController that adds no members of its own.
 */
package unnamed;

public abstract class BaseViewAdapter extends LightBarController {
}
