/*
 * Binds a FrameLayout root to four children found by id: leading and trailing icons, a title and a
 * subtitle. bind checks them in a fixed order and either returns a binding with every field set or
 * throws naming the first missing id. inflate creates the view from frame_image_text and routes it
 * through bind, so both entry points apply the same checks.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

/**
 * Binding for FrameLayout with two images, a title and a subtitle.
 */
public final class FrameImageTextBinding implements ViewBinding {
    /**
     * Private and read only through getRoot, which returns it typed as FrameLayout so callers need
     * no cast.
     */
    @NonNull
    private final FrameLayout root;

    /** Leading image */
    @NonNull
    public final AppCompatImageView leadingIcon;

    /** Title text */
    @NonNull
    public final AppCompatTextView titleText;

    /** Trailing icon */
    @NonNull
    public final AppCompatImageView trailingIcon;

    /** Subtitle text */
    @NonNull
    public final AppCompatTextView subtitleText;

    private FrameImageTextBinding(@NonNull FrameLayout root, @NonNull AppCompatImageView leadingIcon,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView trailingIcon,
            @NonNull AppCompatTextView subtitleText) {
        this.root = root;
        this.leadingIcon = leadingIcon;
        this.titleText = titleText;
        this.trailingIcon = trailingIcon;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FrameImageTextBinding bind(@NonNull View view) {
        int id;
        // The lookup order is leading icon, title, trailing icon, subtitle. Only the first missing
        // child is reported: if the title and subtitle are both absent, id holds
        // frame_image_text_title when the block is left.
        missingId: {
            id = ViewIds.frame_image_text_leading_icon;
            AppCompatImageView leadingIcon = ViewBindings.findChildViewById(view, id);
            if (leadingIcon == null) {
                break missingId;
            }

            id = ViewIds.frame_image_text_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.frame_image_text_trailing_icon;
            AppCompatImageView trailingIcon = ViewBindings.findChildViewById(view, id);
            if (trailingIcon == null) {
                break missingId;
            }

            id = ViewIds.frame_image_text_subtitle;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The arguments follow the constructor's order, which matches the lookup order.
            // Swapping the two icons or the two text views would still compile, because their
            // types match.
            return new FrameImageTextBinding((FrameLayout) view, leadingIcon, titleText, trailingIcon, subtitleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FrameImageTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        int resource = MainResourceIds.frame_image_text;
        View root = inflater.inflate(resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
