/*
 * Looks up the spinner, layouts, feed and fab views of a LocalFragmentImpl layout, stores them in
 * the fragment's fields, and sends clicks on the place_home view to placeHome. Unbind reverses
 * both steps. The fragment subclass bindings extend this class to add their own fab click on top.
 */
package fr.quanevia.business.local;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.quanevia.R;
import fr.quanevia.business.feed.ui.FeedView;

public class LocalFragmentImpl_ViewBinding implements Unbinder {
  private LocalFragmentImpl target;

  private View view2131297347;

  public LocalFragmentImpl_ViewBinding(final LocalFragmentImpl target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or is not of the given class.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.spinnerLayout = Utils.findRequiredViewAsType(source, R.id.spinner_layout, "field 'spinnerLayout'", RelativeLayout.class);
    target.feed = Utils.findRequiredViewAsType(source, R.id.feed, "field 'feed'", FeedView.class);
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", RelativeLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    view = Utils.findRequiredView(source, R.id.place_home, "method 'placeHome'");
    view2131297347 = view;
    // The debouncing listener drops rapid repeat clicks before calling placeHome.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.placeHome();
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local so the fields can still be cleared after this.target is set to null, which
    // makes a second unbind throw.
    LocalFragmentImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.spinnerLayout = null;
    target.feed = null;
    target.placeholder = null;
    target.fab = null;

    view2131297347.setOnClickListener(null);
    view2131297347 = null;
  }
}
