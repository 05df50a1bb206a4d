package effects

import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/** The group's children fade out and back in turn ([repeat] times), as a hint to swipe (the collection's header). */
fun ViewGroup.playAnimation(repeat: Int) {
    for (i in 0 until childCount) {
        getChildAt(i).startAnimation(AlphaAnimation(1f, 0.2f).apply {
            duration = 400
            startOffset = i * 150L
            repeatMode = Animation.REVERSE
            repeatCount = repeat
        })
    }
}
