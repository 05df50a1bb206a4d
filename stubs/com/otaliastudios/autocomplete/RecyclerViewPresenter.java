// Stand-in for otaliastudios Autocomplete's RecyclerViewPresenter (com.otaliastudios:autocomplete is not served).
package com.otaliastudios.autocomplete;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The popup is a vertical list: the adapter comes from instantiateAdapter, made once with the view. */
public abstract class RecyclerViewPresenter<T> extends AutocompletePresenter<T> {
    private RecyclerView recycler;

    public RecyclerViewPresenter(Context context) {
        super(context);
    }

    @Override
    protected ViewGroup getView() {
        if (recycler == null) {
            recycler = new RecyclerView(getContext());
            recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            recycler.setAdapter(instantiateAdapter());
        }
        return recycler;
    }

    protected final RecyclerView getRecyclerView() {
        return recycler;
    }

    protected abstract RecyclerView.Adapter instantiateAdapter();
}
