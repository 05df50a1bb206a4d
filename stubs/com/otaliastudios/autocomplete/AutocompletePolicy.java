// Stand-in for otaliastudios Autocomplete's AutocompletePolicy (com.otaliastudios:autocomplete is not served).
package com.otaliastudios.autocomplete;

import android.text.Spannable;

/** Decides from the text and the cursor when the popup shows, what it queries, and when it goes. */
public interface AutocompletePolicy {
    boolean shouldShowPopup(Spannable text, int cursorPos);

    boolean shouldDismissPopup(Spannable text, int cursorPos);

    CharSequence getQuery(Spannable text);

    void onDismiss(Spannable text);
}
