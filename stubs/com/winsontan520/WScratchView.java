/*
 * A plain View that draws on the UI thread, while the library's WScratchView is a SurfaceView that
 * draws from a thread of its own; tests drive this view through ordinary touch events and onDraw.
 */
package com.winsontan520;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement for the WScratchView library view, which no registry serves. It shows
 * the scratch bitmap stretched over the view; each finger stroke erases a line revealSize wide,
 * and strokes can be undone, redone and reset.
 */
public class WScratchView extends View {

    public interface OnScratchCallback {
        /** The share, 0 to 1, of the image's pixels that the strokes have made transparent. */
        void onScratch(float percentage);

        void onDetach(boolean fingerDetach);
    }

    private static class Stroke {
        final Path path = new Path();
        final float width;

        Stroke(float width) {
            this.width = width;
        }
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private final List<Stroke> undone = new ArrayList<>();
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap scratchBitmap;
    private Bitmap shown;
    private Stroke current;
    private boolean scratchAll;
    private int revealSize = 30;
    private OnScratchCallback onScratchCallback;

    public WScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setScratchBitmap(Bitmap bitmap) {
        scratchBitmap = bitmap;
        resetView();
    }

    public boolean isScratchable() {
        return scratchBitmap != null;
    }

    /** Width of the erased line, in the view's pixels. */
    public void setRevealSize(int revealSize) {
        this.revealSize = revealSize;
    }

    /** True erases the whole image; false shows the strokes alone again. */
    public void setScratchAll(boolean scratchAll) {
        this.scratchAll = scratchAll;
        update();
    }

    public void setOnScratchCallback(OnScratchCallback onScratchCallback) {
        this.onScratchCallback = onScratchCallback;
    }

    public void undo() {
        move(strokes, undone);
    }

    public void Redo() {
        move(undone, strokes);
    }

    public void resetView() {
        strokes.clear();
        undone.clear();
        update();
    }

    /** A new bitmap of the scratch bitmap's size with the strokes erased, or null without one. */
    public Bitmap output() {
        if (scratchBitmap == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(scratchBitmap.getWidth(), scratchBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (!scratchAll) {
            Canvas canvas = new Canvas(out);
            canvas.drawBitmap(scratchBitmap, 0, 0, null);
            for (Stroke stroke : strokes) {
                erasePaint.setStrokeWidth(stroke.width);
                canvas.drawPath(stroke.path, erasePaint);
            }
        }
        return out;
    }

    private void move(List<Stroke> from, List<Stroke> to) {
        if (!from.isEmpty()) {
            to.add(from.remove(from.size() - 1));
            update();
        }
    }

    private void update() {
        shown = output();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shown != null) {
            canvas.drawBitmap(shown, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !isScratchable()) {
            return false;
        }
        // The bitmap is stretched over the view, so touches are mapped back into its pixels.
        float scaleX = scratchBitmap.getWidth() / (float) getWidth();
        float x = event.getX() * scaleX;
        float y = event.getY() * scratchBitmap.getHeight() / getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(revealSize * scaleX);
                current.path.moveTo(x, y);
                strokes.add(current);
                undone.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(x, y);
                    update();
                }
                break;
            case MotionEvent.ACTION_UP:
                current = null;
                if (onScratchCallback != null) {
                    onScratchCallback.onScratch(erasedShare());
                    onScratchCallback.onDetach(true);
                }
                break;
        }
        return true;
    }

    private float erasedShare() {
        int width = shown.getWidth();
        int height = shown.getHeight();
        int[] before = new int[width * height];
        int[] after = new int[width * height];
        scratchBitmap.getPixels(before, 0, width, 0, 0, width, height);
        shown.getPixels(after, 0, width, 0, 0, width, height);
        int erased = 0;
        for (int i = 0; i < after.length; i++) {
            if (Color.alpha(after[i]) < Color.alpha(before[i])) {
                erased++;
            }
        }
        return erased / (float) after.length;
    }
}
