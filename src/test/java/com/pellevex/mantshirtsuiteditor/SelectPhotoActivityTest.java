/*
 * Robolectric tests for Select_Photo_Activity's eraser screen, using a 100 by 100 red photo that
 * the screen picks up from Image_set_frame's static croppedImage. Each test calls start, then
 * sends touch events to the scratch view or clicks the screen's buttons. It then checks pixels of
 * scratchView.output(), the static eraser_output, the intent the activity started, or the
 * visibility and scale of views.
 */
package com.pellevex.mantshirtsuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.winsontan520.WScratchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Bitmap and Canvas really draw, so the pixel checks below see the
 * erased alpha.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectPhotoActivityTest {
    /**
     * Both fields stay null until start runs, so every test must call start before touching,
     * clicking or asserting.
     */
    private Select_Photo_Activity activity;
    private WScratchView scratchView;

    @Before
    public void setUp() {
        // The photo is fully opaque red: alpha 255 everywhere, so any pixel with alpha 0 can only
        // come from a stroke.
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // These statics outlive a test, so each test sets them again; eraser_output is cleared so
        // a value left by an earlier test cannot satisfy a later null or pixel check.
        Image_set_frame.croppedImage = photo;
        Select_Photo_Activity.eraser_output = null;
    }

    /** Starts the eraser as Image_set_frame does, with the suit index as "id". */
    private void start() {
        // The value "2" given as "id" here is the one the yes test expects back as "index".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Select_Photo_Activity.class).putExtra("id", "2");
        activity = Robolectric.buildActivity(Select_Photo_Activity.class, intent).setup().get();
        // Runs work posted to the main thread during setup before the test looks up views or sends
        // touches.
        shadowOf(Looper.getMainLooper()).idle();
        scratchView = activity.findViewById(R.id.scratch_view);
    }

    private void touch(int action, float x, float y) {
        // Coordinates are in view pixels; down and event times of 0 and no meta state are enough
        // for the view's touch handling.
        scratchView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void click(int id) {
        // performClick runs the button's listener at once, so its effects can be asserted on the
        // next line.
        activity.findViewById(id).performClick();
    }

    /** Alpha at (50, 50), on the stroke's path, and at (50, 90), away from it. */
    private void assertErased(boolean onPath) {
        // Worked case: the stroke runs along y = 50 from x = 10 to 90, so (50, 50) lies on it,
        // while (50, 90) is 40 px below and stays opaque as long as the line is under 80 px wide.
        Bitmap output = scratchView.output();
        assertEquals(onPath ? 0 : 255, Color.alpha(output.getPixel(50, 50)));
        assertEquals(255, Color.alpha(output.getPixel(50, 90)));
    }

    @Test
    public void strokeErasesAlongItsPathWithUndoRedoAndReset() {
        start();
        // Confirms the view was laid out at the photo's 100 px, so touch coordinates and bitmap
        // pixels are the same numbers.
        assertEquals(100, scratchView.getWidth());
        // Down starts the stroke, move draws it to (90, 50) and up ends it.
        touch(MotionEvent.ACTION_DOWN, 10, 50);
        touch(MotionEvent.ACTION_MOVE, 90, 50);
        touch(MotionEvent.ACTION_UP, 90, 50);
        assertErased(true);
        // (5, 90) is off the stroke and must still hold exactly the photo's red, not just full
        // alpha.
        assertEquals(Color.RED, scratchView.output().getPixel(5, 90));

        // Undo must remove the stroke and redo must bring it back.
        click(R.id.undo_eraser);
        assertErased(false);
        click(R.id.redo_eraser);
        assertErased(true);
        // After reset, redo must find nothing to restore, so reset has to drop the redo history as
        // well as the strokes.
        click(R.id.image_Reset);
        assertErased(false);
        click(R.id.redo_eraser);
        assertErased(false);
    }

    @Test
    public void yesHandsTheErasedImageToTheEditor() {
        start();
        // No up event is sent, so yes must already see the stroke that down and move have drawn.
        touch(MotionEvent.ACTION_DOWN, 10, 50);
        touch(MotionEvent.ACTION_MOVE, 90, 50);
        click(R.id.Eraser_image_yes);
        assertEquals(0, Color.alpha(Select_Photo_Activity.eraser_output.getPixel(50, 50)));
        // The activity that was started must be the editor, and it must get the suit index it was
        // started with.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Image_set_frame.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("index"));
    }

    @Test
    public void closeReturnsToTheEditor() {
        start();
        click(R.id.close_button_eraser);
        assertEquals(Image_set_frame.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Close must also finish the eraser screen, not just open the editor.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPhotoYesStartsNothing() {
        // Set before start, so the screen is created with no photo; yes must then produce no
        // output and start no activity.
        Image_set_frame.croppedImage = null;
        start();
        click(R.id.Eraser_image_yes);
        assertNull(Select_Photo_Activity.eraser_output);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void zoomInEnlargesAndZoomOutGoesBackToFullSize() {
        start();
        // One zoom-in doubles the scale, and two zoom-outs must then leave exactly 1 on both axes.
        click(R.id.Zoom_in);
        assertEquals(2f, scratchView.getScaleX(), 0f);
        click(R.id.Zoom_out);
        click(R.id.Zoom_out);
        assertEquals(1f, scratchView.getScaleX(), 0f);
        assertEquals(1f, scratchView.getScaleY(), 0f);
    }

    @Test
    public void redoCloseShowsTheMainTools() {
        start();
        // Redo_close must bring back the main tool row and fully hide the eraser row (GONE, not
        // INVISIBLE).
        click(R.id.Redo_close);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_layout_eraser).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_eraser).getVisibility());
    }
}
