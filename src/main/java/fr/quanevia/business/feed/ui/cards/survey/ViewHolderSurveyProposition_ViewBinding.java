/*
 * Looks up the progress bar, proposition text and vote text of one survey-proposition row by id
 * and stores them on the view holder. unbind nulls those fields once; a second call throws.
 */
package fr.quanevia.business.feed.ui.cards.survey;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class ViewHolderSurveyProposition_ViewBinding implements Unbinder {
  private ViewHolderSurveyProposition target;

  public ViewHolderSurveyProposition_ViewBinding(ViewHolderSurveyProposition target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source, so all three views must exist
    // in the row layout.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.propositionTextView = Utils.findRequiredViewAsType(source, R.id.propositionTextView, "field 'propositionTextView'", TextView.class);
    target.vote = Utils.findRequiredViewAsType(source, R.id.vote, "field 'vote'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewHolderSurveyProposition target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail rather than run silently twice.
    this.target = null;

    target.progress = null;
    target.propositionTextView = null;
    target.vote = null;
  }
}
