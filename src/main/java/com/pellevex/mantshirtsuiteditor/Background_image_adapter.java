package com.pellevex.mantshirtsuiteditor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows each Background_Image in a RecyclerView row, loaded through Glide.
 */
public class Background_image_adapter extends RecyclerView.Adapter<RecyclerViewHolder_back_image> {
    private ArrayList<Background_Image> arrayList;
    private Context context;

    public Background_image_adapter(Context context, ArrayList<Background_Image> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data.
        return (null != arrayList ? arrayList.size() : 0);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder_back_image mainHolder, int position) {
        Background_Image model = arrayList.get(position);

        // Glide decodes asynchronously. The load is tied to the row's view, so a recycled row
        // cancels its earlier load and shows only the image it is bound to now.
        Glide.with(context).load(model.getImage()).asBitmap().into(mainHolder.imageview);
    }

    @Override
    public RecyclerViewHolder_back_image onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        ViewGroup mainGroup = (ViewGroup) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.background_image_set, viewGroup, false);

        return new RecyclerViewHolder_back_image(mainGroup);
    }
}
