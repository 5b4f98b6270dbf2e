/*
 * Plain mutable holder of the settings a color wheel renderer reads when drawing onto
 * targetCanvas.
 */
package com.pellevex.mantshirtsuiteditor;

import android.graphics.Canvas;

public class ColorWheelRenderOption {

    public int density;
    public float cSize;
    public float lightness;
    public float alpha;
    public float strokeWidth;
    public float maxRadius;
    public Canvas targetCanvas;
}
