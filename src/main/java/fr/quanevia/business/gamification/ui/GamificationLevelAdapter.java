/*
 * Pager adapter that creates one GamificationLevelFragment per level, passing the point total and
 * whether that level is the current one. It also listens to the pager's scrolling to animate those
 * fragments. Fragments are tracked by position in fragmentSparseArray, which instantiateItem fills
 * and destroyItem clears. The scroll effect runs only if this adapter is also registered as the
 * ViewPager's page change listener.
 */
package fr.quanevia.business.gamification.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import fr.quanevia.models.GamificationLevel;

import java.util.ArrayList;

class GamificationLevelAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

    private ArrayList<GamificationLevel> levels;
    /**
     * Live fragments keyed by page position. getFragment yields null for positions not present,
     * and callers skip those.
     */
    private SparseArray<GamificationLevelFragment> fragmentSparseArray = new SparseArray<>();
    private int points;
    private boolean isMe;

    GamificationLevelAdapter(FragmentManager fm, ArrayList<GamificationLevel> levels, int points, boolean isMe) {
        super(fm);
        this.points = points;
        this.levels = levels;
        this.isMe = isMe;
    }

    /**
     * A level is current if it is the first and points are below the next level, the last and
     * points reach it, or points fall in [this, next). With level thresholds 0, 100, 300 and 150
     * points, position 1 is current. Points equal to the last level's threshold make the last
     * level current.
     */
    public static boolean isCurrentLevel(ArrayList<GamificationLevel> levels, int points, int position) {
        // The tests assume thresholds rise with position, and position must be inside the list or
        // levels.get throws. A single-level list has no next level, so only the second test can
        // make it current.
        boolean isCurrentLevel;
        GamificationLevel previousLevel = (position == 0) ? null : levels.get(position - 1);
        GamificationLevel currentLevel = levels.get(position);
        GamificationLevel nextLevel = (position == levels.size() - 1) ? null : levels.get(position + 1);
        isCurrentLevel = previousLevel == null && nextLevel != null && points < nextLevel.getPoints();
        isCurrentLevel = isCurrentLevel || (nextLevel == null && points >= currentLevel.getPoints());
        isCurrentLevel = isCurrentLevel || (nextLevel != null && points >= currentLevel.getPoints() && points < nextLevel.getPoints());
        return isCurrentLevel;
    }

    @Override
    public Fragment getItem(int position) {
        return GamificationLevelFragment.newInstance(levels.get(position), points, isCurrentLevel(levels, points, position), isMe);
    }

    @Override
    public int getCount() {
        return levels.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GamificationLevelFragment levelFragment = (GamificationLevelFragment) super.instantiateItem(container, position);
        fragmentSparseArray.put(position, levelFragment);
        return levelFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentSparseArray.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset < 0 || positionOffset > 1) {
            return;
        }
        // Squaring damps the start of a swipe. For example, 0.5 becomes 0.25: the page at position
        // gets 0.25 and both neighbours get 0.75, which setOffset turns into scales of 0.875 and
        // 0.625.
        positionOffset = positionOffset * positionOffset;
        GamificationLevelFragment levelFragment = getFragment(position);
        if (levelFragment != null) {
            levelFragment.setOffset(positionOffset);
        }
        levelFragment = getFragment(position - 1);
        if (levelFragment != null) {
            levelFragment.setOffset(1 - positionOffset);
        }
        levelFragment = getFragment(position + 1);
        if (levelFragment != null) {
            levelFragment.setOffset(1 - positionOffset);
        }
        // Every other index from 0 up to the number of tracked fragments is set to offset 1, the
        // half-size state with the label hidden.
        for (int i = 0, len = fragmentSparseArray.size(); i < len; i++) {
            if (i != position && i != position - 1 && i != position + 1) {
                levelFragment = getFragment(i);
                if (levelFragment != null) {
                    levelFragment.setOffset(1);
                }
            }
        }
    }

    private GamificationLevelFragment getFragment(int position) {
        try {
            return fragmentSparseArray.get(position);
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            return null;
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
