/*
 * Runs each non-null Runnable on a cached thread pool that reuses idle threads or makes new ones.
 * A null is ignored, and exceptions from submitting are only printed.
 */
package com.drabevia.sdk.mdsdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class AsyncExecutor {
	protected ExecutorService executor = null;

	public AsyncExecutor() {
		executor = Executors.newCachedThreadPool();
	}

	public void execute(Runnable runnable) {
		if (runnable != null) {
			try {
				executor.execute(runnable);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
