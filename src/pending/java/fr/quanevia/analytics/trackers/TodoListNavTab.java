package fr.quanevia.analytics.trackers;

import tuples.PairFactory;

import collections.MapBuilder;

import fr.quanevia.analytics.Tracker;

public final class TodoListNavTab extends Tracker {
    public TodoListNavTab(int gestationalPeriod) {
        // The stage value is passed on unchanged, with no range check, so any int the caller gives
        // is sent.
        super("pregnancy todo - navigation tab", MapBuilder.build(PairFactory.pair("stage", Integer.valueOf(gestationalPeriod))), false, 4, null);
    }
}
