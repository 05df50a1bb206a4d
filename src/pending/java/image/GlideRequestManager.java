/*
 * RequestManager subclass whose builders are GlideRequestBuilder and whose options passed to x
 * become GlideRequestOptions, so chains started here keep these subtypes.
 */
package image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * The only place a GlideRequestBuilder is constructed; the casts in c, k, l, r and load hold
     * only if the superclass builds its builders through as.
     */
    @Override
    public GlideRequestBuilder as(Class resourceClass) {
        return new GlideRequestBuilder(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder c() {
        return (GlideRequestBuilder) super.c();
    }

    @Override
    public GlideRequestBuilder k() {
        return (GlideRequestBuilder) super.k();
    }

    @Override
    public GlideRequestBuilder l() {
        return (GlideRequestBuilder) super.l();
    }

    public GlideRequestBuilder loadResource(Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

    @Override
    public GlideRequestBuilder r(Object model) {
        return (GlideRequestBuilder) super.r(model);
    }

    @Override
    public GlideRequestBuilder load(String string) {
        return (GlideRequestBuilder) super.load(string);
    }

    /**
     * Options already of the subtype pass straight through; any other RequestOptions is applied
     * onto a new GlideRequestOptions first, so super.x only receives that subtype.
     */
    @Override
    protected void x(RequestOptions options) {
        if (options instanceof GlideRequestOptions) {
            super.x(options);
        } else {
            super.x(new GlideRequestOptions().apply(options));
        }
    }
}
