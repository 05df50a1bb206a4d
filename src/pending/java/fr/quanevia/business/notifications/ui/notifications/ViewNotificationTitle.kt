/*
 * Shows a section header row in the notifications list: title text from a string resource, plus a
 * divider that is shown or removed on each bind.
 */
package fr.quanevia.business.notifications.ui.notifications

import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

class ViewNotificationTitle(root: View) : RecyclerView.ViewHolder(root) {
    @BindView
    lateinit var titleView: TextView
    @BindView
    lateinit var divider: View

    init {
        ButterKnife.bind(this, root)
    }

    /**
     * GONE removes the divider's space entirely; both branches set visibility so recycled headers
     * never keep a stale state.
     */
    fun bind(@StringRes textRes: Int, showDivider: Boolean) {
        titleView.setText(textRes)
        if (showDivider) {
            divider.visibility = View.VISIBLE
        } else {
            divider.visibility = View.GONE
        }
    }
}
