/*
 * Shows message threads in a RecyclerView, with an optional loading row after the last message.
 * The shared response field feeds getItemCount, getItemViewType and binding. Each message row
 * stores its position as the view tag, so the adapter's own onClick can find the message. The
 * reply button gets a ReplyClickListener built with that same position. Both click paths open
 * ConversationActivity through the navigator with the message id, and they differ only in the
 * openKeyboard flag.
 */
package g.c.a.a.c0.a.c.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.message.listing.model.data.Message;
import com.belvibex.verticals.realestate.message.listing.model.data.MessagesResponse;
import com.belvibex.verticals.realestate.message.thread.view.activity.ConversationActivity;

import common.util.AppUtils;

import messages.listing.adapter.MessageViewHolder;
import app.messages.thread.holder.ThreadViewHolder;
import app.routing.navigation.Navigator;
import app.image.ImageLoader;

import ua.otodom.R;

public class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Assigned from outside; while it or its message list is null, the adapter reports no rows and
     * row clicks do nothing.
     */
    public MessagesResponse response;

    /**
     * When true, one extra row of type 1 is counted after the messages.
     */
    public boolean loadingFooterShown;

    public Context context;

    public Navigator navigator;

    public ImageLoader imageLoader;

    public MessagesAdapter(Context context, ImageLoader imageLoader, Navigator navigator) {
        this.context = context;
        this.navigator = navigator;
        this.loadingFooterShown = false;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getItemCount() {
        if (response != null && response.messages != null) {
            int size = response.messages.size();
            // Example: 5 messages with the footer shown give 6 rows; positions 0 to 4 are messages
            // and 5 is the footer.
            return loadingFooterShown ? size + 1 : size;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a message row and type 1 the loading footer, and onCreateViewHolder picks the
        // layout from this number. No null check here, so it is only reached after getItemCount
        // has returned a non-zero count.
        return position < response.messages.size() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {

        // Footer holders fall through with nothing bound.
        if (baseHolder instanceof MessageViewHolder) {
            MessageViewHolder holder = (MessageViewHolder) baseHolder;
            Message update = response.messages.get(position);

            holder.lastMessage.setText(update.lastPostDateLabel);
            // Both date lines are built from string resources that take the date label as their
            // argument.
            holder.firstMessage.setText(context.getString(R.string.first, update.firstPostDateLabel));
            holder.lastMessageTwo.setText(context.getString(R.string.last, update.lastPostDateLabel));

            if (AppUtils.isNotEmpty(update.adTitle)) {
                holder.adTitle.setText(update.adTitle);
                holder.adTitle.setVisibility(View.VISIBLE);
            } else {
                holder.adTitle.setVisibility(View.GONE);
            }

            holder.content.setText(update.text);
            holder.fromLabel.setText(update.fromUser + " > ");

            // Unread threads show the count after the recipient and bold three labels. The else
            // branch resets them to normal weight because a recycled holder keeps the typeface
            // from its previous binding.
            if (update.unreadedCount > 0) {
                holder.toLabel.setText(update.toUser + " (" + update.unreadedCount + ")");

                holder.toLabel.setTypeface(Typeface.DEFAULT_BOLD);
                holder.fromLabel.setTypeface(Typeface.DEFAULT_BOLD);
                holder.adTitle.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                holder.toLabel.setText(update.toUser);

                holder.toLabel.setTypeface(Typeface.DEFAULT);
                holder.fromLabel.setTypeface(Typeface.DEFAULT);
                holder.adTitle.setTypeface(Typeface.DEFAULT);
            }

            // The photo view is hidden when there is no thumbnail URL, so a recycled holder does
            // not show an old image.
            if (AppUtils.isNotEmpty(update.adUrlThumb)) {
                imageLoader.loadImmediately(update.adUrlThumb, holder.adPhoto);
                holder.adPhoto.setVisibility(View.VISIBLE);
            } else {
                holder.adPhoto.setVisibility(View.GONE);
            }

            holder.replyButton.setText(R.string.conversation_reply_button_text);
            // A fresh listener on each bind captures this position, and the tag set next lets
            // onClick look the message up by index.
            holder.replyButton.setOnClickListener(new ReplyClickListener(this, position));
            holder.itemView.setTag(position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        if (type == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
            // Row taps go to this adapter's onClick, which reads the position from the tag set in
            // onBindViewHolder.
            view.setOnClickListener(this);
            return new MessageViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_item_loading, parent, false);
            return new ThreadViewHolder(view);
        }
    }

    @Override
    public void onClick(View view) {
        if (response != null && response.messages != null) {
            // The tag is the bound position. Clearing unreadedCount and notifying the item rebinds
            // the row in normal weight without the count, before the conversation opens.
            int index = (int) view.getTag();
            Message update = response.messages.get(index);
            update.unreadedCount = 0;
            notifyItemChanged(index);

            Bundle bundle = new Bundle();
            // A row tap opens the conversation with the keyboard closed; the reply button passes
            // true instead.
            bundle.putBoolean("openKeyboard", false);
            bundle.putString("id", update.id);

            navigator.startActivityWithExtras(context, ConversationActivity.class, bundle);
        }
    }

}
