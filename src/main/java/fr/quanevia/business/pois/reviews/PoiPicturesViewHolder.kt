/*
 * Shows the header row of the reviews list: a picture list whose height comes from the screen
 * width, given a new picture adapter each time it is bound.
 */
package fr.quanevia.business.pois.reviews

import android.widget.RelativeLayout
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import fr.quanevia.business.pois.display.POIPicturesAdapter
import fr.quanevia.models.PoiPicture
import fr.quanevia.R
import fr.quanevia.utils.UIUtils

class PoiPicturesViewHolder(root:View): RecyclerView.ViewHolder(root) {

    @BindView(R.id.layout) lateinit var layout: RelativeLayout
    @BindView(R.id.pictures) lateinit var pictures: RecyclerView

    private lateinit var adapter: POIPicturesAdapter

    init {
        ButterKnife.bind(this, root)
        val width = UIUtils.getScreenWidth(root.context).toInt()
        // Height is four sevenths of the screen width, multiplied before the integer division, so
        // a 1080 px wide screen gives 617 px.
        layout.layoutParams.height = width * 4 / 7
    }

    fun bind(pictures: ArrayList<PoiPicture>, listener: POIPicturesAdapter.POIPicturesListener) {
        adapter = POIPicturesAdapter(layout.context)
        adapter.listener = listener
        this.pictures.adapter = adapter
        adapter.addPictures(pictures)
    }
}
