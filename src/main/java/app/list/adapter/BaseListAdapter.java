/*
 * Base adapter that keeps its rows in a list. It supports single-row removal and whole-list
 * replacement, both of which notify RecyclerView and call listener.markAllRemoved when
 * AppUtils.isNotEmpty rejects the resulting list.
 */
package app.list.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.advert.contract.AdvertMarker;
import common.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {
    public AdvertMarker listener;
    public Context context;
    public List<T> items;

    public BaseListAdapter(Context context) {
        this.context = context;
        // Starts with an empty list so counts and lookups work before setItems is called.
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // A null list passed to setItems counts as zero rows.
        return items != null ? items.size() : 0;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void removeItem(int position) {
        // An int argument selects List.remove(int index), so this removes by position even when T
        // is Integer.
        items.remove(position);
        notifyItemRangeRemoved(position, 1);
        // Rows from the removed position onward are marked changed so they rebind with their
        // shifted positions.
        notifyItemRangeChanged(position, getItemCount());

                if (!AppUtils.isNotEmpty(items)) {
            if (listener != null){
                listener.markAllRemoved();
            }
        }
    }

    public void setItems(List<T> items){
        // Keeps the caller's list reference without copying it, so later removeItem calls change
        // that same list.
        this.items = items;
        notifyDataSetChanged();
        if (!AppUtils.isNotEmpty(items)){
            if (listener != null) {
                listener.markAllRemoved();
            }
        }
    }
}
