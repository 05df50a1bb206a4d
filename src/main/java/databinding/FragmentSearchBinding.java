/*
 * Inflates layout fragment_search_db and holds its ConstraintLayout root with five children: a
 * LinearLayout, a RecyclerView and three plain Views. Callers either inflate through one of the
 * two overloads or pass an already inflated view to bind. In both cases bind runs five ID lookups
 * in declaration order and throws before construction if one fails. As a result, a returned
 * binding never carries a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;

/** Binding of `layout/fragment_search_db`: searchPager, searchSearchBar, searchFlipper, feed, searchViewBack. */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * searchPager, searchFlipper and searchViewBack are plain View, so bind accepts any widget type
   * under those IDs; type-specific calls on them need a cast.
   */
  @NonNull
  public final View searchPager;

  @NonNull
  public final LinearLayout searchSearchBar;

  @NonNull
  public final View searchFlipper;

  @NonNull
  public final RecyclerView feed;

  @NonNull
  public final View searchViewBack;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull View searchPager, @NonNull LinearLayout searchSearchBar, @NonNull View searchFlipper, @NonNull RecyclerView feed, @NonNull View searchViewBack) {
    this.rootView = rootView;
    this.searchPager = searchPager;
    this.searchSearchBar = searchSearchBar;
    this.searchFlipper = searchFlipper;
    this.feed = feed;
    this.searchViewBack = searchViewBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching but lets parent shape layout params; attaching is
    // done below. Passing attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_search_db, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // The single id variable is overwritten before each lookup, so a throw always reports the
    // current ID. For example, if feed and searchViewBack are both absent, only feed is named.
    int id;
    id = R.id.searchPager;
    View searchPager = ViewBindings.findChildViewById(rootView, id);
    if (searchPager == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.searchSearchBar;
    // The assignment to LinearLayout inserts a cast, so a searchSearchBar of another widget class
    // throws ClassCastException here, not a null error.
    LinearLayout searchSearchBar = ViewBindings.findChildViewById(rootView, id);
    if (searchSearchBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.searchFlipper;
    View searchFlipper = ViewBindings.findChildViewById(rootView, id);
    if (searchFlipper == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.feed;
    RecyclerView feed = ViewBindings.findChildViewById(rootView, id);
    if (feed == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.searchViewBack;
    View searchViewBack = ViewBindings.findChildViewById(rootView, id);
    if (searchViewBack == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root must be a ConstraintLayout or this cast throws ClassCastException.
    return new FragmentSearchBinding((ConstraintLayout) rootView, searchPager, searchSearchBar, searchFlipper, feed, searchViewBack);
  }
}
