/*
 * Shows the bitmap stored in Image_set_frame.croppedImage inside a WScratchView and sizes the
 * Save_image container to that bitmap. Toolbar taps drive undo, redo, reveal size, zoom and reset
 * on the scratch view, and most of them also swap which bottom panel is visible. Confirming stores
 * the scratch view's output in the static eraser_output, opens Image_set_frame with the incoming
 * id, and then tries to show an interstitial ad. SetAdd must run in onCreate before the lifecycle
 * methods, because onPause and the ad-timer helpers use mInterstitialAd and mCountDownTimer
 * directly. The ad countdown state is shared by createTimer, resumeAdTimer, onResume and onPause.
 */
package com.pellevex.mantshirtsuiteditor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.winsontan520.WScratchView;

import io.fabric.sdk.android.Fabric;

/**
 * The layouts seekbar_states, main_layout_eraser and layout_eraser act as alternating bottom
 * panels, and most click handlers set the visibility of all three together so that only the
 * intended one shows.
 */
public class Select_Photo_Activity extends AppCompatActivity {

     WScratchView scratchView;
    private Context context = this;
    Bitmap bitmap;
    ImageView Eraser_image,undo_eraser,redo_eraser,size_set,Zoom_Touch,image_Reset,Eraser_size_close,Eraser_size_ok;
    ImageView Redo_close,Redo_done,Zoom_in,Zoom_out;
    /**
     * Static, so the value is still reachable after this activity finishes. It is assigned only
     * when the user confirms, and it keeps the last output until the next confirmation replaces
     * it.
     */
    static Bitmap eraser_output;
    LinearLayout seekbar_states,main_layout_eraser,layout_eraser,Zoom_layout;
    RelativeLayout Eraser_image_yes,Save_image;
    FrameLayout setbitmap_frame;
    ImageView close_eraser;
    /**
     * Stays null unless the launching intent carries extras. Confirming passes it on under the
     * "index" key.
     */
    String id;

    private AdView mAdView;

    // The Google Mobile Ads SDK provides the InterstitialAd class for displaying an interstitial ad.
    InterstitialAd mInterstitialAd;

