/*
 * Runs under Robolectric with native graphics, so bitmaps hold real pixels. It checks that both
 * wheel types place many distinct colours within maxRadius with red at the rim's right edge. It
 * checks that a touch reports the nearest circle's colour and follows a lightness change. It
 * checks that the editor's colour dialog gives the overlay text the picked colour on Submit.
 */
package com.pellevex.mantshirtsuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorWheelTest {

    private static void touch(ColorPickerView picker, float x, float y) {
        // A single ACTION_DOWN through dispatchTouchEvent reaches onTouchEvent as a tap would.
        // That is enough, since the picker reacts to DOWN as well as MOVE.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void renderersPaintCirclesOfDifferentColoursInsideMaxRadius() {
        for (ColorPickerView.WHEEL_TYPE type : ColorPickerView.WHEEL_TYPE.values()) {
            ColorWheelRenderer renderer = ColorWheelRendererBuilder.getRenderer(type);
            // A 200 by 200 canvas puts the wheel's centre at (100, 100).
            Bitmap wheel = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            ColorWheelRenderOption option = new ColorWheelRenderOption();
            option.density = 6;
            option.maxRadius = 80;
            option.cSize = 6;
            option.lightness = 1;
            option.alpha = 1;
            option.targetCanvas = new Canvas(wheel);
            renderer.initWith(option);
            renderer.draw();

            Set<Integer> colours = new HashSet<>();
            for (ColorCircle circle : renderer.getColorCircleList()) {
                // 0.01 allows for float rounding in the cos and sin placement of rim circles.
                assertTrue(type + " circle outside maxRadius", Math.hypot(circle.getX() - 100, circle.getY() - 100) <= 80.01);
                colours.add(circle.getColor());
            }
            // More than 20 distinct colours from 6 rings shows that both hue and saturation vary.
            assertTrue(type + " colours", colours.size() > 20);
            // Hue 0 at the rim's right.
            assertEquals(Color.RED, wheel.getPixel(180, 100));
        }
    }

    @Test
    public void touchPicksTheNearestCircleAndLowerLightnessDarkensIt() {
        ColorPickerView picker = new ColorPickerView(RuntimeEnvironment.getApplication(), ColorPickerView.WHEEL_TYPE.CIRCLE);
        final List<Integer> picked = new ArrayList<>();
        picker.setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                picked.add(selectedColor);
            }
        });
        // layout gives the view a size, which triggers onSizeChanged and draws the wheel. Without
        // it the circle list would be empty and no touch would report.
        picker.layout(0, 0, 200, 200);
        // The rim is 90 from the centre; the circle of hue 0 sits at (190, 100).
        touch(picker, 187, 102);
        assertEquals(Color.RED, (int) picked.get(0));
        // Redraws at value 0.5, so the same touch now reports red at half value.
        picker.onValueChanged(0.5f);
        touch(picker, 187, 102);
        assertEquals(Color.HSVToColor(new float[]{0, 1, 0.5f}), (int) picked.get(1));
        // The centre circle has saturation 0, so at value 0.5 it is a mid grey.
        touch(picker, 100, 100);
        assertEquals(Color.HSVToColor(new float[]{0, 0, 0.5f}), picker.getSelectedColor());
    }

    @Test
    public void submitGivesTheTextTheSelectedColour() {
        Image_set_frame editor = Robolectric.buildActivity(Image_set_frame.class).setup().get();
        editor.findViewById(R.id.color_button).performClick();
        // Runs the work the click posted to the main looper, so the dialog exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The AlertDialog's custom frame holds the view given to setView. Its first child is
        // showColorDialog's LinearLayout, whose first child is the picker.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        ColorPickerView picker = (ColorPickerView) content.getChildAt(0);
        // The hue 0 circle of the rim, 0.9 of the half width right of the centre.
        touch(picker, picker.getWidth() * 0.95f, picker.getHeight() / 2f);

        // The positive button reads the picker's selection now, after the touch above.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, ((TextView) editor.findViewById(R.id.text_on_picture)).getCurrentTextColor());
    }
}
