/*
 * Hosts the sticker pack list and the detail screen of one pack in a single fragment container.
 * Callers open it with start, for a result. onCreate sets the layout and adds the list fragment
 * only on first creation. showStickerPackDetail turns a pack's data model into a UI model and
 * passes a detail fragment for it, along with the same container id, to a fragment transaction.
 * The detail fragment sets the result and finishes this activity, so the chosen sticker reaches
 * the starting activity as its activity result.
 */
package fr.quanevia.business.stickers.packs.presentation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.business.stickers.packs.data.model.StickerPackDataModel;
import fr.quanevia.business.stickers.packs.presentation.StickerPackDetailFragment;
import fr.quanevia.business.stickers.packs.presentation.fragment.StickerPacksFragment;
import fr.quanevia.business.stickers.packs.presentation.model.StickerPackUIModel;

/**
 * Show sticker packs list and detail via fragments
 */
public class StickerPacksActivity extends AppCompatActivity {

    private void showPacksFragment() {
        StickerPacksFragment stickerPacksFragment = createPacksFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().p();
        fragmentTransaction.p(ViewIds.fragmentContainer, stickerPacksFragment);
        fragmentTransaction.h();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, StickerPacksActivity.class);
    }

    private StickerPackDetailFragment createDetailFragment(StickerPackDataModel model) {
        // Copies every field of the data model into the parcelable UI model that the Builder
        // requires, so build's null check always passes here.
        final StickerPackUIModel stickerPack = new StickerPackUIModel(model.getId(), model.getPicture(), model.getPictogram(), model.getBackgroundUrl(), model.getShare(), model.getTitle(), model.getDescription(), model.isLocked(), model.getType(), model.getLabel());
        return new StickerPackDetailFragment.Builder()
                .withStickerPack(stickerPack)
                .build();
    }

    private StickerPacksFragment createPacksFragment() {
        return new StickerPacksFragment();
    }

    public static void start(Activity activity) {
        // 4031 is the request code that the starting activity gets back in onActivityResult along
        // with the detail fragment's result.
        activity.startActivityForResult(StickerPacksActivity.createIntent(activity), 4031);
    }

    public void showStickerPackDetail(StickerPackDataModel model) {
        StickerPackDetailFragment stickerPackDetailFragment = createDetailFragment(model);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().p();
        fragmentTransaction.g(StickerPackDetailFragment.class.getName());
        fragmentTransaction.b(ViewIds.fragmentContainer, stickerPackDetailFragment);
        fragmentTransaction.h();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(MainResourceIds.activityStickerPacks);
        // After recreation the fragment manager restores the existing fragments itself, so adding
        // the list again would duplicate it.
        if (savedInstanceState == null) {
            showPacksFragment();
        }
    }
}
