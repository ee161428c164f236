/*
 * Builds and reformats date strings for display. getFullCurrentDate writes the current local time
 * as day/month/year hour:minute, and getDateWithTheRegionalMonthName takes a string of that shape
 * and swaps the month number for the localized month name from resources.
 */
package com.jg36.avoidthem.managers;

import com.jg36.avoidthem.R;
import com.jg36.avoidthem.Utils;

import java.util.Calendar;

public class DatesManager {

    public static String getFullCurrentDate() {
        String answer = "";
        Calendar mycal = Calendar.getInstance();
        byte thisDay = (byte) mycal.get(Calendar.DAY_OF_MONTH);
        byte thisMonth = (byte) mycal.get(Calendar.MONTH);
        int thisYear = mycal.get(Calendar.YEAR);
        byte thisHour = (byte) mycal.get(Calendar.HOUR_OF_DAY);
        byte thisMinute = (byte) mycal.get(Calendar.MINUTE);
        // Day, hour and minute are zero-padded but the month is not. Calendar.MONTH is 0-based, so
        // index 2 is written as 3; for example, day 5, month index 2 at 9:07 gives a string
        // starting 05/3/ and ending 09:07.
        answer += (thisDay<10 ? "0" : "") + thisDay + "/" + (thisMonth+1) + "/" + thisYear + " " + (thisHour<10 ? "0" : "") + thisHour + ":" + (thisMinute<10 ? "0" : "") + thisMinute;
        return answer;
    }

    // Replaces the numeric month of a "dd/m/yyyy ..." date with its localized abbreviation
    public static String getDateWithTheRegionalMonthName(String date) {
        StringBuilder stringBuilder = new StringBuilder(date);
        byte month;
        String monthName;
        // A two-digit day is assumed, so a slash at index 4 means a one-digit month at index 3.
        // Otherwise the month has two digits starting with 1, so it is 10 plus the digit at index
        // 4, e.g. "11" gives 11.
        if(date.charAt(4)=='/'){
            month = Byte.parseByte(String.valueOf(date.charAt(3)));
        }else{
            month = (byte)(10+Integer.parseInt(String.valueOf(date.charAt(4))));
            stringBuilder.deleteCharAt(4);
        }
        // Deleting index 4 and then index 3 removes the whole month, leaving "05//..." with the
        // name inserted at index 3.
        stringBuilder.deleteCharAt(3);
        switch (month){
            case 1:
                monthName = Utils.getContext().getString(R.string.month_1);
                break;
            case 2:
                monthName = Utils.getContext().getString(R.string.month_2);
                break;
            case 3:
                monthName = Utils.getContext().getString(R.string.month_3);
                break;
            case 4:
                monthName = Utils.getContext().getString(R.string.month_4);
                break;
            case 5:
                monthName = Utils.getContext().getString(R.string.month_5);
                break;
            case 6:
                monthName = Utils.getContext().getString(R.string.month_6);
                break;
            case 7:
                monthName = Utils.getContext().getString(R.string.month_7);
                break;
            case 8:
                monthName = Utils.getContext().getString(R.string.month_8);
                break;
            case 9:
                monthName = Utils.getContext().getString(R.string.month_9);
                break;
            case 10:
                monthName = Utils.getContext().getString(R.string.month_10);
                break;
            case 11:
                monthName = Utils.getContext().getString(R.string.month_11);
                break;
            case 12:
                monthName = Utils.getContext().getString(R.string.month_12);
                break;
            // Any value outside 1 to 12 is shown as ERR.
            default:
                monthName = "ERR";
        }
        stringBuilder.insert(3, monthName, 0, monthName.length());
        return stringBuilder.toString();
    }
}
