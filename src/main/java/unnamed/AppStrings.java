package unnamed;

/** Texts the app writes to its log and notifications, grouped by the part that uses them. */
public final class AppStrings {
    public static final AppStrings instance = new AppStrings();

    /** First log line: model, board, brand, SDK level and Android release. */
    public final String deviceInfoFormat = "Dispositivo: %s (%s, %s), Android API %d (%s)";
}
