/*
 * View binding for the article collection screen's layout: it inflates the layout, finds its
 * eleven named child views, and hands them to callers as final fields. inflate builds the view
 * tree, optionally adds it to a parent, then passes the root to bind. bind looks up each child by
 * id in the order the fields are declared, and stops at the first one missing. Only after every
 * lookup succeeds does it run the private constructor, so no instance ever holds a null view.
 */
package fr.quanevia.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import fr.quanevia.R;
import fr.quanevia.design.molecules.post.TagHorizontalListView;

/** Binding of `layout/activity_article_collection`: appBar, closeButton, webviewRecyclerview, headerRecyclerview, retryButton, articleCollectionErrorContainer, articleCollectionLoader, articleCollectionHeaderLoader, tagList, headerBackground, headerAnimation. */
public final class ActivityArticleCollectionBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, cast to ConstraintLayout in bind; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View closeButton;

  @NonNull
  public final RecyclerView webviewRecyclerview;

  @NonNull
  public final RecyclerView headerRecyclerview;

  @NonNull
  public final View retryButton;

  @NonNull
  public final View articleCollectionErrorContainer;

  @NonNull
  public final View articleCollectionLoader;

  @NonNull
  public final View articleCollectionHeaderLoader;

  @NonNull
  public final TagHorizontalListView tagList;

  @NonNull
  public final AppCompatImageView headerBackground;

  @NonNull
  public final LinearLayout headerAnimation;

  private ActivityArticleCollectionBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar, @NonNull View closeButton, @NonNull RecyclerView webviewRecyclerview, @NonNull RecyclerView headerRecyclerview, @NonNull View retryButton, @NonNull View articleCollectionErrorContainer, @NonNull View articleCollectionLoader, @NonNull View articleCollectionHeaderLoader, @NonNull TagHorizontalListView tagList, @NonNull AppCompatImageView headerBackground, @NonNull LinearLayout headerAnimation) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.closeButton = closeButton;
    this.webviewRecyclerview = webviewRecyclerview;
    this.headerRecyclerview = headerRecyclerview;
    this.retryButton = retryButton;
    this.articleCollectionErrorContainer = articleCollectionErrorContainer;
    this.articleCollectionLoader = articleCollectionLoader;
    this.articleCollectionHeaderLoader = articleCollectionHeaderLoader;
    this.tagList = tagList;
    this.headerBackground = headerBackground;
    this.headerAnimation = headerAnimation;
  }

  /**
   * Returns the whole tree, ready for setContentView or for adding to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and does not attach, so the caller must add getRoot() to the window or to a
   * parent itself.
   */
  @NonNull
  public static ActivityArticleCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so inflate returns the layout's own root rather
    // than the parent, and bind receives the right view. A non-null parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_article_collection, parent, false);
    // With attachToParent true, parent must be non-null; a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ActivityArticleCollectionBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so every failure message can name that id through
    // getResourceName.
    int id;
    id = R.id.appBar;
    // findChildViewById searches the views under rootView. The checks run in field order, so a
    // layout missing both appBar and tagList reports appBar.
    AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
    if (appBar == null) {
      // A NullPointerException naming the resource, such as "Missing required view with ID:
      // <package>:id/appBar", means the layout and this binding have drifted apart.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.closeButton;
    View closeButton = ViewBindings.findChildViewById(rootView, id);
    if (closeButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.webviewRecyclerview;
    RecyclerView webviewRecyclerview = ViewBindings.findChildViewById(rootView, id);
    if (webviewRecyclerview == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.headerRecyclerview;
    RecyclerView headerRecyclerview = ViewBindings.findChildViewById(rootView, id);
    if (headerRecyclerview == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.retryButton;
    View retryButton = ViewBindings.findChildViewById(rootView, id);
    if (retryButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.articleCollectionErrorContainer;
    View articleCollectionErrorContainer = ViewBindings.findChildViewById(rootView, id);
    if (articleCollectionErrorContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.articleCollectionLoader;
    View articleCollectionLoader = ViewBindings.findChildViewById(rootView, id);
    if (articleCollectionLoader == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.articleCollectionHeaderLoader;
    View articleCollectionHeaderLoader = ViewBindings.findChildViewById(rootView, id);
    if (articleCollectionHeaderLoader == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tagList;
    TagHorizontalListView tagList = ViewBindings.findChildViewById(rootView, id);
    if (tagList == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.headerBackground;
    AppCompatImageView headerBackground = ViewBindings.findChildViewById(rootView, id);
    if (headerBackground == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.headerAnimation;
    // headerAnimation must be a LinearLayout in the layout. A view of another type under this id
    // fails at this assignment, because findChildViewById's generic return type is cast to it.
    LinearLayout headerAnimation = ViewBindings.findChildViewById(rootView, id);
    if (headerAnimation == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast assumes the layout's top element is a ConstraintLayout; any other root type throws
    // ClassCastException here, after all eleven children were found.
    return new ActivityArticleCollectionBinding((ConstraintLayout) rootView, appBar, closeButton, webviewRecyclerview, headerRecyclerview, retryButton, articleCollectionErrorContainer, articleCollectionLoader, articleCollectionHeaderLoader, tagList, headerBackground, headerAnimation);
  }
}