    /**
     * Length of each countdown that startAdTimer starts, in milliseconds.
     */
    private static final long ADMOB_LENGTH_MILLISECONDS = 500;
    /**
     * Set by resumeAdTimer and cleared only when the timer finishes. onResume restarts the countdown
     * only while this is true.
     */
    private boolean mAdTimerInProgress;
    /**
     * Holds the time left in the current countdown and is refreshed on every 50 ms tick. After a
     * pause, onResume restarts the countdown from this value.
     */
    private long mTimerMilliseconds;
    /**
     * createTimer replaces this field on every restart and cancels the previous timer first.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Must run before anything else touches mInterstitialAd or mCountDownTimer. startAdTimer
     * dereferences the ad, and onPause cancels the timer without a null check.
     */
    private void SetAdd() {
        // Initialises the ads SDK with the app id string resource before any ad object is built.
        MobileAds.initialize(this, "" + getResources().getString(R.string.app_id));

        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(this);
        // Defined in res/values/strings.xml

        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        // This is the first ad request. The startAdTimer call at the end of this method sees it
        // still loading and does not send a second one.
        mInterstitialAd.loadAd(adRequest);
        // Each time the ad is closed, startAdTimer asks for a new ad if none is loading or loaded,
        // then restarts the countdown.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startAdTimer();
            }
        });

        // Because loadAd was just called, this call normally only starts the 500 ms countdown and
        // sends no new request.
        startAdTimer();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select__photo_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar is installed as the action bar and then hidden, so the layout's own buttons
        // are the only controls.
        getSupportActionBar().hide();
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // FLAG_FULLSCREEN is OR-ed into the existing window flags, so the flags already set are
        // kept.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);

        // Starts crash reporting with debug logging turned on.
        Fabric fabric = new Fabric.Builder(this)
                .kits(new Crashlytics())
                .debuggable(true)
                .build();
        Fabric.with(fabric);


        // Ads are set up before any view is looked up. This only requires the activity context.
        SetAdd();


        Eraser_image = findViewById(R.id.Eraser_image);
        undo_eraser = findViewById(R.id.undo_eraser);
        redo_eraser = findViewById(R.id.redo_eraser);
        size_set = findViewById(R.id.size_set);
        Zoom_Touch = findViewById(R.id.Zoom_Touch);
        image_Reset = findViewById(R.id.image_Reset);

        Eraser_size_ok = findViewById(R.id.Eraser_size_ok);
        Eraser_size_close = findViewById(R.id.Eraser_size_close);

        seekbar_states = findViewById(R.id.seekbar_states);
        main_layout_eraser = findViewById(R.id.main_layout_eraser);
        layout_eraser = findViewById(R.id.layout_eraser);
        Zoom_layout = findViewById(R.id.Zoom_layout);

        close_eraser = findViewById(R.id.close_button_eraser);
        Eraser_image_yes = findViewById(R.id.Eraser_image_yes);
        Save_image = findViewById(R.id.Save_image);
        Redo_close = findViewById(R.id.Redo_close);
        Redo_done = findViewById(R.id.Redo_done);
        Zoom_in = findViewById(R.id.Zoom_in);
        Zoom_out = findViewById(R.id.Zoom_out);

        // The font is loaded once from assets and shared by the seven toolbar labels below.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "bordersdividebutheartsshallconquer.ttf");

        TextView eraser_TV = findViewById(R.id.eraser_TV);
        TextView Erase_TV = findViewById(R.id.Erase_TV);
        TextView Sticker_TV = findViewById(R.id.Sticker_TV);
        TextView Zoom_Touch_TV = findViewById(R.id.Zoom_Touch_TV);
        TextView Reset_TV = findViewById(R.id.Reset_TV);
        TextView undo_textview = findViewById(R.id.undo_textview);
        TextView redo_textview = findViewById(R.id.redo_textview);

        eraser_TV.setTypeface(myTypeface);
        Erase_TV.setTypeface(myTypeface);
        Sticker_TV.setTypeface(myTypeface);
        Zoom_Touch_TV.setTypeface(myTypeface);
        Reset_TV.setTypeface(myTypeface);
        redo_textview.setTypeface(myTypeface);
        undo_textview.setTypeface(myTypeface);

        scratchView = findViewById(R.id.scratch_view);
        // The id is read only when the intent has extras, so a launch without extras leaves it
        // null.
        if (getIntent().getExtras() != null) {
            Intent intent = getIntent();
            id = intent.getStringExtra("id");
        }
        // Any exception in this block is only printed. The activity still opens, and Save_image
        // keeps the size given in the layout.
        try {
            scratchView.setScratchBitmap(Image_set_frame.croppedImage);
            scratchView.setEnabled(true);
            // This local hides the bitmap field of the same name, and the field itself is left
            // unchanged.
            Bitmap bitmap = Image_set_frame.croppedImage;
            Log.e("bitmap Image Activity", String.valueOf(bitmap));
            final Resources res = getResources();
            final BitmapDrawable bDrawable = new BitmapDrawable(res, bitmap);
            // BitmapDrawable reports the bitmap size scaled from the bitmap's density to the
            // display density. For example, 400×300 at 160 dpi shown on a 320 dpi screen gives
            // 800×600. When the two densities match, this is the pixel size.
            int bitmapWidth = bDrawable.getIntrinsicWidth();
            int bitmapHeight = bDrawable.getIntrinsicHeight();
            Log.e("bitmapWidth Get ", String.valueOf(bitmapWidth));
            Log.e("bitmapHeight Get ", String.valueOf(bitmapHeight));
            Log.e("widthdp Layout ", String.valueOf(bitmapWidth));
            Log.e("heightdp Layout ", String.valueOf(bitmapHeight));
            ViewGroup.LayoutParams layoutParams = Save_image.getLayoutParams();
            // The container is given exactly those pixel dimensions, so its size follows the
            // picture rather than the layout file.
            layoutParams.width = bitmapWidth;
            layoutParams.height = bitmapHeight;
            Save_image.setLayoutParams(layoutParams);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Starts on the eraser panel with the main panel hidden.
        main_layout_eraser.setVisibility(View.GONE);
        layout_eraser.setVisibility(View.VISIBLE);

        // This handler and the three like it below (size OK, redo done, redo close) all restore
        // the same state: main panel shown, slider and eraser panels hidden.
        Eraser_size_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                main_layout_eraser.setVisibility(View.VISIBLE);
                seekbar_states.setVisibility(View.GONE);
                layout_eraser.setVisibility(View.GONE);
            }
        });
        Eraser_size_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                main_layout_eraser.setVisibility(View.VISIBLE);
                seekbar_states.setVisibility(View.GONE);
                layout_eraser.setVisibility(View.GONE);
            }
        });


        redo_eraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setScratchAll(false) follows every undo, redo and reset in this class.
                scratchView.Redo();
                scratchView.setScratchAll(false);
            }
        });
        undo_eraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exception from undo is only printed, and the tap then has no further effect.
                try {
                    scratchView.undo();
                    scratchView.setScratchAll(false);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        Redo_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main_layout_eraser.setVisibility(View.VISIBLE);
                seekbar_states.setVisibility(View.GONE);
                layout_eraser.setVisibility(View.GONE);
            }
        });
        Redo_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main_layout_eraser.setVisibility(View.VISIBLE);
                seekbar_states.setVisibility(View.GONE);
                layout_eraser.setVisibility(View.GONE);
            }
        });

        // Each tap adds 1 to both scale factors, e.g. 1 → 2 → 3.
        Zoom_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                float x = scratchView.getScaleX();
                float y = scratchView.getScaleY();
                scratchView.setScaleX(x+1f);
                scratchView.setScaleY(y+1f);
            }
        });
        // Each tap subtracts 1 from both scale factors, e.g. 3 → 2 → 1, and stops at full size, 1.
        // Scaling is around the view's pivot, by default its centre.
        Zoom_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                float x = scratchView.getScaleX();
                float y = scratchView.getScaleY();
                scratchView.setScaleX(Math.max(1f, x-1f));
                scratchView.setScaleY(Math.max(1f, y-1f));
            }
        });

        try {
            size_set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // view.GONE reads the static View.GONE through the instance. If the slider
                    // panel is hidden, the tap shows it and hides both other panels. Otherwise it
                    // hides the slider and returns to the main panel. layout_eraser ends up GONE
                    // either way.
                    if (seekbar_states.getVisibility() == view.GONE) {
                        seekbar_states.setVisibility(view.VISIBLE);
                        main_layout_eraser.setVisibility(view.GONE);
                        layout_eraser.setVisibility(view.GONE);
                    } else {
                        seekbar_states.setVisibility(view.GONE);
                        main_layout_eraser.setVisibility(view.VISIBLE);
                        layout_eraser.setVisibility(view.GONE);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }


        try {
            Eraser_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turns scratching off while the eraser panel is shown.
                    scratchView.setEnabled(false);
                    seekbar_states.setVisibility(View.GONE);
                    layout_eraser.setVisibility(View.VISIBLE);
                        // Installs a callback whose two methods are empty, so scratch progress and
                        // detach events arrive but nothing is done with them.
                        scratchView.setOnScratchCallback(new WScratchView.OnScratchCallback() {
                        @Override
                        public void onScratch(float v) {
                        }

                        @Override
                        public void onDetach(boolean b) {
                        }
                    });


                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        //zoom touch
            try {
                Zoom_Touch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Runs on every tap, including when the zoom panel is already open.
                        Image_set_frame.CleanUpMemory();

                        // This only opens the zoom panel. A second tap leaves it visible and just
                        // re-enables the scratch view below.
                        if (Zoom_layout.getVisibility() == view.GONE) {
                            seekbar_states.setVisibility(view.GONE);
                            main_layout_eraser.setVisibility(view.GONE);
                            Zoom_layout.setVisibility(view.VISIBLE);
                        }
                        scratchView.setEnabled(true);

                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }


        try {
        image_Reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                seekbar_states.setVisibility(view.GONE);
                main_layout_eraser.setVisibility(view.VISIBLE);
                scratchView.resetView();
                scratchView.setScratchAll(false);
            }
        });
        }catch (Exception e){
            e.printStackTrace();
        }

        // Final so the anonymous listener below can read it.
        final SeekBar seekbar_image_erase = findViewById(R.id.eraser_size);
        try {
            seekbar_image_erase.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // This reads the same value that arrives as progress, so dragging to 30 sets a
                    // reveal size of 30. Because fromUser is not checked, programmatic progress
                    // changes also apply.
                    int revealSize = seekbar_image_erase.getProgress();

                    scratchView.isScratchable();
                    if (scratchView != null) {

                        // Every size change also turns scratching off. Zoom Touch turns it back
                        // on.
                        scratchView.setEnabled(false);
                        scratchView.setRevealSize(revealSize);

                    }
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        Eraser_image_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Only a non-null output opens the next screen. A null output makes the tap do
                    // nothing, and an exception is only printed.
                    eraser_output = scratchView.output();
                    if (eraser_output != null) {
                        Intent intent = new Intent(Select_Photo_Activity.this, Image_set_frame.class);
                        // The id is forwarded under the key "index" and may be null.
                        intent.putExtra("index", id);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        showInterstitial();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        close_eraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike confirming, closing sends no index extra and finishes this activity, so
                // it does not stay on the back stack.
                Intent intent = new Intent(Select_Photo_Activity.this,Image_set_frame.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Builds the timer but does not start it. Cancelling the old timer first keeps at most one
     * countdown running. With a 50 ms interval, a 500 ms countdown updates mTimerMilliseconds
     * about ten times.
     */
    private void createTimer(long milliseconds) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        mCountDownTimer = new CountDownTimer(milliseconds, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimerMilliseconds = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // The finished flag stops onResume from restarting a countdown that has already
                // run out.
                mAdTimerInProgress = false;
            }
        };
    }

    /*
    * Resume the countdown timer when the activity resumes.
    * */
    @Override
    public void onResume() {
        super.onResume();

        // For example, a pause with 200 ms left leads to a fresh 200 ms countdown here.
        if (mAdTimerInProgress) {
            resumeAdTimer(mTimerMilliseconds);
        }
    }

    /*
* Cancel the countdown timer when the activity pauses to stop using the CPU.
* */
    @Override
    public void onPause() {
        // onFinish does not run after cancel, so mAdTimerInProgress stays true and
        // mTimerMilliseconds keeps the last tick value. onResume uses both.
        mCountDownTimer.cancel();
        super.onPause();
    }

    /** Utility method to check if the InterstitialAd has loaded and show the interstitial ad*/
    private void showInterstitial() {
        // When no ad is ready, startAdTimer requests one and restarts the countdown instead of
        // showing anything.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }else{
            startAdTimer();
        }
    }

    /**
     * Reached from SetAdd, onAdClosed and showInterstitial. It always ends by starting a full 500
     * ms countdown.
     */
    private void startAdTimer(){
        // A new request goes out only when no ad is loading or loaded, which avoids duplicate
        // requests.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
        resumeAdTimer(ADMOB_LENGTH_MILLISECONDS);
    }

    private void resumeAdTimer(long milliseconds) {
        // Create a new timer for the correct length and start it.
        mAdTimerInProgress = true;
        mTimerMilliseconds = milliseconds;
        createTimer(milliseconds);
        // Setting the flag and remaining time before starting keeps onResume consistent even if
        // the activity pauses during the first tick.
        mCountDownTimer.start();
    }
}
