/*
 * Shows an edit screen for one post's text, opened with the post id and current text passed as
 * arguments under the companion keys. onCreateView inflates and binds the views, and onViewCreated
 * fills the input, animates the views in and raises the keyboard. onNext sends an EditPostRequest.
 * A success is broadcast as a PostEditedEvent on the default EventBus, and then close pops the
 * fragment off the back stack. The loading spinner's visibility is the busy flag shared between a
 * send and its callbacks.
 */
package fr.quanevia.business.post.ui.show

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import fr.quanevia.R
import fr.quanevia.business.post.events.PostEditedEvent
import fr.quanevia.extensions.views.ViewAnim
import fr.quanevia.models.Post
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.ws.backend.services.post.EditPostRequest

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

class EditPostFragment : Fragment() {

    private lateinit var unbinder: Unbinder
    @BindView(R.id.input)
    lateinit var input: EditText
    @BindView(R.id.validate)
    lateinit var validate: TextView
    @BindView(R.id.loading)
    lateinit var loading: ProgressBar
    @BindView(R.id.inputLayout)
    lateinit var inputLayout: LinearLayout
    @BindView(R.id.close)
    lateinit var close: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_edit_post, container, false)
        unbinder = ButterKnife.bind(this, v)

        // -0x1 is the int with all bits set, the same value as Color.WHITE, so the spinner is
        // drawn white.
        loading.indeterminateDrawable.setColorFilter(-0x1, PorterDuff.Mode.SRC_IN)

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fills the field with the text passed under EXTRA_POST_CONTENT; a missing key gives null,
        // which leaves the field empty.
        input.setText(requireArguments().getString(EXTRA_POST_CONTENT))

        ViewAnim.show(close, null, 200, false)
        ViewAnim.showWithoutBounce(inputLayout, null, 200)
        ViewAnim.show(validate, null, 400, false)

        // Focus goes to the field before the keyboard is forced open, so typing lands in it.
        input.requestFocus()
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        GeneralUtils.showSoftKeyboard(input, activity)
    }

    override fun onDestroyView() {
        // Unbinding releases the bound views, and the request callbacks in onNext check view for
        // null so they do not touch them after this.
        unbinder.unbind()
        super.onDestroyView()
    }

    @OnClick(R.id.validate)
    fun onNext() {
        // An empty field is refused with a toast and no request; text made only of spaces still
        // passes.
        if (input.text.isNotEmpty()) {
            // A visible spinner means a send is already running, so a second tap does nothing.
            if (loading.visibility == View.VISIBLE)
                return
            loading.visibility = View.VISIBLE
            validate.setTextColor(ContextCompat.getColor(requireActivity(), R.color.red))
            // The post id argument must be present, because the !! throws otherwise.
            val request = EditPostRequest(requireArguments().getString(EXTRA_POST_ID)!!, input.text.toString())
            // The event is posted before the view check, so listeners learn of the edit even if
            // this screen's view is already gone.
            request.call(Consumer<Post> { post ->
                EventBus.getDefault().post(PostEditedEvent(post))
                if (view == null) return@Consumer

                close()
            }, Consumer<Throwable> {
                // On failure the spinner is hidden and the button colour restored, which clears
                // the busy flag so the user can send again.
                if (view == null) return@Consumer
                Toast.makeText(context, R.string.no_connection_error, Toast.LENGTH_SHORT).show()
                loading.visibility = View.INVISIBLE
                validate.setTextColor(Color.WHITE)
            })
        } else {
            Toast.makeText(context, R.string.create_post_missing_content_error, Toast.LENGTH_LONG).show()
        }
    }

    @OnClick(R.id.close)
    fun close() {
        val activity = requireActivity()
        // Pops the activity's back stack and hides the keyboard; it serves both the close button
        // and a successful edit.
        activity.supportFragmentManager.popBackStack()
        GeneralUtils.hideSoftKeyboard(this.activity)
    }

    companion object {
        /**
         * Argument keys read by onViewCreated and onNext; their setters are private, so other
         * classes can only read them.
         */
        var EXTRA_POST_CONTENT = "post_content"
            private set
        var EXTRA_POST_ID = "post_id"
            private set
    }
}
