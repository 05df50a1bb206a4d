// Stand-in for otaliastudios Autocomplete's CharPolicy (com.otaliastudios:autocomplete is not served).
package com.otaliastudios.autocomplete;

import android.text.Spannable;

/**
 * The popup shows while the word under the cursor starts with the trigger character, and queries that word without
 * it ("#ba|" queries "ba"); it goes when the word no longer does.
 */
public class CharPolicy implements AutocompletePolicy {
    private final char trigger;

    public CharPolicy(char trigger) {
        this.trigger = trigger;
    }

    private int wordStart(Spannable text, int cursorPos) {
        int start = Math.min(cursorPos, text.length());
        while (start > 0 && !Character.isWhitespace(text.charAt(start - 1))) start--;
        return start;
    }

    @Override
    public boolean shouldShowPopup(Spannable text, int cursorPos) {
        int start = wordStart(text, cursorPos);
        return start < text.length() && text.charAt(start) == trigger;
    }

    @Override
    public boolean shouldDismissPopup(Spannable text, int cursorPos) {
        return !shouldShowPopup(text, cursorPos);
    }

    @Override
    public CharSequence getQuery(Spannable text) {
        int end = text.length();
        int start = wordStart(text, end);
        return start < end && text.charAt(start) == trigger ? text.subSequence(start + 1, end) : "";
    }

    @Override
    public void onDismiss(Spannable text) {
    }
}
