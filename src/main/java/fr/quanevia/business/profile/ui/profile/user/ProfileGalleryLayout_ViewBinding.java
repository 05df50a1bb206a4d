/*
 * Binds the views of a ProfileGalleryLayout: three picture slots (big, small top and small
 * bottom), each with an ImageView, a placeholder container, a placeholder icon and a loading
 * ProgressBar, plus a more text, a count text, a private placeholder and the pictures container.
 * It also wires five taps, on the more, placeholder, big, small top and small bottom views, to the
 * method of the same name. All fields are set once in the constructor, and unbind clears the
 * sixteen view fields, then each of the five listeners, throwing if it is called again.
 */
package fr.quanevia.business.profile.ui.profile.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds the views of ProfileGalleryLayout and wires its clicks.
 */
public final class ProfileGalleryLayout_ViewBinding implements Unbinder {
  private ProfileGalleryLayout target;

  /**
   * One field per click view, each kept only so unbind can detach its listener; this one is the
   * onMoreClicked view.
   */
  private View view7f0903b2;

  /**
   * The onPlaceHolderClicked view, a single tap target separate from the three per-slot
   * placeholder containers bound below.
   */
  private View view7f0903b7;

  /**
   * The onBigPictureClicked view, which is looked up separately from the bigPicture ImageView.
   */
  private View view7f0903a3;

  /**
   * The onSmallTopPictureClicked view, the tap target for the upper small slot.
   */
  private View view7f0903c0;

  /**
   * The onSmallBottomPictureClicked view, the tap target for the lower small slot.
   */
  private View view7f0903bf;

