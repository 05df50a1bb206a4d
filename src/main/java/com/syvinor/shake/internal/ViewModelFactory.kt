/*
 * Creates AttachmentEditorViewModel with the held Application and throws IllegalArgumentException
 * for any other requested class.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactory(private val application: Application) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes, so a request for ViewModel itself returns an
        // AttachmentEditorViewModel.
        if (modelClass.isAssignableFrom(AttachmentEditorViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AttachmentEditorViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
