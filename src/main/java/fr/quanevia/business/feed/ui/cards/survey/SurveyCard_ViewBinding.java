/*
 * Connects a survey card's layout to its fields: the constructor looks up each view by id in
 * source, stores it on the SurveyCard and attaches a debounced click listener to the brand-follow
 * view that calls onFollowUser. unbind reverses this by nulling every field and detaching the
 * listener.
 */
package fr.quanevia.business.feed.ui.cards.survey;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class SurveyCard_ViewBinding implements Unbinder {
  private SurveyCard target;

  /**
   * Kept only so that unbind can remove the click listener from the same view it was set on.
   */
  private View brandFollowView;

  public SurveyCard_ViewBinding(SurveyCard target, View source) {
    this.target = target;

    View view;
    target.hostPicture = Utils.findRequiredViewAsType(source, R.id.host_picture, "field 'hostPicture'", ImageView.class);
    target.hostName = Utils.findRequiredViewAsType(source, R.id.host_name, "field 'hostName'", TextView.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.propositions = Utils.findRequiredViewAsType(source, R.id.propositions, "field 'propositions'", RecyclerView.class);
    // Utils.findRequiredView throws when the id is missing from source, so a layout without
    // brand_follow fails at construction.
    view = Utils.findRequiredView(source, R.id.brand_follow, "field 'brandFollow' and method 'onFollowUser'");
    target.brandFollow = Utils.castView(view, R.id.brand_follow, "field 'brandFollow'", TextView.class);
    brandFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFollowUser();
      }
    });
  }

  @Override
  public void unbind() {
    SurveyCard target = this.target;
    // A second call to unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hostPicture = null;
    target.hostName = null;
    target.question = null;
    target.picture = null;
    target.propositions = null;
    target.brandFollow = null;

    // Detaching the listener drops its reference to target, so the card can be released.
    brandFollowView.setOnClickListener(null);
    brandFollowView = null;
  }
}
