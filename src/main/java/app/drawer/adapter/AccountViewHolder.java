/*
 * Binds the views of the drawer's account header row: email, name, login and the avatar and header
 * images, found once by ID when the holder is created.
 */
package app.drawer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ua.otodom.R;

public class AccountViewHolder extends RecyclerView.ViewHolder {

    public TextView detailView;
    public TextView nameView;
    public ImageView avatarView;
    public TextView loginView;
    public ImageView headerView;

    public AccountViewHolder(View itemView) {
        super(itemView);
        detailView = itemView.findViewById(R.id.tv_drawer_account_email);
        avatarView = itemView.findViewById(R.id.iv_drawer_account_image);
        loginView = itemView.findViewById(R.id.tv_drawer_account_login);
        nameView = itemView.findViewById(R.id.tv_drawer_account_name);
        headerView = itemView.findViewById(R.id.iv_drawer_app_symbol);
    }
}
