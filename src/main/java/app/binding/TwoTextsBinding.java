/*
 * Binds two title text views that are inflated straight into a caller's parent, which then serves
 * as the binding's root. inflate rejects a null parent, inflates LayoutIds.twoTexts into it and
 * binds the parent, so the titles are found under it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class TwoTextsBinding implements ViewBinding {
    /**
     * Typed as plain View because any view passed to bind, including a parent of any type, can be
     * the root.
     */
    private final View rootView;
    public final AppCompatTextView firstTitle;
    public final AppCompatTextView secondTitle;

    private TwoTextsBinding(View rootView, AppCompatTextView firstTitle, AppCompatTextView secondTitle) {
        this.rootView = rootView;
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static TwoTextsBinding bind(View rootView) {
        int id = ViewIds.firstTitle;
        AppCompatTextView firstTitle = ViewBindings.findChildViewById(rootView, id);
        if (firstTitle != null) {
            id = ViewIds.secondTitle;
            AppCompatTextView secondTitle = ViewBindings.findChildViewById(rootView, id);
            if (secondTitle != null) {
                // No cast is made, so bind accepts a root of any view type.
                return new TwoTextsBinding(rootView, firstTitle, secondTitle);
            }
        }
        // If firstTitle is missing, secondTitle is never searched and the message names
        // ViewIds.firstTitle.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static TwoTextsBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This inflate attaches the layout's views to parent, so bind then searches under parent.
        layoutInflater.inflate(LayoutIds.twoTexts, parent);
        return bind(parent);
    }
}
