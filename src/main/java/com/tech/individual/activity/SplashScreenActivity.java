/*
 * Decides which screen the app opens first. When no user id and no child id are stored, the
 * storage read permission is checked or requested; then startThread waits about 3.5 seconds and
 * opens LoginActivity. Otherwise the app goes to the screen named by a notification's "action"
 * extra. Without that extra, it goes to SelectChildrenActivity when getIsStudentLogin is false and
 * no child id is stored, or else to MainActivity after about one second. Both timed paths run on
 * splashTread, which onDestroy interrupts.
 */
package com.tech.individual.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.tech.individual.R;
import com.tech.individual.util.SharePreferenceClass;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Holds whichever timer thread is running, so onDestroy can interrupt it. Both the Main timer
     * and startThread assign it.
     */
    private Thread splashTread;
    private final String PERMISSIONS[] = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private static final int PERMISSION_ALL = 1;

    /**
     * Returns false at the first permission that is not granted and skips the rest; it returns
     * true only when every listed permission is granted. A null context or a null array also gives
     * true, so nothing is requested then.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        SharePreferenceClass spc = new SharePreferenceClass(this);
        ImageView logo = findViewById(R.id.logo);
        Animation startAnimation = AnimationUtils.loadAnimation(this,
                R.anim.zoom);
        logo.startAnimation(startAnimation);
        // Both checks must hold: a stored user id of 0 together with an empty child id counts as
        // logged out.
        if (spc.getUserId() == 0 && spc.getChildId().isEmpty()) {
            if (!hasPermissions(this, PERMISSIONS)) {
                // onRequestPermissionsResult moves on to Login whether access was granted or
                // denied.
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
            } else {
                startThread();
            }
        } else {
            try {
                // Opened from a notification. The unread count is reset. An unknown action opens
                // Main. A null action makes the switch throw, which is caught below.
                if (getIntent().hasExtra("action")) {
                    spc.setNotificationCount(0);
                    if (getIntent().getExtras() != null){
                        switch (getIntent().getExtras().getString("action")) {
                            case "homework":
                                intent(StudentHomeworkActivity.class);
                                break;
                            case "classwork":
                                intent(StudentClassWorkActivity.class);
                                break;
                            case "notification":
                                intent(NotificationActivity.class);
                                break;
                            case "absent_attendance":
                                intent(CalendarActivity.class);
                                break;
                            case "fee_alert":
                                intent(FeesActivity.class);
                                break;
                            default:
                                intent(MainActivity.class);
                                break;

                        }
                    }
                } else {
                    // A login that is not a student login and has no child chosen goes to child
                    // selection instead of Main.
                    if (!spc.getIsStudentLogin() && spc.getChildId().isEmpty()) {
                        startActivity(new Intent(this, SelectChildrenActivity.class));
                        this.finish();
                    } else {
                        splashTread = new Thread() {
                            @Override
                            public void run() {
                                try {
                                    int waited = 0;
                                    // Ten sleeps of 100 ms, about one second, before Main opens.
                                    while (waited < 1000) {
                                        sleep(100);
                                        waited += 100;
                                    }
                                    startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
                                    SplashScreenActivity.this.finish();
                                } catch (InterruptedException e) {
                                    // do nothing
                                } finally {
                                    // The finally block finishes the splash even when the wait is
                                    // interrupted, so it never stays on screen with nothing left
                                    // to open.
                                    SplashScreenActivity.this.finish();
                                }
                            }
                        };
                        splashTread.start();
                    }
                }
            }catch (NullPointerException e){
                e.printStackTrace();
            }

        }
    }
    /**
     * Opens the given screen and finishes the splash, so pressing back does not return to it.
     */
    private void intent(final Class<? extends Activity> intentClass) {
        startActivity(new Intent(this, intentClass));
        this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_ALL) {
            startThread();
        }
    }

    private void startThread() {
        splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // 35 sleeps of 100 ms, about 3.5 seconds, before Login opens. An interrupt
                    // ends the wait through the catch, so Login is not started.
                    while (waited < 3500) {
                        sleep(100);
                        waited += 100;
                    }
                    startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
                    SplashScreenActivity.this.finish();
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    SplashScreenActivity.this.finish();
                }
            }
        };
        splashTread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash stops its timer, so nothing opens after the user has gone
        if (splashTread != null) {
            splashTread.interrupt();
        }
    }
}
