/*
 * Fills a ShakeReport from the form's attachments and list items, then hands it to
 * ReportUploader.sendReport. populate runs its steps in order: add a touch event, replace
 * customFields, set the first image and first video as the local screenshot and video, append the
 * other attachments as files and the selected picker tags, then send. Null attachments or items
 * give empty lists and a null screenshot and video.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.domain.models.CustomField
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.ShakeFile

internal class ShakeReportPopulator(
    private val touchTracker: TouchTracker,
    private val reportManager: ReportUploader,
) {
    fun populate(
        shakeReport: ShakeReport,
        attachments: List<Attachment>? = arrayListOf(),
        listItems: List<ListItem>? = null,
    ) {
        attachTouchEvent(shakeReport)

        // customFields is replaced, while localFiles and tags are appended to, so calling populate
        // twice on one report duplicates the files and tags.
        shakeReport.customFields = buildCustomFields(listItems)
        shakeReport.localScreenshot = findEditingImage(attachments)
        shakeReport.localVideo = findEditingVideo(attachments)

        shakeReport.localFiles.addAll(buildShareFiles(attachments))
        shakeReport.tags.addAll(collectPickerTags(listItems))

        reportManager.sendReport(shakeReport, null)
    }

    /**
     * Text fields map to (tag, key, text) and pickers to (tag, title, selected item key); items
     * with other tags are skipped. If the cast fails, a field of nulls is still added.
     */
    private fun buildCustomFields(listItems: List<ListItem>?): MutableList<CustomField> {
        val customFields = mutableListOf<CustomField>()
        listItems?.forEach { listItem ->
            when (listItem.tag) {
                "text_input", "title", "email" -> {
                    val listItemCustomField = listItem as? TextFieldItem
                    customFields.add(
                        CustomField(
                            listItemCustomField?.tag,
                            listItemCustomField?.key,
                            listItemCustomField?.text,
                        ),
                    )
                }
                "picker" -> {
                    val listItemCustomField = listItem as? PickerComponent
                    var selectedPickerItemKey: String? = null
                    val pickerItems = listItemCustomField?.items
                    if (listItemCustomField != null && pickerItems != null) {
                        // selectedIndex must lie inside items or the index access throws; for
                        // example, two items with selectedIndex 2 fails.
                        val selectedPickerItem =
                            pickerItems[listItemCustomField.selectedIndex] as PickerItem?
                        selectedPickerItemKey = selectedPickerItem?.key
                    }
                    customFields.add(
                        CustomField(
                            listItemCustomField?.tag,
                            listItemCustomField?.title,
                            selectedPickerItemKey,
                        ),
                    )
                }
            }
        }
        return customFields
    }

    /**
     * A crash report takes the crash touch event and any other report takes the report touch
     * event. Nothing is added when the tracker returns null or activityHistory is null.
     */
    private fun attachTouchEvent(shakeReport: ShakeReport) {
        if (shakeReport.isCrashReport) {
            val event = touchTracker.getCrashTouchEvent()
            if (event != null) {
                shakeReport.activityHistory?.addTouchEvent(event)
            }
        } else {
            val event = touchTracker.getReportTouchEvent()
            if (event != null) {
                shakeReport.activityHistory?.addTouchEvent(event)
            }
        }
    }

    /**
     * Each attachment whose editingFile differs from both the first image's and the first video's
     * file is shared. With image a, image b and video c, only b is shared, because a and c fill
     * the screenshot and video slots. Another attachment with a's path would also be dropped.
     */
    private fun buildShareFiles(attachments: List<Attachment>?): MutableList<ShakeFile> {
        val filesToShare = mutableListOf<ShakeFile>()
        attachments?.forEach { attachment ->
            if ((attachment.editingFile != findEditingImage(attachments)) &&
                (attachment.editingFile != findEditingVideo(attachments))
            ) {
                filesToShare.add(
                    ShakeFile(
                        attachment.fileName,
                        attachment.editingFile,
                    ),
                )
            }
        }
        return filesToShare
    }

    private fun findEditingImage(attachments: List<Attachment>?): String? {
        return attachments?.firstOrNull { it.isImage }?.editingFile
    }

    /**
     * Collects the tag of each picker's selected item and skips null tags; the same index rule as
     * in buildCustomFields applies.
     */
    private fun collectPickerTags(listItems: List<ListItem>?): MutableList<String> {
        val pickerTags = mutableListOf<String>()
        listItems?.forEach { listItem ->
            if (listItem.tag == "picker") {
                val listItemPicker = listItem as? PickerComponent
                var pickerTag: String? = null
                val pickerItems = listItemPicker?.items
                if (listItemPicker != null && pickerItems != null) {
                    val pickerSelectedItem = pickerItems[listItemPicker.selectedIndex] as PickerItem?
                    pickerTag = pickerSelectedItem?.tag
                }
                if (pickerTag != null) {
                    pickerTags.add(pickerTag)
                }
            }
        }
        return pickerTags
    }

    private fun findEditingVideo(attachments: List<Attachment>?): String? {
        return attachments?.firstOrNull { it.isVideo }?.editingFile
    }
}
