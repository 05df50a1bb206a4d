/*
 * Lets the user edit the text of an existing post and send the change through EditPostViewModel.
 * Launcher.start passes the post id and current text as intent extras. onCreate inflates the
 * binding and then runs initViews and observeState, both of which need the binding. initViews
 * fills the field, wires the buttons and recolors hashtags on each edit. Saving sends the id and
 * text only when the text is non-empty, and the state flow then either closes the screen or shows
 * an error popup.
 */
package fr.quanevia.post.presentation.detail.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import databinding.ActivityEditPostBinding
import app.extensions.HashtagLinker.colorHashtags
import extensions.collectWithLifecycle
import fr.quanevia.utils.AppInfo
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.widget.ErrorPopupWindow
import resources.R
import app.view.applySystemBarColor
import app.view.isDarkTheme
import app.post.EditPostViewModel

class EditPostActivity : AppCompatActivity() {

    /**
     * The extra keys are shared with the reads in initViews and submitPost. content may be null,
     * and initViews then shows an empty field.
     */
    companion object Launcher {

        private var postIdExtraKey = "post_id"
        private var contentExtraKey = "post_content"

        fun start(context: Context, postId: String, content: String?) {
            val intent = Intent(context, EditPostActivity::class.java)
            intent.putExtra(postIdExtraKey, postId);
            intent.putExtra(contentExtraKey, content)
            context.startActivity(intent)
        }

    }

    /**
     * Koin supplies this view model per activity; its state flow decides when the screen closes.
     */
    private val viewModel: EditPostViewModel by viewModel()

    /**
     * Assigned in onCreate before initViews and observeState run; reading it earlier throws.
     */
    private lateinit var binding: ActivityEditPostBinding

    //region Init

    private fun initViews() {
        binding.editPostEditText.setText(intent.getStringExtra(contentExtraKey) ?: "")

        binding.saveTextButton.setOnClickListener { onSaveClicked(it) }

        binding.closeButton.setOnClickListener { onCloseClicked(it) }

        binding.hashtagButton.setOnClickListener { onHashtagClicked(it) }

        binding.editPostEditText.requestFocus()
        binding.editPostEditText.addTextChangedListener(object : TextWatcher {
            // Runs after every edit and recolors the whole field, not only the changed span in s.
            override fun afterTextChanged(s: Editable) {
                binding.editPostEditText.colorHashtags()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Force the soft keyboard open on the text field
        val inputMethodManager = binding.root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        AppInfo.showKeyboard(binding.editPostEditText, this)
    }

    //endregion

    //region Listeners

    private fun onSaveClicked(view: View) {
        submitPost()
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onHashtagClicked(view: View) {
        // Separate the new hashtag from the previous word unless the text already ends with a space
        val prefix = if (binding.editPostEditText.text.isNullOrEmpty() || binding.editPostEditText.text?.endsWith(" ") != false) "" else " "
        binding.editPostEditText.append(prefix + "#")
    }

    private fun observeState() {
        val flow = viewModel.state
        // Collected only while at least STARTED. Idle does nothing, Success closes the screen, and
        // Failure and NoConnectionError show different messages.
        flow.collectWithLifecycle(this, Lifecycle.State.STARTED) { state ->
            if (state == EditPostViewModel.EditPostState.Idle) {
            } else if (state is EditPostViewModel.EditPostState.Success) {
                finish()
            } else if (state == EditPostViewModel.EditPostState.Failure) {
                ErrorPopupWindow(binding.root, R.string.error_server, true)
            } else if (state == EditPostViewModel.EditPostState.NoConnectionError) {
                ErrorPopupWindow(binding.root, R.string.error_no_connection, true)
            }
        }
    }

    private fun submitPost() {
        // Only an empty field is refused; text made only of spaces counts as non-empty and is
        // sent.
        if (binding.editPostEditText.text?.isNotEmpty() == true) {
            // The !! throws if the activity was opened without the post id extra that start always
            // sets.
            viewModel.editPost(intent.getStringExtra(postIdExtraKey)!!, binding.editPostEditText.text.toString())
        } else {
            ErrorPopupWindow(binding.root, R.string.empty_post_error, true)
        }
    }

    //endregion

    //region Activity events

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.applySystemBarColor(color = R.color.status_bar, isLight = !this@EditPostActivity.isDarkTheme())

        // The binding must be inflated and set before initViews and observeState, which both read
        // it.
        binding = ActivityEditPostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
        observeState()
    }

    //endregion
}
