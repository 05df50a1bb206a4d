/*
 * Binds one inflated survey_proposition layout, exposing its progress bar, proposition text and
 * vote text as typed fields. inflate builds the views and delegates to bind, which checks the
 * three children in order and throws, naming the first missing id. The root FrameLayout is exposed
 * twice, through getRoot and through surveyPropositionContainer, and both refer to the same
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.R;

/** Binding of the survey_proposition layout: one answer of a survey, with its vote bar and percentage. */
public final class SurveyPropositionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout surveyPropositionContainer;

  @NonNull
  public final ProgressBar surveyPropositionProgressBar;

  @NonNull
  public final TextView surveyPropositionText;

  @NonNull
  public final TextView surveyPropositionVote;

  private SurveyPropositionBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar surveyPropositionProgressBar,
      @NonNull TextView surveyPropositionText, @NonNull TextView surveyPropositionVote) {
    this.rootView = rootView;
    // The container field is the root view itself rather than a child lookup, so bind never
    // searches for it and it cannot be reported missing.
    this.surveyPropositionContainer = rootView;
    this.surveyPropositionProgressBar = surveyPropositionProgressBar;
    this.surveyPropositionText = surveyPropositionText;
    this.surveyPropositionVote = surveyPropositionVote;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyPropositionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout parameters during inflation; with attachToParent true it must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.survey_proposition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyPropositionBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order and stop at the first null, leaving id on that view: for
    // example, with the text view absent, id stays surveyPropositionText and the vote view is
    // never searched for.
    int id = R.id.surveyPropositionProgressBar;
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar != null) {
      id = R.id.surveyPropositionText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text != null) {
        id = R.id.surveyPropositionVote;
        TextView vote = ViewBindings.findChildViewById(rootView, id);
        if (vote != null) {
          return new SurveyPropositionBinding((FrameLayout) rootView, progressBar, text, vote);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
