/*
 * Builds one emoji grid page: a RecyclerView with four columns backed by an EmojisAdapter. Item
 * clicks come back through onEmojiClicked and are forwarded to the listener.
 */
package fr.quanevia.business.keyboard.ui.emoji;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.quanevia.listeners.EmojiClickedListener;
import fr.quanevia.models.DaoEmoji;
import fr.quanevia.utils.GeneralUtils;
import fr.quanevia.views.GridItemDecorator;

import java.util.ArrayList;

public class EmojiPresenter {

    private Activity activity;
    
    private EmojisAdapter adapter;
    
    private RecyclerView view;

    private EmojiClickedListener listener;

    public EmojiPresenter(Activity activity, ArrayList<DaoEmoji> emojis, EmojiClickedListener emojisOnClickListener) {
        this.activity = activity;
        // The adapter keeps this presenter only to route clicks back through onEmojiClicked.
        adapter = new EmojisAdapter(this, emojis);
        this.listener = emojisOnClickListener;

        initView();
    }

    private void initView() {
        view = new RecyclerView(activity);
        // The column count of 4 matches the span count given to GridItemDecorator below, so the
        // spacing lines up with the columns.
        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        view.setLayoutManager(manager);
        view.setAdapter(adapter);
        int spacing = 4;
        RecyclerView.ItemDecoration itemDecoration = new GridItemDecorator((int) GeneralUtils.convertDpToPx(spacing), 4);
        // 16 dp of padding on the left, right and bottom, and none on top.
        int padding16 = (int)GeneralUtils.convertDpToPx(16);
        view.setPadding(padding16, 0, padding16, padding16);
        view.addItemDecoration(itemDecoration);
    }

    public View getView() {
        return view;
    }

    public void onEmojiClicked(DaoEmoji emoji) {
        listener.onEmojiClicked(emoji);
    }
}
