/*
 * Binds the compose-header layout resource: a LinearLayout root holding two text views and a
 * ComposeView. bind looks the three children up by ID in this order: text, title, Compose view. It
 * throws naming the first child it cannot find. inflate inflates the resource and calls bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class ComposeHeaderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ComposeView cvHeader;

    @NonNull
    public final AppCompatTextView tvText;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Parameters come in lookup order (text, title, Compose view), not field order, and bind
     * passes them positionally. tvText and tvTitle share a type, so swapping them would still
     * compile and would mix up the two views.
     */
    private ComposeHeaderBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvText,
            @NonNull AppCompatTextView tvTitle, @NonNull ComposeView cvHeader) {
        this.rootView = rootView;
        this.cvHeader = cvHeader;
        this.tvText = tvText;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComposeHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; attaching happens below when requested.
        View view = inflater.inflate(MainResourceIds.composeHeader, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ComposeHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order decides which ID is reported when several are missing. With both
            // tvTitle and cvHeader absent, the message names tvTitle.
            id = ViewIds.tvText;
            AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            id = ViewIds.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = ViewIds.cvHeader;
            ComposeView cvHeader = ViewBindings.findChildViewById(rootView, id);
            if (cvHeader == null) {
                break missingId;
            }

            // The LinearLayout cast fails with ClassCastException if the resource's root becomes
            // another type.
            return new ComposeHeaderBinding((LinearLayout) rootView, tvText, tvTitle, cvHeader);
        }
        // id still holds the ID of the failed lookup, which is turned into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
