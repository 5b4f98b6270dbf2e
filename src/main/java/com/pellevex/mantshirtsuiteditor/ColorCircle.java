/*
 * Stores one circle's centre and the ARGB colour computed once from its hsv and alpha, and
 * measures how far a touch lies from that centre so the picker can pick the nearest circle.
 */
package com.pellevex.mantshirtsuiteditor;

import android.graphics.Color;

/**
 * One circle of the colour wheel: its centre and its colour, from hue, saturation and value
 * (hsv) and an alpha of 0 to 1.
 */
public class ColorCircle {
    private final float x, y;
    private final int color;

    public ColorCircle(float x, float y, float[] hsv, float alpha) {
        this.x = x;
        this.y = y;
        // Alpha from 0 to 1 is scaled to 0 to 255 and rounded, so 0.5 gives 128 and 1 gives 255.
        this.color = Color.HSVToColor(Math.round(alpha * 255), hsv);
    }

    /** Squared distance from this circle's centre to the point. */
    public double sqDist(float x, float y) {
        double dx = this.x - x;
        double dy = this.y - y;
        return dx * dx + dy * dy;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getColor() {
        return color;
    }
}
