/*
 * Binds the login form layout to typed references for a logo, title, input field, helper and error
 * labels and a submit button. inflate creates the tree from MainResourceIds.loginForm and passes
 * the root to bind. bind finds each of the six children by id, casts the root to ConstraintLayout
 * and builds the binding, or throws naming the first child it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.atoms.buttons.AppButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginFormBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull
    public final AppButton submitButton;
    @NonNull
    public final AppCompatEditText inputField;
    @NonNull
    public final AppCompatTextView errorLabel;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final AppCompatTextView helperLabel;
    @NonNull
    public final AppCompatImageView logoImage;

    /**
     * Takes views in an order unlike the lookup order in bind. errorLabel, titleView and
     * helperLabel are all text views, so a swapped argument compiles and binds the wrong label.
     */
    private LoginFormBinding(@NonNull ConstraintLayout rootView, @NonNull AppButton submitButton,
      @NonNull AppCompatEditText inputField, @NonNull AppCompatTextView errorLabel,
      @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView helperLabel,
      @NonNull AppCompatImageView logoImage) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.errorLabel = errorLabel;
        this.titleView = titleView;
        this.helperLabel = helperLabel;
        this.logoImage = logoImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent supplies layout parameters even when not attaching. addView runs only when
     * attachToParent is true, and then parent must be non-null.
     */
    @NonNull
    public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(MainResourceIds.loginForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LoginFormBinding.bind(root);
    }

    @NonNull
    public static LoginFormBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go logo, title, input, helper, error, button. On the first null the block is
        // left with id holding that child's id, and later children are not searched.
        missingId: {
            id = ViewIds.loginFormLogo;
            AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = ViewIds.loginFormTitle;
            AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.loginFormInput;
            AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = ViewIds.loginFormHelper;
            AppCompatTextView helperLabel = ViewBindings.findChildViewById(rootView, id);
            if (helperLabel == null) {
                break missingId;
            }

            id = ViewIds.loginFormError;
            AppCompatTextView errorLabel = ViewBindings.findChildViewById(rootView, id);
            if (errorLabel == null) {
                break missingId;
            }

            id = ViewIds.loginFormSubmitButton;
            AppButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed; the root cast throws ClassCastException
            // for any other root type.
            return new LoginFormBinding((ConstraintLayout) rootView, submitButton, inputField, errorLabel, titleView, helperLabel, logoImage);
        }
        // A missing error label, for example, produces the message prefix followed by that id's
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
