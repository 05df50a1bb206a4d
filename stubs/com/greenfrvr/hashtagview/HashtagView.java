// Stand-in for com.greenfrvr:hashtagview (HashtagView), not served by the registry: a wrapping row of tags.
package com.greenfrvr.hashtagview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/** Shows each item as a tag; a tap reports the item to the click listeners, or toggles it for the select listeners. */
public class HashtagView extends LinearLayout {

    public interface DataTransform<T> {
        CharSequence prepare(T item);
    }

    public interface DataSelector<T> {
        boolean preselect(T item);
    }

    public interface TagsClickListener {
        void onItemClicked(Object item);
    }

    public interface TagsSelectListener {
        void onItemSelected(Object item, boolean selected);
    }

    private final List<TagsClickListener> clickListeners = new ArrayList<>();
    private final List<TagsSelectListener> selectListeners = new ArrayList<>();
    private final LinkedHashSet<Object> selected = new LinkedHashSet<>();
    private Typeface typeface;
    private ColorStateList textColors;
    private boolean inSelectMode = true;

    public HashtagView(Context context) {
        this(context, null);
    }

    public HashtagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Tags sit in a single LinearLayout row that does not wrap, whereas the real view spreads
        // them over several rows; its XML styling attributes are not read here.
        setOrientation(HORIZONTAL);
    }

    public <T> void setData(List<T> list) {
        setData(list, item -> String.valueOf(item), null);
    }

    public <T> void setData(List<T> list, DataTransform<T> transformer) {
        setData(list, transformer, null);
    }

    public <T> void setData(List<T> list, DataTransform<T> transformer, DataSelector<T> selector) {
        removeAllViews();
        selected.clear();
        for (final T item : list) {
            TextView tag = new TextView(getContext());
            tag.setText(transformer.prepare(item));
            if (typeface != null) tag.setTypeface(typeface);
            if (textColors != null) tag.setTextColor(textColors);
            if (selector != null && selector.preselect(item)) {
                selected.add(item);
                tag.setSelected(true);
            }
            tag.setOnClickListener(v -> {
                for (TagsClickListener l : new ArrayList<>(clickListeners)) l.onItemClicked(item);
                if (inSelectMode && !selectListeners.isEmpty()) {
                    boolean isSelected = !selected.remove(item);
                    if (isSelected) selected.add(item);
                    v.setSelected(isSelected);
                    for (TagsSelectListener l : new ArrayList<>(selectListeners)) l.onItemSelected(item, isSelected);
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(Math.round(8 * getResources().getDisplayMetrics().density));
            addView(tag, params);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectedItems() {
        return new ArrayList<>((LinkedHashSet<T>) (LinkedHashSet<?>) selected);
    }

    public void addOnTagClickListener(TagsClickListener listener) {
        clickListeners.add(listener);
    }

    public void removeOnTagClickListener(TagsClickListener listener) {
        clickListeners.remove(listener);
    }

    public void addOnTagSelectListener(TagsSelectListener listener) {
        selectListeners.add(listener);
    }

    public void removeListeners() {
        clickListeners.clear();
        selectListeners.clear();
    }

    /** Whether a tap selects or unselects the tag (the select listeners are told); taps are still reported to click listeners. */
    public void setInSelectMode(boolean inSelectMode) {
        this.inSelectMode = inSelectMode;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        for (int i = 0; i < getChildCount(); i++) ((TextView) getChildAt(i)).setTypeface(typeface);
    }

    public void setItemTextColorStateListRes(int colorRes) {
        textColors = ContextCompat.getColorStateList(getContext(), colorRes);
        for (int i = 0; i < getChildCount(); i++) ((TextView) getChildAt(i)).setTextColor(textColors);
    }
}
