/*
 * RequestManager subclass whose as() builds GlideRequest instances, so asBitmap, asDrawable and
 * load return them typed for chaining. The parent builds those builders through as(), so the casts
 * succeed. setRequestOptions keeps the manager's default options a GlideOptions.
 */
package fr.quanevia.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * The Glide library specific extension of
 * {@link RequestManager}. It is used to create
 * {@link GlideRequest} request builders and wraps request options in {@link GlideOptions}.
 */

public class GlideRequests extends RequestManager {

  public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
    super(glide, lifecycle, requestManagerTreeNode, context);
  }

  @Override
  public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @Override
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  @Override
  public GlideRequest<Drawable> load(String s) {
    return (GlideRequest<Drawable>) super.load(s);
  }

  @Override
  public GlideRequest<Drawable> load(Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  @Override
  public GlideRequest<Drawable> load(Integer integer) {
    return (GlideRequest<Drawable>) super.load(integer);
  }

  @Override
  public GlideRequest<Drawable> load(Object o) {
    return (GlideRequest<Drawable>) super.load(o);
  }

  @Override
  protected void setRequestOptions(RequestOptions toSet) {
    // Any other RequestOptions is copied into a new GlideOptions through apply, so later casts of
    // the stored options hold.
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }
}
