/*
 * Binds the image and name views of a top-club search row into ViewHolderSearchClubTop, with the
 * same ids as the holder's @BindView annotations. unbind clears both fields, and a second call
 * throws IllegalStateException because target is already null.
 */
package fr.quanevia.business.network.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ClubSearchTopAdapter$ViewHolderSearchClubTop_ViewBinding implements Unbinder {
  private ClubSearchTopAdapter.ViewHolderSearchClubTop target;

  public ClubSearchTopAdapter$ViewHolderSearchClubTop_ViewBinding(ClubSearchTopAdapter.ViewHolderSearchClubTop target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, 2131296673, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, 2131296677, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    ClubSearchTopAdapter.ViewHolderSearchClubTop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
  }
}
