/*
 * Keeps one row's sticker ImageView, looked up once when the holder is created so that each bind
 * can set images without searching again.
 */
package com.pellevex.mantshirtsuiteditor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class RecyclerViewHolder_Stickeers extends RecyclerView.ViewHolder {
    public ImageView imageview;

    public RecyclerViewHolder_Stickeers(View view) {
        super(view);
        imageview=view.findViewById(R.id.image_stickers);
    }
}
