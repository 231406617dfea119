/*
 * Holds the views of one message row, each looked up once by ID when the holder is created, so
 * binding code can set them directly instead of searching the row again. Each field holds whatever
 * findViewById returns for its ID, which is null if the row lacks that ID.
 */
package messages.listing.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ua.otodom.R;

public class MessageViewHolder extends RecyclerView.ViewHolder {

  public TextView fromLabel;
  public TextView toLabel;
  public TextView lastMessage;
  public TextView adTitle;
  public TextView content;
  public Button replyButton;
  public ImageView adPhoto;
  public TextView firstMessage;
  public TextView lastMessageTwo;

  /**
   * itemView must be a row inflated from the message item layout for these IDs to resolve.
   */
  public MessageViewHolder(View itemView) {
    super(itemView);

    lastMessage = itemView.findViewById(R.id.item_message_tv_last_message);
    adTitle = itemView.findViewById(R.id.item_message_tv_ad_title);
    content = itemView.findViewById(R.id.item_message_tv_content);
    firstMessage = itemView.findViewById(R.id.item_message_tv_first_message);
    lastMessageTwo = itemView.findViewById(R.id.item_message_tv_last_message_two);
    adPhoto = itemView.findViewById(R.id.item_message_iv_ad_photo);
    fromLabel = itemView.findViewById(R.id.item_message_tv_from);
    toLabel = itemView.findViewById(R.id.item_message_tv_to);
    replyButton = itemView.findViewById(R.id.item_message_b_reply);
  }
}
