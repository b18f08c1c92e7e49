/*
 * Scope subclass carrying one integer value fixed at construction.
 */
package unnamed;

public final class Level extends Scope {
    public final int value;

    public Level(int value) {
        super();
        this.value = value;
    }
}
