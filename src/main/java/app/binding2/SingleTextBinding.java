/*
 * Wraps the single-text layout resource, whose root is the text view itself. bind checks for null,
 * casts, and exposes that view as both the root and text.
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

public final class SingleTextBinding implements ViewBinding {

    @NonNull
    private final AppCompatTextView rootView;

    @NonNull
    public final AppCompatTextView text;

    private SingleTextBinding(@NonNull AppCompatTextView rootView,
            @NonNull AppCompatTextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params; the view is attached below only on request.
        View view = inflater.inflate(MainResourceIds.singleText, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SingleTextBinding bind(@NonNull View rootView) {
        // Null is checked explicitly because the casts below accept null without error.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // text is not looked up: it is the root, so getRoot() and text return the same object.
        AppCompatTextView text = (AppCompatTextView) rootView;

        return new SingleTextBinding((AppCompatTextView) rootView, text);
    }
}
