/*
 * Declares, as a nested View interface, everything the post detail screen must do for its
 * presenter: show the post, its call to action and comments, set the keyboard input, report errors
 * and upload state, and show a live chat as live or pending.
 */
package fr.quanevia.business.post.ui.show;

import java.util.ArrayList;

import fr.quanevia.models.CallToAction;
import fr.quanevia.models.Comment;
import fr.quanevia.models.LiveChat;
import fr.quanevia.models.ResultUser;
import fr.quanevia.models.items.Item;

/**
 * The post detail screen as PostDetailPresenter drives it.
 */
public interface PostDetailMvp {

    /**
     * Every method returns nothing, so results are pushed into the view and never read back.
     */
    interface View {
        void showPost(Item item);

        void showCta(CallToAction cta);

        void showFirstComments(ArrayList<Comment> comments);

        void showCommentsAfter(ArrayList<Comment> comments);

        /**
         * openingCommentId names the comment the list was fetched around.
         */
        void showCommentsAround(ArrayList<Comment> comments, String openingCommentId);

        void refreshing();

        void stopRefresh();

        void setKeyboardInput(String text);

        void concatKeyboardInput(String text);

        void scrollToComment(String commentId);

        void onAskForDelete(Comment comment);

        void onDeleteComment(Comment comment);

        void openCta(String link);

        void reportComment(Comment comment);

        void enlargePicture(String picture);

        /**
         * Takes the parent comment's id, not a picture, unlike enlargePicture.
         */
        void enlargeParentPicture(String parentCommentId);

        void onPostDeleted();

        void onCommentSent(ArrayList<Comment> comments);

        void updateCommentContent(Comment comment);

        void commentLoveToggled(Comment comment);

        void onDisplayPicture(String picture);

        void openProfile(Comment comment);

        void onTaggedUserClickedNotFound();

        void onTaggedUserClickedFound(ResultUser user);

        void requestFirstnameAndUsername();

        void displayDefaultError();

        void onSendCommentError();

        void emptyComment();

        void onRemovePicture();

        void onUploadProgress(int progress);

        void onUploaded();

        void onUploadError();

        void displayLiveChat(LiveChat liveChat);

        void displayPendingLiveChat(LiveChat liveChat);
    }
}
