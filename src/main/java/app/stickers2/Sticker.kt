/*
 * Uses a sealed type for a sticker slot: a singleton empty case, or an item whose equality uses
 * both id and picture.
 */
package app.stickers2

/**
 * Either no sticker or a sticker with its picture.
 */
internal sealed class Sticker{

    object Empty : Sticker()

    class Item(
        val id: String,
        val picture: String
    ) : Sticker() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false

            if (id != other.id) return false
            if (picture != other.picture) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            // Hashes the same two fields that equals compares, so equal items always get equal
            // hash codes.
            result = 31 * result + picture.hashCode()
            return result
        }

        override fun toString(): String {
            return "StickerItem(id=$id, picture=$picture)"
        }

    }

}
