package unnamed;

/** The base class Level extends; the first commit names no member of it. */
public class Scope {
}
