/*
 * Reformats yyyy-MM-dd strings for display and holds two shared notice board formats. Each method
 * builds new formats per call, follows the default locale for month and weekday names, and passes
 * a ParseException to the caller on unparseable input.
 */
package com.tech.individual.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateConverter {


    /**
     * Day, short month name and year with a 12-hour clock and an AM/PM marker, shared by every
     * caller through the static field.
     */
    public static SimpleDateFormat noticeBoardDateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm aa");

    public static SimpleDateFormat oldNoticeBoardDateFormat = new SimpleDateFormat("dd/MMM/yyyy");


    public static String date(String date) throws ParseException {
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
        // parse(String) reads from the start of the text and may leave the rest unused, so a value
        // with a trailing time part still parses by its date.
        Date datee = inputFormat.parse(date);
        if (datee != null) {
            return outputFormat.format(datee);
        } else {
            return date;

        }
    }

    public static String dateWithDay(String date) throws ParseException {
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat outputFormat = new SimpleDateFormat("EEE, dd MMM");
        Date datee = inputFormat.parse(date);
        if (datee != null) {
            return outputFormat.format(datee);
        } else {
            return date;

        }
    }
}
