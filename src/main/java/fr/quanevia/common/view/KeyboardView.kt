/*
 * Builds the message composer from one inflated EmojiBarBinding: an input field with a send icon,
 * an optional photo icon, an emoji bar, a profile badge and a reply header. The host must call
 * attach first, because that call stores the activity and listener and installs the text watcher,
 * and the visibility and click paths use the listener with !!. Each text change retints the send
 * icon and reports the keyboard as shown or hidden. A main-looper handler reports it hidden after
 * ten idle seconds.
 */
package fr.quanevia.common.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import app.binding2.EmojiBarBinding
import fr.quanevia.design.molecules.EmojiBar
import fr.quanevia.utils.AppInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.resources.ColorResources
import app.resources.ResourceIds
import app.session.UserSession
import ui.loadProfilePic

class KeyboardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: EmojiBarBinding = EmojiBarBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: KeyboardListener? = null
    private var activity: AppCompatActivity? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The send icon gets the disabled tint only when this is false and the field is empty. Setting
     * it to true on an empty field enables the icon at once, and the watcher then leaves the tint
     * alone when text is cleared.
     */
    var sendAlwaysAccessible = false
        set(sendAlwaysAccessible) {
            field = sendAlwaysAccessible
            if (!sendAlwaysAccessible && binding.inputField.text.isNullOrEmpty()) {
                tintSendButton(context, ColorResources.sendDisabled)
            } else {
                tintSendButton(context, ColorResources.sendEnabled)
            }
        }
    var closeKeyboardOnSend: Boolean = false
    var keepMessageEndSend: Boolean = false
    private val hideKeyboardRunnable = Runnable { notifyKeyboardHidden() }

    val input: Editable? get() = binding.inputField.text
    val textInput: AppCompatEditText get() = binding.inputField

    /**
     * Only onSendText has no default body, so implementers must supply it while the other
     * callbacks are optional.
     */
    interface KeyboardListener {
        fun onPhotoSelect() {}

        fun onClear() {}

        fun onSendText(content: String)

        fun onInputChanged(cs: CharSequence) {}

        fun onKeyboardVisibilityChanged(visible: Boolean) {}

        fun onHeightChanged(height: Int) {}
    }

    init {
        binding.rightIcon.setOnClickListener { onSend() }
        binding.leftIcon.setOnClickListener { onPhotoSelect() }
        binding.titleText.setOnClickListener { onHeaderClose() }

        // The session is read once at construction, so nothing here refreshes the badge later; a
        // null user passes null picture and uid to loadProfilePic.
        val user = UserInjector().session.user
        binding.badgeImage.loadProfilePic(user?.picture, user?.uid)

        // Reports only real height changes: going from old bounds 0..120 to a height of 180 calls
        // onHeightChanged(180), while a pure move keeps the height and reports nothing.
        addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (view.height != oldBottom - oldTop) {
                listener?.onHeightChanged(view.height)
            }
        }

        binding.emojiBar.listener = object : EmojiBar.OnEmojiSelectedListener {
            override fun onEmojiSelected(emoji: String) {
                appendEmoji(emoji)
            }
        }
    }

    /**
     * Replaces the text, puts the cursor after the last character and raises the keyboard if the
     * field is not already focused.
     */
    fun setInput(content: String) {
        binding.inputField.setText(content)
        binding.inputField.setSelection(content.length)
        focusInput()
    }

    fun setInput(span: Spannable) {
        binding.inputField.setText(span)
        binding.inputField.setSelection(span.length)
        focusInput()
    }

    private fun tintSendButton(context: Context, color: Int) {
        val tintColor = ContextCompat.getColor(context, color)
        ImageViewCompat.setImageTintList(binding.rightIcon, ColorStateList.valueOf(tintColor))
    }

    /**
     * Each call restarts the ten second timer, so steady typing keeps the keyboard reported as
     * visible and only an idle pause lets it lapse.
     */
    fun notifyKeyboardShown() {
        scheduleHide()
        listener!!.onKeyboardVisibilityChanged(true)
    }

    // Reports the keyboard as hidden after 10 seconds without a new change
    private fun scheduleHide() {
        handler.removeCallbacks(hideKeyboardRunnable)
        handler.postDelayed(hideKeyboardRunnable, (10 * 1000).toLong())
    }

    fun dismissKeyboard() {
        binding.inputField.clearFocus()
        AppInfo.hideKeyboardForView(binding.inputField)
        notifyKeyboardHidden()
    }

    fun notifyKeyboardHidden() {
        cancelHideCallback()
        listener!!.onKeyboardVisibilityChanged(false)
    }

    private fun cancelHideCallback() {
        handler.removeCallbacks(hideKeyboardRunnable)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.actionsLayout.visibility = if (enabled) GONE else VISIBLE
    }

    fun hideHeader() {
        binding.titleText.visibility = GONE
        binding.subtitleText.visibility = GONE
        binding.subtitleText.text = null
    }

    /**
     * Without force, an already focused field is left alone and the keyboard is not reopened;
     * force requests focus and the keyboard again.
     */
    fun focusInput(force: Boolean = false) {
        if (force || !binding.inputField.isFocused) {
            binding.inputField.requestFocus()
            AppInfo.showKeyboard(binding.inputField, binding.inputField.context)
        }
    }

    private fun onPhotoSelect() {
        AppInfo.hideKeyboard(activity)
        binding.inputField.clearFocus()
        listener!!.onPhotoSelect()
    }

    private fun onHeaderClose() {
        binding.inputField.setText("")
        listener!!.onClear()
        hideHeader()
    }

    /**
     * Empty text is forwarded only when sendAlwaysAccessible is set; clearing and hiding the
     * header happen whether or not anything was sent.
     */
    private fun onSend() {
        val text = binding.inputField.text.toString()
        if (!TextUtils.isEmpty(text) ||
                sendAlwaysAccessible) {
            listener!!.onSendText(text)
        }
        // Clearing runs the watcher's empty branch, which reports the keyboard hidden and may grey
        // the send icon.
        if (!keepMessageEndSend) {
            binding.inputField.setText("")
        }
        if (closeKeyboardOnSend) {
            AppInfo.hideKeyboard(activity)
            binding.inputField.clearFocus()
        }
        hideHeader()
    }

    fun setEmojiVisible(visible: Boolean) {
        binding.emojiBar.visibility = if (visible) VISIBLE else GONE
    }

    fun setSelectPhotoVisible(visible: Boolean) {
        binding.leftIcon.visibility = if (visible) VISIBLE else GONE
    }

    fun clearInput() {
        binding.inputField.setText("")
    }

    fun hideKeyboard() {
        binding.inputField.clearFocus()
        AppInfo.hideKeyboardForView(this)
    }

    /**
     * Goes through toString, so spans already in the field are dropped, and the emoji always lands
     * at the end whatever the cursor position.
     */
    fun appendEmoji(emoji: String) {
        val newText = binding.inputField.text.toString() + emoji
        binding.inputField.setText(newText)
        binding.inputField.setSelection(newText.length)
        focusInput()
    }

    fun setHint(hint: String) {
        binding.inputField.hint = hint
    }

    fun setHeader(firstname: String) {
        binding.titleText.visibility = VISIBLE
        binding.subtitleText.visibility = VISIBLE

        // The bold span starts right after the reply prefix and covers the space plus the name:
        // with a 12-character prefix and the name Ana, it spans 12 to 16.
        val string = SpannableStringBuilder().append(binding.subtitleText.context.getString(ResourceIds.s_replying_to))
        val span = StyleSpan(Typeface.BOLD)
        val start = string.length
        string.append(" $firstname")
        string.setSpan(span, start, string.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        binding.subtitleText.text = string
    }

    /**
     * Each call adds a new watcher to the field, and that watcher calls the listener passed in
     * here rather than reading the stored field.
     */
    fun attach(activity: AppCompatActivity?, listener: KeyboardListener) {
        this.activity = activity
        this.listener = listener
        val watcher = object : TextWatcher {
            private var previousText: String? = null

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Empty text counts as keyboard hidden and non-empty text as shown, so clearing
                // the field cancels the timeout immediately.
                if (charSequence.isEmpty()) {
                    if (!sendAlwaysAccessible) {
                        tintSendButton(context, ColorResources.sendDisabled)
                    }
                    notifyKeyboardHidden()
                } else {
                    tintSendButton(context, ColorResources.sendEnabled)
                    notifyKeyboardShown()
                }

                // Visibility and tint updates run on every change. onInputChanged is skipped when
                // the text equals its value before the edit, such as setText with the same
                // content.
                if (TextUtils.equals(charSequence.toString(), previousText)) {
                    return
                }

                listener.onInputChanged(charSequence)
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                // Taken from the field itself, not from the arguments, so onTextChanged can
                // compare the whole old text with the new one.
                previousText = binding.inputField.text.toString()
            }

            override fun afterTextChanged(editable: Editable) {}
        }
        binding.inputField.addTextChangedListener(watcher)
    }

    class UserInjector : KoinComponent {
        val session: UserSession by inject()
    }
}
