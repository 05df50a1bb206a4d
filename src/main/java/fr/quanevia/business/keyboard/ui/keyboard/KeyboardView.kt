/*
 * Wraps a text field with a send button, photo, clear and emoji controls, and passes what the user
 * does to a KeyboardListener given in initialize. initialize must run before send, clear, photo or
 * send-state calls, since those paths dereference the listener and send-state controller with !!.
 * The text watcher added there retints the send button and switches the send state on every
 * change, then forwards only real string changes. The older init path builds a KeyboardListener
 * that forwards to an OnKeyboardEventListener and a KeyboardPresenter, and the KeyboardMvp$View
 * overrides pass emoji picks and writing state to that same event listener.
 */
package fr.quanevia.business.keyboard.ui.keyboard

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.widget.ImageViewCompat

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.trackers.EmojiKeyboardClickTracker
import fr.quanevia.design.molecules.EmojiBar
import fr.quanevia.models.DaoEmoji
import fr.quanevia.utils.AppInfo as KeyboardUtils

import databinding.KeyboardViewBinding

class KeyboardView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), KeyboardContract, `KeyboardMvp$View` {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Declared before the init block, so every binding field exists when the click handlers are
     * wired.
     */
    private val binding = KeyboardViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Created in initialize, the same call that adds the watcher which uses it with !!.
     */
    private var sendState: SendStateController? = null

    private var activity: AppCompatActivity? = null
    private var listener: KeyboardListener? = null

