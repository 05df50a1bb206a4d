/*
 * Binds the interstitial_video layout: four required children (an image, a video player, a volume
 * icon and a close icon) become typed fields over a FrameLayout root. The one-argument inflate
 * creates a detached tree. The three-argument form inflates and can attach the result. Both end in
 * bind, which searches the children in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first absent id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.R;
import fr.quanevia.video.presentation.view.VideoPlayerView;

/**
 * Binds the feed-item interstitial's layout (interstitial_video): picture, video player, volume switch
 * and close button, the views InterstitialActivity reads.
 */
public final class InterstitialVideoBinding implements ViewBinding {
    private final FrameLayout root;

    public final ImageView interstitialImage;

    public final VideoPlayerView interstitialVideo;

    public final ImageView interstitialIcnVolume;

    public final ImageView interstitialIcnClose;

    private InterstitialVideoBinding(FrameLayout root, ImageView interstitialImage,
                                     VideoPlayerView interstitialVideo, ImageView interstitialIcnVolume,
                                     ImageView interstitialIcnClose) {
        this.root = root;
        this.interstitialImage = interstitialImage;
        this.interstitialVideo = interstitialVideo;
        this.interstitialIcnVolume = interstitialIcnVolume;
        this.interstitialIcnClose = interstitialIcnClose;
    }

    public static InterstitialVideoBinding inflate(LayoutInflater inflater) {
        // With a null container and attachToParent false, the view is inflated without parent
        // layout parameters and is not added anywhere; the caller attaches the root itself.
        return inflate(inflater, null, false);
    }

    public static InterstitialVideoBinding inflate(LayoutInflater inflater, ViewGroup container,
                                                   boolean attachToParent) {
        // Inflation itself never attaches, so the view returned here is the layout root that bind
        // expects; adding it to container happens afterwards when requested.
        View view = inflater.inflate(R.layout.interstitial_video, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }

    public static InterstitialVideoBinding bind(View view) {
        // viewID always holds the id currently being searched; because the checks are nested, a
        // missing volume icon leaves viewID at interstitial_icn_volume and the close icon is never
        // looked up.
        int viewID = R.id.interstitial_image;
        ImageView image = ViewBindings.findChildViewById(view, viewID);
        if (image != null) {
            viewID = R.id.interstitial_video;
            VideoPlayerView video = ViewBindings.findChildViewById(view, viewID);
            if (video != null) {
                viewID = R.id.interstitial_icn_volume;
                ImageView volume = ViewBindings.findChildViewById(view, viewID);
                if (volume != null) {
                    viewID = R.id.interstitial_icn_close;
                    ImageView close = ViewBindings.findChildViewById(view, viewID);
                    if (close != null) {
                        return new InterstitialVideoBinding((FrameLayout) view, image, video, volume, close);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(viewID));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
