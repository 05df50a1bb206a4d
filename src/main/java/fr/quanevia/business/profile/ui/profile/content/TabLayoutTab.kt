/*
 * Tab view holding a label and a count. ButterKnife binding fills both fields and must happen
 * before either is read.
 */
package fr.quanevia.business.profile.ui.profile.content

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import fr.quanevia.R

class TabLayoutTab(context: Context) : LinearLayout(context) {
    @BindView(R.id.label)
    lateinit var label: TextView
    @BindView(R.id.count)
    lateinit var count: TextView
}
