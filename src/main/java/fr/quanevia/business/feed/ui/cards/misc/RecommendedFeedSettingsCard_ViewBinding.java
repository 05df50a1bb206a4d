/*
 * Routes taps on four views of a RecommendedFeedSettingsCard to two card methods. The text and
 * filter views call onFilterClicked, and the settings and profile picture views call
 * onFeedSettingsClicked. Only the text view is stored on the card. All four views are kept here,
 * so unbind can clear the single field and then detach every listener.
 */
package fr.quanevia.business.feed.ui.cards.misc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class RecommendedFeedSettingsCard_ViewBinding implements Unbinder {
  private RecommendedFeedSettingsCard target;

  private View view2131297891;

  private View view2131297889;

  private View view2131297893;

  private View view2131297892;

  public RecommendedFeedSettingsCard_ViewBinding(RecommendedFeedSettingsCard target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text, "field 'text' and method 'onFilterClicked'");
    target.text = Utils.castView(view, R.id.text, "field 'text'", TextView.class);
    view2131297891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFilterClicked();
      }
    });
    // The filter and settings views are looked up only for their clicks, and the card has no field
    // for them. These references are the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.filter, "method 'onFilterClicked'");
    view2131297889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFilterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings, "method 'onFeedSettingsClicked'");
    view2131297893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFeedSettingsClicked();
      }
    });
    // The profile picture shares onFeedSettingsClicked with the settings view, so tapping either
    // one triggers the same action.
    view = Utils.findRequiredView(source, R.id.profilePicture, "method 'onFeedSettingsClicked'");
    view2131297892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFeedSettingsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RecommendedFeedSettingsCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;

    // All four listeners are removed. Two of these views were never stored on the card, so nulling
    // the card's fields alone would not release them.
    view2131297891.setOnClickListener(null);
    view2131297891 = null;
    view2131297889.setOnClickListener(null);
    view2131297889 = null;
    view2131297893.setOnClickListener(null);
    view2131297893 = null;
    view2131297892.setOnClickListener(null);
    view2131297892 = null;
  }
}
