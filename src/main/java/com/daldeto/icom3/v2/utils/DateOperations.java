package com.daldeto.icom3.v2.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/*
    This class contains the methods needed to do math operations
    on dates and format the dates themselves
*/

public class DateOperations {

    //Method to get the current date and time
    public static String currentDate() {

        SimpleDateFormat sdf;
        Calendar c = Calendar.getInstance();
        sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        String currentDate = sdf.format(c.getTime());

        return currentDate;
    }


    //*********************************
    // compare method: arguments must be in string form with the following format:
    //      MM-DD-YY, for instance: 04-15-15, April-15-2015
    //*********************************
    public static boolean compare(String entryDate, String systemDate) throws ParseException {
        // true if entrydate is earlier or the same
        boolean dateComparison = true;
        // Two-digit years fall within 80 years before or 20 after now, and parsing is lenient, so
        // a month of 13 rolls into the next year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yy");
        Date earlierDate = sdf.parse(entryDate);
        Date laterDate = sdf.parse(systemDate);


        System.out.println("1. " + sdf.format(earlierDate).toUpperCase());
        System.out.println("2. " + sdf.format(laterDate).toUpperCase());

        // Equal dates count as earlier, so the same day returns true.
        if ((earlierDate.getTime() - laterDate.getTime()) <= 0) {

        } else {
            dateComparison = false;
        }

        return dateComparison;
    }

    //Method to format a login time given in milliseconds, followed by
    // the days, hours and minutes elapsed since then
    public static String lastLogin(long millis) {

        String last = "NA";

        // Zero or a negative value yields "NA".
        if (millis > 0) {

            Calendar cal = Calendar.getInstance();

            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            Calendar now = Calendar.getInstance();
            // The argument is treated as epoch milliseconds, so diff is in milliseconds too.
            long diff = now.getTimeInMillis() - millis;
            cal.setTimeInMillis(millis);

            //build the difference text
            int diff_mins = (int) (diff / 60 / 1000);
            last = sdf.format(cal.getTime()) + " ,  ";
            // A future timestamp gives a negative diff and lands in this minutes branch.
            if (diff_mins <= 59) {
                //less than one hour
                last += diff_mins + " minute";
            } else {
                int diff_hours = diff_mins / 60;
                if (diff_hours <= 23) {
                    //more than one hour	and less than one day
                    last += diff_hours + " hour(s) ";
                    last += (diff_mins % 60) + " minute";
                } else {
                    // 1500 minutes gives "1 day(s) 1 hour(s) ago", while 90 minutes gives "1
                    // hour(s) 30 minute(s) ago".
                    int diff_days = diff_mins / 1440;
                    //more than one day
                    last += diff_days + " day(s) ";
                    last += ((diff_mins % 1440) / 60) + " hour";
                }

            }

            // This suffix completes the last unit, such as "minute" or "hour", into its
            // plural-agnostic form.
            last += "(s) ago";

        }

        return last;
    }
}
