/*
 * Caches the message and date views of a sent-message row; unlike the received row, it holds no
 * avatar view.
 */
package app.conversation.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ua.otodom.R;

public class SentViewHolder extends RecyclerView.ViewHolder {
    public TextView messageText;
    public TextView dateText;

    public SentViewHolder(View itemView) {
        super(itemView);
        messageText = itemView.findViewById(R.id.item_conversation_sent_tv_message);
        dateText = itemView.findViewById(R.id.item_conversation_sent_tv_last_message_date);
    }
}
