/*
 * Shows the stickers of one pack and hands the chosen sticker back to the activity that hosts it.
 * The Builder stores the pack in the arguments under "sticker_pack". onViewCreated reads it back,
 * titles the toolbar with it, creates a presenter over the recycler view, and asks it to load.
 * When the presenter reports a Sticker.Item, finishWithSticker sets RESULT_OK with a
 * StickerUIModel under "sticker_extra" and finishes the host activity.
 */
package fr.quanevia.business.stickers.packs.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import app.stickers2.Sticker;
import stickerpacks.StickerPackDetailPresenter;

import fr.quanevia.business.stickers.packs.presentation.model.StickerPackUIModel;
import fr.quanevia.business.stickers.packs.presentation.model.StickerUIModel;
import fr.quanevia.views.EndlessRecyclerView;

/**
 * Show list of stickers related to a stickerPack
 */
public class StickerPackDetailFragment extends Fragment {

    EndlessRecyclerView recyclerView;
    StickerPackDetailPresenter presenter;
    /**
     * Set only by readArguments; a fragment made through the Builder always carries a non-null
     * pack.
     */
    StickerPackUIModel stickerPack;

    private void initRecyclerView(View v) {
        recyclerView = (EndlessRecyclerView) v.findViewById(ViewIds.stickerPackRecyclerView);
        // The lambda forwards each Sticker.Item the presenter reports to finishWithSticker, which
        // closes the host activity.
        presenter = new StickerPackDetailPresenter(getActivity(), recyclerView, stickerPack, item -> finishWithSticker(item));
    }

    private void finishWithSticker(Sticker.Item item) {
        Intent data = new Intent();
        // Only the item's id and picture are carried over; the caller reads this model from the
        // "sticker_extra" extra.
        data.putExtra("sticker_extra", new StickerUIModel(item.getId(), item.getPicture(), ""));

        // setResult must come before finish so that the caller of startActivityForResult receives
        // RESULT_OK together with this data.
        requireActivity().setResult(Activity.RESULT_OK, data);
        requireActivity().finish();
    }

    void setupToolbar(View v) {
        Toolbar toolbar = v.findViewById(ViewIds.toolbar);
        // Reads stickerPack, so readArguments must already have run.
        toolbar.setTitle(stickerPack.getTitle());
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().m(true);
        // A navigation click acts like the back key, matching the home item in
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            stickerPack = args.getParcelable("sticker_pack");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View v = inflater.inflate(MainResourceIds.fragmentStickerPackDetail, container, false);
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: the pack must be read before the toolbar and presenter use it, and the
        // presenter must exist before load is called.
        readArguments();
        setupToolbar(view);
        initRecyclerView(view);

        presenter.load();
    }

    /**
     * Keeping the pack in the arguments Bundle lets the framework restore it when it recreates the
     * fragment.
     */
    public static class Builder {
        private StickerPackUIModel stickerPack;

        /**
         * Makes build throw IllegalArgumentException if withStickerPack was never called or was
         * given null.
         */
        private void validate() {
            if (stickerPack == null) {
                throw new IllegalArgumentException("you should set a StickerPack");
            }
        }

        public StickerPackDetailFragment build() {
            validate();
            Bundle args = new Bundle();
            // The key must match the one readArguments reads.
            args.putParcelable("sticker_pack", stickerPack);

            StickerPackDetailFragment stickerPackDetailFragment = new StickerPackDetailFragment();
            stickerPackDetailFragment.setArguments(args);
            return stickerPackDetailFragment;
        }

        public Builder withStickerPack(StickerPackUIModel value) {
            stickerPack = value;
            return this;
        }
    }

}
