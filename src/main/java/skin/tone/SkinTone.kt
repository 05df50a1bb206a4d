/*
 * Converts a TextureTypeEntity to the TextureType with the same name, ignoring case.
 */
package skin.tone

import java.util.Locale

fun app.cymedor.model.TextureTypeEntity.toSkinTone(): TextureType = TextureType.values()
    .first { it.name.uppercase(Locale.ROOT) == name.uppercase(Locale.ROOT) }
