/*
 * Stores six of the review holder's views on it and hooks two click areas to its methods; unbind
 * undoes both. The click views are not holder fields, so the binding keeps them itself to remove
 * their listeners later. Both listeners are debouncing, so a repeated tap that arrives before the
 * first is handled is dropped.
 */
package fr.quanevia.business.pois.reviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.like.LikeButton;

import fr.quanevia.R;

/**
 * Binds the views of ReviewViewHolder and wires its clicks.
 */
public final class ReviewViewHolder_ViewBinding implements Unbinder {
  private ReviewViewHolder target;

  /**
   * Click view for onUserClicked, kept only so unbind can detach its listener.
   */
  private View view7f0903c5;

  private View view7f0903b2;

  @UiThread
  public ReviewViewHolder_ViewBinding(final ReviewViewHolder target, View source) {
    this.target = target;

    View view;
    target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", TextView.class);
    target.elapsedDuration = Utils.findRequiredViewAsType(source, R.id.elapsedDuration, "field 'elapsedDuration'", TextView.class);
    target.reviewText = Utils.findRequiredViewAsType(source, R.id.reviewText, "field 'reviewText'", TextView.class);
    target.loves = Utils.findRequiredViewAsType(source, R.id.loves, "field 'loves'", TextView.class);
    target.profilePicture = Utils.findRequiredViewAsType(source, R.id.profilePicture, "field 'profilePicture'", ImageView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", LikeButton.class);
    // Found as a plain View, so any view type with this id can take the click.
    view = Utils.findRequiredView(source, R.id.onUserClicked, "method 'onUserClicked'");
    view7f0903c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUserClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.onMoreClicked, "method 'onMoreClicked'");
    view7f0903b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Unlike the user click, this passes the tapped view on to the holder.
        target.onMoreClicked(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ReviewViewHolder target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstName = null;
    target.elapsedDuration = null;
    target.reviewText = null;
    target.loves = null;
    target.profilePicture = null;
    target.like = null;

    // The listeners capture the holder, so clearing them keeps the views from calling into it once
    // unbound.
    view7f0903c5.setOnClickListener(null);
    view7f0903c5 = null;
    view7f0903b2.setOnClickListener(null);
    view7f0903b2 = null;
  }
}
