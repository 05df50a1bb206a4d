/*
 * Wraps the inflated post detail layout in an object whose fields hold each of its views, found
 * once by id. Either inflate overload builds the view tree, optionally adds it to a parent, and
 * passes it to bind. bind looks up the views in a fixed id order, then hands them to the
 * constructor as an array. The constructor reads that array by the same positions.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.R;

/** Binding of activity_post_detail: the post detail screen (PostDetailActivity). */
public final class ActivityPostDetailBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts the root to LinearLayout, so any other
   * root type throws ClassCastException.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final Toolbar postDetailToolbar;
  @NonNull public final SwipeRefreshLayout postDetailRefresh;
  @NonNull public final RecyclerView postDetailList;
  @NonNull public final LinearLayout postDetailReplyLayout;
  @NonNull public final TextView postDetailReplyText;
  @NonNull public final ImageView postDetailReplyClose;
  @NonNull public final FrameLayout postDetailPictureLayout;
  @NonNull public final ImageView postDetailPicture;
  @NonNull public final ImageView postDetailPictureClear;
  @NonNull public final EditText postDetailCommentInput;
  @NonNull public final ImageView postDetailSend;

  /**
   * Array positions must match the id order in bind: for example, views[3] is cast to LinearLayout
   * because R.id.postDetailReplyLayout sits at index 3 there.
   */
  private ActivityPostDetailBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.postDetailToolbar = (Toolbar) views[0];
    this.postDetailRefresh = (SwipeRefreshLayout) views[1];
    this.postDetailList = (RecyclerView) views[2];
    this.postDetailReplyLayout = (LinearLayout) views[3];
    this.postDetailReplyText = (TextView) views[4];
    this.postDetailReplyClose = (ImageView) views[5];
    this.postDetailPictureLayout = (FrameLayout) views[6];
    this.postDetailPicture = (ImageView) views[7];
    this.postDetailPictureClear = (ImageView) views[8];
    this.postDetailCommentInput = (EditText) views[9];
    this.postDetailSend = (ImageView) views[10];
  }

  /**
   * Returns the same LinearLayout on every call, the one an activity would pass to setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the new tree gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view yet.
    View root = inflater.inflate(R.layout.activity_post_detail, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostDetailBinding bind(@NonNull View rootView) {
    // The order here fixes each view's index in the views array the constructor reads, so adding a
    // view means updating both places at the same position.
    int[] ids = {
        R.id.postDetailToolbar, R.id.postDetailRefresh, R.id.postDetailList, R.id.postDetailReplyLayout,
        R.id.postDetailReplyText, R.id.postDetailReplyClose, R.id.postDetailPictureLayout, R.id.postDetailPicture,
        R.id.postDetailPictureClear, R.id.postDetailCommentInput, R.id.postDetailSend
    };
    View[] views = new View[ids.length];
    // Stops at the first id not found, so only one missing view is reported even if several are
    // absent.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // getResourceName turns the numeric id into its package:type/entry name so the message
        // shows which view is missing.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Each array entry is cast to its field type inside the constructor; a view of the wrong type
    // throws ClassCastException there.
    return new ActivityPostDetailBinding((LinearLayout) rootView, views);
  }
}
