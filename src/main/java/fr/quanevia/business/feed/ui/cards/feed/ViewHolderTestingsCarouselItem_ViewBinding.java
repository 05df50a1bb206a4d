/*
 * Looks up the ten child views of a ViewHolderTestingsCarouselItem row and stores them on the
 * holder. No click listeners are attached, so unbind only has to null the same fields. Some
 * lookups use R.id constants and others literal ids. Both go through the same required-view check,
 * which throws with the quoted field name when a view is missing or has the wrong class.
 */
package fr.quanevia.business.feed.ui.cards.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.LikeButton;

import fr.quanevia.R;

public final class ViewHolderTestingsCarouselItem_ViewBinding implements Unbinder {
  private ViewHolderTestingsCarouselItem target;

  public ViewHolderTestingsCarouselItem_ViewBinding(ViewHolderTestingsCarouselItem target,
      View source) {
    this.target = target;

    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", RelativeLayout.class);
    target.profilePicture = Utils.findRequiredViewAsType(source, 2131298135, "field 'profilePicture'", ImageView.class);
    target.firstName = Utils.findRequiredViewAsType(source, 2131298130, "field 'firstName'", TextView.class);
    target.sponsored = Utils.findRequiredViewAsType(source, 2131298136, "field 'sponsored'", TextView.class);
    target.elapsed = Utils.findRequiredViewAsType(source, 2131298129, "field 'elapsed'", TextView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", LikeButton.class);
    target.likesCount = Utils.findRequiredViewAsType(source, R.id.likes_count, "field 'likesCount'", TextView.class);
    target.commentsCount = Utils.findRequiredViewAsType(source, R.id.comments_count, "field 'commentsCount'", TextView.class);
    target.productDescription = Utils.findRequiredViewAsType(source, R.id.product_description, "field 'productDescription'", TextView.class);
    target.picture = Utils.findRequiredViewAsType(source, 2131298133, "field 'picture'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewHolderTestingsCarouselItem target = this.target;
    // A second call finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the holder drop the layout while the holder itself is still
    // referenced.
    target.card = null;
    target.profilePicture = null;
    target.firstName = null;
    target.sponsored = null;
    target.elapsed = null;
    target.like = null;
    target.likesCount = null;
    target.commentsCount = null;
    target.productDescription = null;
    target.picture = null;
  }
}
