/*
 * Byte constants for section kinds, plus a lookup from a constant to its name.
 */
package flux;

public final class SectionKind {
  private SectionKind() { }
  public static final byte None = 0;
  public static final byte ConfigCatalog = 1;
  public static final byte Theme = 2;
  public static final byte Placeholders = 3;
  public static final byte Texts = 4;

  public static final String[] names = { "None", "ConfigCatalog", "Theme", "Placeholders", "Texts", };

  /**
   * Subtracts None (0), so 3 gives "Placeholders"; values outside 0 to 4 throw.
   */
  public static String name(int e) { return names[e - None]; }
}
