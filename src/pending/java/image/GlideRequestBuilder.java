/*
 * Subclass of Glide's RequestBuilder that re-declares the builder's chaining methods with
 * GlideRequestBuilder as return type, so a chain started from GlideRequestManager keeps this type
 * to its end. Every method forwards its arguments unchanged to the superclass and casts the
 * result; none adds behaviour of its own. Each cast assumes the superclass hands back this object
 * or one of the same runtime class, and any other return raises ClassCastException.
 */
package image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

public class GlideRequestBuilder extends RequestBuilder implements Cloneable {

    /**
     * Package-private, so only code in package image builds one, as GlideRequestManager.as does;
     * the arguments go straight to RequestBuilder.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class resourceClass, Context context) {
        super(glide, requestManager, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder o0(RequestListener listener) {
        return (GlideRequestBuilder) super.o0(listener);
    }

    /**
     * Merges the given options into this request through Glide's apply; the cast keeps any further
     * chained calls on this subtype.
     */
    @Override
    public GlideRequestBuilder apply(BaseRequestOptions options) {
        return (GlideRequestBuilder) super.apply(options);
    }

    @Override
    public GlideRequestBuilder d() {
        return (GlideRequestBuilder) super.d();
    }

    /**
     * Typed clone, so a duplicated builder can be chained further without a cast at the caller.
     */
    @Override
    public GlideRequestBuilder clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public GlideRequestBuilder decode(Class resultClass) {
        return (GlideRequestBuilder) super.decode(resultClass);
    }

    @Override
    public GlideRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestBuilder downsample(DownsampleStrategy option) {
        return (GlideRequestBuilder) super.downsample(option);
    }

    /**
     * Not an override: it reaches the superclass k under its own name and returns it typed as this
     * subclass.
     */
    public GlideRequestBuilder cloneAsBuilder() {
        return (GlideRequestBuilder) super.k();
    }

    @Override
    public GlideRequestBuilder format(DecodeFormat option) {
        return (GlideRequestBuilder) super.format(option);
    }

    @Override
    public GlideRequestBuilder B0(RequestListener listener) {
        return (GlideRequestBuilder) super.B0(listener);
    }

    /**
     * One load overload per model type shown here (File, Integer, String); E0 takes any Object,
     * and each returns the same narrowed builder.
     */
    @Override
    public GlideRequestBuilder load(File file) {
        return (GlideRequestBuilder) super.load(file);
    }

    @Override
    public GlideRequestBuilder load(Integer value) {
        return (GlideRequestBuilder) super.load(value);
    }

    @Override
    public GlideRequestBuilder E0(Object value) {
        return (GlideRequestBuilder) super.E0(value);
    }

    @Override
    public GlideRequestBuilder load(String value) {
        return (GlideRequestBuilder) super.load(value);
    }

    @Override
    public GlideRequestBuilder R() {
        return (GlideRequestBuilder) super.R();
    }

    @Override
    public GlideRequestBuilder S() {
        return (GlideRequestBuilder) super.S();
    }

    @Override
    public GlideRequestBuilder T() {
        return (GlideRequestBuilder) super.T();
    }

    @Override
    public GlideRequestBuilder U() {
        return (GlideRequestBuilder) super.U();
    }

    /**
     * Width and height go unchanged to Glide's override, which fixes the size the image is loaded
     * at instead of the target's own size.
     */
    @Override
    public GlideRequestBuilder override(int width, int height) {
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public GlideRequestBuilder Y(int size) {
        return (GlideRequestBuilder) super.Y(size);
    }

    @Override
    public GlideRequestBuilder priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    /**
     * Option and value are raw and untyped here, so a value of the wrong type for the option is
     * not caught by the compiler.
     */
    @Override
    public GlideRequestBuilder set(Option option, Object value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public GlideRequestBuilder signature(Key key) {
        return (GlideRequestBuilder) super.signature(key);
    }

    @Override
    public GlideRequestBuilder sizeMultiplier(float size) {
        return (GlideRequestBuilder) super.sizeMultiplier(size);
    }

    @Override
    public GlideRequestBuilder h0(boolean value) {
        return (GlideRequestBuilder) super.h0(value);
    }

    @Override
    public GlideRequestBuilder i0(Transformation transformation) {
        return (GlideRequestBuilder) super.i0(transformation);
    }

    /**
     * Varargs form: the array of transformations is passed on as-is to m0.
     */
    @Override
    public GlideRequestBuilder m0(Transformation... transformations) {
        return (GlideRequestBuilder) super.m0(transformations);
    }

    @Override
    public GlideRequestBuilder transition(TransitionOptions transitionOptions) {
        return (GlideRequestBuilder) super.transition(transitionOptions);
    }

    @Override
    public GlideRequestBuilder n0(boolean value) {
        return (GlideRequestBuilder) super.n0(value);
    }
}
