package unnamed;

/** The base class Level extends; it has no members. */
public class Scope {
}
