/*
 * Wraps a layout whose root FrameLayout doubles as the content frame and contains an overlay text
 * view and an overlay view. inflate creates the tree and optionally attaches it. bind then casts
 * the root and resolves the two overlay children, throwing a NullPointerException that names the
 * first one missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class FrameTextOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final AppCompatTextView overlayText;

  @NonNull
  public final View overlayView;

  private FrameTextOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull AppCompatTextView overlayText,
      @NonNull View overlayView) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.overlayText = overlayText;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameTextOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, the addView below requires a non-null
    // parent.
    View root = inflater.inflate(MainResourceIds.frame_text_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameTextOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // contentFrame is the root itself, and this cast runs before any lookup, so a
      // non-FrameLayout root throws ClassCastException even when both overlay views are missing.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = ViewIds.overlay_text;
      AppCompatTextView overlayText = ViewBindings.findChildViewById(rootView, id);
      if (overlayText == null) {
        break missingId;
      }

      id = ViewIds.overlay_view;
      // overlayView is typed as plain View, so any view class carrying this id is accepted.
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      return new FrameTextOverlayBinding((FrameLayout) rootView, contentFrame, overlayText,
          overlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
