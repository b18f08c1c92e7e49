/*
 * Declares an abstract subclass of Strings that adds no members of its own.
 */
package unnamed;

public abstract class BaseDelegate extends Strings {
}
