// Stand-in for otaliastudios Autocomplete's AutocompletePresenter (com.otaliastudios:autocomplete is not served).
package com.otaliastudios.autocomplete;

import android.content.Context;
import android.view.ViewGroup;

/** Makes the popup's view, answers the queries in it, and reports a picked item through dispatchClick. */
public abstract class AutocompletePresenter<T> {
    private final Context context;
    private ClickProvider<T> clickProvider;

    public AutocompletePresenter(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    protected abstract ViewGroup getView();

    protected PopupDimensions getPopupDimensions() {
        return new PopupDimensions();
    }

    protected void onViewShown() {
    }

    protected abstract void onQuery(CharSequence query);

    protected void onViewHidden() {
    }

    final void registerClickProvider(ClickProvider<T> provider) {
        this.clickProvider = provider;
    }

    protected final void dispatchClick(T item) {
        if (clickProvider != null) clickProvider.click(item);
    }

    interface ClickProvider<T> {
        void click(T item);
    }

    public static class PopupDimensions {
        public int width = ViewGroup.LayoutParams.MATCH_PARENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * This stub's Autocomplete ignores maxWidth and maxHeight, sizing the popup from width and
         * height only; the library caps the popup at them.
         */
        public int maxWidth = Integer.MAX_VALUE;
        public int maxHeight = Integer.MAX_VALUE;
    }
}
