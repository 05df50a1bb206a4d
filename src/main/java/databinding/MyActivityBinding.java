/*
 * Binds the layout holding a ViewPager2, a HeaderPrimary and a SelectorView under a
 * ConstraintLayout root. inflate builds the tree and hands its root to bind, which resolves the
 * three ids in order and throws a NullPointerException naming the first one it cannot find. The
 * resulting binding keeps the same three views for its lifetime.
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
import androidx.viewpager2.widget.ViewPager2;
import fr.quanevia.R;
import fr.quanevia.design.molecules.HeaderPrimary;
import fr.quanevia.design.molecules.SelectorView;

/** Binding of `layout/my_activity`: viewPager, header, tabs. */
public final class MyActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Pager holding the pages that the selector below switches between.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final HeaderPrimary header;

  @NonNull
  public final SelectorView tabs;

  private MyActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 viewPager, @NonNull HeaderPrimary header, @NonNull SelectorView tabs) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.header = header;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflate: no parent is given, so the root gets no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout root; when attachToParent is
    // true, parent has to be non-null for addView.
    View root = inflater.inflate(R.layout.my_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static MyActivityBinding bind(@NonNull View rootView) {
    // The checks run viewPager, header, tabs, so that is the order in which absences are reported.
    int id;
    id = R.id.viewPager;
    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
    if (viewPager == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.header;
    HeaderPrimary header = ViewBindings.findChildViewById(rootView, id);
    if (header == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tabs;
    SelectorView tabs = ViewBindings.findChildViewById(rootView, id);
    if (tabs == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Requires the view passed in to be a ConstraintLayout, otherwise ClassCastException.
    return new MyActivityBinding((ConstraintLayout) rootView, viewPager, header, tabs);
  }
}
