/*
 * Checks the two date formats DateConverter makes from a year-month-day string, and that text
 * which is not a date throws.
 */
package com.tech.individual.util;

import static org.junit.Assert.assertEquals;

import java.text.ParseException;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

public class DateConverterTest {

    @Before
    public void englishDates() {
        // Fixes English month and day names such as Dec and Thu.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void convertsToBothFormats() throws ParseException {
        assertEquals("17-Dec-2026", DateConverter.date("2026-12-17"));
        assertEquals("Thu, 17 Dec", DateConverter.dateWithDay("2026-12-17"));
    }

    @Test(expected = ParseException.class)
    public void textThatIsNotADateThrows() throws ParseException {
        DateConverter.date("tomorrow");
    }
}
