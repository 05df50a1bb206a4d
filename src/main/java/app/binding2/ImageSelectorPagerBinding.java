/*
 * Binds a screen whose ConstraintLayout root holds an avatar image, a header with close and edit
 * icons, a divider, a SelectorView and a ViewPager2. bind looks these up in a fixed order and
 * stops at the first missing one, throwing an exception that names its id. The root is then
 * exposed both through getRoot() and through contentLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.design.molecules.SelectorView;

public final class ImageSelectorPagerBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageView avatarImage;

    public final AppCompatImageView closeIcon;

    public final View divider;

    public final AppCompatImageView editIcon;

    public final ConstraintLayout headerLayout;

    public final ConstraintLayout contentLayout;

    public final ViewPager2 pager;

    public final SelectorView selector;

    /**
     * The parameter order differs from the lookup order in bind. Three parameters are
     * AppCompatImageView and two are ConstraintLayout, so swapped arguments still compile.
     */
    private ImageSelectorPagerBinding(ConstraintLayout rootView, AppCompatImageView avatarImage,
                                      AppCompatImageView closeIcon, View divider, AppCompatImageView editIcon,
                                      ConstraintLayout headerLayout, ConstraintLayout contentLayout, ViewPager2 pager,
                                      SelectorView selector) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.closeIcon = closeIcon;
        this.divider = divider;
        this.editIcon = editIcon;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.pager = pager;
        this.selector = selector;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImageSelectorPagerBinding inflate(LayoutInflater inflater,
                                                    ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching; it is added to the parent below only when asked.
        View root = inflater.inflate(MainResourceIds.imageSelectorPager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageSelectorPagerBinding bind(View rootView) {
        int id;
        missingId: {
            // id is updated before each search, so a break carries the failing id out of the
            // block. For example, if the selector is absent, the avatar, header, close, divider
            // and edit lookups pass, and the message names imageSelectorSelector's resource.
            id = ViewIds.imageSelectorAvatar;
            AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = ViewIds.imageSelectorHeader;
            ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ViewIds.imageSelectorClose;
            AppCompatImageView closeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = ViewIds.imageSelectorDivider;
            // The divider stays a plain View, so any view class with this id is accepted.
            android.view.View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.imageSelectorEdit;
            AppCompatImageView editIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (editIcon == null) {
                break missingId;
            }

            id = ViewIds.imageSelectorSelector;
            // A view with this id that is not a SelectorView throws ClassCastException rather than
            // the missing-id exception.
            SelectorView selector = (SelectorView) ViewBindings.findChildViewById(rootView, id);
            if (selector == null) {
                break missingId;
            }

            id = ViewIds.imageSelectorViewPager;
            ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The root layout is exposed both as the root and as a field
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // The root is cast only after all seven children have been found, so a root that is
            // not a ConstraintLayout fails at the cast only then.
            return new ImageSelectorPagerBinding(contentLayout, avatarImage, closeIcon, divider,
                    editIcon, headerLayout, contentLayout, pager, selector);
        }
        // Resolves the failing id to its package:type/name form for the message. An unknown id
        // throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
