/*
 * Static entry point that hands each Runnable to one shared AsyncExecutor.
 */
package com.drabevia.sdk.mdsdk;

public class TaskRunner {

    private static final AsyncExecutor executor = new AsyncExecutor();

    public static void execute(Runnable rr) {
        executor.execute(rr);
    }

}
