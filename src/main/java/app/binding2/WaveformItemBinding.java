/*
 * Binds an inflated layout whose root is a ConstraintLayout and holds two icons, a time label and
 * a waveform view. bind looks up the four children in order and creates the binding only when each
 * is present, otherwise throwing with the id it stopped at. inflate builds the layout from its
 * resource, adds it to the parent on request, and binds the new root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.common.view.WaveformView;

/**
 * View binding for a {@link ConstraintLayout} layout with two
 * {@link AppCompatImageView}s, an {@link AppCompatTextView} and a
 * {@link WaveformView}.
 */
public final class WaveformItemBinding implements ViewBinding {

    /**
     * The view handed to bind, cast to ConstraintLayout without a check.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final AppCompatImageView startIcon;
    @NonNull public final AppCompatImageView endIcon;
    @NonNull public final AppCompatTextView timeText;
    @NonNull public final WaveformView waveform;

    private WaveformItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView startIcon,
            @NonNull AppCompatImageView endIcon,
            @NonNull AppCompatTextView timeText,
            @NonNull WaveformView waveform) {
        this.rootView = rootView;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.timeText = timeText;
        this.waveform = waveform;
    }

    /**
     * Four lookups in field order, startIcon first and waveform last; a null at any step skips the
     * rest and goes to the throw.
     */
    @NonNull
    public static WaveformItemBinding bind(@NonNull View view) {
        int id;
        AppCompatImageView startIcon;
        AppCompatImageView endIcon;
        AppCompatTextView timeText;
        WaveformView waveform;
        id = ViewIds.waveformStartIcon;
        startIcon = ViewBindings.findChildViewById(view, id);
        if (startIcon != null) {
            id = ViewIds.waveformEndIcon;
            endIcon = ViewBindings.findChildViewById(view, id);
            if (endIcon != null) {
                id = ViewIds.waveformTimeText;
                timeText = ViewBindings.findChildViewById(view, id);
                if (timeText != null) {
                    id = ViewIds.waveformView;
                    waveform = ViewBindings.findChildViewById(view, id);
                    if (waveform != null) {
                        return new WaveformItemBinding(
                                (ConstraintLayout) view, startIcon, endIcon, timeText, waveform);
                    }
                }
            }
        }
        // For example, if timeText is missing, id still holds waveformTimeText, so the message
        // names it and the waveform is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

    /**
     * Always inflates without attaching so that root is the item's own layout; addView then
     * attaches it only when attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static WaveformItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(MainResourceIds.waveformItemLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root captured by bind, the same object the inflate path may have added to its
     * parent.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
