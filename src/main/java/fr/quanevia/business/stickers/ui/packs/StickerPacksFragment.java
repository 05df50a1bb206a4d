/*
 * Lists the stored sticker packs and opens a pack's detail when an unlocked one is tapped.
 * onCreateView binds the views with ButterKnife, then onViewCreated builds the presenter and an
 * adapter that sends clicks to it. The presenter reports back through the StickerPacksMvp$View
 * methods and gets the fragment's resume, pause and destroy calls. A finished photo save is shared
 * with a tracking request built here, and a failed one shows a short toast.
 */
package fr.quanevia.business.stickers.ui.packs;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.quanevia.R;
import fr.quanevia.dao.DaoUser;
import fr.quanevia.models.StickerPack;
import fr.quanevia.utils.ShareUtils;
import fr.quanevia.ws.backend.request.BranchRequest;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.ScaleInAnimator;

public class StickerPacksFragment extends Fragment implements StickerPacksMvp$View {

    @BindView(R.id.watermark)
    public View waterMarked;

    @BindView(R.id.list_sticker_packs)
    public RecyclerView packs;

    @BindView(R.id.toolbar_layout)
    public Toolbar toolbar;

    private StickerPackAdapter adapter;

    private StickerPacksPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_packs, container, false);
        // Binding here fills toolbar, packs and waterMarked before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
        // Building the presenter starts the pack query. Its results are delivered on the main
        // thread after this method returns, so the adapter set below is in place by then.
        presenter = new StickerPacksPresenter(this, waterMarked, "stickers.topic");

        // The adapter needs the presenter to forward clicks, so it is created second.
        adapter = new StickerPackAdapter(presenter);
        RecyclerView.ItemAnimator itemAnimator = new ScaleInAnimator();
        itemAnimator.setAddDuration(300);
        packs.setItemAnimator(itemAnimator);
        packs.setLayoutManager(new LinearLayoutManager(getContext()));
        packs.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the model's database subscription so no result reaches a destroyed fragment.
        presenter.onDestroy();
    }

    void initToolbar() {
        toolbar.setTitle(R.string.topic_title);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onPacksReceived(ArrayList<StickerPack> packs) {
        adapter.setPacks(packs);
    }

    @Override
    public void noPacks() {

    }

    @Override
    public void openDetails(StickerPack pack) {
        ((StickerPacksActivity)getActivity()).addStickerPackDetailFragment(pack);
    }

    @Override
    public void photoSaved(Uri uri) {
        ShareUtils.shareLocalPicture(getActivity(), uri, getBranchRequest("todo"));
    }

    @Override
    public void photoSaveFail() {
        // The host activity must still be attached here, since getActivity() is called.
        Toast.makeText(getContext(), getActivity().getString(R.string.missing_feature), Toast.LENGTH_SHORT).show();
    }

    /**
     * Tags the share with the channel other and the feature sticker_pack, and attaches the current
     * user from DaoUser.
     */
    BranchRequest getBranchRequest(String message) {
        BranchRequest.Builder builder = new BranchRequest.Builder();
        builder.setChannel("other");
        builder.setFeature("sticker_pack");
        builder.setMessage(message);
        builder.setUser(DaoUser.getMe());
        return builder.build();
    }
}
