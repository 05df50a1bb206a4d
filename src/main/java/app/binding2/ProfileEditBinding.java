/*
 * Binds the profile edit layout to typed references for nineteen views. Eighteen are children
 * found by id, including two text inputs, a switch and a RecyclerView; the nineteenth is a bottom
 * container that is the root itself. inflate creates the tree from MainResourceIds.profileEdit and
 * passes the root to bind, which runs the lookups in a fixed order, casts the root to
 * ConstraintLayout and hands all views to the private constructor. Any missing child makes bind
 * throw, so a returned binding never holds a null field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileEditBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView avatarIcon;
    @NonNull
    public final AppCompatEditText emailInput;
    @NonNull
    public final AppCompatTextView hintView;
    /**
     * A ConstraintLayout found by id beneath the root, distinct from bottomContainer, which is the
     * root.
     */
    @NonNull
    public final ConstraintLayout headerContainer;
    /**
     * Always the same object as rootView; bind assigns it from a second cast of the root.
     */
    @NonNull
    public final ConstraintLayout bottomContainer;
    @NonNull
    public final AppCompatEditText nameInput;
    /**
     * Bound only as a view; its adapter and layout manager are not set by this binding.
     */
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final AppCompatTextView nameLabel;
    @NonNull
    public final AppCompatTextView captionView;
    @NonNull
    public final AppCompatImageView avatarImage;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final AppCompatTextView emailLabel;
    @NonNull
    public final AppCompatTextView subtitleView;
    /**
     * Another ConstraintLayout found by id; toggleTitle, toggleDescription and toggleSwitch are
     * searched from the root, not from it.
     */
    @NonNull
    public final ConstraintLayout toggleContainer;
    @NonNull
    public final AppCompatTextView toggleDescription;
    @NonNull
    public final AppCompatTextView footerLabel;
    @NonNull
    public final AppCompatTextView toggleTitle;
    @NonNull
    public final SwitchCompat toggleSwitch;
    @NonNull
    public final AppCompatTextView footerAction;

    /**
     * Takes twenty arguments in an order that differs from the lookup order. Ten of them are
     * AppCompatTextView and two AppCompatEditText, so a misplaced argument compiles and binds the
     * wrong view. The argument order in bind's return statement has to stay aligned with this
     * list.
     */
    private ProfileEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarIcon, @NonNull AppCompatEditText emailInput,
      @NonNull AppCompatTextView hintView, @NonNull ConstraintLayout headerContainer,
      @NonNull ConstraintLayout bottomContainer, @NonNull AppCompatEditText nameInput,
      @NonNull RecyclerView itemList, @NonNull AppCompatTextView nameLabel,
      @NonNull AppCompatTextView captionView, @NonNull AppCompatImageView avatarImage,
      @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView emailLabel,
      @NonNull AppCompatTextView subtitleView, @NonNull ConstraintLayout toggleContainer,
      @NonNull AppCompatTextView toggleDescription, @NonNull AppCompatTextView footerLabel,
      @NonNull AppCompatTextView toggleTitle, @NonNull SwitchCompat toggleSwitch,
      @NonNull AppCompatTextView footerAction) {
        this.rootView = rootView;
        this.avatarIcon = avatarIcon;
        this.emailInput = emailInput;
        this.hintView = hintView;
        this.headerContainer = headerContainer;
        this.bottomContainer = bottomContainer;
        this.nameInput = nameInput;
        this.itemList = itemList;
        this.nameLabel = nameLabel;
        this.captionView = captionView;
        this.avatarImage = avatarImage;
        this.titleView = titleView;
        this.emailLabel = emailLabel;
        this.subtitleView = subtitleView;
        this.toggleContainer = toggleContainer;
        this.toggleDescription = toggleDescription;
        this.footerLabel = footerLabel;
        this.toggleTitle = toggleTitle;
        this.toggleSwitch = toggleSwitch;
        this.footerAction = footerAction;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload with no parent and no attaching. With no parent, the root's own layout
     * parameters from the layout file are not applied, and the caller attaches the root where
     * needed.
     */
    @NonNull
    public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With a parent, the root's layout parameters are resolved against it. addView runs only when
     * attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(MainResourceIds.profileEdit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ProfileEditBinding.bind(root);
    }

    @NonNull
    public static ProfileEditBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run from title to item list. The first null breaks out with id holding that
        // child's id, and children after it are not searched, so only one missing view is reported
        // per call.
        missingId: {
            id = ViewIds.profileEditTitle;
            AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.profileEditAvatarIcon;
            AppCompatImageView avatarIcon = ViewBindings.findChildViewById(rootView, id);
            if (avatarIcon == null) {
                break missingId;
            }

            id = ViewIds.profileEditHeaderContainer;
            ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = ViewIds.profileEditNameLabel;
            AppCompatTextView nameLabel = ViewBindings.findChildViewById(rootView, id);
            if (nameLabel == null) {
                break missingId;
            }

            id = ViewIds.profileEditAvatarImage;
            AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = ViewIds.profileEditSubtitle;
            AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            // nameInput and emailInput share the AppCompatEditText type; each is found only by its
            // own id, so the ids decide which field is which.
            id = ViewIds.profileEditNameInput;
            AppCompatEditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = ViewIds.profileEditHint;
            AppCompatTextView hintView = ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) {
                break missingId;
            }

            id = ViewIds.profileEditCaption;
            AppCompatTextView captionView = ViewBindings.findChildViewById(rootView, id);
            if (captionView == null) {
                break missingId;
            }

            id = ViewIds.profileEditEmailLabel;
            AppCompatTextView emailLabel = ViewBindings.findChildViewById(rootView, id);
            if (emailLabel == null) {
                break missingId;
            }

            id = ViewIds.profileEditEmailInput;
            AppCompatEditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = ViewIds.profileEditToggleContainer;
            ConstraintLayout toggleContainer = ViewBindings.findChildViewById(rootView, id);
            if (toggleContainer == null) {
                break missingId;
            }

            id = ViewIds.profileEditToggleTitle;
            AppCompatTextView toggleTitle = ViewBindings.findChildViewById(rootView, id);
            if (toggleTitle == null) {
                break missingId;
            }

            id = ViewIds.profileEditToggleDescription;
            AppCompatTextView toggleDescription = ViewBindings.findChildViewById(rootView, id);
            if (toggleDescription == null) {
                break missingId;
            }

            id = ViewIds.profileEditToggleSwitch;
            SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            id = ViewIds.profileEditFooterLabel;
            AppCompatTextView footerLabel = ViewBindings.findChildViewById(rootView, id);
            if (footerLabel == null) {
                break missingId;
            }

            id = ViewIds.profileEditFooterAction;
            AppCompatTextView footerAction = ViewBindings.findChildViewById(rootView, id);
            if (footerAction == null) {
                break missingId;
            }

            // The list is the last child looked up, so it is reported missing only when all
            // seventeen earlier children were found.
            id = ViewIds.profileEditItemList;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            // The bottom container is the root layout itself
            ConstraintLayout bottomContainer = (ConstraintLayout) rootView;

            // The root is cast twice, here and for bottomContainer just above. A root that is not
            // a ConstraintLayout throws ClassCastException only after all eighteen lookups
            // succeed.
            return new ProfileEditBinding((ConstraintLayout) rootView, avatarIcon, emailInput, hintView, headerContainer, bottomContainer, nameInput, itemList, nameLabel, captionView, avatarImage, titleView, emailLabel, subtitleView, toggleContainer, toggleDescription, footerLabel, toggleTitle, toggleSwitch, footerAction);
        }
        // A missing switch, for example, yields the message prefix followed by that id's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
