/*
 * Shows a conversation's messages in six row layouts, split by who sent the message and whether it
 * carries an emoji, a picture or text. getItemViewType picks the layout for each position,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder recomputes the same type
 * to cast the holder and fill it. Received rows also show the single participant's picture, which
 * setParticipant supplies and then rebinds every row to display. Image rows keep the picture and a
 * context on their holder so a tap can open the full picture in a dialog.
 */
package fr.quanevia.business.messaging.ui.conversation;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import fr.quanevia.R;
import fr.quanevia.business.messaging.data.Message;
import fr.quanevia.business.messaging.data.Participant;
import fr.quanevia.extensions.views.DateUtils;
import fr.quanevia.extensions.views.IVUtils;
import fr.quanevia.utils.glide.GlideApp;
import fr.quanevia.views.DefaultAdapter;

public class MessagesAdapter extends DefaultAdapter<Message> {

    /**
     * Values 0 to 2 are the current user's rows and 3 to 5 are everyone else's; getItemViewType
     * and onCreateViewHolder must agree on them.
     */
    private static final int TYPE_MY_MESSAGE = 0;
    private static final int TYPE_MY_EMOJI = 1;
    private static final int TYPE_MY_IMAGE = 2;
    private static final int TYPE_OTHER_MESSAGE = 3;
    private static final int TYPE_OTHER_EMOJI = 4;
    private static final int TYPE_OTHER_IMAGE = 5;

    /**
     * Only received rows use this, to draw the other person's avatar; it stays null until
     * setParticipant is called.
     */
    private Participant participant;

    // For picture loading
    private Context context;

    /**
     * A message whose owner equals this value is laid out as the current user's.
     */
    private String uuid;

    public MessagesAdapter(Context context, String uuid){
        this.context = context;
        this.uuid = uuid;
    }

