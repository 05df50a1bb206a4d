/*
 * Holds typed references to the title, subtitle and footer button of an inflated reassurance
 * layout, so callers can reach them without looking up ids. Either inflate overload inflates the
 * layout and hands the root to bind. bind looks up each view in a fixed order and only then calls
 * the private constructor. getRoot returns the ConstraintLayout root that bind received.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;
import fr.quanevia.design.atoms.buttons.FooterButtonFade;

/** Binding of `layout/reassurance_right_place`: title, subtitle, button. */
public final class ReassuranceRightPlaceBinding implements ViewBinding {
  /**
   * Root passed to bind and cast to ConstraintLayout there; a layout whose root is another type
   * fails with ClassCastException before any binding exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final FooterButtonFade button;

  private ReassuranceRightPlaceBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView title, @NonNull AppCompatTextView subtitle, @NonNull FooterButtonFade button) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReassuranceRightPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReassuranceRightPlaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with false, so the root gets layout params from parent and inflate returns the
    // root itself rather than the parent; attaching is then done by hand below. With
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.reassurance_right_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ReassuranceRightPlaceBinding bind(@NonNull View rootView) {
    // id is reused across the lookups so that a failed check names the id just looked up; if title
    // is missing, the message carries the resource name of R.id.title.
    int id;
    id = R.id.title;
    AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.subtitle;
    AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
    if (subtitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.button;
    FooterButtonFade button = ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new ReassuranceRightPlaceBinding((ConstraintLayout) rootView, title, subtitle, button);
  }
}
