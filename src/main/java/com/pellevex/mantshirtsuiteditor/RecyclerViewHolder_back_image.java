/*
 * Holds the ImageView of one background image row, found once when the holder is made so that each
 * later bind reuses it.
 */
package com.pellevex.mantshirtsuiteditor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class RecyclerViewHolder_back_image extends RecyclerView.ViewHolder {
    public ImageView imageview;


    public RecyclerViewHolder_back_image(View view) {
        super(view);
        imageview=view.findViewById(R.id.image_background_image_set);    }
}
