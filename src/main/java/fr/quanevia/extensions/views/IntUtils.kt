/*
 * Int formatters for display: a space separating thousands, a points label and a capped unread
 * count.
 */
package fr.quanevia.extensions.views

import fr.quanevia.R
import fr.quanevia.QuaneviaApplication

fun Int.asPoints() : String {
    var points = ""
    // Only one separator is inserted: 1234 gives 1 234, but 1234567 gives 1234 567.
    if(this > 999) {
        points += String.format("%d ", this / 1000)
        points += String.format("%03d", this % 1000)
    }else{
        points += String.format("%d", this % 1000)
    }
    // Zero, one and negatives all take the singular label.
    if(this > 1) {
        points += " ${QuaneviaApplication.getInstance().resources.getString(R.string.points)}"
    }else{
        points += " ${QuaneviaApplication.getInstance().resources.getString(R.string.point)}"
    }
    return points
}

fun Int.spaced() : String {
    var points = ""
    if(this > 999) {
        points += String.format("%d ", this / 1000)
        points += String.format("%03d", this % 1000)

    }else{
        points += String.format("%d", this % 1000)
    }
    return points
}

fun Int.asUnread() : String {
    // 100 and above show 99+; 99 shows 99.
    return if (this > 99) "99+"
    else "" + this
}
