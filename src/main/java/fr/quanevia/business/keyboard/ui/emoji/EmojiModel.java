/*
 * Loads every DaoEmoji row with an RxJava query run on a new thread and hands the result to the
 * presenter on the main thread, then ends the subscription after that first result.
 */
package fr.quanevia.business.keyboard.ui.emoji;

import com.activeandroid.rx.RxSelect;
import com.activeandroid.rxschedulers.AndroidSchedulers;

import fr.quanevia.models.DaoEmoji;

import java.util.ArrayList;

import rx.Subscription;
import rx.schedulers.Schedulers;

class EmojiModel {

    public ArrayList<DaoEmoji> emojis;

    private Subscription subscription;

    EmojiModel(EmojiKeyboardPresenter emojiKeyboardPresenter) {
        if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
        subscription = RxSelect.from(DaoEmoji.class)
                .execute()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The cast requires the query result to be an ArrayList.
                    emojis = (ArrayList<DaoEmoji>) result;
                    emojiKeyboardPresenter.onEmojisReceived();
                    subscription.unsubscribe();
                });
    }
}
