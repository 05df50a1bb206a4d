/*
 * Turns a form description into a list of screen items and keeps the user's input in maps, so that
 * each rebuild can restore it. Every change handler stores its value and then calls buildScreen,
 * which builds a new ListHolder from the form components and posts it to screenState. One-shot
 * events tell the view to open pickers, the file chooser or attachment viewers, or to show size,
 * count and drawing prompts. The constructor builds the first screen, checks the drawing prompt
 * and starts collecting send state. submitReport later fills the report from the attachments and
 * the current items, calls the configured submit listener and fires submittedEvent.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.net.Uri

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.syvinor.shake.R
import com.syvinor.shake.form.ShakeAttachments
import com.syvinor.shake.form.ShakeEmail
import com.syvinor.shake.form.ShakeForm
import com.syvinor.shake.form.ShakeInspectButton
import com.syvinor.shake.form.ShakePicker
import com.syvinor.shake.form.ShakeTextInput
import com.syvinor.shake.form.ShakeTitle
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.domain.models.ShakeReport

import kotlinx.coroutines.launch

internal class ReportViewModel2 : AndroidViewModel {

    /**
     * All three collaborators are nullable and are only used through safe calls. Without a factory
     * no attachment is ever added, without a submitter the report is not populated, and without a
     * repository sending never receives a value.
     */
    private val attachmentFactory: AttachmentFactory?
    private val ticketRepository: TicketUnreadUseCase?
    private val submitter: ShakeReportPopulator?

    private val form: ShakeForm
    /**
     * submitReport changes this object by setting userReported before it is populated.
     */
    val report: ShakeReport

    /**
     * This holds a new ListHolder after every rebuild, and submitReport reads its items as the
     * current form contents.
     */
    val screenState = MutableLiveData<ListHolder>()

    /**
     * The attachment events below carry the element of attachments at the index that was pressed,
     * not a copy chosen by type.
     */
    val fileAttachEvent = SingleLiveEvent<Boolean>()
    val videoAttachmentEvent = SingleLiveEvent<Attachment>()
    val imageAttachmentEvent = SingleLiveEvent<Attachment>()
    val otherAttachmentEvent = SingleLiveEvent<Attachment>()
    /**
     * This carries the picker whose onChange fired. The chosen index comes back separately through
     * onPickerItemSelected.
     */
    val pickerEvent: MutableLiveData<PickerComponent> = SingleLiveEvent()
    val inspectEvent = SingleLiveEvent<Boolean>()
    val logoEvent = SingleLiveEvent<Boolean>()

    /**
     * This carries the rejected size in bytes.
     */
    val fileSizeErrorEvent = SingleLiveEvent<Long>()
    val fileLimitEvent = SingleLiveEvent<Boolean>()
    val drawingPromptEvent = SingleLiveEvent<Boolean>()

    val sending = SingleLiveEvent<Boolean>()
    val submittedEvent = SingleLiveEvent<Boolean>()

    /**
     * Only onTextFieldChanged sets this, so it holds no value until a text field has been edited.
     */
    val canSubmit = MutableLiveData<Boolean>()

    /**
     * The order of this list defines the indices used by the remove and press handlers and by
     * toAttachmentItems.
     */
    val attachments = ArrayList<Attachment>()
    /**
     * These maps let user input survive rebuilds. buildScreen prefers a stored value over a
     * component's initial value.
     */
    private val textValues = hashMapOf<Int, String>()
    private val booleanValues = hashMapOf<Int, Boolean>()
    private val pickerValues = hashMapOf<Int, Int>()
    /**
     * This holds one result per edited text field. Fields that were never edited have no entry and
     * so never block submission.
     */
    private val validityMap = hashMapOf<Int, Boolean>()

    constructor(
        application: Application,
        report: ShakeReport,
        form: ShakeForm,
        submitter: ShakeReportPopulator?,
        attachmentFactory: AttachmentFactory?,
        ticketRepository: TicketUnreadUseCase?,
    ) : super(application) {
        this.report = report
        this.form = form

        this.submitter = submitter
        this.attachmentFactory = attachmentFactory
        this.ticketRepository = ticketRepository

        // Kotlin runs the field initializers before this body, so the maps are empty here and
        // every field shows its initial value.
        buildScreen()

        showDrawingPromptIfNeeded()
        startSendStateCollection()
    }

    /**
     * Items are rebuilt from scratch on each call: a header, then the items for each known
     * component type in form order, then the logo button. Components of any other type add
     * nothing.
     */
    fun buildScreen() {
        val listHolder = ListHolder()
        listHolder.items.add(IconTextItem(R.string.shake_sdk_new_ticket_title))

        for (component in form.components) {
            when (component) {
                is ShakeTitle -> {
                    // A stored edit wins over the initial value. A null initial value shows as an
                    // empty string.
                    var text = textValues.get(component.getId())
                    if (text == null) {
                        text = component.initialValue ?: ""
                    }

                    val textFieldItem = TextFieldItem(
                        component.key,
                        component.label,
                        component.labelValue,
                        text,
                        // multi-line text input with capitalized sentences
                        inputType = 147457,
                        multiline = component.required,
                        viewType = component.getId(),
                        tag = component.getType()
                    )
                    // Every edit goes through onTextFieldChanged, which ends in a full rebuild.
                    textFieldItem.onClick = { text ->
                        onTextFieldChanged(
                            textFieldItem,
                            text
                        )
                    }

                    listHolder.items.add(textFieldItem)
                    // The plain SelectableItem follows each title or text field. The email branch
                    // adds one that carries an error state.
                    listHolder.items.add(SelectableItem())
                }
                is ShakeTextInput -> {
                    var text = textValues.get(component.getId())
                    if (text == null) {
                        text = component.initialValue ?: ""
                    }

                    // Same construction as the ShakeTitle branch, so both kinds validate
                    // identically in onTextFieldChanged.
                    val textFieldItem = TextFieldItem(
                        component.key,
                        component.label,
                        component.labelValue,
                        text,
                        // multi-line text input with capitalized sentences
                        inputType = 147457,
                        multiline = component.required,
                        viewType = component.getId(),
                        tag = component.getType()
                    )
                    textFieldItem.onClick = { text ->
                        onTextFieldChanged(
                            textFieldItem,
                            text
                        )
                    }

                    listHolder.items.add(textFieldItem)
                    listHolder.items.add(SelectableItem())
                }
                is ShakeEmail -> {
                    var text = textValues.get(component.getId())
                    if (text == null) {
                        text = component.initialValue ?: ""
                    }

                    // onDismiss is the check that onTextFieldChanged applies to non-blank email
                    // text.
                    val item = TextFieldItem(
                        component.key,
                        component.label,
                        component.labelValue,
                        text,
                        // e-mail address input
                        inputType = 33,
                        multiline = component.required,
                        onDismiss = Validator::isEmail,
                        viewType = component.getId(),
                        tag = component.getType()
                    )
                    item.onClick = { text ->
                        onTextFieldChanged(
                            item,
                            text
                        )
                    }
                    // The flag stored here is read back below as the validity that controls the
                    // error row.
                    item.onLongClick = { isChecked ->
                        onBooleanFieldChanged(
                            item,
                            isChecked
                        )
                    }

                    // A missing flag counts as valid, so the error row stays hidden. After
                    // onLongClick(false), the next rebuild passes true as the SelectableItem's
                    // second argument.
                    var isValid = booleanValues.get(item.id)
                    if (isValid == null) {
                        isValid = true
                    }

                    listHolder.items.add(item)
                    listHolder.items.add(
                        SelectableItem(
                            R.string.shake_sdk_new_ticket_email_error,
                            !isValid,
                            item.id
                        )
                    )
                }
                is ShakePicker -> {
                    // Each picker item gets its position in component.items as its index.
                    val items: List<PickerItem> = component.items.mapIndexed { index, item ->
                        PickerItem(
                            index,
                            item.icon,
                            item.iconValue,
                            item.key,
                            item.text,
                            item.textValue,
                            item.tag
                        )
                    }.toList()

                    // With no stored selection, the picker starts at index 0.
                    var value = pickerValues.get(component.getId())
                    if (value == null) {
                        value = 0
                    }

                    val pickerComponent = PickerComponent(
                        component.key,
                        component.labelValue,
                        component.label,
                        items,
                        value,
                        id = component.getId(),
                        tag = component.getType()
                    )
                    // Pressing only raises pickerEvent. The value changes when the view reports a
                    // choice through onPickerItemSelected.
                    pickerComponent.onChange = { onPickerPressed(pickerComponent) }

                    listHolder.items.add(pickerComponent)
                }
                is ShakeInspectButton -> {
                    listHolder.items.add(
                        PressableItem(
                            R.string.shake_sdk_new_ticket_button_inspect,
                            ::onInspectPressed,
                            component.getId(),
                            component.getType()
                        )
                    )
                }
                is ShakeAttachments -> {
                    // The list callbacks receive indices into attachments, which toAttachmentItems
                    // keeps in the same order.
                    listHolder.items.add(
                        AttachmentsState(
                            toAttachmentItems(attachments),
                            ::onFileAttachPressed,
                            ::onFileRemovePressed,
                            ::onVideoAttachmentPressed,
                            ::onImageAttachmentPressed,
                            ::onOtherAttachmentPressed,
                            component.getId(),
                            component.getType()
                        )
                    )
                }
            }
        }

        listHolder.items.add(
            ButtonItem2(
                R.string.shake_sdk_logo_text,
                R.drawable.shake_sdk_ic_logo_small,
                ::onLogoPressed
            )
        )

        // LiveData.setValue must be called on the main thread, so every handler that rebuilds has
        // the same requirement.
        screenState.setValue(listHolder)
    }

    private fun onTextFieldChanged(
        it: TextFieldItem,
        text: String
    ) {
        // The text is stored first so that the rebuild at the end shows it.
        textValues.put(it.id, text)

        // For multiline items, blank text is invalid and other text must also pass onDismiss when
        // one is set. For other items, blank text is valid and anything else must pass onDismiss.
        // A blank required title is therefore invalid, and "x" in a non-multiline email field is
        // judged by isEmail("x").
        var isValid = text.isBlank()
        if (it.multiline) {
            isValid = !isValid && it.onDismiss?.let { it(text) } ?: true
        } else {
            isValid = isValid || it.onDismiss?.let { it(text) } ?: true
        }

        validityMap.put(it.id, isValid)
        // Submission is allowed only while no recorded field result is false.
        canSubmit.setValue(!validityMap.containsValue(false))

        buildScreen()
    }

    private fun onBooleanFieldChanged(
        it: TextFieldItem,
        value: Boolean
    ) {
        booleanValues.put(it.id, value)
        buildScreen()
    }

    fun onPickerItemSelected(picker: PickerComponent, selectedIndex: Int) {
        ShakeLogger.logDebug("Picker item selected")

        // The index is stored under the picker's id, which buildScreen also uses as the component
        // id, so the rebuilt picker shows this selection.
        pickerValues.put(picker.id, selectedIndex)
        buildScreen()
    }

    fun addScreenshotAttachment(filePath: String) {
        // A path that is already attached is ignored, so adding the same screenshot twice keeps
        // one copy. The screen is rebuilt only when the factory returns an attachment.
        if (attachments.any() { (it.originalFile == filePath) }) {
            return
        }

        ShakeLogger.logDebug("Adding screenshot attachment: $filePath")
        attachmentFactory?.createCachedAttachment(filePath)?.let { attachment ->
            attachments.add(attachment)
            buildScreen()
        }
    }

    fun addVideoAttachment(filePath: String) {
        // Duplicates are detected by their original file path, as for screenshots.
        if (attachments.any() { (it.originalFile == filePath) }) {
            return
        }

        ShakeLogger.logDebug("Adding video attachment: $filePath")
        attachmentFactory?.createFileAttachment(filePath)?.let { attachment ->
            attachments.add(attachment)
            buildScreen()
        }
    }

    fun addOtherAttachment(uri: Uri) {
        val fileSize = FileUtils.getFileSize(getApplication<Application>(), uri)
        // The limit is 10 × 1024 × 1024 = 10,485,760 bytes, and a file of exactly that size is
        // also rejected.
        if (fileSize >= 10 * 1024 * 1024) {
            ShakeLogger.logInfo("File size is too large.")
            fileSizeErrorEvent.setValue(fileSize)
            return
        }

        ShakeLogger.logDebug("Adding other attachment: $uri")
        attachmentFactory?.createAttachmentFromUri(uri)?.let { attachment ->
            attachments.add(attachment)
            buildScreen()
        }
    }

    private fun onFileRemovePressed(index: Int) {
        ShakeLogger.logDebug("File removed pressed: $index")
        // Later attachments move down one index, and the rebuild renumbers their items to match.
        attachments.removeAt(index)
        buildScreen()
    }

    private fun onPickerPressed(picker: PickerComponent) {
        ShakeLogger.logDebug("Picker pressed")
        pickerEvent.setValue(picker)
    }

    /**
     * When several flags are set, the last matching check wins, so isOther beats isImage, which
     * beats isVideo. An attachment with no flag becomes a plain IdentifiedValue. A DefaultIdItem
     * is always appended after the attachments.
     */
    private fun toAttachmentItems(attachments: MutableList<Attachment>): MutableList<IdentifiedValue> {
        return attachments.map {
            var item = IdentifiedValue()
            if (it.isVideo) item = FilesVideoItem(it.id, it.copy())
            if (it.isImage) item = FilesImageItem(it.id, it.copy())
            if (it.isOther) item = FilesOtherItem(it.id, it.copy())
            item
        }.toMutableList().apply { this.add(DefaultIdItem()) }
    }

    private fun onFileAttachPressed() {
        ShakeLogger.logDebug("File attach pressed")

        // The count is checked before the chooser opens. With 10 attachments, fileLimitEvent fires
        // instead.
        if (attachments.size >= 10) {
            ShakeLogger.logInfo("File number limit reached.")
            fileLimitEvent.setValue(true)
            return
        }

        fileAttachEvent.setValue(true)
    }

    private fun onInspectPressed() {
        ShakeLogger.logDebug("Inspect button pressed")
        inspectEvent.setValue(true)
    }

    private fun onLogoPressed() {
        logoEvent.setValue(true)
    }

    private fun onImageAttachmentPressed(index: Int) {
        ShakeLogger.logDebug("Image attachment pressed: $index")
        // The index is taken directly from the attachments order shared with the item list.
        imageAttachmentEvent.setValue(this.attachments[index])
    }

    private fun onOtherAttachmentPressed(index: Int) {
        ShakeLogger.logDebug("Other attachment pressed: $index")
        otherAttachmentEvent.setValue(this.attachments[index])
    }

    private fun onVideoAttachmentPressed(index: Int) {
        ShakeLogger.logDebug("Video attachment pressed: $index")
        videoAttachmentEvent.setValue(this.attachments[index])
    }

    private fun startSendStateCollection() {
        // The collection runs in viewModelScope and stops when this view model is cleared. It does
        // nothing when no repository was given.
        viewModelScope.launch {
            ticketRepository?.execute()?.collect {
                sending.setValue(it)
            }
        }
    }

    fun showDrawingPromptIfNeeded() {
        if (!PreferencesStore.getBoolean(
                getApplication(),
                "is_drawing_prompt_shown"
            )
        ) {
            // The flag is saved before the event fires, so the prompt appears only the first time
            // this preference is unset.
            PreferencesStore.putBoolean(
                getApplication(),
                "is_drawing_prompt_shown",
                true
            )
            drawingPromptEvent.setValue(true)
        }
    }

    fun submitReport() {
        ShakeLogger.logDebug("Send button pressed")
        // The report is marked as user reported before the submitter populates it.
        report.userReported = true

        // The submitter receives the items of the latest screen, or null if screenState has no
        // value.
        submitter?.populate(report, attachments, screenState.value?.items)

        val type = if (report.isCrashReport) "crash" else "feedback"
        // A null label or value becomes an empty string. With duplicate labels, associate keeps
        // the value of the last field.
        val customFields =
            report.customFields?.associate { (it.label ?: "") to (it.value ?: "") } ?: mapOf()

        // The listener is optional, so nothing is notified when none is configured.
        ShakeState.getConfiguration().shakeSubmitListener?.onShakeSubmit(type, customFields)

        // This fires after population and notification, whatever the submitter or listener did.
        submittedEvent.setValue(true)
    }
}
