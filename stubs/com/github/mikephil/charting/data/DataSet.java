// Stand-in for MPAndroidChart's DataSet (not served): a labelled list of entries and its colours (black until one is set).
package com.github.mikephil.charting.data;

import android.graphics.Color;
import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected List<T> mEntries;
    private final String mLabel;
    protected List<Integer> mColors = new ArrayList<>();

    public DataSet(List<T> entries, String label) {
        mEntries = entries == null ? new ArrayList<T>() : entries;
        mLabel = label;
    }

    public List<T> getEntries() { return mEntries; }
    public int getEntryCount() { return mEntries.size(); }
    public T getEntryForIndex(int index) { return mEntries.get(index); }
    public String getLabel() { return mLabel; }
    public void setColor(int color) { mColors.clear(); mColors.add(color); }
    public List<Integer> getColors() { return mColors; }
    /**
     * With no colour set this gives black, whereas MPAndroidChart starts each data set with one
     * default light blue colour.
     */
    public int getColor(int index) { return mColors.isEmpty() ? Color.BLACK : mColors.get(index % mColors.size()); }
}