    @Override
    public int getItemViewType(int position) {
        Message message = data.get(position);
        // Compares the message owner to the current user's uuid; any other owner counts as
        // received.
        if(message.owner.equals(uuid)){
            if(!TextUtils.isEmpty(message.emojiUrl)){
                return TYPE_MY_EMOJI;
            } else if(!TextUtils.isEmpty(message.pictureContent)){
                return TYPE_MY_IMAGE;
            } else {
                return TYPE_MY_MESSAGE;
            }
        } else {
            if(!TextUtils.isEmpty(message.emojiUrl)){
                return TYPE_OTHER_EMOJI;
            } else if(!TextUtils.isEmpty(message.pictureContent)){
                return TYPE_OTHER_IMAGE;
            } else {
                return TYPE_OTHER_MESSAGE;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case TYPE_MY_EMOJI:
                View myEmojiView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_emoji, parent, false);
                return new MyEmojiHolder(myEmojiView);
            case TYPE_MY_IMAGE:
                View myImageView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_image, parent, false);
                return new MyImageHolder(myImageView);
            case TYPE_MY_MESSAGE:
                View myTextView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_message, parent, false);
                return new MyTextHolder(myTextView);
                case TYPE_OTHER_MESSAGE:
                View otherTextView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_message, parent, false);
                return new OtherTextHolder(otherTextView);
            case TYPE_OTHER_EMOJI:
                View otherEmojiView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_emoji, parent, false);
                return new OtherEmojiHolder(otherEmojiView);
            case TYPE_OTHER_IMAGE:
                View otherImageView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_image, parent, false);
                return new OtherImageHolder(otherImageView);
        }
        // Reached only for a viewType outside 0 to 5, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message message = data.get(position);
        int viewType = getItemViewType(position);
        if(viewType == TYPE_MY_EMOJI){
            MyEmojiHolder myEmojiHolder = (MyEmojiHolder) holder;
            IVUtils.load(myEmojiHolder.emoji, message.emojiUrl);
        } else if(viewType == TYPE_OTHER_EMOJI){
            OtherEmojiHolder otherEmojiHolder = (OtherEmojiHolder) holder;
            IVUtils.load(otherEmojiHolder.emoji, message.emojiUrl);
            // Holders are recycled, so the else branch has to set GONE explicitly; otherwise a row
            // could keep an avatar shown for an earlier binding.
            if(participant != null && !TextUtils.isEmpty(participant.getPicture())) {
                otherEmojiHolder.pictureView.setVisibility(View.VISIBLE);
                IVUtils.loadCircle(otherEmojiHolder.pictureView, participant.getPicture());
            } else {
                otherEmojiHolder.pictureView.setVisibility(View.GONE);
            }
        } else if(viewType == TYPE_MY_IMAGE){
            MyImageHolder myImageHolder = (MyImageHolder) holder;
            // Stored on the holder because the click handler has no access to the message;
            // rebinding a recycled row overwrites it with the new picture.
            myImageHolder.picture = message.pictureContent;
            myImageHolder.context = context;
            // The image is cropped to fill its view, then its corners are rounded by
            // bubble_image_radius. getDimension returns pixels as a float, and the cast drops the
            // fraction, so 12.75 becomes a radius of 12.
            GlideApp.with(context).load(message.pictureContent)
                    .transform(new CenterCrop(), new RoundedCorners((int)context.getResources().getDimension(R.dimen.bubble_image_radius)))
                    .into(myImageHolder.image);
        } else if(viewType == TYPE_OTHER_IMAGE){
            OtherImageHolder otherImageHolder = (OtherImageHolder) holder;
            otherImageHolder.picture = message.pictureContent;
            otherImageHolder.context = context;
            GlideApp.with(context).load(message.pictureContent)
                    .transform(new CenterCrop(), new RoundedCorners((int)context.getResources().getDimension(R.dimen.bubble_image_radius)))
                    .into(otherImageHolder.image);
            // Uses the same show-or-hide rule as the emoji branch, so received image rows also
            // lose the avatar when no participant picture is known.
            if(participant != null && !TextUtils.isEmpty(participant.getPicture())) {
                otherImageHolder.pictureView.setVisibility(View.VISIBLE);
                IVUtils.loadCircle(otherImageHolder.pictureView, participant.getPicture());
            } else {
                otherImageHolder.pictureView.setVisibility(View.GONE);
            }
        } else if(viewType == TYPE_MY_MESSAGE){
            MyTextHolder myTextHolder = (MyTextHolder) holder;
            myTextHolder.text.setText(message.content);
            // The raw timestamp is formatted by DateUtils before it is displayed.
            myTextHolder.timestamp.setText(DateUtils.toMessageTimestamp(message.timestamp));
        } else if(viewType == TYPE_OTHER_MESSAGE){
            OtherTextHolder otherTextHolder = (OtherTextHolder) holder;
            otherTextHolder.text.setText(message.content);
            otherTextHolder.timestamp.setText(DateUtils.toMessageTimestamp(message.timestamp));
            // The same avatar rule applies to received text, so all three received layouts show
            // the same picture.
            if(participant != null && !TextUtils.isEmpty(participant.getPicture())) {
                otherTextHolder.pictureView.setVisibility(View.VISIBLE);
                IVUtils.loadCircle(otherTextHolder.pictureView, participant.getPicture());
            } else {
                otherTextHolder.pictureView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so avatars already on screen appear or
     * disappear as soon as the participant is set or replaced.
     */
    public void setParticipant(Participant participant) {
        this.participant = participant;
        notifyDataSetChanged();
    }

    /**
     * Holder for an emoji received from someone else: the emoji image plus the sender's avatar.
     */
    static class OtherEmojiHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.picture) public ImageView pictureView;
        @BindView(R.id.emoji) public ImageView emoji;

        OtherEmojiHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the current user's emoji rows; it has no avatar view, so onBindViewHolder only
     * loads the emoji.
     */
    static class MyEmojiHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.emoji) public ImageView emoji;

        MyEmojiHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a picture the current user sent; context and picture are filled during binding,
     * before any click can reach onImageClicked.
     */
    static class MyImageHolder extends RecyclerView.ViewHolder {

        public Context context;
        public String picture;

        @BindView(R.id.image) public ImageView image;

        MyImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Parses the stored picture string as a Uri and shows it in a dialog built with the
         * holder's context, so it shows whatever picture was bound last.
         */
        @OnClick(R.id.image) public void onImageClicked(){
            MessageDisplayPictureDialog dialog = new MessageDisplayPictureDialog(context, R.style.NoTitleDialog);
            dialog.setPicture(Uri.parse(picture));
            dialog.show();
        }
    }

    /**
     * Holder for a received picture: same click behaviour as MyImageHolder, plus the sender's
     * avatar view.
     */
    static class OtherImageHolder extends RecyclerView.ViewHolder {

        public Context context;
        public String picture;

        @BindView(R.id.picture) public ImageView pictureView;
        @BindView(R.id.image) public ImageView image;

        OtherImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.image) public void onImageClicked(){
            MessageDisplayPictureDialog dialog = new MessageDisplayPictureDialog(context, R.style.NoTitleDialog);
            dialog.setPicture(Uri.parse(picture));
            dialog.show();
        }
    }

    /**
     * Holder for received text: avatar, message body and formatted time.
     */
    static class OtherTextHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.picture) public ImageView pictureView;
        @BindView(R.id.text) public TextView text;
        @BindView(R.id.timestamp) public TextView timestamp;

        OtherTextHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the current user's text rows: body and time, with no avatar.
     */
    static class MyTextHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text) public TextView text;
        @BindView(R.id.timestamp) public TextView timestamp;

        MyTextHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
