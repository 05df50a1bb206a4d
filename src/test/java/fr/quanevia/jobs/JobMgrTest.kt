/*
 * Checks that the app's job queue runs a retrying job again after its first run throws the
 * no-connection exception. A latch is released on the second run, and the run count must then be
 * exactly 2.
 */
package fr.quanevia.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class JobMgrTest {

    /** A network job that meets no connection is run again by the app's queue until it gets through. */
    @Test
    fun networkJobIsRetriedAfterNoConnection() {
        JobMgr.init(RuntimeEnvironment.getApplication())
        val runs = AtomicInteger()
        val done = CountDownLatch(1)
        // Params(1) gives the job priority 1.
        JobMgr.getMgr().addJobInBackground(object : RetryIfNoInternetConnexionJob(Params(1)) {
            override fun onRun() {
                // Only the first run throws; the second releases the latch.
                if (runs.incrementAndGet() == 1) throw NoInternetConnexionException()
                done.countDown()
            }
        })
        // Waits at most 20 seconds. The count must be exactly 2, so one failed run and one that
        // gets through.
        assertTrue(done.await(20, TimeUnit.SECONDS))
        assertEquals(2, runs.get())
    }
}
