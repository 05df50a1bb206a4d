/*
 * Null-safe type checks on Item: isAddPicture is true only for a non-null ADD_PICTURE item.
 */
package fr.quanevia.models.items;

public class ItemUtils {
    private static boolean isType(Item item, ItemType type) {
        return item != null && item.type == type;
    }

    public static boolean isAddPicture(Item item) {
        return isType(item, ItemType.ADD_PICTURE);
    }
}
