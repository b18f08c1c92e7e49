/*
 * Holds a text direction constant of 0. The static block also constructs two pseudo-locales
 * without storing them.
 */
package unnamed;

import java.util.Locale;

public abstract class PseudoLocales {
    public static final int DEFAULT_DIRECTION;

    static {
        DEFAULT_DIRECTION = 0;
        new Locale("en", "XA");
        new Locale("ar", "XB");
    }
}
