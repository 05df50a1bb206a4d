/*
 * Binds a playback screen built around a waveform view. bind looks up sixteen required children in
 * a fixed order through nested null checks, and creates the binding only once every lookup has
 * succeeded. i always holds the ID of the latest lookup, so the single throw after the nesting
 * names the first view missing. inflate inflates the layout without attaching, adds it to the
 * parent only on request, then binds it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.common.view.WaveformView;

public final class WaveformBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot; every child view is a public final field set once
     * in the constructor.
     */
    private final ConstraintLayout rootView;

    public final AppCompatImageView backIcon;

    public final ConstraintLayout contentLayout;

    public final AppCompatImageView closeIcon;

    /**
     * Found through the shared secondary_text ID rather than a waveform ID, the same ID
     * CardImageBinding3 uses for its text.
     */
    public final AppCompatTextView dateText;

    public final AppCompatTextView durationText;

    public final AppCompatImageView forwardIcon;

    public final LinearLayout infoRow;

    public final AppCompatImageView moreIcon;

    public final AppCompatTextView nameText;

    public final ConstraintLayout playbackRow;

    public final AppCompatButton playButton;

    public final AppCompatImageView shareIcon;

    public final AppCompatTextView statusText;

    public final AppCompatTextView timeText;

    public final AppCompatTextView titleText;

    public final WaveformView waveformView;

    /**
     * The parameter order follows bind's lookup order, not the field declaration order, so a
     * change to either must be mirrored in the constructor call at the end of bind.
     */
    private WaveformBinding(ConstraintLayout rootView, AppCompatButton playButton, AppCompatTextView titleText, AppCompatTextView durationText, ConstraintLayout contentLayout, AppCompatImageView forwardIcon, AppCompatImageView backIcon, AppCompatImageView shareIcon, AppCompatImageView closeIcon, AppCompatImageView moreIcon, ConstraintLayout playbackRow, LinearLayout infoRow, AppCompatTextView timeText, AppCompatTextView nameText, AppCompatTextView dateText, AppCompatTextView statusText, WaveformView waveformView) {
        this.rootView = rootView;
        this.playButton = playButton;
        this.titleText = titleText;
        this.durationText = durationText;
        this.contentLayout = contentLayout;
        this.forwardIcon = forwardIcon;
        this.backIcon = backIcon;
        this.shareIcon = shareIcon;
        this.closeIcon = closeIcon;
        this.moreIcon = moreIcon;
        this.playbackRow = playbackRow;
        this.infoRow = infoRow;
        this.timeText = timeText;
        this.nameText = nameText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.waveformView = waveformView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static WaveformBinding bind(View view) {
        // The play button is looked up first. If it is missing, i still holds waveform_play_button
        // at the throw and no other lookup runs.
        int i = ViewIds.waveform_play_button;
        AppCompatButton playButton = (AppCompatButton) ViewBindings.findChildViewById(view, i);
        if (playButton != null) {
            i = ViewIds.waveform_title;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
            if (titleText != null) {
                i = ViewIds.waveform_duration;
                AppCompatTextView durationText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                if (durationText != null) {
                    i = ViewIds.waveform_content;
                    // The containers contentLayout and playbackRow are looked up from the root
                    // like the leaf views, so their children are found directly rather than
                    // through them.
                    ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                    if (contentLayout != null) {
                        i = ViewIds.waveform_forward;
                        AppCompatImageView forwardIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                        if (forwardIcon != null) {
                            i = ViewIds.waveform_back;
                            AppCompatImageView backIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                            if (backIcon != null) {
                                i = ViewIds.waveform_share;
                                AppCompatImageView shareIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                if (shareIcon != null) {
                                    i = ViewIds.waveform_close;
                                    AppCompatImageView closeIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                    if (closeIcon != null) {
                                        i = ViewIds.waveform_more;
                                        AppCompatImageView moreIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                        if (moreIcon != null) {
                                            i = ViewIds.waveform_playback_row;
                                            ConstraintLayout playbackRow = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                            if (playbackRow != null) {
                                                i = ViewIds.waveform_info_row;
                                                // infoRow must be a LinearLayout; a view of another
                                                // class with this ID fails the cast with a
                                                // ClassCastException, not the missing-view message.
                                                LinearLayout infoRow = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                if (infoRow != null) {
                                                    i = ViewIds.waveform_time;
                                                    AppCompatTextView timeText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                    if (timeText != null) {
                                                        i = ViewIds.waveform_name;
                                                        AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                        if (nameText != null) {
                                                            // i becomes secondary_text here, so a missing date
                                                            // view produces a message naming secondary_text
                                                            // rather than a waveform-specific ID.
                                                            i = ViewIds.secondary_text;
                                                            AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                            if (dateText != null) {
                                                                i = ViewIds.waveform_status;
                                                                AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                                if (statusText != null) {
                                                                    i = ViewIds.waveform_view;
                                                                    // This is the last lookup. Only when the waveform
                                                                    // view is also present does control reach the
                                                                    // constructor call; otherwise it falls through every
                                                                    // closing brace to the throw.
                                                                    WaveformView waveformView = (WaveformView) ViewBindings.findChildViewById(view, i);
                                                                    if (waveformView != null)
                                                                        return new WaveformBinding((ConstraintLayout)view, playButton, titleText, durationText, contentLayout, forwardIcon, backIcon, shareIcon, closeIcon, moreIcon, playbackRow, infoRow, timeText, nameText, dateText, statusText, waveformView);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing ID in i into its resource name for the message and
        // throws Resources.NotFoundException if no resource has that ID.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static WaveformBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root the parent's layout
        // parameters. A true attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(MainResourceIds.waveform, parent, false);
        if (attachToParent)
            parent.addView(root);
        // bind runs after any attach, so a missing child throws even though the root has already
        // been added to parent.
        return bind(root);
    }
}
