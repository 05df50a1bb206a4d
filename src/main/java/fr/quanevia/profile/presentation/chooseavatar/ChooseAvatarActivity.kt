/*
 * Lays out the view model's avatar drawables in a four-column grid and passes a tapped one to
 * chooseAvatar. While the activity is at least started, it follows the view model's upload state:
 * a loading dialog during the upload, RESULT_OK and closing once it is done, or an error popup on
 * the grid when it fails. The adapter holds only the list and the click callback. The upload and
 * its state live in the view model.
 */
package fr.quanevia.profile.presentation.chooseavatar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.widget.ErrorPopupWindow
import extensions.collectOn
import fr.quanevia.utils.LoadingDialogHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R

/**
 * "Choose a nice picture" from the profile's picture options: a grid of avatars; the one tapped becomes the
 * profile picture, and the screen closes once it is uploaded.
 */
class ChooseAvatarActivity : AppCompatActivity() {

    private val viewModel: ChooseAvatarViewModel by viewModel()

    private lateinit var list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = RecyclerView(this).apply {
            layoutManager = GridLayoutManager(this@ChooseAvatarActivity, COLUMNS)
            adapter = AvatarAdapter(viewModel.avatars) { viewModel.chooseAvatar(it) }
        }
        setContentView(list)

        viewModel.stateFlow.collectOn(this, Lifecycle.State.STARTED) { state ->
            when (state) {
                ChooseAvatarViewModel.UploadState.Idle -> Unit
                is ChooseAvatarViewModel.UploadState.Uploading -> LoadingDialogHelper.showLoadingDialog(this)
                ChooseAvatarViewModel.UploadState.Done -> {
                    LoadingDialogHelper.dismissDialog(this)
                    setResult(RESULT_OK)
                    finish()
                }
                // Dismisses the loading dialog before showing the error, then resets the view
                // model's state. The grid stays open, so another avatar can be tapped.
                ChooseAvatarViewModel.UploadState.Failed -> {
                    LoadingDialogHelper.dismissDialog(this)
                    ErrorPopupWindow(list, R.string.picture_error)
                    viewModel.resetState()
                }
            }
        }
    }

    private class AvatarAdapter(
        private val avatars: List<Int>,
        private val onClick: (Int) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = avatars.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Cells are square and sized from the whole screen width, not the parent's: a 1080 px
            // wide screen gives 270 px per cell. The 8 dp padding becomes 21 px at a density of
            // 2.625.
            val size = parent.resources.displayMetrics.widthPixels / COLUMNS
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, parent.resources.displayMetrics).toInt()
            val image = ImageView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(size, size)
                setPadding(padding, padding, padding, padding)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val avatar = avatars[position]
            (holder.itemView as ImageView).setImageResource(avatar)
            // Each bind replaces the listener, so a recycled cell always reports the avatar it now
            // shows.
            holder.itemView.setOnClickListener { onClick(avatar) }
        }
    }

    companion object {
        private const val COLUMNS = 4
        private const val SOURCE_EXTRA = "source"

        fun start(activity: Activity, sourceId: String) {
            activity.startActivity(Intent(activity, ChooseAvatarActivity::class.java).putExtra(SOURCE_EXTRA, sourceId))
        }
    }
}
