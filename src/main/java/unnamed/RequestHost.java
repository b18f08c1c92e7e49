package unnamed;

import java.util.concurrent.Executor;

/** A library copy's request owner (TaskRunnable kind 1): its requests run on its executor. */
public class RequestHost {
    public Executor executor;
}
