/*
 * Hosts the gallery screen: Builder wraps an item and an optional list into the argument bundle
 * under the same keys the activity uses. onViewCreated unwraps them, sets a title-less toolbar
 * with an up arrow and a black status bar, then builds a GalleryPresenter over the GalleryView and
 * calls init. The host activity must be an AppCompatActivity, a BaseActivity and a
 * GalleryPresenterListener, because it is cast to each.
 */
package fr.quanevia.business.gallery.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import fr.quanevia.R;
import fr.quanevia.activities.BaseActivity;
import fr.quanevia.models.items.Item;

import java.util.ArrayList;

import org.parceler.Parcels;

public class GalleryFragment extends Fragment {

    /**
     * Filled from the arguments by parseArguments and passed to the presenter. items may be null
     * when only one post is shown.
     */
    ArrayList<Item> items;
    Item item;
    GalleryView view;
    GalleryPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gallery, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // parseArguments must run before initMvp, because the presenter is built with item and
        // items.
        parseArguments();
        initToolbar(view);
        initMvp(view);
        // init runs only after the presenter exists and the adapter is attached to the view.
        presenter.init();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    private void initMvp(View view) {
        // this.view is the GalleryView field, distinct from the root view parameter.
        this.view = view.findViewById(R.id.gallery_view);
        presenter = new GalleryPresenter((BaseActivity) getActivity(),
                (GalleryPresenter.GalleryPresenterListener) getActivity(), this.view, item, items);
    }


    void initToolbar(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The empty title leaves the toolbar showing only the up arrow set below.
        toolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeStatusBarColorToBlack();
    }

    private void changeStatusBarColorToBlack() {
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(Color.BLACK);
        }
    }

    void parseArguments() {
        Bundle arguments = getArguments();
        // With no arguments, item and items keep their current values, which start as null.
        if (arguments != null) {
            item = Parcels.unwrap(arguments.getParcelable("item_extra"));
            items = Parcels.unwrap(arguments.getParcelable("items_list_extra"));
        }
    }

    /**
     * Collects the item and list before the fragment exists. build stores them as Parcels-wrapped
     * arguments so that parseArguments can read them back.
     */
    public static class Builder {
        private Item item;
        private ArrayList<Item> items;

        public Builder setItem(Item item) {
            this.item = item;
            return this;
        }

        public Builder setItems(ArrayList<Item> items) {
            this.items = items;
            return this;
        }

        public GalleryFragment build() {
            sanityCheck();

            Bundle args = new Bundle();
            args.putParcelable("item_extra", Parcels.wrap(item));
            args.putParcelable("items_list_extra", Parcels.wrap(items));

            GalleryFragment fragment = new GalleryFragment();
            fragment.setArguments(args);
            return fragment;
        }

        private void sanityCheck() { }
    }
}
