package views

import android.view.View
import android.widget.ImageView
import app.extensions.setMargins2
import app.extensions.loadImage as load

/** The image at [url], cropped to the view (Glide, as app.extensions.loadImage). */
fun ImageView.loadImage(url: Any?) = load(url)

fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) = setMargins2(left, top, right, bottom)
