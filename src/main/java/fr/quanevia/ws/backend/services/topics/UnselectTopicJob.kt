/*
 * Background job needing network that unselects a topic, then builds an interest tracker flagged
 * false with the source screen.
 */
package fr.quanevia.ws.backend.services.topics

import com.birbit.android.jobqueue.Params
import fr.quanevia.analytics.trackers.ChangeTopicInterestTracker
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.models.Topic

class UnselectTopicJob constructor(private val topic: Topic, private val from: String) : AbstractJob(Params(1).requireNetwork()) {

    override fun onRun() {
        ApiTopics.unselect(topic.uuid!!)

        // Reached only if unselect did not throw, and a null name throws here after the server
        // call.
        ChangeTopicInterestTracker(from, false, topic.uuid!!, topic.name!!)
    }

}
