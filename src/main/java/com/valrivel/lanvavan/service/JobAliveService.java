/*
 * A JobScheduler job that starts PushService each time it runs and marks itself finished at once
 * without asking for a reschedule. KeepAliveService schedules it as a persisted periodic job at
 * the heartbeat interval.
 */
package com.valrivel.lanvavan.service;

import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.push.util.Logger2;
import app.push.util.ServiceStarter;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class JobAliveService extends JobService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        Logger2.info("JobAliveService:onDestroy()");
        super.onDestroy();
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        Logger2.info("JobAliveService:onStartJob()-start");
        // The class lock keeps concurrent runs of this block from overlapping.
        synchronized (JobAliveService.class) {
            Intent i = new Intent(this, PushService.class);
            ServiceStarter.startPushService(this, i);

            // 返回的结果为false时，好像是表示本服务执行已经结束，不再监控
            this.jobFinished(params, false);
            Logger2.info("JobAliveService:onStartJob()-end");
            return true;
        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Logger2.info("JobAliveService:onStopJob()");
        // Returning true asks the system to reschedule a job that was stopped before it finished.
        return true;
    }
}
