package font

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/** Loads the app's font resources (`res/font`); null where the font can't be read. */
object FontLoader {

    @JvmStatic
    fun load(context: Context, @FontRes fontId: Int): Typeface? = ResourcesCompat.getFont(context, fontId)

    @JvmStatic
    fun getFont(context: Context, @FontRes fontId: Int): Typeface? = load(context, fontId)
}
