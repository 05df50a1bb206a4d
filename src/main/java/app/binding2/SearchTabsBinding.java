/*
 * Binds a search screen layout whose ConstraintLayout root holds eleven child views, among them a
 * SearchBar, a ViewFlipper, a RecyclerView, NavigationTabs and a ViewPager2. inflate builds the
 * tree from MainResourceIds.searchTabsLayout, and a one-argument form passes no parent and does
 * not attach. bind resolves all eleven children in a fixed order. Any missing child ends bind with
 * a NullPointerException naming that child's resource; otherwise each field is set once through
 * the private constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.molecules.NavigationTabs;
import fr.quanevia.design.molecules.SearchBar;

public final class SearchTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final ViewFlipper flipper;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final SearchBar searchBar;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final AppCompatTextView tabTitle;

  @NonNull
  public final NavigationTabs tabs;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameters come in the same order as bind's lookups. Several share a type, such as header and
   * content as ConstraintLayouts or emptyText and tabTitle as text views, so a swapped argument
   * would still compile, and the order has to be kept by hand.
   */
  private SearchTabsBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatImageView backImage, @NonNull final ViewFlipper flipper,
      @NonNull final ConstraintLayout header, @NonNull final SearchBar searchBar,
      @NonNull final AppCompatTextView emptyText, @NonNull final ConstraintLayout content,
      @NonNull final RecyclerView recycler, @NonNull final AppCompatTextView tabTitle,
      @NonNull final NavigationTabs tabs, @NonNull final LinearLayout footer,
      @NonNull final ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.flipper = flipper;
    this.header = header;
    this.searchBar = searchBar;
    this.emptyText = emptyText;
    this.content = content;
    this.recycler = recycler;
    this.tabTitle = tabTitle;
    this.tabs = tabs;
    this.footer = footer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTabsBinding inflate(@NonNull final LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root is built without parent layout
    // params and never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTabsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root that bind needs rather than
    // parent. parent is nullable: when it is null no parent layout params apply, and
    // attachToParent true with a null parent fails at addView.
    final View root = inflater.inflate(MainResourceIds.searchTabsLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTabsBinding bind(@NonNull final View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // The eleven lookups run top to bottom and stop at the first null. For example, a layout that
    // has backImage and flipper but lacks both header and searchBar leaves the block with id equal
    // to searchHeader, so only that name appears in the error.
    missingId: {
      id = ViewIds.searchBackImage;
      final AppCompatImageView backImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = ViewIds.searchFlipper;
      final ViewFlipper flipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = ViewIds.searchHeader;
      // header is found by its own id and cast to ConstraintLayout. content is looked up the same
      // way further down, so the two are distinct children even though they share a type.
      final ConstraintLayout header = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.searchBar;
      final SearchBar searchBar = (SearchBar) ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = ViewIds.searchEmptyText;
      final AppCompatTextView emptyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ViewIds.searchContent;
      final ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.searchRecycler;
      final RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ViewIds.searchTabTitle;
      final AppCompatTextView tabTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      id = ViewIds.searchTabs;
      final NavigationTabs tabs = (NavigationTabs) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ViewIds.searchFooter;
      final LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ViewIds.searchViewPager;
      final ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This return is reached only after all eleven lookups succeed, so every field of the
      // binding is non-null.
      return new SearchTabsBinding((ConstraintLayout) rootView, backImage, flipper, header,
          searchBar, emptyText, content, recycler, tabTitle, tabs, footer, viewPager);
    }
    // getResourceName turns the numeric id left by the failing step into its resource name for the
    // message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
