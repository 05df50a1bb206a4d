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

/**
 * Holds typed references to every child of the waveform layout; all fields are non-null because
 * bind refuses to build an instance while any required child is missing.
 */
public final class WaveformBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageView backIcon;

    public final ConstraintLayout contentLayout;

    public final AppCompatImageView closeIcon;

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
     * Parameter order here differs from field order, so a new view must be added at the matching
     * position in both this signature and the call in bind.
     */
    private WaveformBinding(ConstraintLayout rootView, AppCompatButton appCompatButton, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, AppCompatImageView appCompatImageView5, ConstraintLayout constraintLayout2, LinearLayout linearLayout, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, AppCompatTextView appCompatTextView6, WaveformView waveformView) {
        this.rootView = rootView;
        this.playButton = appCompatButton;
        this.titleText = appCompatTextView;
        this.durationText = appCompatTextView2;
        this.contentLayout = constraintLayout;
        this.forwardIcon = appCompatImageView;
        this.backIcon = appCompatImageView2;
        this.shareIcon = appCompatImageView3;
        this.closeIcon = appCompatImageView4;
        this.moreIcon = appCompatImageView5;
        this.playbackRow = constraintLayout2;
        this.infoRow = linearLayout;
        this.timeText = appCompatTextView3;
        this.nameText = appCompatTextView4;
        this.dateText = appCompatTextView5;
        this.statusText = appCompatTextView6;
        this.waveformView = waveformView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up each required child in a fixed order and stops at the first one absent; i always
     * holds the ID of that failing lookup so the error can name it.
     */
    public static WaveformBinding bind(View view) {
        int i = ViewIds.waveform_play_button;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, i);
        if (appCompatButton != null) {
            i = ViewIds.waveform_title;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
            if (appCompatTextView != null) {
                i = ViewIds.waveform_duration;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                if (appCompatTextView2 != null) {
                    i = ViewIds.waveform_content;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                    if (constraintLayout != null) {
                        i = ViewIds.waveform_forward;
                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                        if (appCompatImageView != null) {
                            i = ViewIds.waveform_back;
                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                            if (appCompatImageView2 != null) {
                                i = ViewIds.waveform_share;
                                AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                if (appCompatImageView3 != null) {
                                    i = ViewIds.waveform_close;
                                    AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                    if (appCompatImageView4 != null) {
                                        i = ViewIds.waveform_more;
                                        AppCompatImageView appCompatImageView5 = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                        if (appCompatImageView5 != null) {
                                            i = ViewIds.waveform_playback_row;
                                            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                            if (constraintLayout2 != null) {
                                                i = ViewIds.waveform_info_row;
                                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                if (linearLayout != null) {
                                                    i = ViewIds.waveform_time;
                                                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                    if (appCompatTextView3 != null) {
                                                        i = ViewIds.waveform_name;
                                                        AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                        if (appCompatTextView4 != null) {
                                                            // This ID is shared with other layouts, so renaming
                                                            // it affects every binding that looks it up.
                                                            i = ViewIds.secondary_text;
                                                            AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                            if (appCompatTextView5 != null) {
                                                                i = ViewIds.waveform_status;
                                                                AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                                if (appCompatTextView6 != null) {
                                                                    i = ViewIds.waveform_view;
                                                                    WaveformView waveformView = (WaveformView) ViewBindings.findChildViewById(view, i);
                                                                    // Reached only when all sixteen lookups succeeded;
                                                                    // the root cast assumes the layout's top element is
                                                                    // a ConstraintLayout.
                                                                    if (waveformView != null)
                                                                        return new WaveformBinding((ConstraintLayout)view, appCompatButton, appCompatTextView, appCompatTextView2, constraintLayout, appCompatImageView, appCompatImageView2, appCompatImageView3, appCompatImageView4, appCompatImageView5, constraintLayout2, linearLayout, appCompatTextView3, appCompatTextView4, appCompatTextView5, appCompatTextView6, waveformView);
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
        // Falling through to here means some lookup returned null, and i still holds the ID of the
        // view that was missing.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static WaveformBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the parent's layout params are still applied, then
        // attaches manually; passing true here would return the parent instead of the inflated
        // root.
        View root = inflater.inflate(MainResourceIds.waveform, parent, false);
        // parent must be non-null when attachToParent is true, otherwise addView throws.
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }
}
