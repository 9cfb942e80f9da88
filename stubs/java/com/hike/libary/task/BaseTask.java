// Stand-in for com.hike.libary.task.BaseTask of the hike base library: an AsyncTask that hands its
// result to dispatchResult and can run on the shared thread pool.
package com.hike.libary.task;

import android.os.AsyncTask;

public abstract class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		dispatchResult(result);
	}

	/** The result on the main thread, after onPostExecute. */
	protected void dispatchResult(Result result) {
	}

	/** Runs the task on the thread pool, beside other tasks. */
	@SafeVarargs
	public final AsyncTask<Params, Progress, Result> executeTask(Params... params) {
		return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
	}
}
