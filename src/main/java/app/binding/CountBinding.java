/*
 * Wraps the survey_count layout, whose root is itself the TextView, in a binding. inflate never
 * attaches during inflation and adds the view to parent itself when asked, then hands it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.quanevia.R;

/** Binding of the survey_count layout (the vote count under a survey): the root is the TextView. */
public final class CountBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CountBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.survey_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root is cast to TextView, so a layout with another kind of root throws a
    // ClassCastException here.
    return new CountBinding((TextView) rootView);
  }
}
