/*
 * Shows one sticker pack as a sticker grid: it reads the pack from its arguments, uses its title
 * on the toolbar and gives the grid to a presenter that loads the stickers. Instances are meant to
 * come from Builder, which stores the pack under the key that parseArguments reads. onViewCreated
 * needs its order: parseArguments sets stickerPack before initToolbar and initMvp read it, and the
 * presenter must exist before init starts the first load.
 */
package fr.quanevia.business.stickers.ui.packs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import fr.quanevia.R;
import fr.quanevia.models.StickerPack;
import fr.quanevia.views.EndlessRecyclerView;

import org.parceler.Parcels;

public class StickerPackDetailFragment extends Fragment {

    // mvp
    StickerPackDetailPresenter presenter;
    EndlessRecyclerView view;

    // parameters
    StickerPack stickerPack;

    public StickerPackDetailFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker_packs_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArguments();
        initToolbar(view);
        initMvp(view);
        presenter.init();
    }

    void parseArguments() {
        Bundle args = getArguments();
        // With no arguments, stickerPack stays null.
        if (args != null) {
            stickerPack = Parcels.unwrap(args.getParcelable("sticker_pack"));
        }
    }

    void initToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar_layout);
        // The host activity must be an AppCompatActivity, or the casts below throw.
        toolbar.setTitle(stickerPack.title);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    private void initMvp(View view) {
        this.view = view.findViewById(R.id.list_stickers);
        // The grid view is kept in the field named view, which differs from the fragment root
        // passed in.
        presenter = new StickerPackDetailPresenter(getActivity(), this.view, stickerPack);
    }

    public static class Builder {
        private StickerPack stickerPack;

        public Builder setItem(StickerPack stickerPack) {
            this.stickerPack = stickerPack;
            return this;
        }

        /**
         * Throws IllegalArgumentException when setItem was never called or was given null.
         */
        public StickerPackDetailFragment build() {
            sanityCheck();

            Bundle args = new Bundle();
            // Parceler wraps the pack so it fits in the Bundle; parseArguments unwraps it under
            // the same key.
            args.putParcelable("sticker_pack", Parcels.wrap(this.stickerPack));
            StickerPackDetailFragment fragment = new StickerPackDetailFragment();
            fragment.setArguments(args);
            return fragment;
        }

        private void sanityCheck() {
            if (stickerPack == null) {
                throw new IllegalArgumentException("you should set a StickerPack");
            }
        }
    }
}
