package fr.quanevia.analytics.trackers;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import fr.quanevia.analytics.Tracker;

public final class TodoListNavTab extends Tracker {
    public TodoListNavTab(int gestationalPeriod) {
        // The period is boxed as an Integer, so passing 2 stores "stage" as 2.
        super("pregnancy todo - navigation tab", MapsKt.<String, Object>hashMapOf(TuplesKt.to("stage", Integer.valueOf(gestationalPeriod))));
    }
}
