/*
 * Binds the rewarded description layout's eleven views under a ConstraintLayout root, so callers
 * can access the close button, image areas, text, progress and two buttons. inflate builds the
 * tree and hands it to bind, which looks up an array of ids in a fixed order. bind then casts each
 * array entry to its field type and passes it to the constructor by position. The field names drop
 * the ids' shared rewarded prefix, so a field is matched to its id only through that shared
 * position.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;

/** Binding of `layout/dialog_rewarded_description`: the views RewardedDescriptionDialog animates and binds. */
public final class DialogRewardedDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * Filled from R.id.rewardedCloseButton, the first id in bind's array; field names do not repeat
   * the rewarded prefix of their ids.
   */
  @NonNull
  public final ImageView closeButton;
  /**
   * Holds image content; a separate field from the default image layout below.
   */
  @NonNull
  public final FrameLayout rewardedImageContainer;
  @NonNull
  public final FrameLayout rewardedImageFrameLayout;
  /**
   * A LinearLayout holding the default image and its title, fields that are set apart from the
   * container above.
   */
  @NonNull
  public final LinearLayout rewardedDefaultImageLayout;
  @NonNull
  public final ImageView defaultImage;
  @NonNull
  public final TextView defaultImageTitle;
  @NonNull
  public final TextView descriptionText;
  /**
   * A ProgressBar; bind casts index 7 of its views array to this type.
   */
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final TextView progressText;
  @NonNull
  public final Button watchAdButton;
  @NonNull
  public final Button subButton;

  /**
   * Private: instances come only from bind once all eleven views have been found.
   */
  private DialogRewardedDescriptionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull FrameLayout rewardedImageContainer, @NonNull FrameLayout rewardedImageFrameLayout,
      @NonNull LinearLayout rewardedDefaultImageLayout, @NonNull ImageView defaultImage,
      @NonNull TextView defaultImageTitle, @NonNull TextView descriptionText, @NonNull ProgressBar progressBar,
      @NonNull TextView progressText, @NonNull Button watchAdButton, @NonNull Button subButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.rewardedImageContainer = rewardedImageContainer;
    this.rewardedImageFrameLayout = rewardedImageFrameLayout;
    this.rewardedDefaultImageLayout = rewardedDefaultImageLayout;
    this.defaultImage = defaultImage;
    this.defaultImageTitle = defaultImageTitle;
    this.descriptionText = descriptionText;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.watchAdButton = watchAdButton;
    this.subButton = subButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardedDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardedDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params without attaching, so bind gets the layout
    // root.
    View root = inflater.inflate(R.layout.dialog_rewarded_description, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static DialogRewardedDescriptionBinding bind(@NonNull View rootView) {
    // Each id's index decides which constructor argument it fills, so a new view must be added at
    // the matching position in both lists.
    int[] ids = {
        R.id.rewardedCloseButton, R.id.rewardedImageContainer, R.id.rewardedImageFrameLayout,
        R.id.rewardedDefaultImageLayout, R.id.rewardedDefaultImage, R.id.rewardedDefaultImageTitle,
        R.id.rewardedDescriptionText, R.id.rewardedProgressBar, R.id.rewardedProgressText,
        R.id.rewardedWatchAdButton, R.id.rewardedSubButton,
    };
    // Sized from the id list, so it holds one slot per id, eleven in all.
    View[] views = new View[ids.length];
    // Stops at the first absent id, so only one missing view is reported per call.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // Uses string concatenation where the other bindings use concat; the message format is the
        // same.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // Casts follow the id order: for example, index 4 is R.id.rewardedDefaultImage and becomes the
    // ImageView defaultImage, while index 7 becomes the ProgressBar.
    return new DialogRewardedDescriptionBinding((ConstraintLayout) rootView, (ImageView) views[0],
        (FrameLayout) views[1], (FrameLayout) views[2], (LinearLayout) views[3], (ImageView) views[4],
        (TextView) views[5], (TextView) views[6], (ProgressBar) views[7], (TextView) views[8],
        (Button) views[9], (Button) views[10]);
  }
}
