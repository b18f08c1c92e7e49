package com.main.launcher;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app under Robolectric outside the test suite: runs AppHost through JUnit.
 * Arguments: the screenshot path, then optional steps (see AppHost).
 */
public final class Launch {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("app.screenshot", args[0]);
        if (args.length > 1) System.setProperty("app.steps", String.join(" ", java.util.Arrays.copyOfRange(args, 1, args.length)));
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
