/*
 * Holds one drawable resource id, fixed at construction. Image_set_frame.models builds lists of
 * these.
 */
package com.pellevex.mantshirtsuiteditor;

/**
 * One suit frame or sticker: the drawable id that the adapters hand to Glide.
 */
public class Data_Model {
    private final int image;

    public Data_Model(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
