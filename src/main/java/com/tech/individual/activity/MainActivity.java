/*
 * Opens each entry's screen on a tap, under a toolbar titled with the stored student name.
 */
package com.tech.individual.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.tech.individual.R;
import com.tech.individual.util.SharePreferenceClass;

/**
 * The hub: one entry for each screen that no other screen opens.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * ENTRY_IDS and ENTRY_SCREENS are paired by index, so both must keep the same order and
     * length. The fourth id, txtSubject, opens the fourth screen, SubjectActivity. A longer
     * ENTRY_IDS would read past the end of ENTRY_SCREENS.
     */
    private static final int[] ENTRY_IDS = {R.id.txtProfile, R.id.txtHomework, R.id.txtClasswork,
            R.id.txtSubject, R.id.txtFees, R.id.txtReportCard, R.id.txtNotification, R.id.txtCalendar};
    private static final Class<?>[] ENTRY_SCREENS = {ProfileActivity.class, StudentHomeworkActivity.class,
            StudentClassWorkActivity.class, SubjectActivity.class, FeesActivity.class, TermListActivity.class,
            NotificationActivity.class, CalendarActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(new SharePreferenceClass(this).getStudentName());
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            // The class is copied into a local because a lambda cannot capture the changing loop
            // counter, so each listener keeps its own screen.
            Class<?> screen = ENTRY_SCREENS[i];
            findViewById(ENTRY_IDS[i]).setOnClickListener(v -> startActivity(new Intent(this, screen)));
        }
    }
}
