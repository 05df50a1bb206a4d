/*
 * Binds a club member row's views into the holder, mixing constants from R with literal ids. The
 * views are the picture, name, username, action icon, status, relatives, badges and a search
 * spacer. Only the action icon gets a click handler, which forwards the clicked view to
 * onMoreClicked. unbind nulls every field and then detaches that listener.
 */
package fr.quanevia.business.network.ui.members;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.greenfrvr.hashtagview.HashtagView;

import fr.quanevia.R;
import fr.quanevia.views.RelativesOneLineLayout;
import fr.quanevia.views.SquareImageView;

public final class ViewHolderClubMember_ViewBinding implements Unbinder {
  private ViewHolderClubMember target;

  private View actionClickView;

  public ViewHolderClubMember_ViewBinding(final ViewHolderClubMember target, View source) {
    this.target = target;

    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", SquareImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    View view;
    // The message names both the field and the method, so a missing view reports which binding
    // needed it.
    view = Utils.findRequiredView(source, R.id.action, "field 'action' and method 'onMoreClicked'");
    target.action = Utils.castView(view, R.id.action, "field 'action'", ImageView.class);
    actionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through, so onMoreClicked receives the action icon itself
        // rather than the whole row.
        target.onMoreClicked(clickedView);
      }
    });
    // The literal ids here and below must exist in the same view as the R ids above; a mismatch
    // fails in this constructor, not later.
    target.status = Utils.findRequiredViewAsType(source, 2131296647, "field 'status'", TextView.class);
    target.relatives = Utils.findRequiredViewAsType(source, R.id.relatives, "field 'relatives'", RelativesOneLineLayout.class);
    target.badges = Utils.findRequiredViewAsType(source, 2131296641, "field 'badges'", HashtagView.class);
    target.searchMargin = Utils.findRequiredViewAsType(source, 2131296646, "field 'searchMargin'", Space.class);
  }

  @Override
  public void unbind() {
    ViewHolderClubMember target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.name = null;
    target.username = null;
    target.action = null;
    target.status = null;
    target.relatives = null;
    target.badges = null;
    target.searchMargin = null;

    // Removing the listener drops the anonymous class's capture of the holder after its fields are
    // cleared.
    actionClickView.setOnClickListener(null);
    actionClickView = null;
  }
}
