package app.cymedor.model

import java.util.Locale

/**
 * The 3D baby's texture (skin tone) as stored and as the week models key their texture files.
 * OTHER is the texture of the early weeks, which has no skin tone.
 */
enum class TextureTypeEntity {
    CAUCASIAN,
    AFRO,
    ASIAN,
    HINDU,
    OTHER,
    ;

    /** The skin tone the settings screen shows; matches on the constant name, as its toEntity does. */
    fun toTextureUi(): skin.tone.TextureType = skin.tone.TextureType.values()
        .first { it.name.uppercase(Locale.ROOT) == name.uppercase(Locale.ROOT) }
}
