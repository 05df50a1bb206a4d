/*
 * Singleton exposing one static list that starts empty; getItems returns that same list, so every
 * caller shares its contents.
 */
package push.core;

import java.util.ArrayList;
import java.util.List;

public final class ItemRegistry {
    public static final ItemRegistry INSTANCE = new ItemRegistry();
    private static final List items = new ArrayList<>();

    private ItemRegistry() {
    }

    public final List getItems() {
        return items;
    }
}
