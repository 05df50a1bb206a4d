/*
 * Binds an image grid layout: an inner ConstraintLayout, three images and a caption under a
 * ConstraintLayout root. Both inflate entry points create the tree from the layout resource and
 * pass its root to bind. bind resolves the five children by id in sequence and builds the binding
 * only when each is found; otherwise it throws, naming the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class ImageGridBinding implements ViewBinding {
    public final AppCompatTextView captionText;

    @NonNull
    public final ConstraintLayout innerLayout;

    public final AppCompatImageView imageOne;

    public final AppCompatImageView imageTwo;

    public final AppCompatImageView imageThree;

    @NonNull
    private final ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private ImageGridBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout innerLayout,
                             @NonNull AppCompatImageView imageOne, @NonNull AppCompatImageView imageTwo,
                             @NonNull AppCompatImageView imageThree, @NonNull AppCompatTextView captionText) {
        this.rootView = rootView;
        this.innerLayout = innerLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.captionText = captionText;
    }

    @NonNull
    public static ImageGridBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so no layout parameters are taken from
        // a parent and the null parent is never dereferenced.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ImageGridBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout's root even when parent is
        // given; parent then only supplies layout parameters.
        View v = inflater.inflate(MainResourceIds.imageGridLayout, parent, false);
        // A true attachToParent with a null parent fails here with NullPointerException.
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public static ImageGridBinding bind(@NonNull View rootView) {
        // id tracks the current lookup. For example, if innerLayout and imageOne resolve but
        // imageTwo does not, id is imageGridImageTwo when control falls through the nested checks
        // to the throw.
        int id = ViewIds.imageGridInnerLayout;
        ConstraintLayout innerLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
        if (innerLayout != null) {
            id = ViewIds.imageGridImageOne;
            AppCompatImageView imageOne = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
            if (imageOne != null) {
                id = ViewIds.imageGridImageTwo;
                AppCompatImageView imageTwo =
                        (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                if (imageTwo != null) {
                    id = ViewIds.imageGridImageThree;
                    AppCompatImageView imageThree =
                            (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                    if (imageThree != null) {
                        id = ViewIds.imageGridCaption;
                        AppCompatTextView captionText =
                                (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                        if (captionText != null) {
                            // The root cast requires a ConstraintLayout root; innerLayout is a
                            // separate child found below it by its own id.
                            return new ImageGridBinding((ConstraintLayout)rootView, innerLayout,
                                    imageOne, imageTwo, imageThree, captionText);
                        }
                    }
                }
            }
        }
        // Converts the failing id to its resource name for the exception message.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
