package fr.quanevia.content

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue

/** Each view is on screen with a size (a 0×0 or hidden view fails). */
fun assertShown(vararg views: View) = views.forEach {
    assertTrue("${name(it)} is shown with a size (${it.width}×${it.height})", it.isShown && it.width > 0 && it.height > 0)
}

/** No two of the views overlap on screen (each one's rectangle from its place on screen and its size). */
fun assertApart(vararg views: View) {
    val rects = views.map { v -> IntArray(2).also { v.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
    for (i in views.indices) for (j in i + 1 until views.size) {
        assertFalse("${name(views[i])} ${rects[i]} overlaps ${name(views[j])} ${rects[j]}", Rect.intersects(rects[i], rects[j]))
    }
}

/** The list lays out at least [rows] rows, each shown with a size and lower than the list itself. */
fun assertRows(list: RecyclerView, rows: Int = 1) {
    assertShown(list)
    assertTrue("the list lays out $rows row(s), not ${list.childCount}", list.childCount >= rows)
    for (i in 0 until list.childCount) {
        val row = list.getChildAt(i)
        assertTrue("row $i is ${row.width}×${row.height} in a ${list.height} px list", row.width > 0 && row.height in 1 until list.height)
    }
}

private fun name(v: View) = runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.javaClass.simpleName)
