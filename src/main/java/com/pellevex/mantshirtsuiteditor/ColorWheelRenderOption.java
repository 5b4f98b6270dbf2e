package com.pellevex.mantshirtsuiteditor;

import android.graphics.Canvas;

public class ColorWheelRenderOption {

    public int density;
    /**
     * Plain settings holder handed to ColorWheelRenderer.initWith.
     */
    public float cSize;
    public float lightness;
    public float alpha;
    public float strokeWidth;
    public float maxRadius;
    public Canvas targetCanvas;
}
