package header

import android.view.View

/**
 * A screen that shows a header (title, optional subtitle, a click on the title) on behalf of the
 * child pages it hosts: the home page hosts its stage pages (trying, pregnant, child).
 */
interface HeaderHost {
    fun setHeader(title: String?, subtitle: String?, action: View.OnClickListener?)
}
