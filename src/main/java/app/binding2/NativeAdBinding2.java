/*
 * Binds a layout whose root is a NativeAdView from the Google Mobile Ads SDK and which holds a
 * FrameLayout, an icon image and a MediaView. inflate delegates to inflateAttached with no parent
 * and no attaching; inflateAttached builds the tree, optionally adds it to parent, and calls bind.
 * bind finds the three children in order and throws a NullPointerException naming the first
 * missing ID. Otherwise it returns an instance whose fields are all non-null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

/** Binding for a NativeAdView with a FrameLayout, an ImageView and a MediaView. */
@SuppressWarnings("all")
public final class NativeAdBinding2 implements ViewBinding {
  /**
   * Typed as NativeAdView, so getRoot gives callers that type without a cast.
   */
  @NonNull
  private final NativeAdView root;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MediaView mediaView;

  private NativeAdBinding2(@NonNull final NativeAdView root, @NonNull final FrameLayout container,
      @NonNull final AppCompatImageView icon, @NonNull final MediaView mediaView) {
    this.root = root;
    this.container = container;
    this.icon = icon;
    this.mediaView = mediaView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return root;
  }

  @NonNull
  public static NativeAdBinding2 inflate(@NonNull final LayoutInflater inflater) {
    // A null parent means the root's XML layout attributes get no parent to produce layout params
    // from.
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static NativeAdBinding2 inflateAttached(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent only contributes layout params here; attaching is left to the addView below,
    // which needs a non-null parent.
    final View root = inflater.inflate(MainResourceIds.nativeAd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdBinding2 bind(@NonNull final View rootView) {
    int viewId;
    missingId: {
      viewId = ViewIds.adContainer;
      final FrameLayout container = ViewBindings.findChildViewById(rootView, viewId);
      if (container == null) {
        break missingId;
      }
      viewId = ViewIds.adIcon;
      final AppCompatImageView icon = ViewBindings.findChildViewById(rootView, viewId);
      if (icon == null) {
        break missingId;
      }
      viewId = ViewIds.adMedia;
      final MediaView mediaView = ViewBindings.findChildViewById(rootView, viewId);
      if (mediaView == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a NativeAdView; any other root type raises
      // ClassCastException.
      return new NativeAdBinding2((NativeAdView) rootView, container, icon, mediaView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
  }
}
