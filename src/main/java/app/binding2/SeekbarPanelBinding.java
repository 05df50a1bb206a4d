/*
 * Wraps an already inflated seekbar panel, a RelativeLayout root holding eight images, a range
 * seekbar, a single-value seekbar and a LinearLayout of controls, in final fields. It offers bind
 * but no inflate, so callers supply the view. bind resolves all eleven children in a fixed order
 * and either builds the binding or throws naming the first id it could not find. Nothing is
 * attached or inflated here.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;

import app.resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeekbarPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final ImageView sixthImage;

  @NonNull
  public final ImageView seventhImage;

  @NonNull
  public final ImageView eighthImage;

  @NonNull
  public final CrystalRangeSeekbar rangeSeekbar;

  @NonNull
  public final CrystalSeekbar seekbar;

  @NonNull
  public final LinearLayout controlsLayout;

  private SeekbarPanelBinding(@NonNull RelativeLayout root, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull ImageView fourthImage, @NonNull ImageView fifthImage,
      @NonNull ImageView sixthImage, @NonNull ImageView seventhImage,
      @NonNull ImageView eighthImage, @NonNull CrystalRangeSeekbar rangeSeekbar,
      @NonNull CrystalSeekbar seekbar, @NonNull LinearLayout controlsLayout) {
    this.root = root;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.sixthImage = sixthImage;
    this.seventhImage = seventhImage;
    this.eighthImage = eighthImage;
    this.rangeSeekbar = rangeSeekbar;
    this.seekbar = seekbar;
    this.controlsLayout = controlsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * rootView must be the panel's root itself, not a parent of it, because the root is cast to
   * RelativeLayout and children are searched beneath it.
   */
  @NonNull
  public static SeekbarPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.seekbarPanelFirstImage;
      // Each assignment casts the found view to the declared type, so an id on a different widget
      // class fails with ClassCastException rather than through the missing-id path.
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ViewIds.seekbarPanelSecondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ViewIds.seekbarPanelThirdImage;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = ViewIds.seekbarPanelFourthImage;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = ViewIds.seekbarPanelFifthImage;
      ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = ViewIds.seekbarPanelSixthImage;
      ImageView sixthImage = ViewBindings.findChildViewById(rootView, id);
      if (sixthImage == null) {
        break missingId;
      }

      id = ViewIds.seekbarPanelSeventhImage;
      ImageView seventhImage = ViewBindings.findChildViewById(rootView, id);
      if (seventhImage == null) {
        break missingId;
      }

      id = ViewIds.seekbarPanelEighthImage;
      ImageView eighthImage = ViewBindings.findChildViewById(rootView, id);
      if (eighthImage == null) {
        break missingId;
      }

      id = ViewIds.seekbarPanelRangeSeekbar;
      // The two seekbars are handled like any other child: only their presence and type are
      // checked here.
      CrystalRangeSeekbar rangeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekbar == null) {
        break missingId;
      }

      id = ViewIds.seekbarPanelSeekbar;
      CrystalSeekbar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = ViewIds.seekbarPanelControls;
      LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout fails this cast with ClassCastException.
      return new SeekbarPanelBinding((RelativeLayout) rootView, firstImage, secondImage, thirdImage,
          fourthImage, fifthImage, sixthImage, seventhImage, eighthImage, rangeSeekbar, seekbar,
          controlsLayout);
    }
    // Trace: if the third image exists but the fourth does not, the block breaks at the fourth
    // check, id is ViewIds.seekbarPanelFourthImage, and the remaining seven children are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the package:type/entry name from getResourceName; an
    // id unknown to the resources throws Resources.NotFoundException there instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
