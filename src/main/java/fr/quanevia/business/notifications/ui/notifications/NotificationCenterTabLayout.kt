/*
 * A custom tab view that inflates its layout into itself during construction and binds the title
 * TextView. Its two setters take resource ids and resolve them against the view's context. Because
 * binding happens in the constructor, setText and setColor can be called as soon as the view is
 * created.
 */
package fr.quanevia.business.notifications.ui.notifications

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import fr.quanevia.R

class NotificationCenterTabLayout(context: Context) : LinearLayout(context) {

    init {
        initUi()
    }

    @BindView(R.id.title)
    lateinit var title: TextView

    private fun initUi() {
        // Passing this as the root attaches the inflated views as children of this LinearLayout,
        // and the title is then bound from them.
        ButterKnife.bind(this, View.inflate(context, R.layout.tab_notification_center, this))
    }

    fun setText(@StringRes res: Int) {
        title.setText(res)
    }

    fun setColor(@ColorRes color: Int) {
        title.setTextColor(ContextCompat.getColor(context, color))
    }
}
