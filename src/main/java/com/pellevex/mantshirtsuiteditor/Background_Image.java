/*
 * Holds one background's drawable id through Data_Model and adds no state of its own.
 */
package com.pellevex.mantshirtsuiteditor;

/**
 * One background: like Data_Model, the drawable id that Background_image_adapter hands to Glide.
 */
public class Background_Image extends Data_Model {

    public Background_Image(int image) {
        super(image);
    }
}
