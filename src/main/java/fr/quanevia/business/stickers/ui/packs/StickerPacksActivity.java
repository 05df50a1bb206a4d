/*
 * Hosts the sticker pack screens in a single container. The pack list goes in on first creation,
 * and each opened pack's detail is added on top with a back-stack entry, so Back returns to the
 * list. start opens it for a result with request code 4031, and that result is the sticker the
 * detail presenter sets when one is picked.
 */
package fr.quanevia.business.stickers.ui.packs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import fr.quanevia.R;
import fr.quanevia.activities.BaseActivity;
import fr.quanevia.models.StickerPack;

public class StickerPacksActivity extends BaseActivity {


    public static void start(Activity activity) {
        activity.startActivityForResult(buildStartIntent(activity), 4031);
    }

    public static Intent buildStartIntent(Context context) {
        return new Intent(context, StickerPacksActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack);
        // After a restore the fragment manager brings back the fragments, so adding the list again
        // would duplicate it.
        if (savedInstanceState == null) {
            addStickerPacksFragment();
        }
    }

    public void addStickerPackDetailFragment(StickerPack item) {
        StickerPackDetailFragment stickerPackDetailFragment = getStickerPackDetailFragment(item);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The back-stack entry lets Back pop the detail and show the list again.
        fragmentTransaction.addToBackStack(StickerPackDetailFragment.class.getName());
        // add rather than replace keeps the list fragment under the detail.
        fragmentTransaction.add(R.id.sticker_pack_content, stickerPackDetailFragment);
        fragmentTransaction.commit();
    }


    private void addStickerPacksFragment() {
        StickerPacksFragment stickerPackDetailFragment = getStickerPacksFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.sticker_pack_content, stickerPackDetailFragment);
        fragmentTransaction.commit();
    }

    private StickerPacksFragment getStickerPacksFragment() {
        return new StickerPacksFragment();
    }

    /**
     * Builder.build throws if item is null.
     */
    private StickerPackDetailFragment getStickerPackDetailFragment(StickerPack item) {
        StickerPackDetailFragment.Builder builder = new StickerPackDetailFragment.Builder();
        builder.setItem(item);
        return builder.build();
    }
}
