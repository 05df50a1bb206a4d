/*
 * Binds a keyboard-entry screen to typed references. bind looks up sixteen required children in a
 * fixed order, each nested inside the previous null check, and constructs the binding only when
 * all are found. The root ConstraintLayout fills both rootView and rootContent, so the two fields
 * refer to the same object. There are two inflate overloads; the one-argument form inflates with
 * no parent. Both end in bind, which throws a NullPointerException naming the first missing ID.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.common.view.KeyboardView;
import fr.quanevia.design.atoms.buttons.ButtonInList;
import fr.quanevia.design.molecules.HeaderIcon;
import fr.quanevia.views.QuaneviaProgressBar;

public final class KeyboardScreenBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * A Barrier is a ConstraintLayout helper that places itself at the edge of the views it
     * references; it is found by ID like any other child.
     */
    public final Barrier contentBarrier;

    public final ButtonInList firstButton;

    /**
     * A ConstraintLayout Group applies its visibility to the views it references, so toggling
     * optionsGroup affects several views at once.
     */
    public final Group optionsGroup;

    public final View separator;

    public final AppCompatTextView subtitleText;

    public final HeaderIcon headerIcon;

    public final KeyboardView keyboard;

    public final QuaneviaProgressBar progressBar;

    public final RecyclerView itemList;

    public final AppCompatImageView emptyIcon;

    public final ConstraintLayout bottomLayout;

    public final ButtonInList secondButton;

    public final AppCompatTextView hintText;

    public final ConstraintLayout footerLayout;

    public final AppCompatImageView footerIcon;

    public final AppCompatTextView footerText;

    /**
     * rootContent is never looked up; bind passes the root view for it, so it is the same object
     * getRoot returns.
     */
    public final ConstraintLayout rootContent;

    /**
     * Each argument fills the field of the same name; the call in bind must pass arguments in
     * exactly this order.
     */
    private KeyboardScreenBinding(ConstraintLayout rootView, Barrier contentBarrier, ButtonInList firstButton, Group optionsGroup, View separator, AppCompatTextView subtitleText, HeaderIcon headerIcon, KeyboardView keyboard, QuaneviaProgressBar progressBar, RecyclerView itemList, AppCompatImageView emptyIcon, ConstraintLayout bottomLayout, ButtonInList secondButton, AppCompatTextView hintText, ConstraintLayout footerLayout, AppCompatImageView footerIcon, AppCompatTextView footerText, ConstraintLayout rootContent) {
        this.rootView = rootView;
        this.contentBarrier = contentBarrier;
        this.firstButton = firstButton;
        this.optionsGroup = optionsGroup;
        this.separator = separator;
        this.subtitleText = subtitleText;
        this.headerIcon = headerIcon;
        this.keyboard = keyboard;
        this.progressBar = progressBar;
        this.itemList = itemList;
        this.emptyIcon = emptyIcon;
        this.bottomLayout = bottomLayout;
        this.secondButton = secondButton;
        this.hintText = hintText;
        this.footerLayout = footerLayout;
        this.footerIcon = footerIcon;
        this.footerText = footerText;
        this.rootContent = rootContent;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static KeyboardScreenBinding bind(View view) {
        // i is overwritten before each lookup so that at the throw it holds the failing ID. For
        // example, if the keyboard view is missing, i equals keyboard_screen_keyboard, and the
        // lookups after it, from the progress bar on, are never made.
        int i = ViewIds.keyboard_screen_barrier;
        Barrier contentBarrier = (Barrier) ViewBindings.findChildViewById(view, i);
        if (contentBarrier != null) {
            i = ViewIds.keyboard_screen_first_button;
            // A view that has this ID but is not a ButtonInList fails the cast with a
            // ClassCastException instead of the missing-view message.
            ButtonInList firstButton = (ButtonInList) ViewBindings.findChildViewById(view, i);
            if (firstButton != null) {
                i = ViewIds.keyboard_screen_options_group;
                Group optionsGroup = (Group) ViewBindings.findChildViewById(view, i);
                if (optionsGroup != null) {
                    i = ViewIds.keyboard_screen_separator;
                    // The separator is kept as a plain View, so no cast is made and any view class
                    // with this ID is accepted.
                    View separator = ViewBindings.findChildViewById(view, i);
                    if (separator != null) {
                        i = ViewIds.keyboard_screen_subtitle;
                        AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                        if (subtitleText != null) {
                            i = ViewIds.keyboard_screen_header;
                            HeaderIcon headerIcon = (HeaderIcon) ViewBindings.findChildViewById(view, i);
                            if (headerIcon != null) {
                                i = ViewIds.keyboard_screen_keyboard;
                                // The keyboard is cast to KeyboardView; the lookup order here must
                                // match the argument order in the constructor call at the end.
                                KeyboardView keyboard = (KeyboardView) ViewBindings.findChildViewById(view, i);
                                if (keyboard != null) {
                                    i = ViewIds.keyboard_screen_progress;
                                    QuaneviaProgressBar progressBar = (QuaneviaProgressBar) ViewBindings.findChildViewById(view, i);
                                    if (progressBar != null) {
                                        i = ViewIds.keyboard_screen_list;
                                        RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                        if (itemList != null) {
                                            i = ViewIds.keyboard_screen_empty_icon;
                                            AppCompatImageView emptyIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                            if (emptyIcon != null) {
                                                i = ViewIds.keyboard_screen_bottom;
                                                // findChildViewById searches the whole subtree under
                                                // the root, so bottomLayout and the views after it
                                                // are found wherever they are nested.
                                                ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                if (bottomLayout != null) {
                                                    i = ViewIds.keyboard_screen_second_button;
                                                    ButtonInList secondButton = (ButtonInList) ViewBindings.findChildViewById(view, i);
                                                    if (secondButton != null) {
                                                        i = ViewIds.keyboard_screen_hint;
                                                        AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                        if (hintText != null) {
                                                            i = ViewIds.keyboard_screen_footer;
                                                            // The footer's icon and text that follow are looked
                                                            // up from the root, not from inside footerLayout, so
                                                            // they are found even if they are not its children.
                                                            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                            if (footerLayout != null) {
                                                                i = ViewIds.keyboard_screen_footer_icon;
                                                                AppCompatImageView footerIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                                                if (footerIcon != null) {
                                                                    i = ViewIds.keyboard_screen_footer_text;
                                                                    AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                                    if (footerText != null) {
                                                                        // the root view also serves as rootContent
                                                                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                                        // Arguments follow the constructor's parameter
                                                                        // order, with rootLayout passed both first and last.
                                                                        return new KeyboardScreenBinding(rootLayout, contentBarrier, firstButton, optionsGroup, separator, subtitleText, headerIcon, keyboard, progressBar, itemList, emptyIcon, bottomLayout, secondButton, hintText, footerLayout, footerIcon, footerText, rootLayout);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any null check fails; getResourceName turns the ID in i into its resource
        // name and throws Resources.NotFoundException if no resource has that ID.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes a null parent and no attach, so the inflated root gets no layout parameters from a
     * parent and is left unattached for the caller.
     */
    public static KeyboardScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static KeyboardScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the root take the parent's layout
        // parameters. attachToParent true then requires a non-null parent for addView.
        View root = inflater.inflate(MainResourceIds.keyboard_screen, parent, false);
        if (attachToParent)
            parent.addView(root);
        // bind runs after any attach, so a missing child throws even when the root has already
        // been added to parent.
        return bind(root);
    }
}
