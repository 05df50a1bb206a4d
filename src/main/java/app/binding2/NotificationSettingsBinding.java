/*
 * Inflates or binds a settings screen rooted at a ConstraintLayout and exposes sixteen descendant
 * views as public fields. These are a title and icon, email, push and SMS rows each with a switch
 * and a label, a scroll view, a content layout, a save button and footer text. inflate builds the
 * view tree and hands it to bind. bind looks up every child by ID in a fixed order and returns a
 * binding only when all sixteen are found; on any missing view it throws a NullPointerException
 * naming the first absent ID.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.design.atoms.buttons.FooterButtonFade;

public final class NotificationSettingsBinding implements ViewBinding {
    /**
     * Set once from the view given to bind and returned by getRoot. The other fields all refer to
     * descendants of it.
     */
    private final ConstraintLayout root;

    public final LinearLayout contentLayout;

    public final AppCompatTextView titleText;

    public final AppCompatImageView iconImage;

    public final ConstraintLayout notificationRow;

    public final ConstraintLayout emailRow;

    public final SwitchCompat emailSwitch;

    public final AppCompatTextView emailLabel;

    public final FooterButtonFade saveButton;

    public final ScrollView scrollView;

    public final ConstraintLayout pushRow;

    public final SwitchCompat pushSwitch;

    public final AppCompatTextView pushLabel;

    public final ConstraintLayout smsRow;

    public final SwitchCompat smsSwitch;

    public final AppCompatTextView smsLabel;

    public final AppCompatTextView footerText;

    /**
     * Private, so instances come only from bind, which checks every argument for null before
     * calling it.
     */
    private NotificationSettingsBinding(ConstraintLayout root,
                                        LinearLayout contentLayout,
                                        AppCompatTextView titleText,
                                        AppCompatImageView iconImage,
                                        ConstraintLayout notificationRow,
                                        ConstraintLayout emailRow,
                                        SwitchCompat emailSwitch,
                                        AppCompatTextView emailLabel,
                                        FooterButtonFade saveButton, ScrollView scrollView,
                                        ConstraintLayout pushRow,
                                        SwitchCompat pushSwitch, AppCompatTextView pushLabel,
                                        ConstraintLayout smsRow,
                                        SwitchCompat smsSwitch, AppCompatTextView smsLabel,
                                        AppCompatTextView footerText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.notificationRow = notificationRow;
        this.emailRow = emailRow;
        this.emailSwitch = emailSwitch;
        this.emailLabel = emailLabel;
        this.saveButton = saveButton;
        this.scrollView = scrollView;
        this.pushRow = pushRow;
        this.pushSwitch = pushSwitch;
        this.pushLabel = pushLabel;
        this.smsRow = smsRow;
        this.smsSwitch = smsSwitch;
        this.smsLabel = smsLabel;
        // The fields are final, so each keeps pointing at the same view for the binding's
        // lifetime. Replacing views in the tree after bind does not update them.
        this.footerText = footerText;
    }


    /**
     * Inflates a new instance of this view data binding class and returns it.
     *
     * @param inflater The layout inflater
     * @param container The parent View group
     * @param attachToParent true if the inflated layout is to be attached to the parent
     * @return new view binding class
     */
    public static NotificationSettingsBinding inflate(LayoutInflater inflater, ViewGroup container,
                                                      boolean attachToParent) {
        // attachToRoot is passed as false so inflate returns the inflated layout itself rather
        // than the parent. container, if given, still supplies layout parameters for the root.
        View view = inflater.inflate(MainResourceIds.notificationSettingsLayout, container,
                false);
        // Attaching by hand keeps the return value the new root. A true attachToParent with a null
        // container fails here with a NullPointerException.
        if (attachToParent) {
            container.addView(view);
        }
        // bind runs after any attach, so a missing child is reported only once the view is already
        // in the container.
        return bind(view);
    }


    /**
     * Binds the given {@link View} to an instance of this class and returns it.
     *
     * @param view The view to bind to an instance of this layout class with
     * @return View binding instance class
     */
    public static NotificationSettingsBinding bind(View view) {
        // Sixteen lookups run in this order, each nested inside the previous success. viewID
        // always holds the ID of the latest lookup, so when one returns null the code drops
        // straight to the throw with that ID still set. For example, if everything but the push
        // switch is present, the first ten checks pass and viewID becomes the push switch ID. That
        // lookup returns null and the message names it; later IDs such as the SMS row are never
        // looked up.
        int viewID = ViewIds.notificationContentLayout;
        // Each cast assumes the found view has the declared type. A view with the right ID but
        // another class makes bind throw ClassCastException instead of the NullPointerException
        // below.
        LinearLayout contentLayout = (LinearLayout)ViewBindings.findChildViewById(view, viewID);
        if (contentLayout != null) {
            viewID = ViewIds.notificationTitleText;
            AppCompatTextView titleText = (AppCompatTextView)ViewBindings.findChildViewById(view, viewID);
            if (titleText != null) {
                viewID = ViewIds.notificationIconImage;
                AppCompatImageView iconImage = (AppCompatImageView)ViewBindings.findChildViewById(view, viewID);
                if (iconImage != null) {
                    viewID = ViewIds.notificationRow;
                    ConstraintLayout notificationRow = (ConstraintLayout)ViewBindings.findChildViewById(view, viewID);
                    if (notificationRow != null) {
                        viewID = ViewIds.notificationEmailRow;
                        ConstraintLayout emailRow = (ConstraintLayout)ViewBindings.findChildViewById(view, viewID);
                        if (emailRow != null) {
                            viewID = ViewIds.notificationEmailSwitch;
                            SwitchCompat emailSwitch = (SwitchCompat)ViewBindings.findChildViewById(view, viewID);
                            if (emailSwitch != null) {
                                viewID = ViewIds.notificationEmailLabel;
                                AppCompatTextView emailLabel = (AppCompatTextView)ViewBindings.findChildViewById(view, viewID);
                                if (emailLabel != null) {
                                    viewID = ViewIds.notificationSaveButton;
                                    FooterButtonFade saveButton = (FooterButtonFade)ViewBindings.findChildViewById(view, viewID);
                                    if (saveButton != null) {
                                        viewID = ViewIds.notificationScrollView;
                                        ScrollView scrollView = (ScrollView)ViewBindings.findChildViewById(view, viewID);
                                        if (scrollView != null) {
                                            viewID = ViewIds.notificationPushRow;
                                            ConstraintLayout pushRow = (ConstraintLayout)ViewBindings.findChildViewById(view, viewID);
                                            if (pushRow != null) {
                                                viewID = ViewIds.notificationPushSwitch;
                                                SwitchCompat pushSwitch = (SwitchCompat)ViewBindings.findChildViewById(view, viewID);
                                                if (pushSwitch != null) {
                                                    viewID = ViewIds.notificationPushLabel;
                                                    AppCompatTextView pushLabel = (AppCompatTextView)ViewBindings.findChildViewById(view, viewID);
                                                    if (pushLabel != null) {
                                                        viewID = ViewIds.notificationSmsRow;
                                                        ConstraintLayout smsRow = (ConstraintLayout)ViewBindings.findChildViewById(view, viewID);
                                                        if (smsRow != null) {
                                                            viewID = ViewIds.notificationSmsSwitch;
                                                            SwitchCompat smsSwitch = (SwitchCompat)ViewBindings.findChildViewById(view, viewID);
                                                            if (smsSwitch != null) {
                                                                viewID = ViewIds.notificationSmsLabel;
                                                                AppCompatTextView smsLabel = (AppCompatTextView)ViewBindings.findChildViewById(view, viewID);
                                                                if (smsLabel != null) {
                                                                    viewID = ViewIds.notificationFooterText;
                                                                    AppCompatTextView footerText = (AppCompatTextView)ViewBindings.findChildViewById(view, viewID);
                                                                    if (footerText != null) {
                                                                        // The root cast requires the passed view itself to
                                                                        // be a ConstraintLayout. The argument order must
                                                                        // match the constructor's parameters, which repeat
                                                                        // the AppCompatTextView, SwitchCompat and
                                                                        // ConstraintLayout types, so a swap between them
                                                                        // still compiles.
                                                                        return new NotificationSettingsBinding((ConstraintLayout)view, contentLayout, titleText, iconImage, notificationRow, emailRow, emailSwitch, emailLabel, saveButton, scrollView, pushRow, pushSwitch, pushLabel, smsRow, smsSwitch, smsLabel, footerText);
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
        // Reached only when some lookup returned null. getResourceName turns the int ID into a
        // readable resource name for the message.
        String missingId = view.getResources().getResourceName(viewID);
        // Throwing instead of returning null means callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same root that was passed to bind, typed as ConstraintLayout rather than View.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
