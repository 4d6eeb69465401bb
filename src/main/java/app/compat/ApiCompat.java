/*
 * Thin wrappers over single platform calls, plus a blocking executor shutdown that waits until the
 * executor has fully terminated.
 */
package app.compat;

import android.app.job.JobInfo;
import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.net.Uri;
import android.os.Build;
import android.widget.Toolbar;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class ApiCompat {

    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    public static void setStandaloneCapitalization(DateFormat dateFormat) {
        dateFormat.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
    }

    public static void readTitleMarginEnd(Toolbar toolbar) {
        toolbar.getTitleMarginEnd();
    }

    public static void shutdownAndAwait(ExecutorService executorService) {
        // The common pool cannot be shut down.
        if (Build.VERSION.SDK_INT > 23 && executorService == ForkJoinPool.commonPool()) {
            return;
        }
        // An executor that has already terminated needs neither shutdown nor waiting.
        boolean terminated = executorService.isTerminated();
        if (terminated) {
            return;
        }
        executorService.shutdown();
        boolean interrupted = false;
        // Waits in one-day slices until termination. The first interruption escalates to
        // shutdownNow once; later interruptions are swallowed and waiting continues.
        while (!terminated) {
            try {
                terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    executorService.shutdownNow();
                    interrupted = true;
                }
            }
        }
        // The catch consumed the interrupt, so the thread's interrupted status is restored for
        // callers once the executor has stopped.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

}
