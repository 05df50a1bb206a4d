/*
 * Opens the feed for a single topic. Both start functions create an OpenTopicTracker, then launch
 * this activity with the topic as a Parcelable extra under the key "Topic". onCreate reads that
 * extra back and shows a FeedTopicFragment for it inside the root container.
 */
package fr.quanevia.feed.presentation.topic.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding2.FragmentContainerBinding
import fr.quanevia.analytics.trackers.OpenTopicTracker
import fr.quanevia.feed.presentation.topic.fragment.FeedTopicFragment
import fr.quanevia.models.items.Topic
import app.resources.ColorResources
import app.view.applySystemBarColor
import app.view.isDarkTheme

class FeedTopicActivity : AppCompatActivity() {

    companion object {

        fun start(activity: Activity, topic: Topic, source: String?, referrer: String?) {
            OpenTopicTracker(topic, source, referrer)
            val intent = Intent(activity, FeedTopicActivity::class.java)
            intent.putExtra("Topic", topic as android.os.Parcelable)
            activity.startActivity(intent)
        }

        fun startWithId(activity: Activity, topicId: String, source: String?, referrer: String?) {
            // Builds a Topic from its id alone, so later code only gets the fields that this
            // one-argument constructor fills.
            val topic = Topic(topicId)
            OpenTopicTracker(topic, source, referrer)
            val intent = Intent(activity, FeedTopicActivity::class.java)
            intent.putExtra("Topic", topic as android.os.Parcelable)
            activity.startActivity(intent)
        }

    }

    private lateinit var binding: FragmentContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The second argument is true only when the app is not in dark theme.
        window?.applySystemBarColor(ColorResources.systemBarBackground, isDarkTheme().not())

        binding = FragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With no "Topic" extra, the activity finishes at once and adds no fragment.
        val topic = intent.getParcelableExtra<Topic>("Topic") ?: return finish()

        // The root view's id is the container, so the fragment is placed inside the inflated root.
        supportFragmentManager.beginTransaction().replace(binding.root.id, FeedTopicFragment.newInstance(topic)).commit()
    }
}
