/*
 * Gives typed access to the root and six required children of the video_intro layout: a video
 * view, a header, an overlay, a caption, a big title and a primary button. inflate builds the
 * tree, optionally adds it to parent, then calls bind, which searches each child by id in a fixed
 * order and throws on the first missing. All references are final and set once by the private
 * constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.ButtonPrimary;
import fr.quanevia.design.molecules.BigTitle;
import fr.quanevia.design.molecules.HeaderPrimary;

/** Binding class for a layout with a video, a header, a title and a primary button. */
public final class VideoIntroBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final VideoView video;
    public final HeaderPrimary header;
    /**
     * Held as a plain View, so bind accepts any class for this id without a cast.
     */
    public final View overlay;
    public final AppCompatTextView caption;
    public final BigTitle bigTitle;
    public final ButtonPrimary primaryButton;

    private VideoIntroBinding(
        ConstraintLayout root,
        ButtonPrimary primaryButton,
        VideoView video,
        View overlay,
        HeaderPrimary header,
        AppCompatTextView caption,
        BigTitle bigTitle
    ) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.video = video;
        this.overlay = overlay;
        this.header = header;
        this.caption = caption;
        this.bigTitle = bigTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Lookup order starts with the button, unlike the field order: button, video, overlay, header,
     * caption, title. id is reassigned before each search, so if button, video and overlay are
     * found but the header is missing, the message names ViewIds.video_intro_header and the
     * caption and title are never searched.
     */
    public static VideoIntroBinding bind(View rootView) {
        int id = ViewIds.video_intro_button;
        ButtonPrimary primaryButton = (ButtonPrimary) ViewBindings.findChildViewById(rootView, id);
        if (primaryButton != null) {
            id = ViewIds.video_intro_video;
            VideoView video = (VideoView) ViewBindings.findChildViewById(rootView, id);
            if (video != null) {
                id = ViewIds.video_intro_overlay;
                View overlay = ViewBindings.findChildViewById(rootView, id);
                if (overlay != null) {
                    id = ViewIds.video_intro_header;
                    HeaderPrimary header = (HeaderPrimary) ViewBindings.findChildViewById(rootView, id);
                    if (header != null) {
                        id = ViewIds.video_intro_caption;
                        AppCompatTextView caption = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (caption != null) {
                            id = ViewIds.video_intro_title;
                            BigTitle bigTitle = (BigTitle) ViewBindings.findChildViewById(rootView, id);
                            if (bigTitle != null) {
                                // Arguments follow the constructor's parameter order, which
                                // differs from the field declaration order; only one child per
                                // type here, so a misordering would fail to compile except between
                                // overlay and any View subtype. rootView is cast only after all
                                // children are found.
                                return new VideoIntroBinding(
                                    (ConstraintLayout) rootView,
                                    primaryButton,
                                    video,
                                    overlay,
                                    header,
                                    caption,
                                    bigTitle
                                );
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static VideoIntroBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // parent is passed only for layout params; addView happens before bind, so a missing child
        // is reported with the view already attached, and a true flag with a null parent fails at
        // addView.
        View view = inflater.inflate(MainResourceIds.video_intro, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }
}
