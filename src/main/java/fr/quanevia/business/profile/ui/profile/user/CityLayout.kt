/*
 * A profile widget that shows a city in one of four sub-layouts: a small label, a big label, an
 * edit field or an empty placeholder. Callers call init first to set ownership and the listener,
 * then call bind with the city, date of birth and privacy flag. edit and save flip the editing
 * flag and re-run bind with the stored values, so they only show something after a bind with a
 * city. Taps on the map view are passed to the listener.
 */
package fr.quanevia.business.profile.ui.profile.user

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fr.quanevia.R

class CityLayout : RelativeLayout {

    @BindView(R.id.smallCityLayout)
    lateinit var smallCityLayout: LinearLayout
    @BindView(R.id.smallCityName)
    lateinit var smallCityName: TextView

    @BindView(R.id.bigCityLayout)
    lateinit var bigCityLayout: RelativeLayout
    @BindView(R.id.bigCityName)
    lateinit var bigCityName: TextView

    @BindView(R.id.emptyCityLayout)
    lateinit var emptyCityLayout: RelativeLayout

    @BindView(R.id.editCityLayout)
    lateinit var editCityLayout: RelativeLayout
    @BindView(R.id.editCityName)
    lateinit var editCityName: TextView

    var city: String? = null
    var dob: Long? = null

    /**
     * lateinit, so a map tap before init throws UninitializedPropertyAccessException.
     */
    lateinit var listener: CityListener
    var editing: Boolean = false
    var mine: Boolean = false
    private var isPrivate: Boolean = false

    interface CityListener {
        fun onCityClicked()
    }

    constructor(context: Context) : super(context) {
        initUI()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initUI()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initUI()
    }

    private fun initUI() {
        // Every constructor runs this, so the bound views exist before init or bind is called.
        ButterKnife.bind(this, View.inflate(context, R.layout.view_profile_city, this))
    }

    fun init(mine: Boolean, listener: CityListener) {
        this.mine = mine
        this.listener = listener
    }

    fun edit() {
        editing = true
        // Reuses the values from the last bind; before any bind the city is null, so only the
        // placeholder (own profile) or nothing is shown.
        bind(city, dob, isPrivate)
    }

    fun save() {
        editing = false
        bind(city, dob, isPrivate)
    }

    fun bind(city: String?, dob: Long?, isPrivate: Boolean) {
        this.city = city
        // Must be stored before formatCity runs below, since formatCity reads this field rather
        // than the parameter.
        this.isPrivate = isPrivate
        this.dob = dob

        if (city == null) {
            smallCityLayout.visibility = View.GONE
            bigCityLayout.visibility = View.GONE
            editCityLayout.visibility = View.GONE
            if (mine) {
                emptyCityLayout.visibility = View.VISIBLE
            } else {
                // Hides the whole view, not just the inner layouts, until a later bind with a city
                // shows it again.
                visibility = View.GONE
            }
        } else {
            visibility = View.VISIBLE
            smallCityName.text = formatCity(city)
            bigCityName.text = formatCity(city)
            // The edit field gets the raw text, without the underline the other two labels get.
            editCityName.text = city

            if (editing) {
                smallCityLayout.visibility = View.GONE
                bigCityLayout.visibility = View.GONE
                editCityLayout.visibility = View.VISIBLE
                emptyCityLayout.visibility = View.GONE
            } else if (dob == null && mine) {
                smallCityLayout.visibility = View.GONE
                bigCityLayout.visibility = View.VISIBLE
                editCityLayout.visibility = View.GONE
                emptyCityLayout.visibility = View.GONE
            } else {
                // Centered when shown alone, right-aligned next to the date of birth
                if (dob == null) {
                    (smallCityLayout.layoutParams as LayoutParams).addRule(CENTER_IN_PARENT, -1)
                } else {
                    (smallCityLayout.layoutParams as LayoutParams).addRule(ALIGN_PARENT_RIGHT, -1)
                }
                smallCityLayout.visibility = View.VISIBLE
                bigCityLayout.visibility = View.GONE
                editCityLayout.visibility = View.GONE
                emptyCityLayout.visibility = View.GONE
            }
        }
    }

    private fun formatCity(city: String): Spanned {
        // The city is parsed as HTML in both branches; a non-private city is wrapped in u tags so
        // it renders underlined.
        return if (isPrivate) {
            Html.fromHtml(city)
        } else {
            Html.fromHtml("<u>$city</u>")
        }
    }

    @OnClick(R.id.map)
    fun map() {
        // Forwards the tap to the listener supplied in init.
        listener.onCityClicked()
    }
}
