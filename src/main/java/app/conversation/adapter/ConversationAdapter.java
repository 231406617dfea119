/*
 * Shows a conversation's answers as a chat list, picking a sent or received row layout for each
 * answer. RecyclerView first calls getItemViewType, which maps each answer's type to 0 or 1.
 * onCreateViewHolder turns that number into a SentViewHolder or ReceivedViewHolder, and
 * onBindViewHolder fills it from the answer at the same index. getItemCount returns 0 while the
 * conversation or its answers list is null, so no row is built before data is set.
 */
package app.conversation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.advert.detail.model.data.AdConversationAnswer;
import com.belvibex.verticals.realestate.message.thread.model.data.ConversationResponse;
import com.belvibex.verticals.realestate.message.thread.model.data.ConversationUser;

import app.conversation.holder.ReceivedViewHolder;
import app.conversation.holder.SentViewHolder;
import app.image.ImageLoader;
import app.util.DrawableLoader;
import common.util.AppUtils;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import java.util.List;

import ua.otodom.R;

public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ImageLoader imageLoader;
    public DrawableLoader avatarPlaceholder;
    /**
     * Set from outside the constructor and read fresh on every callback, so replacing it changes
     * what later binds show.
     */
    public ConversationResponse conversation;

    public ConversationAdapter(Context context, ImageLoader imageLoader, DrawableLoader avatarPlaceholder) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.avatarPlaceholder = avatarPlaceholder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 builds the sent layout; every other value, which getItemViewType only
        // produces as 1, builds the received layout.
        if (viewType == 0) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            return new SentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_conversation_sent, parent, false));
        } else {
            return new ReceivedViewHolder(LayoutInflater.from(context).inflate(R.layout.item_conversation_received, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than the view type; both agree because
        // onCreateViewHolder picks the class from the type.
        if (holder instanceof SentViewHolder) {
            SentViewHolder sentHolder = (SentViewHolder) holder;
            AdConversationAnswer answer = conversation.answers.get(position);
            sentHolder.messageText.setText(answer.message);
            sentHolder.dateText.setText(answer.dateLabel);
        } else {
            ReceivedViewHolder receivedHolder = (ReceivedViewHolder) holder;
            ConversationUser user = conversation.user;
            AdConversationAnswer answer = conversation.answers.get(position);
            // The user logo is loaded only when a user exists and AppUtils.isNotEmpty accepts the logo.
            // Otherwise a local resource is shown.
            if (user != null && AppUtils.isNotEmpty(user.logo)) {
                // The round_avatar drawable is passed as the placeholder argument, and the image
                // is cropped to a circle, as in the fallback branch.
                imageLoader.loadWithPlaceholder(user.logo, receivedHolder.avatar, new CropCircleTransformation(), avatarPlaceholder.getCompatDrawable(context, R.drawable.round_avatar));
            } else {
                // fallback image when the user has no logo
                imageLoader.loadResource(2131165391, receivedHolder.avatar, new CropCircleTransformation());
            }
            receivedHolder.messageText.setText(answer.message);
            receivedHolder.dateText.setText(answer.dateLabel);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // incoming answers use the received layout
        String type = conversation.answers.get(position).type;
        // Example: an answer with type "in" returns 1 and binds as a ReceivedViewHolder; any other
        // type returns 0 and binds as a SentViewHolder.
        if (type.equals("in")) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return conversation != null && conversation.answers != null ? conversation.answers.size() : 0;
    }
}
