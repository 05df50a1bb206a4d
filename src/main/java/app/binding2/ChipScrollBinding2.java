/*
 * Binds a scrolling chip screen to typed references. bind walks nine required children in a fixed
 * order, wraps one included sub-layout in its own ButtonRowBinding, and builds the binding only
 * when every lookup succeeds. i holds the ID of the latest lookup, so the single throw after the
 * nested checks names the view that was missing. inflate inflates the layout without attaching and
 * adds it to the parent only on request before calling bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.FooterButtonFade;
import fr.quanevia.design.molecules.BigTitle;
import fr.quanevia.design.molecules.HeaderPrimary;

public final class ChipScrollBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;

    public final HeaderPrimary header;

    public final BigTitle title;

    public final ChipGroup chipGroup;

    /**
     * Holds the nested binding made from the view found under chip_scroll_included, not that view
     * itself.
     */
    public final ButtonRowBinding includedContent;

    public final FrameLayout contentContainer;

    public final ProgressBar progressBar;

    public final NestedScrollView scrollView;

    public final HeaderPrimary stickyHeader;

    public final FooterButtonFade footerButton;

    private ChipScrollBinding2(ConstraintLayout rootView, HeaderPrimary headerPrimary, BigTitle bigTitle, ChipGroup chipGroup, ButtonRowBinding buttonRowBinding, FrameLayout frameLayout, ProgressBar progressBar, NestedScrollView nestedScrollView, HeaderPrimary headerPrimary2, FooterButtonFade footerButton) {
        this.rootView = rootView;
        this.header = headerPrimary;
        this.title = bigTitle;
        this.chipGroup = chipGroup;
        this.includedContent = buttonRowBinding;
        this.contentContainer = frameLayout;
        this.progressBar = progressBar;
        this.scrollView = nestedScrollView;
        this.stickyHeader = headerPrimary2;
        this.footerButton = footerButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ChipScrollBinding2 bind(View view) {
        int i = ViewIds.chip_scroll_header;
        HeaderPrimary headerPrimary = (HeaderPrimary) ViewBindings.findChildViewById(view, i);
        if (headerPrimary != null) {
            i = ViewIds.chip_scroll_title;
            BigTitle bigTitle = (BigTitle) ViewBindings.findChildViewById(view, i);
            if (bigTitle != null) {
                i = ViewIds.chip_scroll_chips;
                ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(view, i);
                if (chipGroup != null) {
                    // Declared ahead because its lookup is folded into the final condition below,
                    // where it is assigned inside the if.
                    View footerView;
                    i = ViewIds.chip_scroll_included;
                    View includedView = ViewBindings.findChildViewById(view, i);
                    if (includedView != null) {
                        // The included view is bound as soon as it is found, before the remaining
                        // lookups, so a later missing view discards this nested binding along with
                        // everything else.
                        ButtonRowBinding buttonRowBinding = ButtonRowBinding.bind(includedView);
                        i = ViewIds.chip_scroll_container;
                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                        if (frameLayout != null) {
                            i = ViewIds.chip_scroll_progress;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                            if (progressBar != null) {
                                i = ViewIds.chip_scroll_scroll;
                                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, i);
                                if (nestedScrollView != null) {
                                    i = ViewIds.chip_scroll_sticky_header;
                                    HeaderPrimary stickyHeader = (HeaderPrimary) ViewBindings.findChildViewById(view, i);
                                    // The && short-circuits. If stickyHeader is null, the footer
                                    // is never looked up and i still holds
                                    // chip_scroll_sticky_header, so the message names the sticky
                                    // header. Only when that header exists is i moved to
                                    // chip_scroll_footer. footerView is cast to FooterButtonFade
                                    // only in the constructor call, so a view of another class
                                    // there fails with a ClassCastException after every null check
                                    // has passed.
                                    if (stickyHeader != null && (footerView = ViewBindings.findChildViewById(view, i = ViewIds.chip_scroll_footer)) != null)
                                        return new ChipScrollBinding2((ConstraintLayout)view, headerPrimary, bigTitle, chipGroup, buttonRowBinding, frameLayout, progressBar, nestedScrollView, stickyHeader, (FooterButtonFade)footerView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any check fails; i is then the ID of that failed lookup, e.g.
        // chip_scroll_progress if only the progress bar is absent.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ChipScrollBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since addView is called on it directly
        // after inflating without attaching.
        View root = inflater.inflate(MainResourceIds.chip_scroll_2, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }
}
