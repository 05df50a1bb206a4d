/*
 * Binds the gender verification result layout: an icon, a title, a message and a button inside a
 * LinearLayout root. inflate builds the tree and delegates to bind, which checks the four ids in
 * that order and throws on the first one missing. The found views then become final public fields
 * for the caller to fill.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;

/** Binding of `layout/dialog_gender_verification_result`: the result sheet's icon, title, message and button. */
public final class DialogGenderVerificationResultBinding implements ViewBinding {
  /**
   * The LinearLayout root returned by getRoot; bind casts to it, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView genderVerificationResultIcon;

  @NonNull
  public final TextView genderVerificationResultTitle;

  @NonNull
  public final TextView genderVerificationResultMessage;

  /**
   * A Button, so the caller can set its text and click handling directly.
   */
  @NonNull
  public final Button genderVerificationResultButton;

  /**
   * Private: only bind creates instances, after every view is found.
   */
  private DialogGenderVerificationResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView genderVerificationResultIcon, @NonNull TextView genderVerificationResultTitle, @NonNull TextView genderVerificationResultMessage, @NonNull Button genderVerificationResultButton) {
    this.rootView = rootView;
    this.genderVerificationResultIcon = genderVerificationResultIcon;
    this.genderVerificationResultTitle = genderVerificationResultTitle;
    this.genderVerificationResultMessage = genderVerificationResultMessage;
    this.genderVerificationResultButton = genderVerificationResultButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenderVerificationResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenderVerificationResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; attaching is a separate step controlled by the flag.
    View root = inflater.inflate(R.layout.dialog_gender_verification_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static DialogGenderVerificationResultBinding bind(@NonNull View rootView) {
    // Reused for each lookup so the error message names the id that was not found.
    int id;
    id = R.id.genderVerificationResultIcon;
    // Locals use short names, but their order matches the constructor parameters they are passed
    // to.
    ImageView icon = ViewBindings.findChildViewById(rootView, id);
    if (icon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.genderVerificationResultTitle;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.genderVerificationResultMessage;
    TextView message = ViewBindings.findChildViewById(rootView, id);
    if (message == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.genderVerificationResultButton;
    // The generic lookup casts to Button here, so a view of another class fails with
    // ClassCastException.
    Button button = ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Arguments go in the same order as the fields: icon, title, message, button.
    return new DialogGenderVerificationResultBinding((LinearLayout) rootView, icon, title, message, button);
  }
}
