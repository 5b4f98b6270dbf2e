/*
 * Draws rings of ColorCircle into an offscreen bitmap through the renderer, and onDraw copies that
 * bitmap to the screen. A touch searches the renderer's circle list for the nearest circle, then
 * stores and reports its colour. The bitmap and the list are rebuilt on every size or lightness
 * change, but only once the view has a non-zero size. Until then the list is empty and touches
 * select nothing.
 */
package com.pellevex.mantshirtsuiteditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour wheel: a touch picks the colour of the nearest circle, and a new lightness (0 to 1)
 * redraws the wheel.
 */
public class ColorPickerView extends View implements OnValueChangedListener {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    /**
     * Number of rings, the single centre circle included. It also divides maxRadius into the ring
     * spacing.
     */
    private static final int DENSITY = 10;
    private final ColorWheelRenderer renderer;
    private Bitmap colorWheel;
    private float lightness = 1f;
    /**
     * Returned by getSelectedColor until a touch lands on a circle.
     */
    private int selectedColor = Color.BLACK;
    private OnColorSelectedListener onColorSelectedListener;

    public ColorPickerView(Context context, WHEEL_TYPE wheelType) {
        super(context);
        renderer = ColorWheelRendererBuilder.getRenderer(wheelType);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener onColorSelectedListener) {
        this.onColorSelectedListener = onColorSelectedListener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    public void onValueChanged(float newValue) {
        lightness = newValue;
        // Before layout this only stores the lightness, which the first onSizeChanged then uses.
        // After layout the circle list is refilled, so later touches report colours at the new
        // lightness.
        drawColorWheel();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        drawColorWheel();
    }

    private void drawColorWheel() {
        // createBitmap throws on a zero width or height, so nothing is drawn until onSizeChanged
        // brings a real size.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        colorWheel = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        ColorWheelRenderOption option = new ColorWheelRenderOption();
        option.density = DENSITY;
        // A tenth of the half width is left for the largest circles at the rim.
        option.maxRadius = Math.min(getWidth(), getHeight()) / 2f * 0.9f;
        // For a 200 by 200 view, maxRadius is 100 × 0.9 = 90 and the rings are 90 / 9 = 10 apart.
        // cSize is then 10 / 2 = 5, so circles of neighbouring rings just touch.
        option.cSize = option.maxRadius / (DENSITY - 1) / 2f;
        option.lightness = lightness;
        option.alpha = 1f;
        option.targetCanvas = new Canvas(colorWheel);
        renderer.initWith(option);
        renderer.draw();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colorWheel != null) {
            canvas.drawBitmap(colorWheel, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            ColorCircle nearest = null;
            for (ColorCircle circle : renderer.getColorCircleList()) {
                // Compares squared distances, which rank the same as real distances without a
                // square root. Ties keep the earlier circle.
                if (nearest == null || circle.sqDist(event.getX(), event.getY()) < nearest.sqDist(event.getX(), event.getY())) {
                    nearest = circle;
                }
            }
            if (nearest != null) {
                selectedColor = nearest.getColor();
                if (onColorSelectedListener != null) {
                    onColorSelectedListener.onColorSelected(selectedColor);
                }
            }
        }
        // The event is always consumed, even off the wheel, so the ACTION_MOVE events of the same
        // gesture keep arriving.
        return true;
    }
}