  @UiThread
  public ProfileGalleryLayout_ViewBinding(final ProfileGalleryLayout target, View source) {
    this.target = target;

    // Reused for all five click lookups; after each one the matching view7f field keeps the view.
    View view;
    // The four lookups for each slot follow one pattern: picture, placeholder container,
    // placeholder icon and loading bar. A wrong widget class on any one of them throws here, which
    // stops construction before any listener is set.
    target.bigPicture = Utils.findRequiredViewAsType(source, R.id.bigPicture, "field 'bigPicture'", ImageView.class);
    target.bigPicturePlaceholder = Utils.findRequiredViewAsType(source, R.id.bigPicturePlaceholder, "field 'bigPicturePlaceholder'", RelativeLayout.class);
    target.bigPicturePlaceholderIcn = Utils.findRequiredViewAsType(source, R.id.bigPicturePlaceholderIcn, "field 'bigPicturePlaceholderIcn'", ImageView.class);
    target.bigPicturePlaceholderLoading = Utils.findRequiredViewAsType(source, R.id.bigPicturePlaceholderLoading, "field 'bigPicturePlaceholderLoading'", ProgressBar.class);
    // The more text is bound as a field, while its tap is handled through the separate
    // onMoreClicked view.
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    // Lookups for the upper small slot, which uses the same four widget types as the big slot.
    target.smallTopPicture = Utils.findRequiredViewAsType(source, R.id.smallTopPicture, "field 'smallTopPicture'", ImageView.class);
    target.smallTopPicturePlaceholder = Utils.findRequiredViewAsType(source, R.id.smallTopPicturePlaceholder, "field 'smallTopPicturePlaceholder'", RelativeLayout.class);
    target.smallTopPicturePlaceholderIcn = Utils.findRequiredViewAsType(source, R.id.smallTopPicturePlaceholderIcn, "field 'smallTopPicturePlaceholderIcn'", ImageView.class);
    target.smallTopPicturePlaceholderLoading = Utils.findRequiredViewAsType(source, R.id.smallTopPicturePlaceholderLoading, "field 'smallTopPicturePlaceholderLoading'", ProgressBar.class);
    // Lookups for the lower small slot, which completes the twelve per-slot fields.
    target.smallBottomPicture = Utils.findRequiredViewAsType(source, R.id.smallBottomPicture, "field 'smallBottomPicture'", ImageView.class);
    target.smallBottomPicturePlaceholder = Utils.findRequiredViewAsType(source, R.id.smallBottomPicturePlaceholder, "field 'smallBottomPicturePlaceholder'", RelativeLayout.class);
    target.smallBottomPicturePlaceholderIcn = Utils.findRequiredViewAsType(source, R.id.smallBottomPicturePlaceholderIcn, "field 'smallBottomPicturePlaceholderIcn'", ImageView.class);
    target.smallBottomPicturePlaceholderLoading = Utils.findRequiredViewAsType(source, R.id.smallBottomPicturePlaceholderLoading, "field 'smallBottomPicturePlaceholderLoading'", ProgressBar.class);
    // The count text, the private placeholder and the pictures container are the last three of the
    // sixteen fields.
    target.countView = Utils.findRequiredViewAsType(source, R.id.countView, "field 'countView'", TextView.class);
    // privatePlaceholder must be a LinearLayout, while galleryPicturesLayout must be a
    // RelativeLayout.
    target.privatePlaceholder = Utils.findRequiredViewAsType(source, R.id.privatePlaceholder, "field 'privatePlaceholder'", LinearLayout.class);
    target.galleryPicturesLayout = Utils.findRequiredViewAsType(source, R.id.galleryPicturesLayout, "field 'galleryPicturesLayout'", RelativeLayout.class);
    // All five listeners share one debounce gate, so if the big and the small top picture are
    // tapped in the same instant, only the first call is delivered until the gate's posted
    // re-enable step runs.
    view = Utils.findRequiredView(source, R.id.onMoreClicked, "method 'onMoreClicked'");
    view7f0903b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMoreClicked();
      }
    });
    // Tapping the onPlaceHolderClicked view calls a single method, whichever slot's placeholder is
    // showing.
    view = Utils.findRequiredView(source, R.id.onPlaceHolderClicked, "method 'onPlaceHolderClicked'");
    view7f0903b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPlaceHolderClicked();
      }
    });
    // Each anonymous listener captures the final target, so every click view holds the gallery
    // until unbind detaches it.
    view = Utils.findRequiredView(source, R.id.onBigPictureClicked, "method 'onBigPictureClicked'");
    view7f0903a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBigPictureClicked();
      }
    });
    // Tap on the upper small slot; it is handled on its own, apart from the big picture's tap.
    view = Utils.findRequiredView(source, R.id.onSmallTopPictureClicked, "method 'onSmallTopPictureClicked'");
    view7f0903c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSmallTopPictureClicked();
      }
    });
    // The last click is wired only after all sixteen fields are set, so any method it calls can
    // rely on them.
    view = Utils.findRequiredView(source, R.id.onSmallBottomPictureClicked, "method 'onSmallBottomPictureClicked'");
    view7f0903bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSmallBottomPictureClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ProfileGalleryLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of nulling
    // fields again.
    this.target = null;

    // Releases all sixteen view fields, in the order they were bound.
    target.bigPicture = null;
    target.bigPicturePlaceholder = null;
    target.bigPicturePlaceholderIcn = null;
    target.bigPicturePlaceholderLoading = null;
    target.more = null;
    target.smallTopPicture = null;
    target.smallTopPicturePlaceholder = null;
    target.smallTopPicturePlaceholderIcn = null;
    target.smallTopPicturePlaceholderLoading = null;
    target.smallBottomPicture = null;
    target.smallBottomPicturePlaceholder = null;
    target.smallBottomPicturePlaceholderIcn = null;
    target.smallBottomPicturePlaceholderLoading = null;
    target.countView = null;
    target.privatePlaceholder = null;
    target.galleryPicturesLayout = null;

    // Each click view drops its listener before its field is nulled, since nothing would be left
    // to reach that listener afterwards.
    view7f0903b2.setOnClickListener(null);
    view7f0903b2 = null;
    view7f0903b7.setOnClickListener(null);
    view7f0903b7 = null;
    view7f0903a3.setOnClickListener(null);
    view7f0903a3 = null;
    view7f0903c0.setOnClickListener(null);
    view7f0903c0 = null;
    view7f0903bf.setOnClickListener(null);
    view7f0903bf = null;
  }
}
