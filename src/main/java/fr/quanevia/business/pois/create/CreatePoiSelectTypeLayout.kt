/*
 * A full-screen picker for the type of a new place. It starts hidden, and show() reveals it with
 * an animation. Each of the four type buttons builds a POI holding only that type, hides the
 * picker and posts it on the default EventBus. Cancel hides it and posts a cancel event instead.
 */
package fr.quanevia.business.pois.create

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.extensions.views.ViewAnim
import fr.quanevia.models.POI

import org.greenrobot.eventbus.EventBus

/**
 * The type picker of a new place: picking food, health, leisure or shop posts a place of that type to be put on the
 * map; the cancel icon or the background closes it.
 */
class CreatePoiSelectTypeLayout : RelativeLayout {

    /**
     * These views are filled by ButterKnife.bind in init, so they are unset until a constructor
     * has run.
     */
    @BindView(R.id.typeLayout) lateinit var typeLayout: CardView
    @BindView(R.id.cancel_24e) lateinit var cancel: ImageView

    /**
     * Every constructor calls init, so the layout is inflated and hidden however the view is
     * created.
     */
    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    fun init() {
        // Passing this as the root attaches the layout to this view, so v is this view and the
        // bindings resolve inside it.
        val v = View.inflate(context, R.layout.layout_create_poi_select_type, this)
        ButterKnife.bind(this, v)
        visibility = View.GONE
    }

    /**
     * Visibility must change before the animations run, or they would play on a hidden parent.
     */
    fun show() {
        visibility = View.VISIBLE
        ViewAnim.show(typeLayout)
        ViewAnim.show(cancel)
    }

    private fun hide() {
        visibility = View.GONE
    }

    /**
     * The picker closes before the event is posted, so it is already hidden when subscribers run.
     * Each pick posts a new POI whose only set field is its type.
     */
    private fun select(type: String) {
        val poi = POI()
        poi.type = type
        hide()
        EventBus.getDefault().post(PoiTypeSelectedEvent(poi))
    }

    /**
     * Both ids route here, so either view closes the picker with a cancel event.
     */
    @OnClick(R.id.cancel_24e, R.id.cancel_24d)
    fun cancel() {
        hide()
        EventBus.getDefault().post(PoiTypeSelectionCancelEvent())
    }

    @OnClick(R.id.food)
    fun food() = select(POI.FOOD)

    @OnClick(R.id.health)
    fun health() = select(POI.HEALTH)

    /**
     * The leisure button posts the ACTIVITY type.
     */
    @OnClick(R.id.leisure)
    fun leisure() = select(POI.ACTIVITY)

    @OnClick(R.id.shop_253)
    fun shop() = select(POI.SHOP)
}
