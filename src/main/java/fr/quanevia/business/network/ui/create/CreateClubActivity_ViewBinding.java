/*
 * Binds the create-club screen's views into the activity and attaches debounced click handlers.
 * Tapping the image calls selectImage, the action text calls create and the topic text calls
 * addTopic. The three clicked views are also kept in fields of this binding, so unbind can first
 * null the activity's view fields and then detach their listeners, which releases the anonymous
 * listeners that hold the activity.
 */
package fr.quanevia.business.network.ui.create;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class CreateClubActivity_ViewBinding implements Unbinder {
  private CreateClubActivity target;

  /**
   * Kept apart from target.image so unbind can still remove the selectImage listener after that
   * field is nulled.
   */
  private View imageClickView;

  private View actionClickView;

  private View topicClickView;

  public CreateClubActivity_ViewBinding(final CreateClubActivity target, View source) {
    this.target = target;

    target.overall = Utils.findRequiredViewAsType(source, 2131297583, "field 'overall'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, 2131298157, "field 'toolbar'", Toolbar.class);
    // One local is reused for the three clickable views: each is first found as a plain View to
    // attach the listener, then cast for the typed field.
    View view;
    view = Utils.findRequiredView(source, 2131296797, "field 'image' and method 'selectImage'");
    target.image = Utils.castView(view, 2131296797, "field 'image'", ImageView.class);
    imageClickView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls selectImage only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectImage();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, 2131296800, "field 'name'", EditText.class);
    view = Utils.findRequiredView(source, 2131296624, "field 'action' and method 'create'");
    target.action = Utils.castView(view, 2131296624, "field 'action'", TextView.class);
    actionClickView = view;
    // The same debouncing guards create, so a double tap on the action text does not start it
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.create();
      }
    });
    view = Utils.findRequiredView(source, 2131296802, "field 'topicView' and method 'addTopic'");
    target.topicView = Utils.castView(view, 2131296802, "field 'topicView'", TextView.class);
    topicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addTopic();
      }
    });
    target.isPrivate = Utils.findRequiredViewAsType(source, 2131296799, "field 'isPrivate'", Switch.class);
    target.addPicture = Utils.findRequiredViewAsType(source, 2131296801, "field 'addPicture'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CreateClubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overall = null;
    target.toolbar = null;
    target.image = null;
    target.name = null;
    target.action = null;
    target.topicView = null;
    target.isPrivate = null;
    target.addPicture = null;

    // These views are non-null from construction until the first unbind, and the target check
    // above stops a second run from reaching this point.
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    actionClickView.setOnClickListener(null);
    actionClickView = null;
    topicClickView.setOnClickListener(null);
    topicClickView = null;
  }
}
