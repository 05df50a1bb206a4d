/*
 * Splits the emoji list into pages of twelve for a ViewPager, each page being a new emoji grid
 * from EmojiPresenter. The page count and the slice for each position both use twelve, so the last
 * page holds the remainder.
 */
package fr.quanevia.business.keyboard.ui.emoji;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import fr.quanevia.listeners.EmojiClickedListener;
import fr.quanevia.models.DaoEmoji;

import java.util.ArrayList;

public class EmojisKeyboardPagerAdapter extends PagerAdapter {

    private final Activity activity;

    private ArrayList<DaoEmoji> emojis;

    private EmojiClickedListener emojiClickedListener;

    public EmojisKeyboardPagerAdapter(Activity activity, ArrayList<DaoEmoji> emojis, EmojiClickedListener emojiClickedListener) {
        this.activity = activity;
        this.emojis = emojis;
        this.emojiClickedListener = emojiClickedListener;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        View view = getView(position);
        if (view != null) collection.addView(view);
        return view;
    }

    private View getView(int position) {
        int size = emojis.size();
        // Page p covers indexes p*12 up to p*12+12, cut at the list size: with 30 emojis, page 2
        // spans 24 to 30, which is six emojis.
        int firstElementIndex = position * 12;
        int lastElementIndex = firstElementIndex + 12;
        if (lastElementIndex >= size) lastElementIndex = size;

        ArrayList<DaoEmoji> emojisForAdapter = new ArrayList<>();
        // Copying the sublist gives each page its own list instead of a view into emojis.
        emojisForAdapter.addAll(emojis.subList(firstElementIndex, lastElementIndex));

        return new EmojiPresenter(activity, emojisForAdapter, emojiClickedListener).getView();
    }

    @Override
    public int getCount() {
        return getNbEmojisPages();
    }

    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewGroup) collection).removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is enough to match them.
        return view == object;
    }

    private int getNbEmojisPages() {
        // Rounds up: 30 emojis give 3 pages, 24 give 2, and an empty list gives 0.
        return (int)Math.ceil((double)emojis.size() / 12);
    }
}
