/*
 * Binds the five views of the article screen layout: a shimmer loader, an error container, a
 * WebView, an icon and an action button. inflate produces the view tree and bind resolves each id
 * under it in field order, stopping at the first one missing, so a returned binding has all five
 * set. Callers reach the views through the public final fields and the ConstraintLayout at the top
 * through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;
import fr.quanevia.common.view.shimmer.ShimmerFrameLayout;

/** Binding of `layout/activity_article`: articleLoader, articleErrorContainer, articleWebView, iconImage, actionButton. */
public final class ActivityArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShimmerFrameLayout articleLoader;

  @NonNull
  public final LinearLayout articleErrorContainer;

  /**
   * A real android.webkit.WebView; the binding loads nothing into it, so callers use its own API
   * for content.
   */
  @NonNull
  public final WebView articleWebView;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Typed as a plain View, so only View methods such as click listeners and visibility are
   * available without a cast.
   */
  @NonNull
  public final View actionButton;

  /**
   * Private and called only from bind, once every lookup has returned a view.
   */
  private ActivityArticleBinding(@NonNull ConstraintLayout rootView, @NonNull ShimmerFrameLayout articleLoader, @NonNull LinearLayout articleErrorContainer, @NonNull WebView articleWebView, @NonNull AppCompatImageView iconImage, @NonNull View actionButton) {
    this.rootView = rootView;
    this.articleLoader = articleLoader;
    this.articleErrorContainer = articleErrorContainer;
    this.articleWebView = articleWebView;
    this.iconImage = iconImage;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the inflated root rather than parent; bind needs
    // that root to find the children.
    View root = inflater.inflate(R.layout.activity_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ActivityArticleBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so the throw right after it reads the id of the view
    // that was just not found.
    int id;
    id = R.id.articleLoader;
    ShimmerFrameLayout articleLoader = ViewBindings.findChildViewById(rootView, id);
    if (articleLoader == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.articleErrorContainer;
    LinearLayout articleErrorContainer = ViewBindings.findChildViewById(rootView, id);
    if (articleErrorContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.articleWebView;
    WebView articleWebView = ViewBindings.findChildViewById(rootView, id);
    if (articleWebView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.iconImage;
    AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
    if (iconImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.actionButton;
    View actionButton = ViewBindings.findChildViewById(rootView, id);
    if (actionButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Reached only when all five lookups succeeded; the cast requires the layout root to be a
    // ConstraintLayout.
    return new ActivityArticleBinding((ConstraintLayout) rootView, articleLoader, articleErrorContainer, articleWebView, iconImage, actionButton);
  }
}
