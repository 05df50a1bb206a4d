/*
 * Binds the settings screen layout, whose root is a RelativeLayout. inflate, or its one-argument
 * form that passes no parent, builds MainResourceIds.screenSettings and calls bind. bind looks up
 * ten child views by id in a fixed order and builds the instance only when all of them are found.
 * The footer field is not looked up but taken from the root itself, and the first missing id is
 * reported in a NullPointerException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.design.atoms.buttons.ButtonSmallPrimary;
import app.resources.MainResourceIds;
import app.resources.ViewIds;

/**
 * All fields are final and set once in the constructor from the views bind found. getRoot and
 * footer return one and the same RelativeLayout.
 */
public final class ScreenSettingsBinding implements ViewBinding {

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final RelativeLayout footer;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final ImageView icon;

    /**
     * Found under ViewIds.settingsInput, the eighth lookup; the footer is taken from the root
     * right after it.
     */
    @NonNull
    public final EditText input;

    @NonNull
    public final LinearLayout options;

    @NonNull
    public final AppCompatImageView logo;

    @NonNull
    public final ButtonSmallPrimary primaryButton;

    /**
     * A platform android.widget.Switch found under ViewIds.settingsToggle, the seventh lookup.
     */
    @NonNull
    public final Switch toggle;

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Parameters follow bind's lookup order, with footer in ninth place even though it is not
     * looked up. Several parameters share a type (avatar and icon are ImageView; container and
     * options are LinearLayout; rootView, header and footer are RelativeLayout), so a swapped
     * argument at the call in bind would still compile.
     */
    private ScreenSettingsBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ButtonSmallPrimary primaryButton,
            @NonNull AppCompatImageView logo,
            @NonNull LinearLayout container,
            @NonNull ImageView avatar,
            @NonNull RelativeLayout header,
            @NonNull ImageView icon,
            @NonNull Switch toggle,
            @NonNull EditText input,
            @NonNull RelativeLayout footer,
            @NonNull LinearLayout options,
            @NonNull ConstraintLayout content
    ) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.logo = logo;
        this.container = container;
        this.avatar = avatar;
        this.header = header;
        this.icon = icon;
        this.toggle = toggle;
        this.input = input;
        this.footer = footer;
        this.options = options;
        this.content = content;
    }

    /**
     * id is reassigned before each lookup so the exception names the first missing view. For
     * example, with primaryButton and logo present but container missing, id holds
     * ViewIds.settingsContainer at the throw, and avatar through content are never looked up.
     */
    @NonNull
    public static ScreenSettingsBinding bind(@NonNull View rootView) {
        int id = ViewIds.settingsPrimaryButton;
        ButtonSmallPrimary primaryButton = (ButtonSmallPrimary) ViewBindings.findChildViewById(rootView, id);

        if (primaryButton != null) {
            id = ViewIds.settingsLogo;
            AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);

            if (logo != null) {
                id = ViewIds.settingsContainer;
                LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

                if (container != null) {
                    id = ViewIds.settingsAvatar;
                    ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, id);

                    if (avatar != null) {
                        id = ViewIds.settingsHeader;
                        RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);

                        if (header != null) {
                            id = ViewIds.settingsIcon;
                            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);

                            if (icon != null) {
                                id = ViewIds.settingsToggle;
                                Switch toggle = (Switch) ViewBindings.findChildViewById(rootView, id);

                                if (toggle != null) {
                                    id = ViewIds.settingsInput;
                                    EditText input = (EditText) ViewBindings.findChildViewById(rootView, id);

                                    if (input != null) {
                                        // The footer binding points at the root layout itself.
                                        RelativeLayout footer = (RelativeLayout) rootView;

                                        // id was not reassigned for the footer, because the footer
                                        // is never looked up. The next value stored is the options
                                        // id, so a missing options view is reported under
                                        // ViewIds.settingsOptions.
                                        id = ViewIds.settingsOptions;
                                        LinearLayout options = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

                                        if (options != null) {
                                            id = ViewIds.settingsContent;
                                            ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);

                                            if (content != null) {
                                                // The footer cast above already required a
                                                // RelativeLayout root. A root of another class
                                                // therefore fails with ClassCastException at the
                                                // footer step, before options and content are looked
                                                // up, and this second cast of the same object cannot
                                                // fail.
                                                return new ScreenSettingsBinding(
                                                        (RelativeLayout) rootView,
                                                        primaryButton,
                                                        logo,
                                                        container,
                                                        avatar,
                                                        header,
                                                        icon,
                                                        toggle,
                                                        input,
                                                        footer,
                                                        options,
                                                        content
                                                );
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

        // Reached only when a lookup returned null. The message uses the resource name of the id
        // held at that point.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id))
        );
    }

    /**
     * Passes a null parent and false, so the layout is inflated without parent layout params and
     * is never attached.
     */
    @NonNull
    public static ScreenSettingsBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenSettingsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so the returned view is the layout root that bind expects.
        View root = inflater.inflate(
                MainResourceIds.screenSettings,
                parent,
                false
        );

        // parent must be non-null when attachToParent is true. The single-argument overload never
        // reaches this branch.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
