/*
 * Drives the suit list and the editor under Robolectric with native graphics. It checks that a tap
 * opens the right suit, that a recycled row keeps its own image, that a picked photo is cropped to
 * the frame and handed to the eraser, and that the photo, background, sticker, text and font
 * layers compose the picture. suitIndex, croppedImage and eraser_output are static, and Glide is a
 * singleton, so setUp resets all of them before each test. Images that Glide loads are awaited by
 * polling the main looper.
 */
package com.pellevex.mantshirtsuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    @Before
    public void setUp() throws Exception {
        // Glide's singleton outlives a test; a load left in flight would block the next one.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        // The receiver is null because the method is static.
        tearDown.invoke(null);
        // The statics outlive every activity. Without this reset, a suit chosen in one test would
        // become the default suit of the next.
        Image_set_frame.croppedImage = null;
        Image_set_frame.suitIndex = 0;
        Select_Photo_Activity.eraser_output = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Image_set_frame editor(String index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Image_set_frame.class);
        // A null index starts without the extra, the case where the editor keeps the previous
        // suitIndex.
        Image_set_frame editor = Robolectric.buildActivity(Image_set_frame.class, index == null ? intent : intent.putExtra("index", index)).setup().get();
        // Runs work the activity posted to the main looper during setup.
        idle();
        return editor;
    }

    private static Bitmap bitmap(View view) {
        // Throws ClassCastException when the view shows a drawable that is not a BitmapDrawable,
        // and NullPointerException when it shows none.
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    /** Waits for Glide, which decodes on its own threads and posts the result to the main looper. */
    private static Bitmap loaded(ImageView view) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s. If nothing has arrived by then, the bitmap read in
        // the return fails.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return bitmap(view);
    }

    /**
     * Binds the first row's holder to an image still loading, then back to the image it shows,
     * which Glide holds in memory, as when a row is recycled while the list scrolls. The load left
     * behind must not end on top.
     */
    @SuppressWarnings("unchecked")
    private static void assertRecycledRowKeepsItsImage(RecyclerView rows, RecyclerView.Adapter adapter, int image) throws InterruptedException {
        // Row 0 is already bound to position 0 by the list's own adapter.
        RecyclerView.ViewHolder holder = rows.getChildViewHolder(rows.getChildAt(0));
        ImageView view = holder.itemView.findViewById(image);
        // Waiting first puts position 0's image in Glide's memory cache before the rebinds.
        Bitmap shown = loaded(view);
        // Binding position 1 starts a load that cannot finish before the next bind.
        adapter.onBindViewHolder(holder, 1);
        // Position 0 is served from memory, so the view gets its image before the position 1 load
        // can land.
        adapter.onBindViewHolder(holder, 0);
        // Gives the abandoned load about 1 s to finish and post its result, if it would.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            idle();
        }
        // assertSame requires the very same bitmap, so the abandoned load cannot have replaced it
        // even with equal pixels.
        assertSame(shown, bitmap(view));
    }

    /** The colour of the suit shape that the editor shows. */
    private static int suit(Image_set_frame editor) {
        return bitmap(editor.findViewById(R.id.suit_frame)).getPixel(150, 390);
    }

    @Test
    public void suitListShowsFramesAndTapOpensThatSuit() throws Exception {
        Girls_Photo_Suit_Editor list = Robolectric.buildActivity(Girls_Photo_Suit_Editor.class).setup().get();
        idle();
        RecyclerView rows = list.findViewById(R.id.frame_list);
        Bitmap first = loaded(rows.getChildAt(0).findViewById(R.id.image_item_row));
        // Samples near the bottom centre of the first row's image.
        assertEquals(0xFF1A237E, first.getPixel(first.getWidth() / 2, first.getHeight() - 5));

        // The second row is tapped, so the extra must be "1".
        rows.getChildAt(1).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("index"));
        // Built from the captured intent itself, which shows that the extra alone selects the
        // suit.
        assertEquals(0xFFB71C1C, suit(Robolectric.buildActivity(Image_set_frame.class, open).setup().get()));
        // Started without "index", as the eraser's close starts it, the editor keeps that suit.
        assertEquals(0xFFB71C1C, suit(editor(null)));
    }

    @Test
    public void recycledRowsShowTheirOwnImage() throws Exception {
        Girls_Photo_Suit_Editor list = Robolectric.buildActivity(Girls_Photo_Suit_Editor.class).setup().get();
        // Each adapter gets two different drawables, so rebinding to position 1 starts a load of
        // another image rather than a cache hit for the same one.
        assertRecycledRowKeepsItsImage((RecyclerView) list.findViewById(R.id.frame_list), new RecyclerView_Adapter_Frame(list,
                Image_set_frame.models(new int[]{Girls_Photo_Suit_Editor.SUIT_FRAMES[0], R.drawable.sticker1})), R.id.image_item_row);
        Image_set_frame editor = editor("0");
        assertRecycledRowKeepsItsImage((RecyclerView) editor.findViewById(R.id.background_list), new Background_image_adapter(editor,
                new ArrayList<>(Arrays.asList(new Background_Image(Image_set_frame.BACKGROUNDS[0]), new Background_Image(R.drawable.frame4)))),
                R.id.image_background_image_set);
        assertRecycledRowKeepsItsImage((RecyclerView) editor.findViewById(R.id.sticker_list), new RecyclerView_Adapter_Stickers(editor,
                Image_set_frame.models(new int[]{Image_set_frame.STICKERS[0], R.drawable.frame4})), R.id.image_stickers);
    }

    @Test
    public void pickedPhotoIsCroppedToTheFrameAndGoesToTheEraser() {
        // Suit 2 is used so the id passed on to the eraser can be checked.
        Image_set_frame editor = editor("2");
        editor.findViewById(R.id.photo_button).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled result must neither crop nor start anything.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(Image_set_frame.croppedImage);
        assertNull(shadowOf(editor).getNextStartedActivity());

        // A wide photo, red on its left half and blue on its right.
        Bitmap photo = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(0, 0, 200, 100, red);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the exact red and blue survive the round trip through decodeStream.
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver returns these bytes for the URI, which is what
        // onActivityResult opens and decodes.
        shadowOf(editor.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        Bitmap cropped = Image_set_frame.croppedImage;
        // 300 by 400 is the shown frame's intrinsic size. The 400 by 100 photo is cut to a centred
        // 75 by 100 slice from x 162 to 236, which straddles the red/blue edge at 200, then scaled
        // by 4.
        assertEquals(300, cropped.getWidth());
        assertEquals(400, cropped.getHeight());
        // Scaled x 0 maps back to photo x 162, still red. Scaled x 299 maps back to about x 236,
        // already blue.
        assertEquals(Color.RED, cropped.getPixel(0, 200));
        assertEquals(Color.BLUE, cropped.getPixel(299, 200));
        Intent erase = shadowOf(editor).getNextStartedActivity();
        assertEquals(Select_Photo_Activity.class.getName(), erase.getComponent().getClassName());
        assertEquals("2", erase.getStringExtra("id"));
    }

    @Test
    public void erasedPhotoBackgroundStickerTextAndFontComposeThePicture() {
        // A small blank bitmap is enough, since only its identity is checked.
        Select_Photo_Activity.eraser_output = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        Image_set_frame editor = editor("0");
        // assertSame shows the editor displays the eraser's bitmap object itself.
        assertSame(Select_Photo_Activity.eraser_output, bitmap(editor.findViewById(R.id.photo_image)));

        ((RecyclerView) editor.findViewById(R.id.background_list)).getChildAt(1).performClick();
        // The second background row must show BACKGROUNDS[1].
        assertEquals(0xFFB3E5FC, bitmap(editor.findViewById(R.id.background_image)).getPixel(0, 0));

        ViewGroup picture = editor.findViewById(R.id.picture);
        // Taken before the tap: the new sticker must land at this index, on top of every earlier
        // layer.
        int layers = picture.getChildCount();
        ((RecyclerView) editor.findViewById(R.id.sticker_list)).getChildAt(2).performClick();
        assertEquals(layers + 1, picture.getChildCount());
        // Samples a point inside the third sticker's drawable to confirm which sticker was added.
        assertEquals(0xFF8BC34A, bitmap(picture.getChildAt(layers)).getPixel(32, 32));

        TextView text = editor.findViewById(R.id.text_on_picture);
        ((EditText) editor.findViewById(R.id.edit_text)).setText("Hello");
        assertEquals("Hello", text.getText().toString());
        ListView fonts = editor.findViewById(R.id.font_list);
        TextView row = (TextView) fonts.getChildAt(2);
        // performItemClick passes the row view, so the handler reads the typeface the adapter set
        // on position 2.
        fonts.performItemClick(row, 2, fonts.getItemIdAtPosition(2));
        // The text must use the row's Typeface instance itself.
        assertSame(row.getTypeface(), text.getTypeface());
    }
}
