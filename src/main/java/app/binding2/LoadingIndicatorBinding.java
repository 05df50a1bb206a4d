package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binds an inflated view rooted at a ConstraintLayout to typed fields for a circular progress
 * indicator and its text. bind finds the two children by ID, indicator first, and throws a
 * NullPointerException naming the first one missing. VideoPostBinding also calls it to bind an
 * included sub-layout.
 */
public final class LoadingIndicatorBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final CircularProgressIndicator progressIndicator;

    public final AppCompatTextView progressText;

    /**
     * Holds the same object as root, because bind passes the cast root view for both.
     */
    public final ConstraintLayout container;

    private LoadingIndicatorBinding(ConstraintLayout root,
                                    CircularProgressIndicator progressIndicator,
                                    AppCompatTextView progressText,
                                    ConstraintLayout container) {
        this.root = root;
        this.progressIndicator = progressIndicator;
        this.progressText = progressText;
        this.container = container;
    }


    /**
     * Binds the given {@link View} to an instance of this class and returns it.
     *
     * @param view The view to bind to an instance of this layout class with
     * @return View binding instance class
     */
    public static LoadingIndicatorBinding bind(View view) {
        // The lookup order decides which ID is reported when several are missing. With neither
        // child present, the message names the progress indicator's ID, because the text is never
        // looked up.
        int viewID = ViewIds.loadingProgressIndicator;
        CircularProgressIndicator progressIndicator = (CircularProgressIndicator)ViewBindings.findChildViewById(view, viewID);
        if (progressIndicator != null) {
            viewID = ViewIds.loadingProgressText;
            AppCompatTextView progressText = (AppCompatTextView)ViewBindings.findChildViewById(view, viewID);
            if (progressText != null) {
                ConstraintLayout container = (ConstraintLayout)view;
                return new LoadingIndicatorBinding((ConstraintLayout)view, progressIndicator, progressText, container);
            }
        }
        // getResourceName turns the int ID into its resource name for the message.
        String missingId = view.getResources().getResourceName(viewID);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
