package app.debug;

import java.util.List;

public interface ItemSource {
    /**
     * Returns a raw List, so element type is not fixed here.
     */
    public List getItems();
}
