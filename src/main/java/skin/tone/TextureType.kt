/*
 * Lists the skin texture types. Each maps to the entity with the same name, ignoring case, and to
 * a lowercase label used for tracking.
 */
package skin.tone

import java.util.Locale

enum class TextureType {
    CAUCASIAN,
    AFRO,
    ASIAN,
    HINDU,
    ;

    /**
     * first throws NoSuchElementException if no entity name matches.
     */
    fun toEntity(): app.cymedor.model.TextureTypeEntity = app.cymedor.model.TextureTypeEntity.values()
        .first { it.name.uppercase(Locale.ROOT) == name.uppercase(Locale.ROOT) }

    fun toTrackableSkinTone() = when (this) {
        CAUCASIAN -> "caucasian"
        AFRO -> "afro"
        ASIAN -> "asian"
        HINDU -> "hindu"
    }
}
