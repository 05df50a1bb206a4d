/*
 * Binds a scrolling screen with a footer button: a title, six images, an inner ConstraintLayout, a
 * body text, a content LinearLayout and a ScrollView under a ConstraintLayout root. inflate
 * creates the tree from the layout resource and passes its root to bind. bind resolves twelve
 * children by id, one after another, with each check nested inside the previous one. The binding
 * is constructed only when all twelve lookups succeed; the first null lookup drops through to a
 * single exception that names the id it was attempting, so a binding is never partly filled.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.atoms.buttons.FooterButtonFade;

public final class ScrollableFooterBinding implements ViewBinding {
    public final AppCompatTextView titleText;

    /**
     * The root returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    public final FooterButtonFade footerButton;

    public final AppCompatImageView imageOne;

    public final AppCompatImageView imageTwo;

    public final AppCompatImageView imageThree;

    public final AppCompatImageView imageFour;

    public final AppCompatImageView imageFive;

    public final AppCompatImageView imageSix;

    public final AppCompatTextView bodyText;

    /**
     * A child ConstraintLayout found below the root by its own id, separate from rootView.
     */
    public final ConstraintLayout innerLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ScrollView scrollView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Only bind calls this, with every view already checked for null.
     */
    private ScrollableFooterBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView titleText,
                                    @NonNull FooterButtonFade footerButton, @NonNull AppCompatImageView imageOne,
                                    @NonNull AppCompatImageView imageTwo, @NonNull AppCompatImageView imageThree,
                                    @NonNull AppCompatImageView imageFour, @NonNull AppCompatImageView imageFive,
                                    @NonNull AppCompatImageView imageSix, @NonNull ConstraintLayout innerLayout,
                                    @NonNull AppCompatTextView bodyText, @NonNull LinearLayout contentLayout,
                                    @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.footerButton = footerButton;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.innerLayout = innerLayout;
        this.bodyText = bodyText;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
    }

    @NonNull
    public static ScrollableFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflated with attachToRoot false, so the returned view is the layout's own root, which
        // bind needs; parent, when given, only supplies layout parameters.
        View v = inflater.inflate(MainResourceIds.scrollableFooterLayout, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public static ScrollableFooterBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order: title, button, six images, inner layout, body, content and
        // scroll view. id is reassigned before each one, so after a failure it still names the
        // view that was not found. For example, if the first four images resolve and imageFive
        // does not, the message reports scrollableFooterImageFive.
        int id = ViewIds.scrollableFooterTitle;
        // findChildViewById searches the views below rootView and yields null when nothing has
        // this id. A view with the id but another class fails the cast with ClassCastException
        // instead of reaching the message below.
        AppCompatTextView titleText = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ViewIds.scrollableFooterButton;
            FooterButtonFade footerButtonFade = (FooterButtonFade)ViewBindings.findChildViewById(rootView, id);
            if (footerButtonFade != null) {
                id = ViewIds.scrollableFooterImageOne;
                AppCompatImageView imageOne =
                        (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                if (imageOne != null) {
                    id = ViewIds.scrollableFooterImageTwo;
                    AppCompatImageView imageTwo =
                            (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                    if (imageTwo != null) {
                        id = ViewIds.scrollableFooterImageThree;
                        AppCompatImageView imageThree =
                                (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                        if (imageThree != null) {
                            id = ViewIds.scrollableFooterImageFour;
                            AppCompatImageView imageFour =
                                    (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                            if (imageFour != null) {
                                id = ViewIds.scrollableFooterImageFive;
                                AppCompatImageView imageFive =
                                        (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                                if (imageFive != null) {
                                    id = ViewIds.scrollableFooterImageSix;
                                    AppCompatImageView imageSix =
                                            (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                                    if (imageSix != null) {
                                        id = ViewIds.scrollableFooterInnerLayout;
                                        ConstraintLayout constraintLayout =
                                                (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                        if (constraintLayout != null) {
                                            id = ViewIds.scrollableFooterBody;
                                            AppCompatTextView bodyText =
                                                    (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                            if (bodyText != null) {
                                                id = ViewIds.scrollableFooterContent;
                                                LinearLayout linearLayout =
                                                        (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                if (linearLayout != null) {
                                                    id = ViewIds.scrollableFooterScroll;
                                                    ScrollView scrollView =
                                                            (ScrollView)ViewBindings.findChildViewById(rootView, id);
                                                    if (scrollView != null) {
                                                        // Casting the root assumes a ConstraintLayout. The
                                                        // remaining arguments follow the constructor's
                                                        // parameter order, not the order in which the fields
                                                        // are declared.
                                                        return new ScrollableFooterBinding((ConstraintLayout)rootView,
                                                                titleText, footerButtonFade,
                                                                imageOne, imageTwo,
                                                                imageThree, imageFour,
                                                                imageFive, imageSix,
                                                                constraintLayout, bodyText, linearLayout,
                                                                scrollView);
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
        // Reached from any failed check; getResourceName converts the last attempted id into a
        // readable resource name for the message.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
