/*
 * Lists topics and returns the one the user taps to the screen that launched it. start launches
 * this screen for a result with request code 4050. Each onStart fires the topics request: on
 * success the adapter is filled, and on any error the screen closes. Tapping a topic wraps it with
 * Parcels under the "topic" extra, sets RESULT_OK and finishes.
 */
package fr.quanevia.business.topics.select

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.models.Topic
import fr.quanevia.models.Topics
import fr.quanevia.ws.backend.services.topics.GetTopicsRequest

import io.reactivex.functions.Consumer

import org.parceler.Parcels

class SelectTopicActivity: BaseActivity(), SelectTopicsAdapter.TopicsSelectionListener {

    companion object {
        fun start(activity: BaseActivity) {
            val intent = Intent(activity, SelectTopicActivity::class.java)
            activity.startActivityForResult(intent, 4050)
        }
    }

    @BindView(R.id.title_64)
    lateinit var title: TextView
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    private val request = GetTopicsRequest()
    /**
     * Passing false means the rows do not show a selection state taken from the topics.
     */
    private val adapter = SelectTopicsAdapter(this, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_post_topic)
        ButterKnife.bind(this)

        toolbar.setNavigationOnClickListener { onBackPressed() }

        with(findViewById<RecyclerView>(R.id.activity_select_post_topic)) {
            this.layoutManager = LinearLayoutManager(this@SelectTopicActivity)
            this.adapter = this@SelectTopicActivity.adapter
        }
    }

    override fun onStart() {
        super.onStart()

        // This runs on every start, so coming back to the screen reloads the list. An error
        // finishes without setResult, so the caller gets RESULT_CANCELED.
        request.call(
                Consumer<Topics> { topics -> adapter.setTopics(topics.topics) },
                Consumer<Throwable> { finish() }
        )
    }

    override fun onTopicSelected(topic: Topic) {
        val intent = Intent()
        intent.putExtra("topic", Parcels.wrap<Any>(topic))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Nothing is needed here, because a selection already closes the screen.
     */
    override fun onTopicUnselected(topic: Topic) {
    }

}
