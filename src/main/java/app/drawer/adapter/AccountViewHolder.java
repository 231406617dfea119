package app.drawer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ua.otodom.R;

/**
 * Holds the account header views; all lookups assume the header layout defines these ids,
 * otherwise fields stay null.
 */
public class AccountViewHolder extends RecyclerView.z {

    public TextView emailText;
    public TextView nameText;
    public ImageView avatarImage;
    public TextView loginText;
    public ImageView appSymbolImage;

    public AccountViewHolder(View itemView) {
        super(itemView);
        emailText = itemView.findViewById(R.id.tv_drawer_account_email);
        avatarImage = itemView.findViewById(R.id.iv_drawer_account_image);
        loginText = itemView.findViewById(R.id.tv_drawer_account_login);
        nameText = itemView.findViewById(R.id.tv_drawer_account_name);
        appSymbolImage = itemView.findViewById(R.id.iv_drawer_app_symbol);
    }
}
