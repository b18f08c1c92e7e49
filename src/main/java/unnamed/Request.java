package unnamed;

/** A request a RequestHost runs on its executor (TaskRunnable kind 1). */
public interface Request extends Runnable {
}
