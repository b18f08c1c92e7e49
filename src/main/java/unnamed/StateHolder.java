package unnamed;

/** The JSON UI's state store; later work gives it its members. */
public class StateHolder {
}
