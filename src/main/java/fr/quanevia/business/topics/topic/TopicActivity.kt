/*
 * Shows one topic as a screen with a title, a bookmark toggle, a row of related topic tags and
 * four tabbed pages. Its state comes from the launching Intent. Either the topic, its parent and
 * the full topic list are passed in directly, or only a uuid is passed and the list is fetched
 * with GetTopicsRequest before the UI is built. initUI must only run once topic is set, because it
 * and its helpers dereference topic with !!. Tapping a tag relaunches this activity through
 * startTopic, and the pager adapter hands topic and topics to each tab fragment.
 */
package fr.quanevia.business.topics.topic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.tabs.TabLayout
import com.greenfrvr.hashtagview.HashtagView

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.trackers.OpenTopicTracker
import fr.quanevia.business.root.ui.RootActivity
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.Topic
import fr.quanevia.ws.backend.services.topics.GetTopicsRequest
import fr.quanevia.ws.backend.services.topics.SelectTopicJob
import fr.quanevia.ws.backend.services.topics.UnselectTopicJob

import org.parceler.Parcels

class TopicActivity : BaseActivity() {
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.topic_bookmark) lateinit var bookmark: ImageView
    @BindView(R.id.tabs) lateinit var tabs: TabLayout
    @BindView(R.id.pager) lateinit var pager: ViewPager
    @BindView(R.id.topic_title) lateinit var title: TextView
    @BindView(R.id.topic_subtopics) lateinit var subTopics: HashtagView
    /**
     * Created in initUI, so it stays unset until a topic is known.
     */
    lateinit var adapter: PagerAdapter
    var topic: Topic? = null
    /**
     * Topic whose sub-topics form the tag row; null means the current topic's own sub-topics are
     * shown instead.
     */
    var parent: Topic? = null
    /**
     * Full first-level topic list; lookups in it rely on the equality check of Topic.
     */
    var topics = ArrayList<Topic>()
    /**
     * Set only from the Intent; when present, the topic is resolved by searching the fetched list.
     */
    var uuid: String? = null
        private set
    private var from: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic)
        ButterKnife.bind(this)

        // Each extra is optional, and a missing one leaves the field's default. The uuid path
        // therefore starts with topic and parent null and topics empty.
        if (intent.hasExtra("topic")) topic = Parcels.unwrap<Topic>(intent.getParcelableExtra("topic"))
        if (intent.hasExtra("parent")) parent = Parcels.unwrap<Topic>(intent.getParcelableExtra("parent"))
        if (intent.hasExtra("topics")) topics = Parcels.unwrap<ArrayList<Topic>>(intent.getParcelableExtra("topics"))
        if (intent.hasExtra("uuid")) uuid = intent.getStringExtra("uuid")
        from = intent.getStringExtra("from")

        toolbar.setNavigationOnClickListener { onBackPressed() }

        // Without a uuid, the topic is expected to have arrived through the Intent extras.
        if (uuid == null)
            initUI()
        else {
            // Searches first-level topics, then each one's sub-topics, and stops at the first uuid
            // match. A first-level match becomes its own parent; a sub-topic match gets its
            // containing topic as parent. If nothing matches, or the request fails (the error
            // callback is empty), initUI never runs.
            request.call({ response ->
                topics = response.topics
                // The UI is only built once the requested topic has been found
                topicLoop@ for (topic in response.topics) {
                    if (topic.uuid == this@TopicActivity.uuid) {
                        this@TopicActivity.topic = topic
                        parent = this@TopicActivity.topic
                        initUI()
                        break
                    }
                    for (subTopic in topic.topics) {
                        if (subTopic.uuid == this@TopicActivity.uuid) {
                            this@TopicActivity.topic = subTopic
                            parent = topic
                            initUI()
                            break@topicLoop
                        }
                    }
                }
            }, {})
        }
    }

    fun initUI() {
        // Records the opening with the topic's uuid and name, using empty strings when either is
        // null, plus the origin taken from the "from" extra.
        OpenTopicTracker(fr.quanevia.models.items.Topic(topic!!.uuid ?: "", topic!!.name ?: ""), from, null)
        adapter = PagerAdapter(supportFragmentManager)
        pager.adapter = adapter
        tabs.setupWithViewPager(pager)
        initSubTopics()
        initTitle()
        displayBookmark()
    }

    private fun initSubTopics() {
        // Tag labels are topic names taken with !!, so a null name throws here. Clearing listeners
        // before adding one keeps a single click listener.
        subTopics.setData(getRecommended()) { it.name!! }
        subTopics.removeListeners()
        subTopics.addOnTagClickListener(object : HashtagView.TagsClickListener {
            override fun onItemClicked(item: Any?) {
                val topic = item as Topic
                // A tapped first-level tag becomes the new parent; a tapped sub-topic keeps the
                // current parent, which is passed on with !!.
                if (isFirstLevel(topic))
                    parent = topic
                startTopic(this@TopicActivity, topic, parent!!, this@TopicActivity.topics, null)
            }
        })
    }

    private fun initTitle() {
        title.text = topic!!.name
    }

    /**
     * True when the topic is in the first-level list, matched by equals through indexOf.
     */
    private fun isFirstLevel(topic: Topic): Boolean = topics.indexOf(topic) != -1

    /**
     * Example: topics = [A(a1, a2), B(b1)], topic = a1, parent = A. The siblings are a copy of A's
     * list [a1, a2] with a1 removed, giving [a2]. The loop then finds a1 under A and inserts A at
     * the front, returning [A, a2]. With parent null, the topic's own sub-topic list is returned
     * as is.
     */
    private fun getRecommended(): ArrayList<Topic> {
        // First level
        if (parent == null)
            return topic!!.topics
        // Not first level
        // Parent sub topics excluded actual topic
        val subTopics = ArrayList<Topic>(topics[topics.indexOf(parent!!)].topics).also {
            it.remove(topic) // Remove actual topic
        }
        // First level and actual topic
        topics.forEach { topicParent ->
            topic?.let {
                if (topicParent.topics.indexOf(it) != -1)
                    subTopics.add(0, topicParent)
            }
        }
        return subTopics
    }

    private fun displayBookmark() {
        if (topic!!.isSelected)
            bookmark.setImageResource(R.drawable.icn_bookmark_active_white)
        else
            bookmark.setImageResource(R.drawable.icn_bookmark_white)
    }

    @OnClick(R.id.topic_bookmark)
    fun onBookmarkClicked() {
        // The selection is flipped locally right after the background job is queued, so the icon
        // changes without waiting for the job's outcome.
        if (topic == null) return
        if (topic!!.isSelected) {
            JobMgr.getMgr().addJobInBackground(UnselectTopicJob(topic!!, "topic"))
        }
        else {
            JobMgr.getMgr().addJobInBackground(SelectTopicJob(topic!!, "topic"))
        }
        topic!!.isSelected = !topic!!.isSelected
        displayBookmark()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded only to the posts tab, and only once getItem has created that fragment.
        adapter.getTopicPostsFragment()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The selected tab index is saved here and written back to the pager on restore.
        outState.putInt("position", tabs.selectedTabPosition)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        pager.currentItem = savedInstanceState.getInt("position")
    }

    /**
     * Builds the four tab fragments on demand. Each one gets topic and topics wrapped with
     * Parceler under "topic" and "topics".
     */
    inner class PagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        /**
         * Holds the most recent posts fragment made by getItem, for onActivityResult.
         */
        private var topicPostsFragment: TopicPostsFragment? = null
        fun getTopicPostsFragment(): TopicPostsFragment? = topicPostsFragment

        override fun getItem(i: Int): Fragment {
            return when (i) {
                0 -> {
                    val args = Bundle()
                    args.putParcelable("topic", Parcels.wrap<Topic>(topic))
                    args.putParcelable("topics", Parcels.wrap(topics))
                    val topicPostsFragment = TopicPostsFragment()
                    topicPostsFragment.arguments = args
                    this.topicPostsFragment = topicPostsFragment
                    this.topicPostsFragment!!
                }
                1 -> {
                    val ds = TopicClubsFragment()
                    val args = Bundle()
                    args.putParcelable("topic", Parcels.wrap<Topic>(topic))
                    args.putParcelable("topics", Parcels.wrap(topics))
                    ds.arguments = args
                    ds
                }
                2 -> {
                    val ds = TopicLiveChatsFragment()
                    val args = Bundle()
                    args.putParcelable("topic", Parcels.wrap<Topic>(topic))
                    args.putParcelable("topics", Parcels.wrap(topics))
                    ds.arguments = args
                    ds
                }
                else -> {
                    val ds = TopicStoriesFragment()
                    val args = Bundle()
                    args.putParcelable("topic", Parcels.wrap<Topic>(topic))
                    args.putParcelable("topics", Parcels.wrap(topics))
                    ds.arguments = args
                    ds
                }
            }
        }

        override fun getPageTitle(i: Int): CharSequence {
            return when (i) {
                0 -> resources.getString(R.string.tab_title_posts)
                1 -> resources.getString(R.string.tab_title_groups)
                2 -> resources.getString(R.string.tab_title_livechats)
                else -> resources.getString(R.string.tab_title_stories)
            }
        }

        /**
         * Must match the cases in getItem and getPageTitle, where every index from 3 up maps to
         * the stories page.
         */
        override fun getCount(): Int = 4
    }

    companion object {
        /**
         * Passes the full state so the new screen builds its UI at once. FLAG_ACTIVITY_CLEAR_TOP
         * brings back an existing instance in the task by clearing the activities above it. The
         * zero transition removes the animation.
         */
        fun startTopic(activity: Activity, topic: Topic, parent: Topic, topics: ArrayList<Topic>, from: String?) {
            val intent = Intent(activity, TopicActivity::class.java)
            intent.putExtra("topic", Parcels.wrap<Topic>(topic))
            intent.putExtra("parent", Parcels.wrap<Topic>(parent))
            intent.putExtra("topics", Parcels.wrap<ArrayList<Topic>>(topics))
            intent.putExtra("from", from)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }

        /**
         * Only the uuid is sent, so the started screen fetches the topic list first.
         */
        fun startTopicFromUuid(activity: Activity, uuid: String) {
            val intent = Intent(activity, TopicActivity::class.java)
            intent.putExtra("uuid", uuid)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }

        /**
         * Builds a two-entry back stack, RootActivity with a "topics" redirect beneath this
         * screen, so Back from a notification-opened topic lands inside the app.
         */
        fun startTopicFromNotification(context: Context, uuid: String) {
            val rootActivity = Intent(context, RootActivity::class.java)
            rootActivity.putExtra("redirect", "topics")

            val intent = Intent(context, TopicActivity::class.java)
            intent.putExtra("uuid", uuid)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

            val stack = TaskStackBuilder.create(context)
            stack.addNextIntent(rootActivity)
            stack.addNextIntent(intent)
            stack.startActivities()
        }
    }
    /**
     * Created when the activity is constructed, before onCreate uses it.
     */
    private val request = GetTopicsRequest()
}
