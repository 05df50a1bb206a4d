/*
 * Binds the header_selector_pager layout, a ConstraintLayout root holding a title text, a fragment
 * container, a primary header, a selector and a ViewPager2. inflate creates the tree and passes it
 * to bind, which looks up all five children by id. bind returns the binding only if each one is
 * found and throws a NullPointerException naming the first missing id otherwise.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.molecules.HeaderPrimary;
import fr.quanevia.design.molecules.SelectorView;

public final class HeaderSelectorPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final HeaderPrimary header;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final SelectorView selector;

  private HeaderSelectorPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView container, @NonNull ViewPager2 pager,
      @NonNull HeaderPrimary header, @NonNull AppCompatTextView titleText,
      @NonNull SelectorView selector) {
    this.rootView = rootView;
    this.container = container;
    this.pager = pager;
    this.header = header;
    this.titleText = titleText;
    this.selector = selector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderSelectorPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root while parent still supplies its layout
    // params. Attaching is left to the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(MainResourceIds.header_selector_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderSelectorPagerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id here first, so after a break id identifies the view that was not
    // found.
    missingId: {
      id = ViewIds.header_selector_pager_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.header_selector_pager_container;
      // Unlike the container-only bindings, this container is a child of the root found by id, so
      // it is a different object from getRoot().
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.header_selector_pager_header;
      HeaderPrimary header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.header_selector_pager_selector;
      SelectorView selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = ViewIds.header_selector_pager_pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only when all five children were found. The cast assumes the layout root is a
      // ConstraintLayout.
      return new HeaderSelectorPagerBinding((ConstraintLayout) rootView, container, pager, header,
          titleText, selector);
    }
    // Lookups go in the order title, container, header, selector, pager and stop at the first
    // miss, so only the earliest missing id appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
