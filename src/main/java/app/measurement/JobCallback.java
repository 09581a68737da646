/*
 * Three callbacks: a check by int id, Intent handling, and finishing a job.
 */
package app.measurement;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobCallback {
	boolean canRun(int id);

	void handleIntent(Intent intent);

	void finishJob(JobParameters params, boolean reschedule);
}
