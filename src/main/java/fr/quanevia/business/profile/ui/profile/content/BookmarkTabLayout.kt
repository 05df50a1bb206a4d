/*
 * Tab view with one title, whose text colour and background switch between a selected style and an
 * unselected style.
 */
package fr.quanevia.business.profile.ui.profile.content

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import butterknife.BindView
import fr.quanevia.R

class BookmarkTabLayout(context: Context) : LinearLayout(context) {
    /**
     * Only ButterKnife binding assigns this field, and this class does no binding itself, so it
     * must be bound before setTitle or setSelectedState runs.
     */
    @BindView(R.id.titleView)
    lateinit var titleView: TextView

    fun setTitle(@StringRes titleRes: Int) {
        titleView.setText(titleRes)
    }

    /**
     * Each call replaces both the colour and the background, so either state can follow the other
     * and nothing of the previous style is left.
     */
    fun setSelectedState(isSelected: Boolean) {
        if (isSelected) {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.primary_text))
            titleView.background = ContextCompat.getDrawable(context, R.drawable.text_view_grey_background)
        } else {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.tab_bookmark_unselected))
            titleView.background = ContextCompat.getDrawable(context, R.drawable.tab_bookmark_unselected_background)
        }
    }
}
