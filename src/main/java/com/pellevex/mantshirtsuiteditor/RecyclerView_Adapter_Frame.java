package com.pellevex.mantshirtsuiteditor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows each Data_Model image in an item_row layout, loaded through Glide.
 */
public class RecyclerView_Adapter_Frame extends RecyclerView.Adapter<RecyclerViewHolder> {
    private ArrayList<Data_Model> arrayList;
    private Context context;

    public RecyclerView_Adapter_Frame(Context context, ArrayList<Data_Model> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data.
        return (null != arrayList ? arrayList.size() : 0);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder mainHolder, int position) {
        Data_Model model = arrayList.get(position);

        // The load runs asynchronously. It is tied to the row's view, so a recycled row cancels
        // its earlier load and shows only the image it is bound to now.
        Glide.with(context).load(model.getImage()).asBitmap().into(mainHolder.imageview);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        ViewGroup mainGroup = (ViewGroup) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_row, viewGroup, false);

        return new RecyclerViewHolder(mainGroup);
    }
}
