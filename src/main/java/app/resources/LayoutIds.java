package app.resources;

import fr.quanevia.R;

/** Layout resource ids the code reads, each the matching R field. */
public abstract class LayoutIds {
    public static int empty_state_view = R.layout.empty_state_view;
}
