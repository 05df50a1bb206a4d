/*
 * Shows one Relative as a circular picture and a caption. setRelative stores the relative, then
 * loads its picture URL through Glide with a circle transform, using a colored placeholder
 * drawable picked by isBoy. It writes the caption with the first name and formatted age for every
 * kind except unborn. The binding must fill picture and information before setRelative is called.
 */
package fr.quanevia.business.settings.ui.profile;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import fr.quanevia.R;
import fr.quanevia.models.Relative;
import fr.quanevia.utils.DateUtils;
import fr.quanevia.utils.glide.GlideApp;
import fr.quanevia.utils.image.glide.GlideCircleTransform;

public class EditProfileRelativeView extends RelativeLayout {

    /**
     * Set by setRelative and read by getPlaceholder, so getPlaceholder works only after
     * setRelative has been called.
     */
    public Relative relative;

    @BindView(R.id.picture)
    ImageView picture;

    @BindView(R.id.information)
    TextView information;

    public void setRelative(Relative relative) {
        this.relative = relative;

        // A null or empty URL loads the placeholder drawable itself, so a missing picture still
        // gets the circle crop.
        if (TextUtils.isEmpty(relative.getPictureUrl()))
            GlideApp.with(getContext()).load(getPlaceholder()).transform(new GlideCircleTransform(getContext())).placeholder(getPlaceholder()).into(picture);
        else
            GlideApp.with(getContext()).load(relative.getPictureUrl()).transform(new GlideCircleTransform(getContext())).placeholder(getPlaceholder()).into(picture);

        // For an unborn relative the caption is not written and keeps whatever text it had.
        if (!relative.getKind().equals(Relative.Companion.getKIND_UNBORN()))
            information.setText(getResources().getString(R.string.edit_profile_relative, relative.getFirstName(), DateUtils.formatAge(relative.getBirthdate(), false)));
    }

    private int getPlaceholder() {
        return relative.isBoy() ? R.drawable.circle_live : R.drawable.circle_pink;
    }

    protected EditProfileRelativeView(Context context) {
        super(context);
    }
}
