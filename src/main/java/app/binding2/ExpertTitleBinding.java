/*
 * Binds an inflated layout whose root is a CoordinatorLayout and keeps typed references to five of
 * its children, among them a scroll view and a content layout. bind looks up each child id in turn
 * and builds the object only when all five are found; otherwise it throws and names the first id
 * it could not find. inflate creates the layout from its resource, adds it to the parent on
 * request, and passes the new root to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.onboarding.presentation.view.ExpertBigTitle;

/**
 * View binding for a {@link CoordinatorLayout} layout with an
 * {@link AppCompatImageView}, an {@link AppCompatTextView}, an
 * {@link ExpertBigTitle}, a {@link LinearLayout} and a {@link ScrollView}.
 */
public final class ExpertTitleBinding implements ViewBinding {

    /**
     * The view handed to bind, cast to CoordinatorLayout, and the value getRoot returns.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull public final AppCompatImageView iconImage;
    @NonNull public final AppCompatTextView subtitleText;
    @NonNull public final ExpertBigTitle expertTitle;
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final ScrollView scrollView;

    private ExpertTitleBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatTextView subtitleText,
            @NonNull ExpertBigTitle expertTitle,
            @NonNull LinearLayout contentLayout,
            @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.expertTitle = expertTitle;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
    }

    /**
     * Looks up the five children in field order, from iconImage to scrollView, and returns a
     * binding only if each lookup returns a view.
     */
    @NonNull
    public static ExpertTitleBinding bind(@NonNull View view) {
        int id;
        AppCompatImageView iconImage;
        AppCompatTextView subtitleText;
        ExpertBigTitle expertTitle;
        LinearLayout contentLayout;
        ScrollView scrollView;
        // id is updated before each lookup, so after a failure it still holds the id that was
        // missing.
        id = ViewIds.expertIconImage;
        iconImage = ViewBindings.findChildViewById(view, id);
        if (iconImage != null) {
            id = ViewIds.expertSubtitleText;
            subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                id = ViewIds.expertTitle;
                expertTitle = ViewBindings.findChildViewById(view, id);
                if (expertTitle != null) {
                    id = ViewIds.expertContentLayout;
                    contentLayout = ViewBindings.findChildViewById(view, id);
                    if (contentLayout != null) {
                        id = ViewIds.expertScrollView;
                        scrollView = ViewBindings.findChildViewById(view, id);
                        if (scrollView != null) {
                            return new ExpertTitleBinding(
                                    (CoordinatorLayout) view, iconImage, subtitleText, expertTitle, contentLayout,
                                    scrollView);
                        }
                    }
                }
            }
        }
        // For example, if expertTitle is not found, id is still expertTitle, so the message names
        // that resource, and contentLayout and scrollView are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

    /**
     * Inflation never attaches the view directly, so root is the layout root; it is attached by
     * addView only when attachToParent is true, which then requires a non-null parent.
     */
    @NonNull
    public static ExpertTitleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(MainResourceIds.expertTitleLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root from bind, the same object the inflate path attaches to its parent.
     */
    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
