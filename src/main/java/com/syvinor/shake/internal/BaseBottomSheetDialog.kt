package com.syvinor.shake.internal

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the kit's bottom sheets (written from its subclasses ListBottomSheet,
 * BottomSheetToggleDialog and DialogConfig): each subclass builds its content view, and
 * onDismiss runs when the user closes the sheet, unless the sheet closed itself through
 * dismissAndClearCallback after handling a choice.
 */
abstract class BaseBottomSheetDialog(
    private var onDismiss: (() -> Unit)? = null,
) : BottomSheetDialogFragment() {

    abstract fun createContentView(inflater: LayoutInflater): View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createContentView(inflater)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    fun dismissAndClearCallback() {
        onDismiss = null
        dismiss()
    }
}
