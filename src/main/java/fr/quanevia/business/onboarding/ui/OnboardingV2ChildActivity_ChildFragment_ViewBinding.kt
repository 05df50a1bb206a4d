/*
 * Connects a ChildFragment to its inflated view. The constructor looks up each required view by
 * id, casts it to the field's type and stores it in the fragment. It then wires click listeners on
 * the birthdate, more, girl and boy views to the fragment methods of the same name. unbind
 * reverses this, nulling the fragment's view fields and removing those four listeners, and may run
 * only once per instance.
 */
package fr.quanevia.business.onboarding.ui

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import fr.quanevia.R
import fr.quanevia.business.onboarding.ui.OnboardingV2ChildActivity.ChildFragment

class `OnboardingV2ChildActivity$ChildFragment_ViewBinding`(target: ChildFragment, source: View) :
    Unbinder {
    /**
     * unbind clears this; a null value marks an instance that is already unbound.
     */
    private var target: ChildFragment? = null
    /**
     * These four views are kept only so unbind can detach their listeners.
     */
    private var birthdateView: View? = null
    private var moreView: View? = null
    private var girlView: View? = null
    private var boyView: View? = null
    override fun unbind() {
        // A second unbind fails here instead of touching views that were already released.
        val target = this.target
            ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.girlIcn = null
        target.girlText = null
        target.boyIcn = null
        target.boyText = null
        target.name = null
        target.birthdate = null
        target.more = null
        birthdateView!!.setOnClickListener(null)
        birthdateView = null
        moreView!!.setOnClickListener(null)
        moreView = null
        girlView!!.setOnClickListener(null)
        girlView = null
        boyView!!.setOnClickListener(null)
        boyView = null
    }

    init {
        this.target = target
        var view: View
        // findRequiredView fails with the given description when the id is absent from the layout,
        // so a missing view stops binding rather than leaving a null field.
        view = Utils.findRequiredView(source, R.id.girl_icn, "field 'girlIcn'")
        target.girlIcn = Utils.castView(view, R.id.girl_icn, "field 'girlIcn'", ImageView::class.java)
        view = Utils.findRequiredView(source, R.id.girl_text, "field 'girlText'")
        target.girlText = Utils.castView(view, R.id.girl_text, "field 'girlText'", TextView::class.java)
        view = Utils.findRequiredView(source, R.id.boy_icn, "field 'boyIcn'")
        target.boyIcn = Utils.castView(view, R.id.boy_icn, "field 'boyIcn'", ImageView::class.java)
        view = Utils.findRequiredView(source, R.id.boy_text, "field 'boyText'")
        target.boyText = Utils.castView(view, R.id.boy_text, "field 'boyText'", TextView::class.java)
        view = Utils.findRequiredView(source, R.id.name, "field 'name'")
        target.name = Utils.castView(view, R.id.name, "field 'name'", EditText::class.java)
        view = Utils.findRequiredView(source, R.id.birthdate, "field 'birthdate' and method 'birthdate'")
        target.birthdate =
            Utils.castView(view, R.id.birthdate, "field 'birthdate'", TextView::class.java)
        birthdateView = view
        // DebouncingOnClickListener drops a click that follows another too quickly, so a fast
        // double tap does not open several pickers.
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View?) {
                target.birthdate()
            }
        })
        view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'more'")
        target.more = Utils.castView(view, R.id.more, "field 'more'", TextView::class.java)
        moreView = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View?) {
                target.more()
            }
        })
        // girl and boy are only click targets; their icon and label are the separately bound
        // girlIcn, girlText, boyIcn and boyText.
        view = Utils.findRequiredView(source, R.id.girl, "method 'girl'")
        girlView = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View?) {
                target.girl()
            }
        })
        view = Utils.findRequiredView(source, R.id.boy, "method 'boy'")
        boyView = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View?) {
                target.boy()
            }
        })
    }
}
