package com.syvinor.shake.internal

import androidx.annotation.StringRes

/** One option of BottomSheetToggleDialog (written from ActivityHistoryViewModel.buildFilterOptions): its id, its label and whether it is on. */
internal data class ToggleItem(
    val id: Int,
    @StringRes val title: Int,
    val checked: Boolean,
)
