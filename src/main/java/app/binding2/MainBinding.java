/*
 * Binds the main screen layout to typed references for a bottom navigation view, a pager, an
 * overlay container with its icon and label, and a content container that is the root itself.
 * inflate creates the tree from MainResourceIds.main and passes the root to bind. bind casts the
 * root, looks up five children by id and builds the binding, throwing on the first child it cannot
 * find.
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
import androidx.viewpager2.widget.ViewPager2;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.main.presentation.view.MainBottomNavigationView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull
    public final MainBottomNavigationView bottomNavigation;
    /**
     * Same object as rootView; bind sets both from casts of the same root view.
     */
    @NonNull
    public final ConstraintLayout contentContainer;
    /**
     * A separate ConstraintLayout found by id under the root. overlayIcon and overlayLabel are
     * looked up from the root, not from this container.
     */
    @NonNull
    public final ConstraintLayout overlayContainer;
    @NonNull
    public final AppCompatTextView overlayLabel;
    @NonNull
    public final AppCompatImageView overlayIcon;
    @NonNull
    public final ViewPager2 pager;

    /**
     * overlayLabel comes before overlayIcon here, the reverse of their lookup order in bind.
     */
    private MainBinding(@NonNull ConstraintLayout rootView,
      @NonNull MainBottomNavigationView bottomNavigation,
      @NonNull ConstraintLayout contentContainer, @NonNull ConstraintLayout overlayContainer,
      @NonNull AppCompatTextView overlayLabel, @NonNull AppCompatImageView overlayIcon,
      @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.contentContainer = contentContainer;
        this.overlayContainer = overlayContainer;
        this.overlayLabel = overlayLabel;
        this.overlayIcon = overlayIcon;
        this.pager = pager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Layout parameters come from parent; the root is attached only when attachToParent is true,
     * which requires a non-null parent.
     */
    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(MainResourceIds.main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return MainBinding.bind(root);
    }

    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        int id;
        // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even if every child is present.
        missingId: {
            // The content container is the root layout itself
            ConstraintLayout contentContainer = (ConstraintLayout) rootView;

            // Each null lookup breaks from the block with id holding that child's id; later
            // children are then not searched.
            id = ViewIds.mainBottomNavigation;
            MainBottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = ViewIds.mainPager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = ViewIds.mainOverlayContainer;
            ConstraintLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
            if (overlayContainer == null) {
                break missingId;
            }

            id = ViewIds.mainOverlayIcon;
            AppCompatImageView overlayIcon = ViewBindings.findChildViewById(rootView, id);
            if (overlayIcon == null) {
                break missingId;
            }

            id = ViewIds.mainOverlayLabel;
            AppCompatTextView overlayLabel = ViewBindings.findChildViewById(rootView, id);
            if (overlayLabel == null) {
                break missingId;
            }

            return new MainBinding((ConstraintLayout) rootView, bottomNavigation, contentContainer,
                    overlayContainer, overlayLabel, overlayIcon, pager);
        }
        // Turns the remembered id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
