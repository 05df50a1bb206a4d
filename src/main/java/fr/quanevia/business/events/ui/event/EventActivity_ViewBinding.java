/*
 * Looks up the event screen's views in the root view, stores seventeen of them in the activity's
 * fields and routes taps on seven views to back, join, settings, onCta, share, onCreatePostClicked
 * and author. back, join and settings are both stored and clickable; the other four clickable
 * views are held only by the binding. invite, createPost and cta are stored but get no listener
 * here. Every listener ignores rapid repeated taps. Unbind nulls the stored fields, detaches the
 * seven listeners and throws if called a second time.
 */
package fr.quanevia.business.events.ui.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import fr.quanevia.R;

/**
 * Binds the views of EventActivity and wires its clicks.
 */
public final class EventActivity_ViewBinding implements Unbinder {
  private EventActivity target;

  /**
   * These seven View fields keep the clickable views so that unbind can remove their listeners.
   * Each is set once in the constructor.
   */
  private View view7f090072;

  private View view7f0902b4;

  private View view7f090657;

  private View view7f0903a8;

  private View view7f090309;

  private View view7f0903a7;

  private View view7f090355;

  @UiThread
  public EventActivity_ViewBinding(final EventActivity target, View source) {
    this.target = target;

    View view;
    // The back view is bound first: findRequiredView returns it untyped, castView checks that it
    // is an ImageView, and the same reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f090072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    target.overall = Utils.findRequiredViewAsType(source, R.id.overall, "field 'overall'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.cta = Utils.findRequiredViewAsType(source, R.id.cta, "field 'cta'", TextView.class);
    view = Utils.findRequiredView(source, R.id.join, "field 'join' and method 'join'");
    target.join = Utils.castView(view, R.id.join, "field 'join'", ImageView.class);
    view7f0902b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.join();
      }
    });
    // invite and createPost are only stored, and this binding attaches no listener to either.
    target.invite = Utils.findRequiredViewAsType(source, R.id.invite, "field 'invite'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.settings, "field 'settings' and method 'settings'");
    target.settings = Utils.castView(view, R.id.settings, "field 'settings'", ImageView.class);
    view7f090657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.settings();
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.authorName = Utils.findRequiredViewAsType(source, R.id.authorName, "field 'authorName'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.createPost = Utils.findRequiredViewAsType(source, R.id.createPost, "field 'createPost'", ImageView.class);
    target.dateCity = Utils.findRequiredViewAsType(source, R.id.dateCity, "field 'dateCity'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // feed must be an EventFeedView. Any other view type at R.id.feed makes the constructor throw
    // after the fields above are already set.
    target.feed = Utils.findRequiredViewAsType(source, R.id.feed, "field 'feed'", EventFeedView.class);
    // onCta, share, onCreatePostClicked and author have no activity field, so they are fetched
    // without a cast and remembered only here.
    view = Utils.findRequiredView(source, R.id.onCta, "method 'onCta'");
    view7f0903a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCta();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'share'");
    view7f090309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.onCreatePostClicked, "method 'onCreatePostClicked'");
    view7f0903a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCreatePostClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.author, "method 'author'");
    view7f090355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.author();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    EventActivity target = this.target;
    // Reading target into a local and setting the field to null first makes a repeated unbind
    // throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.overall = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.cta = null;
    target.join = null;
    target.invite = null;
    target.settings = null;
    target.image = null;
    target.authorName = null;
    target.contentLayout = null;
    target.name = null;
    target.createPost = null;
    target.dateCity = null;
    target.title = null;
    target.feed = null;

    // Each listener's anonymous class holds the final target. Clearing the listener drops that
    // hold, and nulling the field lets the binding release the view.
    view7f090072.setOnClickListener(null);
    view7f090072 = null;
    view7f0902b4.setOnClickListener(null);
    view7f0902b4 = null;
    view7f090657.setOnClickListener(null);
    view7f090657 = null;
    view7f0903a8.setOnClickListener(null);
    view7f0903a8 = null;
    view7f090309.setOnClickListener(null);
    view7f090309 = null;
    view7f0903a7.setOnClickListener(null);
    view7f0903a7 = null;
    view7f090355.setOnClickListener(null);
    view7f090355 = null;
  }
}
