/*
 * Variant of TextField whose init rewrites the inflated root's layout params, giving 16dp start
 * and end margins and a fixed 42dp height.
 */
package fr.quanevia.design.atoms.edittexts

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup

class ThinTextField @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextField(context, attr, defStyleAttr) {

    init {
        val margin = 16
        val root = binding.root
        // The cast requires margin-capable params already set on the root by TextField; other
        // params types throw. At density 2.0 this gives 32 px margins and an 84 px height.
        val layoutParams = root.layoutParams as ViewGroup.MarginLayoutParams

        layoutParams.marginStart =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin.toFloat(), Resources.getSystem().displayMetrics).toInt()
        layoutParams.marginEnd =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin.toFloat(), Resources.getSystem().displayMetrics).toInt()
        layoutParams.height =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42f, Resources.getSystem().displayMetrics).toInt()
        root.layoutParams = layoutParams
    }
}
