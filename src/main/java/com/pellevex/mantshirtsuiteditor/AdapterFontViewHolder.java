/*
 * Supplies list rows that each show a font name drawn in its matching typeface. The constructor
 * loads every typeface from the app's assets once, and getView pairs entry i of the string array
 * with entry i of the typeface array. Rows are reused through a holder kept in each view's tag, so
 * inflation and view lookup happen only when the list has no row to recycle.
 */
package com.pellevex.mantshirtsuiteditor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class AdapterFontViewHolder extends ArrayAdapter<String> {
    Typeface typefaceArial;
    Typeface typefaceRoboto;
    private final Context context;
    /**
     * Row labels. Index i must line up with fonts index i, since getView reads both arrays at the
     * same position.
     */
    private final String[] values;
    private Typeface[] fonts;



    public AdapterFontViewHolder(Context context, int fonts_simple_row, String[] value) {
        // ArrayAdapter takes its row count from this array, so its length bounds the positions
        // getView receives.
        super(context, R.layout.fonts_simple_row, value);
        this.context = context;
        this.values = value;

        // Loads 42 typefaces once, in list order. The file numbers skip some values, so index 6 is
        // font8. A missing asset makes createFromAsset throw, which fails construction.
        fonts = new Typeface[]{
                Typeface.createFromAsset(context.getAssets(), "fonts/font1.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font2.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font3.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font4.ttf")
                ,Typeface.createFromAsset(context.getAssets(), "fonts/font5.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font6.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font8.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font9.ttf")
                ,Typeface.createFromAsset(context.getAssets(), "fonts/font10.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font11.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font12.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font13.ttf")
                ,Typeface.createFromAsset(context.getAssets(), "fonts/font14.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font15.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font16.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font17.ttf")
                ,Typeface.createFromAsset(context.getAssets(), "fonts/font18.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font19.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font20.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font21.ttf")
                ,Typeface.createFromAsset(context.getAssets(), "fonts/font22.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font23.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font24.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font25.ttf")
                ,Typeface.createFromAsset(context.getAssets(), "fonts/font27.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font28.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font29.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font30.ttf")
                ,Typeface.createFromAsset(context.getAssets(), "fonts/font31.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font32.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font33.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font34.ttf")
                ,Typeface.createFromAsset(context.getAssets(), "fonts/font35.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font36.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font37.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font38.ttf")
                ,Typeface.createFromAsset(context.getAssets(), "fonts/font39.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font40.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font41.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font42.ttf")
                ,Typeface.createFromAsset(context.getAssets(), "fonts/font43.ttf"),Typeface.createFromAsset(context.getAssets(), "fonts/font44.ttf")
        };

    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder vHolder;
        // A null view means there is no row to recycle, so a row is inflated and its holder is
        // stored as the view's tag.
        if (v == null) {
            vHolder = new ViewHolder();
            // Passing parent with attachToRoot false applies the list's layout params without
            // adding the row, because the list adds the row itself.
            v = LayoutInflater.from(context).inflate(R.layout.fonts_simple_row, parent, false);
            vHolder.textView = v.findViewById(R.id.rowTextView);
            v.setTag(vHolder);
        } else {
            // Recycled rows already carry their holder, so the view lookup is not repeated.
            vHolder = (ViewHolder) v.getTag();
        }

        // Both setters run on every call, because a recycled row still shows the text and typeface
        // of its last position.
        vHolder.textView.setText(values[position]);
        // Position must stay below 42, the length of fonts, or this throws
        // ArrayIndexOutOfBoundsException.
        vHolder.textView.setTypeface(fonts[position]);
        return v;
    }



    public class ViewHolder {
        TextView textView;
    }

}
