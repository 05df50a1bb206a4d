/*
 * Wraps the alternate text-view layout resource, whose single root view is an AppCompatTextView.
 * bind validates and casts that root and stores it both as the root and as text.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import app.resources.MainResourceIds;

public final class TextViewAltBinding implements ViewBinding {

    @NonNull
    private final AppCompatTextView rootView;

    @NonNull
    public final AppCompatTextView text;

    private TextViewAltBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TextViewAltBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the text view as the returned root, which bind then
        // casts.
        View view = inflater.inflate(MainResourceIds.textViewAlt, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TextViewAltBinding bind(@NonNull View rootView) {
        // The casts below would pass null through, so null is caught here first.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The same object as the root; no descendant lookup takes place.
        AppCompatTextView text = (AppCompatTextView) rootView;

        return new TextViewAltBinding((AppCompatTextView) rootView, text);
    }
}
