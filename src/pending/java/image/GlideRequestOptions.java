/*
 * Final subclass of Glide's RequestOptions that re-declares its chaining methods with
 * GlideRequestOptions as return type. Each method forwards unchanged to the superclass and casts
 * the result, so every cast assumes the superclass returns this object or one of the same runtime
 * class; anything else raises ClassCastException. GlideRequestManager.x turns plain RequestOptions
 * into this type through apply.
 */
package image;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public GlideRequestOptions T() {
        return (GlideRequestOptions) super.T();
    }

    @Override
    public GlideRequestOptions U() {
        return (GlideRequestOptions) super.U();
    }

    /**
     * Fixes the load size at width by height instead of the target's own size.
     */
    @Override
    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public GlideRequestOptions Y(int value) {
        return (GlideRequestOptions) super.Y(value);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public GlideRequestOptions set(Option option, Object value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public GlideRequestOptions signature(Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    /**
     * Glide scales the target size by this factor before loading, so a 200x100 target with 0.5
     * loads at 100x50; Glide rejects values outside 0 to 1.
     */
    @Override
    public GlideRequestOptions sizeMultiplier(float f) {
        return (GlideRequestOptions) super.sizeMultiplier(f);
    }

    @Override
    public GlideRequestOptions h0(boolean value) {
        return (GlideRequestOptions) super.h0(value);
    }

    @Override
    public GlideRequestOptions i0(Transformation transformation) {
        return (GlideRequestOptions) super.i0(transformation);
    }

    @Override
    public GlideRequestOptions n0(boolean value) {
        return (GlideRequestOptions) super.n0(value);
    }

    /**
     * Merges the given options into this one; GlideRequestManager.x depends on this to convert a
     * plain RequestOptions into this subtype.
     */
    @Override
    public GlideRequestOptions apply(BaseRequestOptions options) {
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    /**
     * Typed clone, so a copy can be chained further without a cast.
     */
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions decode(Class resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    /**
     * frameTime goes unchanged to Glide's frame option, which selects the video frame to decode.
     */
    @Override
    public GlideRequestOptions frame(long frameTime) {
        return (GlideRequestOptions) super.frame(frameTime);
    }

    @Override
    public GlideRequestOptions R() {
        return (GlideRequestOptions) super.R();
    }

    @Override
    public GlideRequestOptions S() {
        return (GlideRequestOptions) super.S();
    }
}
