/*
 * Binds the header-frame layout, a LinearLayout holding a FrameLayout and a HeaderPrimary, to two
 * final fields. The one-argument inflate forwards with no parent. The three-argument inflate
 * builds the layout from MainResourceIds.headerFrame and calls bind, which finds both children or
 * throws naming the first one missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.quanevia.design.molecules.HeaderPrimary;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final HeaderPrimary header;

  private HeaderFrameBinding(@NonNull LinearLayout root, @NonNull FrameLayout frame,
      @NonNull HeaderPrimary header) {
    this.root = root;
    this.frame = frame;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HeaderFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the inflated root carries no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MainResourceIds.headerFrame, parent, false);
    // A true attachToParent requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderFrameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.headerFrameFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.headerFrameHeader;
      HeaderPrimary header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; otherwise the cast throws.
      return new HeaderFrameBinding((LinearLayout) rootView, frame, header);
    }
    // If the frame is missing, its id is reported and the header is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
