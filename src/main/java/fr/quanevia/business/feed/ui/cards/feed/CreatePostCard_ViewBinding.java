/*
 * Fills CreatePostCard's picture, action label and three LinearLayout entries (text, camera,
 * local) from required child views. unbind nulls them and may only be called once.
 */
package fr.quanevia.business.feed.ui.cards.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class CreatePostCard_ViewBinding implements Unbinder {
  private CreatePostCard target;

  public CreatePostCard_ViewBinding(CreatePostCard target, View source) {
    this.target = target;

    // picture and action use the same ids as CreatePostSmallCard's binding, so each layout must
    // define both with these types.
    target.picture = Utils.findRequiredViewAsType(source, 2131296505, "field 'picture'", ImageView.class);
    target.action = Utils.findRequiredViewAsType(source, 2131296502, "field 'action'", TextView.class);
    // text is bound as a LinearLayout, not a TextView, so the view under this id must be a
    // LinearLayout or the lookup throws.
    target.text = Utils.findRequiredViewAsType(source, 2131296506, "field 'text'", LinearLayout.class);
    target.camera = Utils.findRequiredViewAsType(source, 2131296503, "field 'camera'", LinearLayout.class);
    target.local = Utils.findRequiredViewAsType(source, 2131296504, "field 'local'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CreatePostCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.action = null;
    target.text = null;
    target.camera = null;
    target.local = null;
  }
}
