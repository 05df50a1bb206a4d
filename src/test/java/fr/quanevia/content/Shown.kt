package fr.quanevia.content

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue

/** Each view is on screen with a size (a 0×0 or hidden view fails). */
fun assertShown(vararg views: View) = views.forEach {
    val name = runCatching { it.resources.getResourceEntryName(it.id) }.getOrDefault(it.javaClass.simpleName)
    assertTrue("$name is shown with a size (${it.width}×${it.height})", it.isShown && it.width > 0 && it.height > 0)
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
