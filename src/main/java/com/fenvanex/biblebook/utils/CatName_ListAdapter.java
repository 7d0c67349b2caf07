/*
 * Shared adapter for the category lists: subclasses only say where cat_name lives, while this
 * class inflates one list_row per item, sizes its text from the FONTSIZE preference at every bind
 * and reports the list's current size.
 */
package com.fenvanex.biblebook.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvanex.biblebook.R;

import java.util.List;

/**
 * The lists' adapter: each row shows an item's cat_name at the size saved under FONTSIZE / size,
 * 20 when none. Each tab's adapter reads cat_name from its own model.
 */
public abstract class CatName_ListAdapter<T> extends RecyclerView.Adapter<CatName_ListAdapter.ViewHolder> {
    Context context;
    List<T> list;
    /**
     * Set through setMoreDataAvailable; the fragments' refresh listeners set it back to true.
     */
    boolean isMoreDataAvailable = true;

    protected CatName_ListAdapter(Context context, List<T> list) {
        this.context = context;
        // The caller's list is kept as given, so the fragments change it in place and then call
        // notifyDataChanged.
        this.list = list;
    }

    protected abstract String catName(T item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder casts the row's root view to TextView, so list_row must have a TextView at
        // its root.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Read on every bind, so after a new size is saved a full rebind shows it; "30" becomes
        // setTextSize(30), in sp. A stored value that is not an integer string makes parseInt
        // throw.
        String size = context.getSharedPreferences("FONTSIZE", Context.MODE_PRIVATE).getString("size", "20");
        holder.cat_name.setTextSize(Integer.parseInt(size));
        holder.cat_name.setText(catName(list.get(position)));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView cat_name;

        ViewHolder(View itemView) {
            super(itemView);
            cat_name = (TextView) itemView;
        }
    }
}
