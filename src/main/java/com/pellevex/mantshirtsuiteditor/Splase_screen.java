/*
 * Splash activity. It goes fullscreen, starts crash reporting, and schedules a daily repeating
 * broadcast to AlarmReceiver_App_Remander that first fires 24 hours from now. After SPLASH_TIME it
 * checks the "welcomeScreenShown" preference. If the preference is true, it goes straight to
 * Girls_Photo_Suit_Editor. Otherwise it shows a fullscreen dialog that loads privacypolicy.html
 * from assets into a WebView. Ticking the checkbox and then pressing yes saves the flag and opens
 * the editor, so the dialog keeps appearing until it is accepted once. StreamToString turns the
 * asset stream into the HTML string.
 */
package com.pellevex.mantshirtsuiteditor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Calendar;

public class Splase_screen extends AppCompatActivity {

    /**
     * Delay in milliseconds before the splash decides where to go, 4 seconds.
     */
    private static int SPLASH_TIME = 4000;
    private static final String TAG = "File";
    private Context context = this;

    private CheckBox iagree;
    SharedPreferences mPrefs;
    /**
     * Preference key. It is absent on first run, and it is set to true only by accepting in the
     * dialog.
     */
    final String welcomeScreenShownPref = "welcomeScreenShown";

    AlarmManager alarmManager;
    PendingIntent pendingIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        setContentView(R.layout.activity_splase_screen);

        Fabric fabric = new Fabric.Builder(this)
                .kits(new Crashlytics())
                .debuggable(true)
                .build();
        Fabric.with(fabric);

        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        //alarm remander
        alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(getBaseContext(), AlarmReceiver_App_Remander.class);
        // The request code and intent are the same on every launch, so the system matches the
        // existing PendingIntent and setRepeating replaces the earlier alarm instead of adding
        // another.
        pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        Calendar alarmStartTime = Calendar.getInstance();
        // For example, a launch at 09:00 schedules the first reminder for 09:00 the next day and
        // then one every INTERVAL_DAY. Each later launch moves the first firing to 24 hours after
        // that launch.
        alarmStartTime.add(Calendar.HOUR, 24);

        // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmStartTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

        //alarm remander

        new Handler().postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void run() {
                // This method will be executed once the timer is over, unless the user has left
                if (isFinishing()) {return;}
                // Defaults to false when the key is missing, so a first run shows the dialog.
                Boolean welcomeScreenShown = mPrefs.getBoolean(welcomeScreenShownPref, false);
                if (welcomeScreenShown == false) {
                    try {
                        // The fullscreen no-title theme makes the dialog cover the whole screen.
                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(Splase_screen.this, android.R.style.Theme_NoTitleBar_Fullscreen);
                        LayoutInflater layoutInflater = getLayoutInflater();
                        View openDialog = layoutInflater.inflate(R.layout.privacy_policy_dilog, null);
                        alertDialog.setView(openDialog);
                        // show() returns the dialog, which the yes and cancel handlers later
                        // dismiss. The child views come from the inflated openDialog view.
                        final AlertDialog dialog = alertDialog.show();

                        final TextView title = openDialog.findViewById(R.id.title);
                        final WebView htmlWebView = openDialog.findViewById(R.id.webView1);
                        iagree = openDialog.findViewById(R.id.chkAndroid);
                        final ImageView yes = openDialog.findViewById(R.id.btn_yes);
                        final ImageView cancels = openDialog.findViewById(R.id.btn_cancels);

                        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "bordersdividebutheartsshallconquer.ttf");
                        title.setTypeface(myTypeface);
                        iagree.setTypeface(myTypeface);

                        WebSettings webSetting = htmlWebView.getSettings();
                        webSetting.setJavaScriptEnabled(true);
                        webSetting.setDisplayZoomControls(true);

                        AssetManager mgr = getBaseContext().getAssets();
                        String htmlFilename = "privacypolicy.html";

                        try {
                            // If opening or reading the asset fails, the error is only printed and
                            // the dialog shows an empty WebView.
                            InputStream in = mgr.open(htmlFilename, AssetManager.ACCESS_BUFFER);
                            String htmlContentInStringFormat = StreamToString(in);
                            in.close();
                            // The HTML is loaded as a string with no base URL, decoded as UTF-8.
                            htmlWebView.loadDataWithBaseURL(null, htmlContentInStringFormat, "text/html", "utf-8", null);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        iagree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Yes has a listener only while the box is checked. Unchecking
                                // takes it away and shows a toast.
                                if (isChecked) {
                                    yes.isClickable();
                                    yes.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                SharedPreferences.Editor editor = mPrefs.edit();
                                                editor.putBoolean(welcomeScreenShownPref, true);
                                                // commit writes synchronously, so the flag is stored
                                                // before the activity leaves.
                                                editor.commit();

                                                Toast.makeText(Splase_screen.this, "I Agree Terms And Conditions", Toast.LENGTH_LONG).show();
                                                Intent intent = new Intent(Splase_screen.this, Girls_Photo_Suit_Editor.class);
                                                // The dialog is dismissed before finish so its
                                                // window is not left attached to a finishing
                                                // activity.
                                                dialog.dismiss();
                                                // finish only marks the activity to close, so the
                                                // startActivity after it still launches the editor,
                                                // and the splash leaves the back stack.
                                                finish();
                                                startActivity(intent);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } else {
                                    yes.setOnClickListener(null);
                                    Toast.makeText(Splase_screen.this, "Please Click", Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                        cancels.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes the splash without saving the flag, so the dialog
                                // appears again on the next launch.
                                dialog.dismiss();
                                finish();
                            }
                        });

                    } catch (Exception e) {
                        // If building the dialog fails, the exception is only printed and nothing
                        // else happens, so the user stays on the splash.
                        e.printStackTrace();

                    }
                } else {
                    // Returning users skip the dialog. The same finish-then-start order removes
                    // the splash from the back stack.
                    Intent intent = new Intent(Splase_screen.this, Girls_Photo_Suit_Editor.class);
                    finish();
                    startActivity(intent);
                }
            }
        }, SPLASH_TIME);
    }

    /**
     * Reads the given stream as UTF-8 and returns its content as a string.
     */
    public static String StreamToString(InputStream in) throws IOException {
        // A null stream yields an empty string instead of an exception.
        if(in == null) {return "";}
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        // Reads in chunks of up to 1024 chars. For example, 2500 chars come in as 1024, 1024 and
        // 452, and then -1 ends the loop.
        Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        int n;
        while ((n = reader.read(buffer)) != -1)
        {writer.write(buffer, 0, n);}
        return writer.toString();
    }
    @Override
    protected void onStop() {
        super.onStop();

        // This only re-fetches the alarm service into the field and leaves the scheduled alarm
        // unchanged.
        alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
    }
    @Override
    protected void onResume() {
        super.onResume();
        alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
