/*
 * Binds the reassurance rating layout: a rating text view, two views kept as plain View and a
 * FooterButtonFade under a ConstraintLayout root. inflate builds the tree and passes its root to
 * bind, which resolves the four ids in declaration order and throws a NullPointerException naming
 * the first that is missing. The fields are final and set once, so callers read the same views
 * throughout.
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

/** Binding of `layout/reassurance_rating`: ratingText, reviews, divider, footerButton. */
public final class ReassuranceRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView ratingText;

  /**
   * Exposed as plain View, so any narrower use needs a cast by the caller.
   */
  @NonNull
  public final View reviews;

  @NonNull
  public final View divider;

  /**
   * Last lookup; it is reported only when the three earlier ids are all present.
   */
  @NonNull
  public final FooterButtonFade footerButton;

  /**
   * Reached only from bind once every argument is known to be non-null.
   */
  private ReassuranceRatingBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView ratingText, @NonNull View reviews, @NonNull View divider, @NonNull FooterButtonFade footerButton) {
    this.rootView = rootView;
    this.ratingText = ratingText;
    this.reviews = reviews;
    this.divider = divider;
    this.footerButton = footerButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReassuranceRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReassuranceRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is kept from attaching so the returned view is the layout root; attaching
    // happens through addView, which throws if parent is null.
    View root = inflater.inflate(R.layout.reassurance_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ReassuranceRatingBinding bind(@NonNull View rootView) {
    // Lookups run ratingText, reviews, divider, footerButton; reusing id lets each throw report
    // the one just searched.
    int id;
    id = R.id.ratingText;
    AppCompatTextView ratingText = ViewBindings.findChildViewById(rootView, id);
    if (ratingText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.reviews;
    View reviews = ViewBindings.findChildViewById(rootView, id);
    if (reviews == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.divider;
    View divider = ViewBindings.findChildViewById(rootView, id);
    if (divider == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.footerButton;
    // The cast to FooterButtonFade happens at this assignment, so a view of another class at this
    // id fails with ClassCastException instead.
    FooterButtonFade footerButton = ViewBindings.findChildViewById(rootView, id);
    if (footerButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Fails with ClassCastException when the view passed to bind is not a ConstraintLayout.
    return new ReassuranceRatingBinding((ConstraintLayout) rootView, ratingText, reviews, divider, footerButton);
  }
}
