/*
 * Opens the full-screen gallery for one item, with an optional list of neighbouring items. Both
 * are wrapped with Parceler into intent extras, which getGalleryFragment reads back to build a
 * GalleryFragment. The activity also acts as the presenter's listener and closes itself when the
 * last item is deleted.
 */
package fr.quanevia.business.gallery.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import fr.quanevia.R;
import fr.quanevia.activities.BaseActivity;
import fr.quanevia.log.Logger;
import fr.quanevia.models.items.Item;

import java.util.ArrayList;

import org.parceler.Parcels;

public class GalleryActivity extends BaseActivity implements GalleryPresenter.GalleryPresenterListener {

    public static void start(Activity activity, Item item) {
        // Request code 4030 is what the caller's onActivityResult receives when the gallery
        // finishes.
        activity.startActivityForResult(buildStartIntent(activity, item), 4030);
    }

    public static void start(Activity activity, Item item, ArrayList<Item> items) {
        activity.startActivityForResult(buildStartIntent(activity, item, items), 4030);
    }

    public static Intent buildStartIntent(Context context, Item item, ArrayList<Item> items) {
        // The list overload reuses the single-item intent and then adds the list extra. The extra
        // keys must stay equal to those GalleryFragment reads.
        Intent intent = buildStartIntent(context, item);
        intent.putExtra("items_list_extra", Parcels.wrap(items));
        return intent;
    }

    public static Intent buildStartIntent(Context context, Item item) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("item_extra", Parcels.wrap(item));
        // With CLEAR_TOP, if a gallery is already in the task, the activities above it are removed
        // instead of stacking another gallery.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        addGalleryFragment();
        Logger.INSTANCE.logScreen("Gallery");
    }

    private void addGalleryFragment() {
        GalleryFragment fragment = getGalleryFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace, rather than add, means recreating the activity swaps in a new fragment instead
        // of placing a second one over the old.
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    private GalleryFragment getGalleryFragment() {
        Item item = Parcels.unwrap(getIntent().getParcelableExtra("item_extra"));
        // When the activity was started by the single-item overload, the list extra is absent and
        // items is null. GalleryPresenter.init then takes the single-post path.
        ArrayList<Item> items = Parcels.unwrap(getIntent().getParcelableExtra("items_list_extra"));
        GalleryFragment.Builder builder = new GalleryFragment.Builder();
        builder.setItem(item);
        builder.setItems(items);
        return builder.build();
    }

    @Override
    public void onEmptyGallery() {
        // Called by GalleryPresenter after a delete leaves no item to show.
        finish();
    }
}
