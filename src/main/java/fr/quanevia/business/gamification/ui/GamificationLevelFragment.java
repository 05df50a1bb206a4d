/*
 * Fragment showing one gamification level: its title, an icon, and either the point total, the
 * level's threshold or the points still missing. newInstance packs the level (wrapped with
 * Parcels), the points and two flags into the arguments. onCreateView reads them back after
 * binding the views, so create the fragment through newInstance. The current level shows its
 * picture and the point total, a passed level shows its picture and threshold, and any other level
 * shows a locked icon and the gap. The pager adapter calls setOffset during swipes to scale and
 * fade the page.
 */
package fr.quanevia.business.gamification.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.quanevia.R;
import fr.quanevia.business.gallery.ui.ChoiceFragment;
import fr.quanevia.extensions.views.IVUtils;
import fr.quanevia.fragments.AbstractFragment;
import fr.quanevia.models.GamificationLevel;
import fr.quanevia.utils.glide.GlideApp;

import org.parceler.Parcels;

public class GamificationLevelFragment extends AbstractFragment {

    /**
     * The four keys share one package prefix. newInstance writes and onCreateView reads through
     * these same constants.
     */
    private static final String BUNDLE_LEVEL = ChoiceFragment.class.getPackage() + ".level";
    private static final String BUNDLE_POINTS = ChoiceFragment.class.getPackage() + ".point";
    private static final String BUNDLE_IS_CURRENT_LEVEL = ChoiceFragment.class.getPackage() + ".is_current_level";
    private static final String BUNDLE_IS_ME = ChoiceFragment.class.getPackage() + ".is_me";
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.label_layout)
    LinearLayout labelLayout;
    @BindView(R.id.label)
    TextView label;
    @BindView(R.id.you_are)
    TextView youAre;
    @BindView(R.id.pending_points)
    TextView pendingPoints;
    @BindView(R.id.points_layout)
    LinearLayout pointsLayout;
    @BindView(R.id.points)
    TextView points;


    private GamificationLevel level;
    private int currentPoints;
    private boolean isCurrentLevel;
    private boolean isMe;

    /**
     * points is unboxed by putInt, so passing null throws NullPointerException.
     */
    public static GamificationLevelFragment newInstance(GamificationLevel level, Integer points, boolean isCurrentLevel, boolean isMe) {
        GamificationLevelFragment fragment = new GamificationLevelFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_LEVEL, Parcels.wrap(level));
        args.putInt(BUNDLE_POINTS, points);
        args.putBoolean(BUNDLE_IS_CURRENT_LEVEL, isCurrentLevel);
        args.putBoolean(BUNDLE_IS_ME, isMe);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gamification_level, container, false);
        // Binding must come before initViews and setOffset, which use the bound views.
        // setOffset(1) then starts the page at half size with the label hidden until the adapter's
        // scroll callback sets another offset.
        ButterKnife.bind(this, rootView);
        level = Parcels.unwrap(getArguments().getParcelable(BUNDLE_LEVEL));
        currentPoints = getArguments().getInt(BUNDLE_POINTS);
        isCurrentLevel = getArguments().getBoolean(BUNDLE_IS_CURRENT_LEVEL, false);
        isMe = getArguments().getBoolean(BUNDLE_IS_ME, false);
        initViews();
        setOffset(1);
        return rootView;
    }

    private void initViews() {
        label.setText(level.getTitle());
        if (isCurrentLevel) {
            IVUtils.load(icon, level.getPicture());
            GlideApp.with(getActivity()).load(level.getPicture()).into(icon);
            youAre.setVisibility(View.VISIBLE);
            if (isMe) {
                youAre.setText(getResources().getString(R.string.gamification_you_are));
            } else {
                youAre.setText(getResources().getString(R.string.gamification_she_is));
            }
            pointsLayout.setVisibility(View.VISIBLE);
            points.setText(getResources().getString(R.string.gamification_points, currentPoints));
            pendingPoints.setVisibility(View.GONE);
        } else if (currentPoints > level.getPoints()) {
            IVUtils.load(icon, level.getPicture());
            youAre.setVisibility(View.INVISIBLE);
            pointsLayout.setVisibility(View.VISIBLE);
            points.setText(getResources().getString(R.string.gamification_points, level.getPoints()));
            pendingPoints.setVisibility(View.GONE);

        } else {
            IVUtils.load(icon, R.drawable.icn_locked_level);
            youAre.setVisibility(View.INVISIBLE);
            pointsLayout.setVisibility(View.GONE);
            pendingPoints.setVisibility(View.VISIBLE);
            // Shows the gap to the threshold: a 300-point level with 150 points gives 150.
            pendingPoints.setText(getResources().getString(R.string.gamification_pending_points, level.getPoints() - currentPoints));
        }
    }

    /**
     * Offset 0 gives full size and opacity, and offset 1 gives half size with the label fully
     * transparent. For example, 0.25 gives scale 0.875 and label alpha 0.75. The icon is scaled,
     * but its alpha is not changed.
     */
    public void setOffset(float offset) {
        float scale = (1 - offset * 0.5f);
        labelLayout.setScaleX(scale);
        labelLayout.setScaleY(scale);
        labelLayout.setAlpha(1 - offset);
        icon.setScaleX(scale);
        icon.setScaleY(scale);
    }
}
