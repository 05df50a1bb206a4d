/*
 * Connects a TestingsCarouselCard to its layout. The recycler view is stored on the card, and the
 * more_testings view gets a debounced click listener that calls onMoreTestings. That view has no
 * field on the card, so it is kept here for unbind to detach its listener. unbind then releases
 * both the card and the view.
 */
package fr.quanevia.business.feed.ui.cards.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class TestingsCarouselCard_ViewBinding implements Unbinder {
  private TestingsCarouselCard target;

  private View view2131296578;

  public TestingsCarouselCard_ViewBinding(final TestingsCarouselCard target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.more_testings, "method 'onMoreTestings'");
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMoreTestings();
      }
    });
  }

  @Override
  public void unbind() {
    TestingsCarouselCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view2131296578.setOnClickListener(null);
    view2131296578 = null;
  }
}
