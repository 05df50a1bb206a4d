/*
 * Wraps a layout whose root is itself a WebView, so there are no children to look up; inflate
 * creates it from MainResourceIds.webView3, and bind checks and casts the root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.MainResourceIds;

import androidx.viewbinding.ViewBinding;

public final class WebViewBinding3 implements ViewBinding {
  @NonNull
  private final WebView root;

  private WebViewBinding3(@NonNull WebView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return root;
  }

  @NonNull
  public static WebViewBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MainResourceIds.webView3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding3 bind(@NonNull View rootView) {
    // Turns a null root into an NPE with the message rootView, despite the @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a WebView fails this cast.
    WebView view = (WebView) rootView;

    return new WebViewBinding3(view);
  }
}
