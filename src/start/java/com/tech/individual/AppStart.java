/*
 * Drives the app end to end as a Robolectric JUnit run. It starts SchoolServer with the data file
 * that start.data names and points RetrofitClientInstance at it through the base URL property. It
 * then walks up to six screens from the launcher intent. Each screen is built by open, given time
 * for replies, laid out and printed. nextScreen then waits for the intent that screen starts.
 * Afterwards an optional start.screen activity opens with its string extras, and the server stops.
 */
package com.tech.individual;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.tech.individual.activity.LoginActivity;
import com.tech.individual.activity.SelectChildrenActivity;
import com.tech.individual.appcontroller.RetrofitClientInstance;
import com.tech.individual.stub.SchoolServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app in Robolectric, its host here, against the school server stand-in on
 * 127.0.0.1. It opens the manifest's launcher screen, or the screen that -Dstart.screen names
 * (with -Dstart.extras=key=value,...), prints each screen that opens with the texts it shows, and
 * follows the app's routing. -Dstart.login=USER:PASSWORD logs in when the login screen shows, and
 * the first child is picked for a parent. The host answers the storage permission request with
 * "allow", as a user would. See README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        SchoolServer server = new SchoolServer(Paths.get(System.getProperty("start.data", "stubs/server/sample-data.json")), 0);
        // getRetrofitInstance compares this property with its client's base URL and rebuilds the
        // client on a mismatch, so every request made afterwards goes to this server.
        System.setProperty(RetrofitClientInstance.BASE_URL_PROPERTY, server.baseUrl());
        Robolectric.setupContentProvider(PicassoProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        String login = System.getProperty("start.login");
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The six-screen cap ends the walk even if routing loops back to an earlier screen; a null
        // intent from nextScreen ends it sooner.
        for (int screens = 0; next != null && screens < 6; screens++) {
            Activity activity = open(next);
            // The login is split at the first colon: for USER:PASSWORD the part before it fills
            // the user field and the rest, later colons included, fills the password field.
            if (activity instanceof LoginActivity && login != null) {
                ((EditText) activity.findViewById(R.id.edtUserName)).setText(login.substring(0, login.indexOf(':')));
                ((EditText) activity.findViewById(R.id.edtPassword)).setText(login.substring(login.indexOf(':') + 1));
                activity.findViewById(R.id.btnLogin).performClick();
            } else if (activity instanceof SelectChildrenActivity) {
                RecyclerView children = activity.findViewById(R.id.recyclerviewCommon);
                // Taps only when the list already has rows after open's wait, and always taps the
                // first row, as a parent choosing the first child.
                if (children.getAdapter() != null && children.getAdapter().getItemCount() > 0) {
                    children.findViewHolderForAdapterPosition(0).itemView.performClick();
                }
            }
            next = nextScreen(activity);
        }
        String screen = System.getProperty("start.screen");
        if (screen != null) {
            Intent intent = new Intent(app, Class.forName("com.tech.individual.activity." + screen));
            // Extras are split on commas and then at each first equals sign, so a=b=c gives key a
            // and value b=c. Pieces without '=' are skipped, and every value goes in as a String.
            for (String extra : System.getProperty("start.extras", "").split(",")) {
                if (extra.contains("=")) {
                    intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
                }
            }
            open(intent);
        }
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Gives the screen's first requests about 1.5 seconds to get their replies handled on the
        // main thread before the texts are read.
        run(1500);
        View root = activity.getWindow().getDecorView();
        // A fixed 1080 by 2400 layout gives RecyclerViews a size, so they create and bind rows
        // before the texts are printed.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
        System.out.println("== " + screen.getSimpleName() + " ==");
        printTexts(root);
        return activity;
    }

    /** The next screen the activity starts, answering a permission request on the way. */
    private static Intent nextScreen(Activity activity) throws InterruptedException {
        // Polls for up to 5 seconds and runs the main looper about every 50 ms in between; it
        // returns null if the screen starts nothing.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            Intent started = shadowOf(activity).getNextStartedActivity();
            // A permission request shows up as a started activity with this action. It is answered
            // with a grant, and the loop keeps waiting for the actual next screen.
            if (started != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
                activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
            } else if (started != null) {
                return started;
            }
            run(50);
        }
        return null;
    }

    private static void printTexts(View view) {
        // Hidden views and everything under them are skipped, and newlines become " / " so each
        // text prints on one line.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " / "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Lets replies arrive and the main thread handle them for about millis. */
    private static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Runs posted main-thread work, including Retrofit callbacks posted through the main
            // handler, then sleeps 20 ms so network threads can make progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
