/*
 * Runs the picture editor. onCreate shows the frame for suitIndex and any photo the eraser left in
 * eraser_output. It then wires horizontal lists that swap the background or stack a new sticker,
 * an edit box mirrored into the text layer, a font list and a colour dialog. The photo button goes
 * out through ACTION_PICK. onActivityResult decodes the picked photo, crops it to the shown
 * frame's size into croppedImage and starts Select_Photo_Activity with the suit id. State crosses
 * activities only through static fields, so their values outlive each instance, and the order of
 * starts decides what is shown.
 */
package com.pellevex.mantshirtsuiteditor;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor: the photo under suit frame "index", over a background, with stickers and text.
 * A picked photo is cropped to the frame into croppedImage and erased in Select_Photo_Activity,
 * which comes back here with the result in its eraser_output.
 */
public class Image_set_frame extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks to recognise the gallery pick.
     */
    static final int PICK_PHOTO = 1;
    /**
     * Row positions of background_list index straight into this array, so it must keep the order
     * of the list given to the adapter.
     */
    static final int[] BACKGROUNDS = {R.drawable.background1, R.drawable.background2, R.drawable.background3, R.drawable.background4};
    /**
     * Row positions of sticker_list index straight into this array, and models(STICKERS) keeps the
     * same order.
     */
    static final int[] STICKERS = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4};

    /** The picked photo, cropped to the frame's proportions and scaled to its size. */
    static Bitmap croppedImage;
    /** The suit chosen last; a start without "index" keeps it. */
    static int suitIndex;

    /**
     * Stickers are appended to this container. A FrameLayout draws children in order, so each new
     * sticker sits above earlier ones and the layers from the layout.
     */
    FrameLayout picture;
    ImageView background_image, photo_image, suit_frame;
    TextView text_on_picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_set_frame);
        picture = findViewById(R.id.picture);
        background_image = findViewById(R.id.background_image);
        photo_image = findViewById(R.id.photo_image);
        suit_frame = findViewById(R.id.suit_frame);
        text_on_picture = findViewById(R.id.text_on_picture);

        String index = getIntent().getStringExtra("index");
        // A start without the extra keeps suitIndex from an earlier start. A value that is not an
        // integer makes parseInt throw NumberFormatException.
        if (index != null) {
            suitIndex = Integer.parseInt(index);
        }
        // suitIndex must be 0 to 3 for the four entries of SUIT_FRAMES, or this throws
        // ArrayIndexOutOfBoundsException.
        suit_frame.setImageResource(Girls_Photo_Suit_Editor.SUIT_FRAMES[suitIndex]);
        // eraser_output stays null until the eraser has produced a result. Until then the photo
        // layer keeps whatever the layout gives it.
        if (Select_Photo_Activity.eraser_output != null) {
            photo_image.setImageBitmap(Select_Photo_Activity.eraser_output);
        }

        ArrayList<Background_Image> backgrounds = new ArrayList<>();
        for (int background : BACKGROUNDS) {
            backgrounds.add(new Background_Image(background));
        }
        final RecyclerView backgroundList = findViewById(R.id.background_list);
        backgroundList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        backgroundList.setAdapter(new Background_image_adapter(this, backgrounds));
        onRowClick(backgroundList, new View.OnClickListener() {
            @Override
            public void onClick(View row) {
                // The tapped row's position picks the drawable. For example, the second row sets
                // BACKGROUNDS[1].
                background_image.setImageResource(BACKGROUNDS[backgroundList.getChildAdapterPosition(row)]);
            }
        });

        final RecyclerView stickerList = findViewById(R.id.sticker_list);
        stickerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickerList.setAdapter(new RecyclerView_Adapter_Stickers(this, models(STICKERS)));
        onRowClick(stickerList, new View.OnClickListener() {
            @Override
            public void onClick(View row) {
                // Every tap adds a new view and nothing here removes one, so stickers pile up.
                // WRAP_CONTENT with CENTER shows each at its natural size in the middle of the
                // picture.
                ImageView sticker = new ImageView(Image_set_frame.this);
                sticker.setImageResource(STICKERS[stickerList.getChildAdapterPosition(row)]);
                picture.addView(sticker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        });

        ((EditText) findViewById(R.id.edit_text)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole current text is copied on every change, so the overlay always matches
                // the box, including when it is empty.
                text_on_picture.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // AdapterFontViewHolder holds a typeface for 42 rows at most.
        String[] fontNames = new String[42];
        for (int i = 0; i < fontNames.length; i++) {
            fontNames[i] = "Font " + (i + 1);
        }
        // Row labels run from "Font 1" to "Font 42". Only the typeface the adapter puts on each
        // row reaches the picture, never the label.
        ListView fontList = findViewById(R.id.font_list);
        fontList.setAdapter(new AdapterFontViewHolder(this, R.layout.fonts_simple_row, fontNames));
        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // The typeface is read back from the tapped row's TextView, so
                // AdapterFontViewHolder alone decides which font each position gives.
                text_on_picture.setTypeface(((TextView) row.findViewById(R.id.rowTextView)).getTypeface());
            }
        });

        findViewById(R.id.photo_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image comes back in onActivityResult under PICK_PHOTO.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
            }
        });
        findViewById(R.id.color_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, another request code or a result without a URI returns here, leaving
        // croppedImage unchanged and starting nothing.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap photo;
        // try-with-resources closes the stream on both success and failure.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            photo = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // decodeStream returns null for data it cannot decode. In that case nothing is cropped and
        // the eraser is not started.
        if (photo == null) {
            return;
        }
        // The crop target is the intrinsic size of the frame drawable now shown, which suitIndex
        // chose in onCreate.
        Drawable frame = suit_frame.getDrawable();
        croppedImage = cropToFrame(photo, frame.getIntrinsicWidth(), frame.getIntrinsicHeight());
        Intent intent = new Intent(this, Select_Photo_Activity.class);
        // The suit is passed as a string, in the same way "index" is.
        intent.putExtra("id", String.valueOf(suitIndex));
        startActivity(intent);
    }

    /** The largest centred part of the photo with the frame's proportions, scaled to its size. */
    static Bitmap cropToFrame(Bitmap photo, int width, int height) {
        // Example: a 400 by 100 photo for a 300 by 400 frame. 400 × 400 = 160000 exceeds 100 × 300
        // = 30000, so the photo is too wide and cropWidth becomes 100 × 300 / 400 = 75. The crop
        // starts at x = (400 − 75) / 2 = 162, y = 0, and the 75 by 100 slice is scaled to 300 by
        // 400.
        int cropWidth = photo.getWidth();
        int cropHeight = photo.getHeight();
        // Cross-multiplying compares the two aspect ratios without division. Long keeps the
        // products from overflowing int on large photos.
        if ((long) cropWidth * height > (long) cropHeight * width) {
            // Integer division rounds down, so the cropped side never exceeds the photo's own
            // side.
            cropWidth = cropHeight * width / height;
        } else {
            cropHeight = cropWidth * height / width;
        }
        // When the difference is odd, the offsets round down, so the crop sits at most one pixel
        // left of or above true centre.
        Bitmap crop = Bitmap.createBitmap(photo, (photo.getWidth() - cropWidth) / 2,
                (photo.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        // Passing true asks for filtered scaling, which smooths the enlargement or reduction to
        // the frame's size.
        return Bitmap.createScaledBitmap(crop, width, height, true);
    }

    /** A colour wheel with a lightness slider; Submit gives the text the selected colour. */
    void showColorDialog() {
        final ColorPickerView picker = new ColorPickerView(this, ColorPickerView.WHEEL_TYPE.FLOWER);
        // Every colour a touch reports is kept in order and handed to the submit listener as
        // allColors.
        final List<Integer> picked = new ArrayList<>();
        picker.setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                picked.add(selectedColor);
            }
        });
        SeekBar lightness = new SeekBar(this);
        lightness.setMax(100);
        // Starts at 100 to match the picker's initial lightness of 1.
        lightness.setProgress(100);
        lightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 to 100 becomes lightness 0 to 1, so 50 gives 0.5, and the wheel is
                // redrawn at once.
                picker.onValueChanged(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The height is 300 dp converted to pixels, for example 600 px at density 2. The width
        // fills the dialog.
        layout.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (300 * getResources().getDisplayMetrics().density)));
        layout.addView(lightness);

        // Receives the picker's selection at the moment Submit is pressed. That is black if the
        // wheel was never touched, so the text turns black.
        final ColorPickerClickListener onSubmit = new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                text_on_picture.setTextColor(selectedColor);
            }
        };
        new AlertDialog.Builder(this)
                .setView(layout)
                .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The colour is read at click time, so only the last touch before Submit
                        // counts.
                        onSubmit.onClick(dialog, picker.getSelectedColor(), picked.toArray(new Integer[0]));
                    }
                })
                .show();
    }

    /** Asks the VM to collect what the editor dropped; croppedImage stays, the eraser shows it. */
    static void CleanUpMemory() {
        // System.gc is only a request, which the VM may defer or ignore, so nothing is sure to be
        // freed when this returns.
        System.gc();
    }

    /**
     * Wraps each id in order, so position i of the result maps back to images[i].
     */
    static ArrayList<Data_Model> models(int[] images) {
        ArrayList<Data_Model> models = new ArrayList<>();
        for (int image : images) {
            models.add(new Data_Model(image));
        }
        return models;
    }

    /** Gives each row that the list shows this listener, which finds the row's position itself. */
    static void onRowClick(RecyclerView list, final View.OnClickListener listener) {
        // The listener is set whenever a row attaches, so rows created later and rows recycled
        // while scrolling get it too. Setting it again on the same row replaces it.
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                row.setOnClickListener(listener);
            }

            // Nothing is cleared on detach, so a row keeps the listener while it waits for reuse.
            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });
    }
}
