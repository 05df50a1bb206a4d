package fr.quanevia.post.presentation.create.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.maternity3.describeRelative
import app.session.UserSession
import fr.quanevia.R
import fr.quanevia.common.domain.model.MaternityStageEntity
import org.koin.android.ext.android.inject

/**
 * The step of the create-post flow between writing and choosing topics: the author ticks which of her relatives
 * (a pregnancy, a child) the post is about, one row each. Continue returns the maternity stages of the ticked
 * rows under [EXTRA_STAGES] (an empty array when none is ticked); back returns nothing.
 */
class CreatePostMaternityStageChooserActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_STAGES = "StageSelected"

        fun start(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(Intent(activity, CreatePostMaternityStageChooserActivity::class.java))
        }
    }

    private val userSession: UserSession by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val rows = userSession.relatives?.relatives.orEmpty()
            .mapNotNull { relative -> relative.stagesEntity?.takeIf { it.isNotEmpty() }?.let { relative to it } }
            .map { (relative, stages) ->
                val box = CheckBox(this).apply { text = describeRelative(this@CreatePostMaternityStageChooserActivity, relative) }
                list.addView(box)
                box to stages
            }
        list.addView(Button(this).apply {
            setText(R.string.general_continue)
            setOnClickListener {
                val chosen: List<MaternityStageEntity> = rows.filter { it.first.isChecked }.flatMap { it.second }
                setResult(RESULT_OK, Intent().putExtra(EXTRA_STAGES, chosen.toTypedArray()))
                finish()
            }
        })
        setContentView(ScrollView(this).apply { addView(list) })
    }
}
