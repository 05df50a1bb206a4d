/*
 * Keeps the attachment under edit and the drawing color as LiveData; edits go onto the current
 * attachment and its editing file, and the color is read from preferences once at construction.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.syvinor.shake.internal.domain.models.Attachment
import java.io.File

internal class AttachmentEditorViewModel(application: Application) :
    AndroidViewModel(application) {
    // Attachment
    val attachmentLiveData = MutableLiveData<Attachment?>()

    fun setAttachment(attachment: Attachment?) {
        attachmentLiveData.value = attachment
    }

    // Drawings and blurs
    fun setDrawingsAndBlurs(
        drawings: ArrayList<Any?>,
        blurs: ArrayList<Any?>,
    ) {
        // Mutates the held attachment in place without setting the LiveData again, so observers
        // are not notified; nothing happens when no attachment is set.
        val attachment = attachmentLiveData.value
        attachment?.drawings = drawings
        attachment?.blurs = blurs
    }

    // Image
    fun saveEditedImage(bitmap: Bitmap?) {
        val attachment = attachmentLiveData.value
        val imagePath = attachment?.editingFile
        if (imagePath != null && bitmap != null) {
            BitmapUtils.saveBitmapAsJpeg(bitmap, File(imagePath), 100)
        }
    }

    // Selected color
    val colorLiveData = MutableLiveData<Int>()

    /**
     * Must stay below colorLiveData's declaration, since property initializers and init blocks run
     * in source order.
     */
    init {
        loadSelectedColor()
    }

    /**
     * Only persists the color; colorLiveData is not updated here.
     */
    fun setSelectedColor(color: Int) {
        PreferencesStore.putInt(
            getApplication(),
            "selected_color",
            color,
        )
    }

    private fun loadSelectedColor() {
        val context = getApplication<Application>()
        var selectedColor =
            PreferencesStore.getInt(context, "selected_color", -1)
        // -1 marks that no color was saved, and it becomes 0.
        if (selectedColor == -1) {
            selectedColor = 0
        }

        colorLiveData.value = selectedColor
    }
}
