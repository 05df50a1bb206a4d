package fr.quanevia.business.post.ui.create;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;
import fr.quanevia.views.EditTextHashTagWatcher;

/**
 * Binds the views of CreatePostActivity and wires its clicks.
 */
public final class CreatePostActivity_ViewBinding implements Unbinder {
  private CreatePostActivity target;

  private View view7f090275;

  private View view7f0903a0;

  private View view7f0903bb;

  private View view7f0903ae;

  private View view7f0903c4;

  private View view7f0903c1;

  private View view7f0903a5;

  private View view7f0903ac;

  private View view7f0903a2;

  private View view7f0903b0;

  private View view7f0903bd;

  private View view7f0903b1;

  private View view7f09013a;

  @UiThread
  public CreatePostActivity_ViewBinding(final CreatePostActivity target, View source) {
    this.target = target;

    View view;
    target.fullActionLayout = Utils.findRequiredViewAsType(source, R.id.fullActionLayout, "field 'fullActionLayout'", LinearLayout.class);
    target.keyboardActionLayout = Utils.findRequiredViewAsType(source, R.id.keyboardActionLayout, "field 'keyboardActionLayout'", LinearLayout.class);
    target.pictureLayout = Utils.findRequiredViewAsType(source, R.id.pictureLayout, "field 'pictureLayout'", RelativeLayout.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.removePicture = Utils.findRequiredViewAsType(source, R.id.removePicture, "field 'removePicture'", ImageView.class);
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", EditTextHashTagWatcher.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", EditText.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
    target.sendLayout = Utils.findRequiredViewAsType(source, R.id.sendLayout, "field 'sendLayout'", RelativeLayout.class);
    target.sendProgress = Utils.findRequiredViewAsType(source, R.id.sendProgress, "field 'sendProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.profile, "field 'profile' and method 'profile'");
    target.profile = Utils.castView(view, R.id.profile, "field 'profile'", ImageView.class);
    view7f090275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.profile();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", CoordinatorLayout.class);
    target.topicLayout = Utils.findRequiredViewAsType(source, R.id.topicLayout, "field 'topicLayout'", TableLayout.class);
    target.topicTextView = Utils.findRequiredViewAsType(source, R.id.topicTextView, "field 'topicTextView'", TextView.class);
    target.targetLayout = Utils.findRequiredViewAsType(source, R.id.targetLayout, "field 'targetLayout'", LinearLayout.class);
    target.targetIcn = Utils.findRequiredViewAsType(source, R.id.targetIcn, "field 'targetIcn'", ImageView.class);
    target.targetText = Utils.findRequiredViewAsType(source, R.id.targetText, "field 'targetText'", TextView.class);
    target.selectTargetLayout = Utils.findRequiredViewAsType(source, R.id.selectTargetLayout, "field 'selectTargetLayout'", FrameLayout.class);
    target.selectCommunity = Utils.findRequiredViewAsType(source, R.id.selectCommunity, "field 'selectCommunity'", ImageView.class);
    target.selectFollowers = Utils.findRequiredViewAsType(source, R.id.selectFollowers, "field 'selectFollowers'", ImageView.class);
    target.selectAroundMe = Utils.findRequiredViewAsType(source, R.id.selectAroundMe, "field 'selectAroundMe'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.onAddPicture, "method 'onAddPicture'");
    view7f0903a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.onRemovePicture, "method 'onRemovePicture'");
    view7f0903bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemovePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.onHashTag, "method 'onHashTag'");
    view7f0903ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHashTag();
      }
    });
    view = Utils.findRequiredView(source, R.id.onTopicsClicked, "method 'onTopicsClicked'");
    view7f0903c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopicsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.onTargetClicked, "method 'onTargetClicked'");
    view7f0903c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTargetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.onCommunityClicked, "method 'onCommunityClicked'");
    view7f0903a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommunityClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.onFollowClicked, "method 'onFollowClicked'");
    view7f0903ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.onAroundMeClicked, "method 'onAroundMeClicked'");
    view7f0903a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAroundMeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.onInputClicked, "method 'onInputClicked'");
    view7f0903b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.onSend, "method 'onSend'");
    view7f0903bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.onMoreActions, "method 'onMoreActions'");
    view7f0903b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreActions();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    view7f09013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    CreatePostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullActionLayout = null;
    target.keyboardActionLayout = null;
    target.pictureLayout = null;
    target.picture = null;
    target.removePicture = null;
    target.tags = null;
    target.message = null;
    target.send = null;
    target.sendLayout = null;
    target.sendProgress = null;
    target.profile = null;
    target.name = null;
    target.rootLayout = null;
    target.topicLayout = null;
    target.topicTextView = null;
    target.targetLayout = null;
    target.targetIcn = null;
    target.targetText = null;
    target.selectTargetLayout = null;
    target.selectCommunity = null;
    target.selectFollowers = null;
    target.selectAroundMe = null;

    view7f090275.setOnClickListener(null);
    view7f090275 = null;
    view7f0903a0.setOnClickListener(null);
    view7f0903a0 = null;
    view7f0903bb.setOnClickListener(null);
    view7f0903bb = null;
    view7f0903ae.setOnClickListener(null);
    view7f0903ae = null;
    view7f0903c4.setOnClickListener(null);
    view7f0903c4 = null;
    view7f0903c1.setOnClickListener(null);
    view7f0903c1 = null;
    view7f0903a5.setOnClickListener(null);
    view7f0903a5 = null;
    view7f0903ac.setOnClickListener(null);
    view7f0903ac = null;
    view7f0903a2.setOnClickListener(null);
    view7f0903a2 = null;
    view7f0903b0.setOnClickListener(null);
    view7f0903b0 = null;
    view7f0903bd.setOnClickListener(null);
    view7f0903bd = null;
    view7f0903b1.setOnClickListener(null);
    view7f0903b1 = null;
    view7f09013a.setOnClickListener(null);
    view7f09013a = null;
  }
}
