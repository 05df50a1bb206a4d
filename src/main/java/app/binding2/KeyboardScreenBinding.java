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

/**
 * Binding for the keyboard screen; non-visual helpers such as the Barrier and Group are bound like
 * ordinary views and must also exist in the layout.
 */
public final class KeyboardScreenBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Barrier contentBarrier;

    public final ButtonInList firstButton;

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

    public final ConstraintLayout rootContent;

    /**
     * Parameter names do not describe their types; the field each argument fills is set only by
     * position, so the call in bind must pass arguments in exactly this order.
     */
    private KeyboardScreenBinding(ConstraintLayout rootView, Barrier barrier, ButtonInList appCompatButton, Group group, View separator, AppCompatTextView subtitleText, HeaderIcon headerIcon, KeyboardView appCompatImageView, QuaneviaProgressBar appCompatTextView4, RecyclerView appCompatTextView5, AppCompatImageView constraintLayout, ConstraintLayout appCompatImageView2, ButtonInList constraintLayout2, AppCompatTextView appCompatTextView, ConstraintLayout keyboardView, AppCompatImageView quaneviaProgressBar, AppCompatTextView itemList, ConstraintLayout buttonInList) {
        this.rootView = rootView;
        this.contentBarrier = barrier;
        this.firstButton = appCompatButton;
        this.optionsGroup = group;
        this.separator = separator;
        this.subtitleText = subtitleText;
        this.headerIcon = headerIcon;
        this.keyboard = appCompatImageView;
        this.progressBar = appCompatTextView4;
        this.itemList = appCompatTextView5;
        this.emptyIcon = constraintLayout;
        this.bottomLayout = appCompatImageView2;
        this.secondButton = constraintLayout2;
        this.hintText = appCompatTextView;
        this.footerLayout = keyboardView;
        this.footerIcon = quaneviaProgressBar;
        this.footerText = itemList;
        // rootContent receives the same object as rootView, so both fields refer to one layout.
        this.rootContent = buttonInList;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Eighteen required lookups run in sequence; the first null stops the chain and leaves its ID
     * in i for the error.
     */
    public static KeyboardScreenBinding bind(View view) {
        int i = ViewIds.keyboard_screen_barrier;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, i);
        if (barrier != null) {
            i = ViewIds.keyboard_screen_first_button;
            ButtonInList buttonInList = (ButtonInList) ViewBindings.findChildViewById(view, i);
            if (buttonInList != null) {
                i = ViewIds.keyboard_screen_options_group;
                Group group = (Group) ViewBindings.findChildViewById(view, i);
                if (group != null) {
                    i = ViewIds.keyboard_screen_separator;
                    // The separator is taken as a plain View, so its type in the layout may change
                    // without touching this code.
                    View view1 = ViewBindings.findChildViewById(view, i);
                    if (view1 != null) {
                        i = ViewIds.keyboard_screen_subtitle;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                        if (appCompatTextView != null) {
                            i = ViewIds.keyboard_screen_header;
                            HeaderIcon headerIcon = (HeaderIcon) ViewBindings.findChildViewById(view, i);
                            if (headerIcon != null) {
                                i = ViewIds.keyboard_screen_keyboard;
                                KeyboardView keyboardView = (KeyboardView) ViewBindings.findChildViewById(view, i);
                                if (keyboardView != null) {
                                    i = ViewIds.keyboard_screen_progress;
                                    QuaneviaProgressBar quaneviaProgressBar = (QuaneviaProgressBar) ViewBindings.findChildViewById(view, i);
                                    if (quaneviaProgressBar != null) {
                                        i = ViewIds.keyboard_screen_list;
                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                        if (recyclerView != null) {
                                            i = ViewIds.keyboard_screen_empty_icon;
                                            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                            if (appCompatImageView != null) {
                                                i = ViewIds.keyboard_screen_bottom;
                                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                if (constraintLayout != null) {
                                                    i = ViewIds.keyboard_screen_second_button;
                                                    ButtonInList buttonInList1 = (ButtonInList) ViewBindings.findChildViewById(view, i);
                                                    if (buttonInList1 != null) {
                                                        i = ViewIds.keyboard_screen_hint;
                                                        AppCompatTextView appCompatTextView1 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                        if (appCompatTextView1 != null) {
                                                            i = ViewIds.keyboard_screen_footer;
                                                            ConstraintLayout constraintLayout1 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                            if (constraintLayout1 != null) {
                                                                i = ViewIds.keyboard_screen_footer_icon;
                                                                AppCompatImageView appCompatImageView1 = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                                                if (appCompatImageView1 != null) {
                                                                    i = ViewIds.keyboard_screen_footer_text;
                                                                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                                    if (appCompatTextView2 != null) {
                                                                        // the root view also serves as rootContent
                                                                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                                        // rootLayout is passed twice, filling both rootView
                                                                        // and rootContent with the same view.
                                                                        return new KeyboardScreenBinding(rootLayout, barrier, buttonInList, group, view1, appCompatTextView, headerIcon, keyboardView, quaneviaProgressBar, recyclerView, appCompatImageView, constraintLayout, buttonInList1, appCompatTextView1, constraintLayout1, appCompatImageView1, appCompatTextView2, rootLayout);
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
        // Any missing child ends up here; the thrown message names the ID that was absent.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Convenience overload with no parent, so the root gets no layout params from a parent and is
     * never attached.
     */
    public static KeyboardScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static KeyboardScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately below so that inflate always returns the binding for the
        // inflated root rather than the parent.
        View root = inflater.inflate(MainResourceIds.keyboard_screen, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }
}
