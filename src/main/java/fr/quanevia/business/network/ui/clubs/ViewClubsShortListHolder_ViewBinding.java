/*
 * Binds the views of a list holder made of one large club card and four small club slots. It binds
 * a title and subtitle, then for the large card a CardView with picture, title, members,
 * publications and join button, and for each small slot a ConstraintLayout with the same five
 * children. All thirty-two lookups run in the constructor and throw IllegalStateException on a
 * missing id or a view of the wrong class, so every layout used with this holder must contain all
 * of them. unbind nulls the same thirty-two fields in the same order and throws if called twice.
 */
package fr.quanevia.business.network.ui.clubs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * No click listeners are set here, so unbind only has fields to clear and holds no view references
 * of its own.
 */
public final class ViewClubsShortListHolder_ViewBinding implements Unbinder {
  private ViewClubsShortListHolder target;

  public ViewClubsShortListHolder_ViewBinding(ViewClubsShortListHolder target, View source) {
    this.target = target;

    // title is fetched by a raw numeric id, while subtitle uses an R.id constant; both must
    // resolve to TextViews.
    target.title = Utils.findRequiredViewAsType(source, 2131296727, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    // The large card's views come from ids distinct from the small slots' ids, so each of the five
    // club displays is addressed independently.
    target.bigClubCard = Utils.findRequiredViewAsType(source, R.id.big_club_card, "field 'bigClubCard'", CardView.class);
    target.bigClubPicture = Utils.findRequiredViewAsType(source, 2131296722, "field 'bigClubPicture'", ImageView.class);
    target.bigClubTitle = Utils.findRequiredViewAsType(source, R.id.club_title, "field 'bigClubTitle'", TextView.class);
    target.bigClubMembers = Utils.findRequiredViewAsType(source, 2131296721, "field 'bigClubMembers'", TextView.class);
    target.bigClubPublications = Utils.findRequiredViewAsType(source, 2131296723, "field 'bigClubPublications'", TextView.class);
    // The large card's join control is read as a TextView, so any TextView subclass at join_button
    // satisfies the cast.
    target.bigClubJoinButton = Utils.findRequiredViewAsType(source, R.id.join_button, "field 'bigClubJoinButton'", TextView.class);
    // The container of the first small slot is bound as its own field next to its five children;
    // the brivodex_count and posts_count ids fill the Members and Publications fields.
    target.firstSmallClubLayout = Utils.findRequiredViewAsType(source, R.id.first_small_club_layout, "field 'firstSmallClubLayout'", ConstraintLayout.class);
    target.firstSmallClubPicture = Utils.findRequiredViewAsType(source, R.id.first_club_picture, "field 'firstSmallClubPicture'", ImageView.class);
    target.firstSmallClubTitle = Utils.findRequiredViewAsType(source, R.id.first_club_title, "field 'firstSmallClubTitle'", TextView.class);
    target.firstSmallClubMembers = Utils.findRequiredViewAsType(source, R.id.first_club_brivodex_count, "field 'firstSmallClubMembers'", TextView.class);
    target.firstSmallClubPublications = Utils.findRequiredViewAsType(source, R.id.first_club_posts_count, "field 'firstSmallClubPublications'", TextView.class);
    target.firstSmallClubJoinButton = Utils.findRequiredViewAsType(source, R.id.first_club_join_button, "field 'firstSmallClubJoinButton'", TextView.class);
    // The second slot repeats the first slot's six lookups with second_ ids; a layout missing any
    // one of them fails the whole bind.
    target.secondSmallClubLayout = Utils.findRequiredViewAsType(source, R.id.second_small_club_layout, "field 'secondSmallClubLayout'", ConstraintLayout.class);
    target.secondSmallClubPicture = Utils.findRequiredViewAsType(source, R.id.second_club_picture, "field 'secondSmallClubPicture'", ImageView.class);
    target.secondSmallClubTitle = Utils.findRequiredViewAsType(source, R.id.second_club_title, "field 'secondSmallClubTitle'", TextView.class);
    target.secondSmallClubMembers = Utils.findRequiredViewAsType(source, R.id.second_club_brivodex_count, "field 'secondSmallClubMembers'", TextView.class);
    target.secondSmallClubPublications = Utils.findRequiredViewAsType(source, R.id.second_club_posts_count, "field 'secondSmallClubPublications'", TextView.class);
    target.secondSmallClubJoinButton = Utils.findRequiredViewAsType(source, R.id.second_club_join_button, "field 'secondSmallClubJoinButton'", TextView.class);
    // The third slot follows the same six-id pattern with third_ ids.
    target.thirdSmallClubLayout = Utils.findRequiredViewAsType(source, R.id.third_small_club_layout, "field 'thirdSmallClubLayout'", ConstraintLayout.class);
    target.thirdSmallClubPicture = Utils.findRequiredViewAsType(source, R.id.third_club_picture, "field 'thirdSmallClubPicture'", ImageView.class);
    target.thirdSmallClubTitle = Utils.findRequiredViewAsType(source, R.id.third_club_title, "field 'thirdSmallClubTitle'", TextView.class);
    target.thirdSmallClubMembers = Utils.findRequiredViewAsType(source, R.id.third_club_brivodex_count, "field 'thirdSmallClubMembers'", TextView.class);
    target.thirdSmallClubPublications = Utils.findRequiredViewAsType(source, R.id.third_club_posts_count, "field 'thirdSmallClubPublications'", TextView.class);
    target.thirdSmallClubJoinButton = Utils.findRequiredViewAsType(source, R.id.third_club_join_button, "field 'thirdSmallClubJoinButton'", TextView.class);
    // The fourth slot uses forth_ ids and forth-prefixed fields; the layout ids must match these
    // names exactly.
    target.forthSmallClubLayout = Utils.findRequiredViewAsType(source, R.id.forth_small_club_layout, "field 'forthSmallClubLayout'", ConstraintLayout.class);
    target.forthSmallClubPicture = Utils.findRequiredViewAsType(source, R.id.forth_club_picture, "field 'forthSmallClubPicture'", ImageView.class);
    target.forthSmallClubTitle = Utils.findRequiredViewAsType(source, R.id.forth_club_title, "field 'forthSmallClubTitle'", TextView.class);
    target.forthSmallClubMembers = Utils.findRequiredViewAsType(source, R.id.forth_club_brivodex_count, "field 'forthSmallClubMembers'", TextView.class);
    target.forthSmallClubPublications = Utils.findRequiredViewAsType(source, R.id.forth_club_posts_count, "field 'forthSmallClubPublications'", TextView.class);
    target.forthSmallClubJoinButton = Utils.findRequiredViewAsType(source, R.id.forth_club_join_button, "field 'forthSmallClubJoinButton'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewClubsShortListHolder target = this.target;
    // Because target is cleared before the fields, a second unbind sees null here and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the holder's references to the item views; the order matches
    // the constructor's.
    target.title = null;
    target.subtitle = null;
    target.bigClubCard = null;
    target.bigClubPicture = null;
    target.bigClubTitle = null;
    target.bigClubMembers = null;
    target.bigClubPublications = null;
    target.bigClubJoinButton = null;
    target.firstSmallClubLayout = null;
    target.firstSmallClubPicture = null;
    target.firstSmallClubTitle = null;
    target.firstSmallClubMembers = null;
    target.firstSmallClubPublications = null;
    target.firstSmallClubJoinButton = null;
    target.secondSmallClubLayout = null;
    target.secondSmallClubPicture = null;
    target.secondSmallClubTitle = null;
    target.secondSmallClubMembers = null;
    target.secondSmallClubPublications = null;
    target.secondSmallClubJoinButton = null;
    target.thirdSmallClubLayout = null;
    target.thirdSmallClubPicture = null;
    target.thirdSmallClubTitle = null;
    target.thirdSmallClubMembers = null;
    target.thirdSmallClubPublications = null;
    target.thirdSmallClubJoinButton = null;
    target.forthSmallClubLayout = null;
    target.forthSmallClubPicture = null;
    target.forthSmallClubTitle = null;
    target.forthSmallClubMembers = null;
    target.forthSmallClubPublications = null;
    target.forthSmallClubJoinButton = null;
  }
}
