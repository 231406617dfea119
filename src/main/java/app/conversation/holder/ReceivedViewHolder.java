/*
 * Caches the avatar, message and date views of a received-message row, looking each up once by id
 * in the constructor so binding needs no further findViewById calls.
 */
package app.conversation.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ua.otodom.R;

public class ReceivedViewHolder extends RecyclerView.ViewHolder {
    public ImageView avatar;
    public TextView messageText;
    public TextView dateText;

    public ReceivedViewHolder(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.item_conversation_received_iv_photo);
        messageText = itemView.findViewById(R.id.item_conversation_received_tv_message);
        dateText = itemView.findViewById(R.id.item_conversation_received_tv_last_message_date);
    }
}
