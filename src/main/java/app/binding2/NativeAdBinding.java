/*
 * Binds the native_ad layout, whose root is a NativeAdView from the Google Mobile Ads SDK, and
 * getRoot returns it as that type. bind looks up ten required child views in a fixed order and
 * throws a NullPointerException naming the first missing id. The views are text views, image
 * views, a MediaView, a FrameLayout and a ButtonSmallPrimary. A one-argument inflate builds the
 * layout without a parent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.atoms.buttons.ButtonSmallPrimary;

public final class NativeAdBinding implements ViewBinding {
    /**
     * Typed as NativeAdView, the class bind casts the root to, and returned unchanged by getRoot.
     */
    private final NativeAdView rootView;

    public final AppCompatTextView body;

    public final ButtonSmallPrimary callToAction;

    public final FrameLayout adChoicesContainer;

    public final AppCompatImageView iconView;

    public final AppCompatTextView headline;

    public final AppCompatImageView logoView;

    /**
     * MediaView is the Mobile Ads SDK class for ad media. bind requires a view of that class under
     * this id; a different class fails with ClassCastException at the assignment.
     */
    public final MediaView mediaView;

    public final AppCompatTextView priceView;

    public final ConstraintLayout footer;

    public final AppCompatTextView storeView;

    /**
     * Parameter order differs from field order. Neighbours such as body, headline, priceView and
     * storeView share a type, so a swapped argument in bind would compile and bind the wrong view.
     */
    private NativeAdBinding(NativeAdView rootView, AppCompatTextView body,
            AppCompatTextView headline, ButtonSmallPrimary callToAction,
            FrameLayout adChoicesContainer, AppCompatImageView iconView,
            AppCompatImageView logoView, MediaView mediaView, AppCompatTextView priceView,
            ConstraintLayout footer, AppCompatTextView storeView) {
        this.rootView = rootView;
        this.body = body;
        this.headline = headline;
        this.callToAction = callToAction;
        this.adChoicesContainer = adChoicesContainer;
        this.iconView = iconView;
        this.logoView = logoView;
        this.mediaView = mediaView;
        this.priceView = priceView;
        this.footer = footer;
        this.storeView = storeView;
    }

    @Override
    public NativeAdView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so addView is never reached and the root is inflated without
     * parent layout parameters.
     */
    public static NativeAdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout parameters, and the inflater never attaches. addView runs only
     * when attachToParent is true, which then requires a non-null parent.
     */
    public static NativeAdBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(MainResourceIds.native_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findChildViewById searches below rootView, so rootView must be the NativeAdView at the top
     * of the native_ad hierarchy.
     */
    public static NativeAdBinding bind(View rootView) {
        // Each lookup sets id first, so a missing view breaks out with its id.
        int id;
        // Any break skips the return and lands on the throw after this block.
        missingId: {
            // The sequence decides which id is reported. If both body and headline are absent, the
            // message names body.
            id = ViewIds.native_ad_body;
            AppCompatTextView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = ViewIds.native_ad_headline;
            AppCompatTextView headline = ViewBindings.findChildViewById(rootView, id);
            if (headline == null) {
                break missingId;
            }

            id = ViewIds.native_ad_call_to_action;
            ButtonSmallPrimary callToAction = ViewBindings.findChildViewById(rootView, id);
            if (callToAction == null) {
                break missingId;
            }

            id = ViewIds.native_ad_choices_container;
            FrameLayout adChoicesContainer = ViewBindings.findChildViewById(rootView, id);
            if (adChoicesContainer == null) {
                break missingId;
            }

            id = ViewIds.native_ad_icon;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.native_ad_logo;
            AppCompatImageView logoView = ViewBindings.findChildViewById(rootView, id);
            if (logoView == null) {
                break missingId;
            }

            id = ViewIds.native_ad_media;
            MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
            if (mediaView == null) {
                break missingId;
            }

            id = ViewIds.native_ad_price;
            AppCompatTextView priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }

            id = ViewIds.native_ad_footer;
            ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = ViewIds.native_ad_store;
            AppCompatTextView storeView = ViewBindings.findChildViewById(rootView, id);
            if (storeView == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeed. The NativeAdView cast is done here, so a
            // root of another class fails with ClassCastException.
            return new NativeAdBinding((NativeAdView) rootView, body, headline, callToAction, adChoicesContainer, iconView, logoView, mediaView, priceView, footer, storeView
            );
        }
        // id holds the id of the failed lookup, turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
