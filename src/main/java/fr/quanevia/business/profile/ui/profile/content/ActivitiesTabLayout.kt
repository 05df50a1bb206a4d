/*
 * Tab view that inflates R.layout.tab_activities into itself when constructed and binds its title
 * and icon with ButterKnife, so setTitleAndIcn can fill both from resource ids.
 */
package fr.quanevia.business.profile.ui.profile.content

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import butterknife.BindView
import butterknife.ButterKnife
import fr.quanevia.R

class ActivitiesTabLayout(context: Context) : LinearLayout(context) {
    @BindView(R.id.titleView)
    lateinit var titleView: TextView
    @BindView(R.id.icnView)
    lateinit var icnView: ImageView

    init {
        initUi()
    }

    private fun initUi() {
        // Passing this as root attaches the layout as children. The bind call must follow, or the
        // lateinit fields throw on first access.
        val view = View.inflate(context, R.layout.tab_activities, this)
        ButterKnife.bind(this, view)
    }

    fun setTitleAndIcn(@StringRes titleRes: Int, @DrawableRes iconRes: Int) {
        titleView.setText(titleRes)
        icnView.setImageResource(iconRes)
    }
}
