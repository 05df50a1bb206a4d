/*
 * Wraps a FrameLayout root holding a CircularLoaderView, an inner FrameLayout container and a
 * WebView. inflate builds the tree and optionally attaches it. bind then resolves loader,
 * container and web view in that order and throws a NullPointerException naming the first id it
 * cannot find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.common.view.CircularLoaderView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class WebLoaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircularLoaderView loader;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final WebView webView;

  private WebLoaderBinding(@NonNull FrameLayout rootView, @NonNull CircularLoaderView loader,
      @NonNull FrameLayout container, @NonNull WebView webView) {
    this.rootView = rootView;
    this.loader = loader;
    this.container = container;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation; the view joins it through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(MainResourceIds.web_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebLoaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The loader id is looked up as a CircularLoaderView here; the view under it must be of that
      // class or the assignment throws ClassCastException.
      id = ViewIds.loader;
      CircularLoaderView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = ViewIds.loader_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebLoaderBinding((FrameLayout) rootView, loader, container, webView);
    }
    // A layout without the web view, for example, reaches this point with id equal to
    // ViewIds.web_view, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
