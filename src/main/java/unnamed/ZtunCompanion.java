package unnamed;

/** Ztun's Kotlin companion object; it holds no members that are called. */
public final class ZtunCompanion {
}
