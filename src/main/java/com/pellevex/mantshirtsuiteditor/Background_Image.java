package com.pellevex.mantshirtsuiteditor;

/**
 * One background: the drawable id that Background_image_adapter hands to Glide.
 */
public class Background_Image {
    private final int image;

    public Background_Image(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
