/*
 * Binds the search screen's eight views into SearchClubActivity, with the same ids as its
 * @BindView fields. It also turns the back image into a debounced button that calls back(). unbind
 * nulls every view field, then detaches the back listener and forgets that view. A second unbind
 * throws because target is already null.
 */
package fr.quanevia.business.network.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.views.EndlessRecyclerView;

public class SearchClubActivity_ViewBinding implements Unbinder {
  private SearchClubActivity target;

  /**
   * Kept apart from target.back so unbind can still remove the listener after that field is
   * nulled.
   */
  private View backClickView;

  public SearchClubActivity_ViewBinding(final SearchClubActivity target, View source) {
    this.target = target;

    View view;
    // back is the only view found untyped first, because the listener needs a plain View; castView
    // then checks that it is an ImageView.
    view = Utils.findRequiredView(source, 2131296664, "field 'back' and method 'back'");
    target.back = Utils.castView(view, 2131296664, "field 'back'", ImageView.class);
    backClickView = view;
    // The debouncing listener drops repeat taps until it re-enables itself, so a quick double tap
    // calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    target.loadingTop = Utils.findRequiredViewAsType(source, 2131296669, "field 'loadingTop'", ProgressBar.class);
    target.input = Utils.findRequiredViewAsType(source, 2131296666, "field 'input'", EditText.class);
    target.loading = Utils.findRequiredViewAsType(source, 2131296676, "field 'loading'", ProgressBar.class);
    target.topLayout = Utils.findRequiredViewAsType(source, 2131296674, "field 'topLayout'", LinearLayout.class);
    target.top = Utils.findRequiredViewAsType(source, 2131296675, "field 'top'", RecyclerView.class);
    target.resultLayout = Utils.findRequiredViewAsType(source, 2131296667, "field 'resultLayout'", LinearLayout.class);
    target.results = Utils.findRequiredViewAsType(source, 2131296668, "field 'results'", EndlessRecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchClubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.loadingTop = null;
    target.input = null;
    target.loading = null;
    target.topLayout = null;
    target.top = null;
    target.resultLayout = null;
    target.results = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
