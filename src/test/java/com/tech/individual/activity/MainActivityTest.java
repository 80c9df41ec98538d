/*
 * Taps two hub entries in turn and checks which screen each one launches. nextStarted consumes
 * each intent, so the second check sees the calendar launch and not the report-card one.
 */
package com.tech.individual.activity;

import static org.junit.Assert.assertEquals;

import com.tech.individual.R;
import com.tech.individual.ScreenTest;

import org.junit.Test;

public class MainActivityTest extends ScreenTest {

    @Test
    public void eachEntryOpensItsScreen() {
        MainActivity hub = start(MainActivity.class);
        hub.findViewById(R.id.txtReportCard).performClick();
        assertEquals(TermListActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
        hub.findViewById(R.id.txtCalendar).performClick();
        assertEquals(CalendarActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
    }
}
