// Stand-in for Filament's android.TextureHelper (filament-android, not served): the bitmap is kept on the texture.
package com.google.android.filament.android

import android.graphics.Bitmap
import com.google.android.filament.Engine
import com.google.android.filament.Texture

object TextureHelper {
    @JvmStatic
    fun setBitmap(engine: Engine, texture: Texture, level: Int, bitmap: Bitmap) {
        texture.bitmap = bitmap
    }
}