    init {
        binding.sendButton.setOnClickListener { onSendClick(it) }
        // init replaces this handler with one that also asks for a picture.
        binding.keyboardSelectPhoto.setOnClickListener { onSelectPhotoClick(it) }
        binding.headerClearButton.setOnClickListener { onClearClick(it) }
        addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom -> onLayoutChange(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) }
        binding.keyboardEmojis.listener = object : EmojiBar.OnEmojiSelectedListener {
            override fun onEmojiSelected(emoji: String) {
                // A pick from the bar is appended to the text, and the cursor moves to the end
                // with focus, through appendText.
                EmojiKeyboardClickTracker(emoji)
                appendText(emoji)
            }
        }
    }

    /**
     * When true, send forwards even empty text, and the button keeps the strong tint while the
     * field is empty.
     */
    private var sendAlwaysAccessible = false
    private var closeKeyboardOnSend = false
    /**
     * When true, send leaves the text in the field instead of clearing it.
     */
    private var keepMessageEndSend = false

    /**
     * A single-colour state list gives the send button the same tint in every state.
     */
    private fun applyTint(context: Context, @ColorRes color: Int) {
        val tint =
            ContextCompat.getColor(context, color)
        ImageViewCompat.setImageTintList(
            binding.sendButton,
            ColorStateList.valueOf(tint)
        )
    }

    private fun onSendClick(view: View) {
        send()
    }

    private fun onSelectPhotoClick(view: View) {
        closeInput()
    }

    private fun onClearClick(view: View) {
        clearInput()
    }

    private fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Old bounds 0..120 and a new height of 160 report 160; a layout that only moves the view
        // reports nothing.
        if (view.height != oldBottom - oldTop)
            this.listener?.onHeightChanged(view.height)
    }

    // == FUNC =======================================================================================

    private fun closeInput() {
        // Hides the soft keyboard through the activity given to initialize; the listener must
        // already be set.
        KeyboardUtils.hideKeyboard(this.activity)
        binding.keyboardTextInput.clearFocus()
        this.listener!!.onInputDismissed()
    }

    fun clearInput() {
        // Once initialize has run, this fires the watcher, which sets the empty-text tint and
        // disabled state before onClear runs.
        binding.keyboardTextInput.setText("")
        this.listener!!.onClear()
        hideHeader()
    }

    private fun send() {
        val input = binding.keyboardTextInput.text.toString()

        // Empty text goes out only with sendAlwaysAccessible; with the flag off, "" sends nothing,
        // yet the clearing and header hiding below still happen.
        if (!TextUtils.isEmpty(input) || this.sendAlwaysAccessible)
            listener!!.onSend(input)

        // Clearing fires the watcher, so the button gets its empty-text tint and disabled state.
        if (!keepMessageEndSend) binding.keyboardTextInput.setText("")

        if (this.closeKeyboardOnSend) {
            KeyboardUtils.hideKeyboard(this.activity)
            binding.keyboardTextInput.clearFocus()
        }

        hideHeader()
    }

    override fun enableSend() {
        // setSendEnabled defaults to a no-op, so this has an effect only if the listener overrides
        // it.
        this.listener!!.setSendEnabled(true)
    }

    override fun disableSend() {
        this.listener!!.setSendEnabled(false)
    }

    fun getInput(): Editable? {
        // The live Editable: edits made to it change the field and fire the watcher.
        return binding.keyboardTextInput.text
    }

    fun getTextInput(): AppCompatEditText {
        return binding.keyboardTextInput
    }

    /**
     * Unlike clearInput, this neither calls onClear nor hides the header.
     */
    fun clearInputText() {
        binding.keyboardTextInput.setText("")
    }

    fun setInput(content: String) {
        binding.keyboardTextInput.setText(content)
        binding.keyboardTextInput.setSelection(content.length)
        requestInputFocus()
    }

    /**
     * Same as the String version, but keeps the spans of the content.
     */
    fun setInput(content: Spannable) {
        binding.keyboardTextInput.setText(content)
        binding.keyboardTextInput.setSelection(content.length)
        requestInputFocus()
    }

    fun appendText(content: String) {
        // Goes through toString, so spans in the current text are not kept; "Hi" plus an emoji
        // becomes a new plain string with the cursor at its end.
        val currentText = binding.keyboardTextInput.text.toString()
        val finalText = currentText + content

        binding.keyboardTextInput.setText(finalText)
        binding.keyboardTextInput.setSelection(finalText.length)
        requestInputFocus()
    }

    /**
     * Each call adds another text watcher, so calling it twice makes two watchers fire on every
     * change.
     */
    fun initialize(activity: AppCompatActivity?, listener: KeyboardListener) {
        this.activity = activity
        this.listener = listener

        this.sendState =
            SendStateController(
                activity,
                this
            )

        binding.keyboardTextInput.addTextChangedListener(object : TextWatcher {

            // Snapshot from beforeTextChanged, used so that onTextChanged can skip changes that
            // leave the same string.
            private var previousText: String? = null

            override fun afterTextChanged(editable: Editable) {}

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                previousText = binding.keyboardTextInput.text.toString()
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Tint and send state are updated on every change, even on ones not forwarded
                // below.
                if (charSequence.isEmpty()) {
                    if (!sendAlwaysAccessible)
                        applyTint(
                            context,
                            R.color.quanevia_new_red_light
                        )
                    sendState!!.setDisabledState()

                } else {
                    applyTint(
                        context,
                        R.color.quanevia_new_red
                    )
                    sendState!!.setEnabledState()
                }

                // Replacing "abc" with "abc" stops here; the listener used here is initialize's
                // parameter, captured by the watcher.
                if (TextUtils.equals(charSequence.toString(), previousText)) return
                listener.onInputChanged(charSequence)
            }
        })
    }

    fun hideKeyboard() {
        // Uses the view-based helper rather than the activity, and resets the send state only if
        // initialize has run.
        binding.keyboardTextInput.clearFocus()
        KeyboardUtils.hideKeyboardForView(binding.keyboardTextInput)
        sendState?.reset()
    }

    fun setCloseKeyboardOnSend(closeKeyboardOnSend: Boolean) {
        this.closeKeyboardOnSend = closeKeyboardOnSend
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A covering layout shows while the view is disabled.
        binding.keyboardDisabledLayout.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    fun setHeader(firstname: String) {
        binding.headerClearButton.visibility = View.VISIBLE
        binding.replyingToText.run {
            visibility = View.VISIBLE

            // The post_detail_comment_replying_to text, then a space and the bolded name; it stays
            // until hideHeader, clearInput or send.
            val spannable = SpannableStringBuilder()
                .append(context.getString(R.string.post_detail_comment_replying_to))
                .bold {
                    append(" $firstname")
                }
            setText(spannable)
        }
    }

    fun setHint(hint: String) {
        binding.keyboardTextInput.hint = hint
    }

    fun setKeepMessageEndSend(keepMessageEndSend: Boolean) {
        this.keepMessageEndSend = keepMessageEndSend
    }

    fun setSendAlwaysAccessible(sendAlwaysAccessible: Boolean) {
        this.sendAlwaysAccessible = sendAlwaysAccessible
        // Needed because the watcher retints only on text changes; a null text counts as empty.
        if (sendAlwaysAccessible || binding.keyboardTextInput.text?.isNotEmpty() == true)
            applyTint(context, R.color.quanevia_new_red)
        else
            applyTint(context, R.color.quanevia_new_red_light)
    }

    fun hideHeader() {
        binding.headerClearButton.visibility = View.GONE
        binding.replyingToText.run {
            visibility = View.GONE
            text = null
        }
    }

    fun requestInputFocus(force: Boolean = false) {
        // By default nothing happens when the field already has focus; force still reopens the
        // soft keyboard.
        if (force || !binding.keyboardTextInput.isFocused) {
            binding.keyboardTextInput.run {
                requestFocus()
                KeyboardUtils.showKeyboard(this, context)
            }
        }
    }

    fun setEmojisVisible(visible: Boolean) {
        binding.keyboardEmojis.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setSelectPhotoVisible(visible: Boolean) {
        binding.keyboardSelectPhoto.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // == OLDER SCREENS (post detail, place reviews) ================================================

    private var eventListener: OnKeyboardEventListener? = null
    /**
     * Kept so that onDestroy can hand it its onDestroy call.
     */
    private var keyboardPresenter: KeyboardPresenter? = null

    /**
     * The older screens' set-up: a send, each text change and the photo button go to their listener; the emoji
     * button opens the emoji panel, whose picks are sent as they are; typing (until 10 s without a key) is told as
     * writing.
     */
    fun init(activity: BaseActivity, eventListener: OnKeyboardEventListener) {
        this.eventListener = eventListener
        val presenter = KeyboardPresenter(activity, this)
        keyboardPresenter = presenter
        initialize(activity, object : KeyboardListener {
            // Both fire after the default tint and send-state handling in the watcher.
            override fun onSend(content: String) = eventListener.onSendMessage(content)
            override fun onInputChanged(cs: CharSequence) {
                eventListener.onTextChanged(cs)
                // Empty text goes to onEmptyText, and any other text to onWriting.
                if (cs.isEmpty()) presenter.onEmptyText() else presenter.onWriting()
            }
        })
        binding.keyboardSelectPhoto.setOnClickListener {
            closeInput()
            eventListener.onTakePictureRequested()
        }
        binding.keyboardSelectEmoji.setOnClickListener { toggleEmojiPanel() }
        // The presenter receives the panel view to fill.
        presenter.initEmojisKeyboard(binding.keyboardEmojiPanel)
    }

    /** The emoji panel takes the soft keyboard's place while it shows. */
    private fun toggleEmojiPanel() {
        // A GONE or INVISIBLE panel counts as hidden, so the click shows it; closeInput also calls
        // onInputDismissed.
        val show = binding.keyboardEmojiPanel.visibility != View.VISIBLE
        if (show) closeInput()
        binding.keyboardEmojiPanel.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onEmojiSelected(emoji: DaoEmoji) {
        // eventListener is null if init never ran, and the pick is then only hidden.
        binding.keyboardEmojiPanel.visibility = View.GONE
        eventListener?.onSendEmoji(emoji)
    }

    override fun onWriting() {
        eventListener?.onIsWriting(true)
    }

    override fun onStopWriting() {
        eventListener?.onIsWriting(false)
    }

    /** Opens the soft keyboard on the field at once when asked. */
    fun openKeyboard(open: Boolean) {
        // false does nothing; it does not close the keyboard.
        if (open) requestInputFocus(true)
    }

    fun concatInput(text: String) = appendText(text)

    /** Text only: no emoji bar, no emoji panel and no photo button. */
    fun textOnly() {
        setEmojisVisible(false)
        setSelectPhotoVisible(false)
        binding.keyboardSelectEmoji.visibility = View.GONE
    }

    fun onDestroy() {
        // The presenter is released first, then the keyboard is hidden and the send state reset.
        keyboardPresenter?.onDestroy()
        hideKeyboard()
    }

    interface OnKeyboardEventListener {
        fun onSendMessage(message: String?)
        fun onSendEmoji(emoji: DaoEmoji?)
        fun onTakePictureRequested()
        fun onGalleryImageSelected(uri: Uri?)
        fun onTextChanged(text: CharSequence?)
        fun onIsWriting(isWriting: Boolean)
    }

    // == INTERFACES =================================================================================

    interface KeyboardListener {
        fun onSend(content: String)
        fun onInputChanged(cs: CharSequence) {}
        fun setSendEnabled(enabled: Boolean) {}
        fun onInputDismissed() {}
        fun onHeightChanged(height: Int) {}
        fun onClear() {}
    }

}
