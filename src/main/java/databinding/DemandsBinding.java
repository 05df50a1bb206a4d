/*
 * Binds the demands layout, exposing its HeaderPrimary toolbar under a ConstraintLayout root.
 * inflate builds the tree and hands it to bind, which checks that the toolbar id is present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;
import fr.quanevia.design.molecules.HeaderPrimary;

/** Binding of `layout/demands`: toolbar. */
public final class DemandsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be a HeaderPrimary; a view of another class with this id throws ClassCastException in
   * bind.
   */
  @NonNull
  public final HeaderPrimary toolbar;

  private DemandsBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderPrimary toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DemandsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DemandsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params without attaching, so bind receives the layout
    // root.
    View root = inflater.inflate(R.layout.demands, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static DemandsBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.toolbar;
    // The generic lookup casts to HeaderPrimary here; null means the id is absent from the tree.
    HeaderPrimary toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Only reached once the toolbar is found.
    return new DemandsBinding((ConstraintLayout) rootView, toolbar);
  }
}
