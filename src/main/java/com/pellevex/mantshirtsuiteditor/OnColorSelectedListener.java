package com.pellevex.mantshirtsuiteditor;

/**
 * A simple callback interface to notify a selected color.
 *
 */

public interface OnColorSelectedListener {

    /**
     * Called when a color is selected.
     *
     * @param selectedColor
     *            The color selected in form 0xAARRGGBB.
     */
    void onColorSelected(int selectedColor);

}
