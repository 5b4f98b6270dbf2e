package com.pellevex.mantshirtsuiteditor;

import android.content.DialogInterface;

/**
 * An interface to notify a color has been selected.
 *
 */
public interface ColorPickerClickListener {

    /**
     * A method to get a calling back once Submit was clicked
     *
     * @param dialog
     *            The dialog that was shown.
     * @param selectedColor
     *            The selected color.
     */
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
