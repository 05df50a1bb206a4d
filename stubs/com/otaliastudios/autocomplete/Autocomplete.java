// Stand-in for otaliastudios Autocomplete (com.otaliastudios:autocomplete is not served).
package com.otaliastudios.autocomplete;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * Watches an EditText: while the policy says so, the presenter's view shows in a popup under the field and gets each
 * query; a picked item goes to the callback, and the popup goes when the callback handled it.
 */
public final class Autocomplete<T> implements TextWatcher {
    private final EditText source;
    private final AutocompletePolicy policy;
    private final AutocompletePresenter<T> presenter;
    private final AutocompleteCallback<T> callback;
    private final PopupWindow popup;
    private boolean blocked;

    private Autocomplete(Builder<T> builder) {
        source = builder.source;
        policy = builder.policy;
        presenter = builder.presenter;
        callback = builder.callback;
        popup = new PopupWindow(source.getContext());
        popup.setElevation(builder.elevation);
        if (builder.background != null) popup.setBackgroundDrawable(builder.background);
        presenter.registerClickProvider(item -> {
            if (callback != null && callback.onPopupItemClicked(source.getText(), item)) dismissPopup();
        });
        source.addTextChangedListener(this);
    }

    public static <T> Builder<T> on(EditText source) {
        return new Builder<>(source);
    }

    public boolean isPopupShowing() {
        return popup.isShowing();
    }

    public void showPopup(CharSequence query) {
        if (!popup.isShowing()) {
            AutocompletePresenter.PopupDimensions dims = presenter.getPopupDimensions();
            popup.setContentView(presenter.getView());
            popup.setWidth(dims.width);
            popup.setHeight(dims.height);
            if (source.getWindowToken() != null) popup.showAsDropDown(source);
            presenter.onViewShown();
            if (callback != null) callback.onPopupVisibilityChanged(true);
        }
        presenter.onQuery(query);
    }

    public void dismissPopup() {
        if (!popup.isShowing()) return;
        popup.dismiss();
        presenter.onViewHidden();
        policy.onDismiss(source.getText());
        if (callback != null) callback.onPopupVisibilityChanged(false);
    }

    public void setEnabled(boolean enabled) {
        blocked = !enabled;
        if (blocked) dismissPopup();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only text edits reach this stub, so moving the cursor without typing neither shows nor
     * dismisses the popup, unlike the library, which also watches the selection span.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (blocked) return;
        int cursor = source.getSelectionEnd();
        Spannable text = source.getText();
        if (isPopupShowing() && policy.shouldDismissPopup(text, cursor)) {
            dismissPopup();
        } else if (isPopupShowing() || policy.shouldShowPopup(text, cursor)) {
            showPopup(policy.getQuery(text));
        }
    }

    public static final class Builder<T> {
        private final EditText source;
        private AutocompletePolicy policy;
        private AutocompletePresenter<T> presenter;
        private AutocompleteCallback<T> callback;
        private Drawable background;
        private float elevation;

        private Builder(EditText source) {
            this.source = source;
        }

        public Builder<T> with(AutocompletePolicy policy) { this.policy = policy; return this; }

        public Builder<T> with(AutocompletePresenter<T> presenter) { this.presenter = presenter; return this; }

        public Builder<T> with(AutocompleteCallback<T> callback) { this.callback = callback; return this; }

        public Builder<T> with(Drawable background) { this.background = background; return this; }

        public Builder<T> with(float elevation) { this.elevation = elevation; return this; }

        public Autocomplete<T> build() {
            if (presenter == null) throw new RuntimeException("Autocomplete needs a presenter");
            if (policy == null) policy = new CharPolicy('#');
            return new Autocomplete<>(this);
        }
    }
}
