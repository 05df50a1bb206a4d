/*
 * Background job needing network that marks a topic as selected, then builds an interest tracker
 * flagged true with the source screen.
 */
package fr.quanevia.ws.backend.services.topics

import com.birbit.android.jobqueue.Params
import fr.quanevia.analytics.trackers.ChangeTopicInterestTracker
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.models.Topic

class SelectTopicJob constructor(
    private val topic: Topic,
    private val from: String
) : AbstractJob(Params(1).requireNetwork()) {

    override fun onRun() {
        ApiTopics.select(topic.uuid!!)

        // Reached only if select did not throw, and a null name throws here after the server call.
        ChangeTopicInterestTracker(from, true, topic.uuid!!, topic.name!!)
    }

}
