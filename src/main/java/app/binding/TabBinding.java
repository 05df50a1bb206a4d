/*
 * Binds the tab layout: a LinearLayout root holding a plain View and a TabWithFirstViewLayout.
 * inflate creates it, and bind resolves both children by id, throwing with the missing id's name
 * if either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;
import fr.quanevia.design.molecules.TabWithFirstViewLayout;

public final class TabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View tabView;

  @NonNull
  public final TabWithFirstViewLayout tabLayout;

  private TabBinding(@NonNull LinearLayout rootView, @NonNull View tabView,
      @NonNull TabWithFirstViewLayout tabLayout) {
    this.rootView = rootView;
    this.tabView = tabView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still in i.
    int i = ViewIds.tabView;
    missingId:
    {
      // tabView is typed as View, so any view with this id is accepted. tabLayout below must be a
      // TabWithFirstViewLayout, or its assignment fails with ClassCastException.
      View tabView = ViewBindings.findChildViewById(rootView, i);
      if (tabView == null) {
        break missingId;
      }

      i = ViewIds.tabLayout;
      TabWithFirstViewLayout tabLayout = ViewBindings.findChildViewById(rootView, i);
      if (tabLayout == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed.
      return new TabBinding((LinearLayout) rootView, tabView, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching through addView rather than through inflate keeps parent's layout params on the
    // root either way; it needs a non-null parent.
    View root = inflater.inflate(LayoutIds.tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
