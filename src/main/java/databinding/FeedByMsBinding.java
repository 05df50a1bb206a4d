/*
 * Binds the feed_by_ms layout: an app bar, a scroll view holding an image and a LinearLayout
 * timeline, filter, back and create-post controls, and a feed view. inflate hands the new root to
 * bind. bind resolves eight children by id in a fixed order, stops with an exception at the first
 * absent one, and otherwise builds the binding with the root cast to ConstraintLayout. Several
 * fields are typed as plain View, so only View members are reachable on them without a cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import fr.quanevia.R;

/** Binding of `layout/feed_by_ms`: createPost, feed, back, appBar, maternityStatusFilter, maternityStatusImage, maternityStatusTimeline, maternityStatusScroll. */
public final class FeedByMsBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView createPost;

  /**
   * Typed as View, so the binding makes no promise about which widget class sits behind this id.
   */
  @NonNull
  public final View feed;

  @NonNull
  public final View back;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View maternityStatusFilter;

  @NonNull
  public final AppCompatImageView maternityStatusImage;

  @NonNull
  public final LinearLayout maternityStatusTimeline;

  @NonNull
  public final NestedScrollView maternityStatusScroll;

  /**
   * Every argument has already passed its null check in bind. The parameter order must match the
   * call at the end of bind, and swapping two View arguments such as feed and back would still
   * compile.
   */
  private FeedByMsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView createPost, @NonNull View feed, @NonNull View back, @NonNull AppBarLayout appBar, @NonNull View maternityStatusFilter, @NonNull AppCompatImageView maternityStatusImage, @NonNull LinearLayout maternityStatusTimeline, @NonNull NestedScrollView maternityStatusScroll) {
    this.rootView = rootView;
    this.createPost = createPost;
    this.feed = feed;
    this.back = back;
    this.appBar = appBar;
    this.maternityStatusFilter = maternityStatusFilter;
    this.maternityStatusImage = maternityStatusImage;
    this.maternityStatusTimeline = maternityStatusTimeline;
    this.maternityStatusScroll = maternityStatusScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedByMsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedByMsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root its layout params and makes
    // inflate return the layout root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.feed_by_ms, parent, false);
    if (attachToParent) {
      // Attaching is done by hand; a true flag with a null parent fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static FeedByMsBinding bind(@NonNull View rootView) {
    // One id variable serves every lookup, and the order of the blocks below decides what is
    // reported. For example, a layout lacking both back and appBar reports back, because back is
    // checked first.
    int id;
    id = R.id.createPost;
    // findChildViewById infers its return type from this assignment, so a child with the right id
    // but another class fails with ClassCastException here rather than at the null check.
    AppCompatTextView createPost = ViewBindings.findChildViewById(rootView, id);
    if (createPost == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.feed;
    View feed = ViewBindings.findChildViewById(rootView, id);
    if (feed == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.back;
    View back = ViewBindings.findChildViewById(rootView, id);
    if (back == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.appBar;
    AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
    if (appBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.maternityStatusFilter;
    View maternityStatusFilter = ViewBindings.findChildViewById(rootView, id);
    if (maternityStatusFilter == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.maternityStatusImage;
    AppCompatImageView maternityStatusImage = ViewBindings.findChildViewById(rootView, id);
    if (maternityStatusImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.maternityStatusTimeline;
    LinearLayout maternityStatusTimeline = ViewBindings.findChildViewById(rootView, id);
    if (maternityStatusTimeline == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.maternityStatusScroll;
    NestedScrollView maternityStatusScroll = ViewBindings.findChildViewById(rootView, id);
    if (maternityStatusScroll == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root cast comes last; a root of another class throws ClassCastException only after all
    // eight children were found.
    return new FeedByMsBinding((ConstraintLayout) rootView, createPost, feed, back, appBar, maternityStatusFilter, maternityStatusImage, maternityStatusTimeline, maternityStatusScroll);
  }
}
