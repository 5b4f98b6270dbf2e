/*
 * Looks up the row's image_item_row ImageView once per holder, so binding a row does not search
 * its views again.
 */
package com.pellevex.mantshirtsuiteditor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageview;

    public RecyclerViewHolder(View view) {
        super(view);
        imageview = view.findViewById(R.id.image_item_row);
    }
}
