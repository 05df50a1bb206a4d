/*
 * Wraps a layout whose root is a FrameLayout holding a CardView, a QuaneviaProgressBar and an
 * EndlessRecyclerView. inflate creates the tree and optionally adds it to a parent before
 * delegating to bind. bind resolves the three children in order and throws a NullPointerException
 * naming the first id it cannot find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.views.EndlessRecyclerView;
import fr.quanevia.views.QuaneviaProgressBar;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class CardProgressListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final QuaneviaProgressBar progressBar;

  @NonNull
  public final EndlessRecyclerView recyclerView;

  private CardProgressListBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull QuaneviaProgressBar progressBar, @NonNull EndlessRecyclerView recyclerView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardProgressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params here; the view is added only through the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(MainResourceIds.card_progress_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardProgressListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.card;
      // findChildViewById searches beneath rootView's children, so the card must be a descendant
      // of the root rather than the root itself.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Reuses the loader id that WebLoaderBinding maps to a CircularLoaderView; here the view
      // must be a QuaneviaProgressBar or the assignment throws ClassCastException.
      id = ViewIds.loader;
      QuaneviaProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      EndlessRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all three lookups succeed, so a wrong root type
      // surfaces as ClassCastException rather than as a missing-view error.
      return new CardProgressListBinding((FrameLayout) rootView, cardView, progressBar,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
