// Stand-in for otaliastudios Autocomplete's AutocompleteCallback (com.otaliastudios:autocomplete is not served).
package com.otaliastudios.autocomplete;

import android.text.Editable;

/** Told when an item of the popup is picked (true: handled, the popup goes) and when the popup shows or goes. */
public interface AutocompleteCallback<T> {
    boolean onPopupItemClicked(Editable editable, T item);

    void onPopupVisibilityChanged(boolean shown);
}
