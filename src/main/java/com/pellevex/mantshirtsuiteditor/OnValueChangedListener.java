package com.pellevex.mantshirtsuiteditor;

/**
 * A simple callback interface to notify an changing value.
 *
 */
public interface OnValueChangedListener {

    /**
     * Called whenever a value changes.
     *
     * @param newValue
     *            The new selected value.
     */
    void onValueChanged(float newValue);
}
