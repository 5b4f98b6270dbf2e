/*
 * Shows SUIT_FRAMES in a vertical list. Tapping a row starts the editor with that row's adapter
 * position as a decimal string under "index", which Image_set_frame parses back into suitIndex.
 */
package com.pellevex.mantshirtsuiteditor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lists the suit frames. A tap opens Image_set_frame with that frame's position as "index".
 */
public class Girls_Photo_Suit_Editor extends AppCompatActivity {

    /** The suit frames in list order; Image_set_frame reads them by "index". */
    static final int[] SUIT_FRAMES = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_girls__photo__suit__editor);
        final RecyclerView frameList = findViewById(R.id.frame_list);
        frameList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shows the frames in SUIT_FRAMES order, and the row position is the only link
        // back to a frame, so the two orders must stay the same.
        frameList.setAdapter(new RecyclerView_Adapter_Frame(this, Image_set_frame.models(SUIT_FRAMES)));
        Image_set_frame.onRowClick(frameList, new View.OnClickListener() {
            @Override
            public void onClick(View row) {
                Intent intent = new Intent(Girls_Photo_Suit_Editor.this, Image_set_frame.class);
                // The position is looked up at tap time, so a recycled row reports the item it
                // shows now. It is sent as a string because the editor reads it with
                // getStringExtra.
                intent.putExtra("index", String.valueOf(frameList.getChildAdapterPosition(row)));
                startActivity(intent);
            }
        });
    }
}
