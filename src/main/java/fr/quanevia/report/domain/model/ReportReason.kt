/*
 * One report reason: optional emoji, string-resource title and key, parcelable for bundles.
 */
package fr.quanevia.report.domain.model

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReportReason(
    val emoji:String?,
    @StringRes val title:Int,
    val key: String) : Parcelable
