/*
 * Inflates layout fragment_host_db and keeps typed references to its ConstraintLayout root and its
 * HeaderTitle child. Both inflate overloads end in bind, which finds headerHome by ID and then
 * calls the private constructor, so an instance exists only when that child was found.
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
import fr.quanevia.design.molecules.HeaderTitle;

/** Binding of `layout/fragment_host_db`: headerHome. */
public final class FragmentHostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderTitle headerHome;

  private FragmentHostBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderTitle headerHome) {
    this.rootView = rootView;
    this.headerHome = headerHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent to build layout params without attaching;
    // attaching happens below. With attachToParent true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_host_db, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static FragmentHostBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.headerHome;
    HeaderTitle headerHome = ViewBindings.findChildViewById(rootView, id);
    if (headerHome == null) {
      // getResourceName gives the full name in package:id/headerHome form, so the message shows
      // which ID is missing.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new FragmentHostBinding((ConstraintLayout) rootView, headerHome);
  }
}
