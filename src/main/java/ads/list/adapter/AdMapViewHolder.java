/*
 * Holder for a map ad card. It looks up the title, subtitle and image views once and keeps the
 * image loader that AdImageBinder uses. Taps anywhere on the card go to the removal listener with
 * the holder's adapter position.
 */
package ads.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.list.removal.AdRemovalListener;

import ua.otodom.R;

public class AdMapViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageLoader imageLoader;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView image;
    public AdRemovalListener listener;

    public AdMapViewHolder(View view, AdRemovalListener adRemovalListener, ImageLoader imageLoader) {
        super(view);
        this.imageLoader = imageLoader;
        this.titleText = (TextView) view.findViewById(R.id.text_title_ad);
        this.subtitleText = (TextView) view.findViewById(R.id.text_subtitle_ad);
        this.image = (ImageView) view.findViewById(R.id.image_map_ad);
        this.listener = adRemovalListener;
        // The holder handles clicks on the root view, so the whole card is the tap area.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        AdRemovalListener adRemovalListener = this.listener;
        // A null listener makes taps a no-op; the second argument is 0 here, where the gallery
        // callback passes its current photo index.
        if (adRemovalListener != null) {
            adRemovalListener.onAdItemClick(getAdapterPosition(), 0);
        }
    }
}
