package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding implements ViewBinding {
    public final AppCompatImageView clearIcon;
    private final ConstraintLayout rootView;
    public final AppCompatImageView searchIcon;
    public final AppCompatEditText searchInput;

    private SearchBarBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatEditText appCompatEditText) {
        this.rootView = constraintLayout;
        this.searchIcon = appCompatImageView;
        this.clearIcon = appCompatImageView2;
        this.searchInput = appCompatEditText;
    }

    public static SearchBarBinding bind(View view) {
        // Lookups run in order searchIcon, clearIcon, searchInput and stop at the first null.
        int i10 = ViewIds.searchIcon;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i10);
        if (appCompatImageView != null) {
            i10 = ViewIds.clearIcon;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, i10);
            if (appCompatImageView2 != null) {
                i10 = ViewIds.searchInput;
                AppCompatEditText appCompatEditText = (AppCompatEditText) ViewBindings.findChildViewById(view, i10);
                if (appCompatEditText != null) {
                    // The root must be a ConstraintLayout; the cast is unchecked and throws on any
                    // other type.
                    return new SearchBarBinding((ConstraintLayout) view, appCompatImageView, appCompatImageView2, appCompatEditText);
                }
            }
        }
        // Reached if any of the three lookups fails; i10 was reassigned before each lookup, so it
        // names the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i10)));
    }

    public static SearchBarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z10) {
        // Inflated detached; addView runs only when z10 is true, so viewGroup may be null only
        // when z10 is false.
        View viewInflate = layoutInflater.inflate(LayoutIds.searchBar, viewGroup, false);
        if (z10) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
