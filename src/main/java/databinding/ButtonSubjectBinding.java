/*
 * Binds the button_subject_db layout, a ConstraintLayout root holding a text label and an icon
 * image, to final fields. inflate builds the tree and passes it to bind, which looks up the label
 * first and then the icon, throwing on the first one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;

/** Binding of `layout/button_subject_db`: label, icon. */
public final class ButtonSubjectBinding implements ViewBinding {
  /**
   * Root cast from the inflated view; must be a ConstraintLayout or bind throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be an AppCompatTextView; the cast happens when bind assigns the lookup result.
   */
  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final AppCompatImageView icon;

  private ButtonSubjectBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView label, @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.label = label;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonSubjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but not attached, so bind always receives the
    // layout root.
    View root = inflater.inflate(R.layout.button_subject_db, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ButtonSubjectBinding bind(@NonNull View rootView) {
    // Holds the id being checked so the failure message names it.
    int id;
    id = R.id.label;
    AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
    if (label == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The icon is checked only after the label lookup succeeds, so a layout lacking both reports
    // the label.
    id = R.id.icon;
    AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
    if (icon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Reached only when both views exist; the constructor keeps them as final fields.
    return new ButtonSubjectBinding((ConstraintLayout) rootView, label, icon);
  }
}
