/*
 * Inflates or binds a screen rooted at a ConstraintLayout. It holds a progress bar, a video
 * texture and container, a spinner, a thumbnail, an action button, a header, a list and an
 * included loading sub-layout. inflate creates the view tree and passes it to bind, which finds
 * each child by ID in a fixed order and returns a binding only when all nine are found. The
 * loading sub-layout is not stored as a raw view but wrapped in its own LoadingIndicatorBinding,
 * so its two inner views are checked too.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.design.atoms.buttons.ButtonPrimary;
import fr.quanevia.design.molecules.HeaderPrimary;
import fr.quanevia.views.QuaneviaProgressBar;

public final class VideoPostBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final QuaneviaProgressBar progressBar;

    /**
     * A nested binding whose getRoot is the included view found under videoPostLoadingLayout. It
     * is not itself a View.
     */
    public final LoadingIndicatorBinding loadingLayout;

    public final TextureView videoTexture;

    public final FrameLayout container;

    public final ProgressBar spinner;

    public final AppCompatImageView thumbnail;

    public final ButtonPrimary actionButton;

    public final HeaderPrimary header;

    public final RecyclerView list;

    private VideoPostBinding(ConstraintLayout root,
                             QuaneviaProgressBar progressBar,
                             LoadingIndicatorBinding loadingLayout,
                             TextureView videoTexture, FrameLayout container,
                             ProgressBar spinner,
                             AppCompatImageView thumbnail, ButtonPrimary actionButton,
                             HeaderPrimary header,
                             RecyclerView list) {
        this.root = root;
        this.progressBar = progressBar;
        this.loadingLayout = loadingLayout;
        this.videoTexture = videoTexture;
        this.container = container;
        this.spinner = spinner;
        this.thumbnail = thumbnail;
        this.actionButton = actionButton;
        this.header = header;
        this.list = list;
    }


    /**
     * Inflates a new instance of this view data binding class and returns it.
     *
     * @param inflater The layout inflater
     * @param container The parent View group
     * @param attachToParent true if the inflated layout is to be attached to the parent
     * @return new view binding class
     */
    public static VideoPostBinding inflate(LayoutInflater inflater,
                                           ViewGroup container,
                                           boolean attachToParent) {
        // Inflating with attachToRoot false returns the new layout itself. container, when
        // non-null, only lends layout parameters.
        View view = inflater.inflate(MainResourceIds.videoPostLayout, container,
                false);
        // A true attachToParent needs a non-null container, since addView is called on it
        // directly.
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }


    /**
     * Binds the given {@link View} to an instance of this class and returns it.
     *
     * @param view The view to bind to an instance of this layout class with
     * @return View binding instance class
     */
    public static VideoPostBinding bind(View view) {
        int viewID = ViewIds.videoPostProgressBar;
        QuaneviaProgressBar progressBar = (QuaneviaProgressBar)ViewBindings.findChildViewById(view, viewID);
        if (progressBar != null) {
            viewID = ViewIds.videoPostLoadingLayout;
            // Looked up as a plain View because its type is checked by
            // LoadingIndicatorBinding.bind, not by a cast here.
            View viewLoadingLayout = ViewBindings.findChildViewById(view, viewID);
            if (viewLoadingLayout != null) {
                // The nested bind throws its own NullPointerException, naming its own missing ID,
                // if the indicator or its text is absent. That happens before any later lookup
                // here, so the texture, container and the rest are not checked yet.
                LoadingIndicatorBinding loadingLayout = LoadingIndicatorBinding.bind(viewLoadingLayout);
                // viewID moves on only after the nested bind succeeds, so a failure below reports
                // one of this layout's own IDs.
                viewID = ViewIds.videoPostTexture;
                TextureView videoTexture = (TextureView)ViewBindings.findChildViewById(view, viewID);
                if (videoTexture != null) {
                    viewID = ViewIds.videoPostContainer;
                    FrameLayout container = (FrameLayout)ViewBindings.findChildViewById(view, viewID);
                    if (container != null) {
                        viewID = ViewIds.videoPostSpinner;
                        ProgressBar spinner = (ProgressBar)ViewBindings.findChildViewById(view, viewID);
                        if (spinner != null) {
                            viewID = ViewIds.videoPostThumbnail;
                            AppCompatImageView thumbnail = (AppCompatImageView)ViewBindings.findChildViewById(view, viewID);
                            if (thumbnail != null) {
                                viewID = ViewIds.videoPostActionButton;
                                ButtonPrimary actionButton = (ButtonPrimary)ViewBindings.findChildViewById(view, viewID);
                                if (actionButton != null) {
                                    viewID = ViewIds.videoPostHeader;
                                    HeaderPrimary header = (HeaderPrimary)ViewBindings.findChildViewById(view, viewID);
                                    if (header != null) {
                                        viewID = ViewIds.videoPostList;
                                        RecyclerView list = (RecyclerView)ViewBindings.findChildViewById(view, viewID);
                                        if (list != null) {
                                            // The constructor takes the nested binding rather than
                                            // the raw loading view, and its argument order must
                                            // match the parameters. The cast requires the root to
                                            // be a ConstraintLayout.
                                            return new VideoPostBinding((ConstraintLayout)view, progressBar, loadingLayout, videoTexture, container, spinner, thumbnail, actionButton, header, list);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup in this method returns null, with viewID naming that view. For
        // example, if only the header is absent, viewID is videoPostHeader and the list is never
        // looked up.
        String missingId = view.getResources().getResourceName(viewID);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
