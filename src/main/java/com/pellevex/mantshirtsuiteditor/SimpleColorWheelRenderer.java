/*
 * Lays out and paints the wheel in one pass. initWith stores the options and must come before
 * draw. draw clears the circle list, then works ring by ring: it spaces circles evenly around each
 * circumference, paints each one and records it so the picker can hit-test touches.
 * getColorCircleList always returns the same list instance, refilled by each draw.
 */
package com.pellevex.mantshirtsuiteditor;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the wheel as rings of circles of one size (cSize) around the canvas centre: hue follows
 * the angle, saturation the distance from the centre.
 */
public class SimpleColorWheelRenderer implements ColorWheelRenderer {
    private final List<ColorCircle> colorCircleList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorWheelRenderOption colorWheelRenderOption;

    @Override
    public void draw() {
        ColorWheelRenderOption option = colorWheelRenderOption;
        Canvas canvas = option.targetCanvas;
        float centreX = canvas.getWidth() / 2f;
        float centreY = canvas.getHeight() / 2f;
        // The space between neighbouring circles grows with maxRadius, so the wheel keeps its
        // proportions at any size.
        float gap = option.maxRadius * GAP_PERCENTAGE;
        // Cleared first, so a redraw after a lightness change replaces the circles rather than
        // adding to them.
        colorCircleList.clear();
        for (int ring = 0; ring < option.density; ring++) {
            // 0 at the centre, 1 at maxRadius.
            float share = ring / (float) (option.density - 1);
            float radius = option.maxRadius * share;
            float size = circleSize(option, share);
            // Counts how many circles of diameter 2 × size plus a gap fit on the circumference.
            // The centre ring has radius 0 and would get 0, so max keeps one circle there. With
            // saturation 0 it is white at lightness 1.
            int count = Math.max(1, (int) (2 * Math.PI * radius / (2 * size + gap)));
            for (int i = 0; i < count; i++) {
                // Angle 0 points right of the centre. Because canvas y grows downward, hue
                // increases clockwise on screen.
                double angle = 2 * Math.PI * i / count;
                float x = centreX + (float) (radius * Math.cos(angle));
                float y = centreY + (float) (radius * Math.sin(angle));
                ColorCircle circle = new ColorCircle(x, y,
                        new float[]{(float) Math.toDegrees(angle), share, option.lightness}, option.alpha);
                colorCircleList.add(circle);
                paint.setColor(circle.getColor());
                canvas.drawCircle(x, y, size, paint);
            }
        }
    }

    /** Radius of the circles on the ring at this share of maxRadius. */
    protected float circleSize(ColorWheelRenderOption option, float share) {
        return option.cSize;
    }

    @Override
    public void initWith(ColorWheelRenderOption colorWheelRenderOption) {
        this.colorWheelRenderOption = colorWheelRenderOption;
    }

    @Override
    public List<ColorCircle> getColorCircleList() {
        return colorCircleList;
    }

    @Override
    public ColorWheelRenderOption getRenderOption() {
        return colorWheelRenderOption;
    }
}
