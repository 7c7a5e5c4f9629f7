/*
 * Date and file helpers for splash adverts. isAdvertValid combines isAfterStartTime and
 * isBeforeEndTime. Each parses a "yyyy-MM-dd HH:mm:ss" string through parseToCalendar in the
 * default time zone and compares it strictly with the current time. removeTempPrefix renames a
 * downloaded file to drop a leading "temp_".
 */
package com.cyvaza.libs.splash.util;

import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AdvertUtils {
    public static boolean isAdvertValid(JYFAdvert bean) {
        if (bean == null) {
            return false;
        }
        // A null, empty or unparseable time on either side makes the advert invalid.
        return isAfterStartTime(bean.validity_start_time)
                && isBeforeEndTime(bean.validity_end_time);
    }

    public static boolean isAfterStartTime(String start_time) {
        if (start_time == null || StringUtil2.isEmpty(start_time)) {
            return false;
        }
        // A fresh SimpleDateFormat for each call keeps this formatter, which is not thread-safe,
        // from being shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Calendar cal = parseToCalendar(start_time, format);
            return Calendar.getInstance().after(cal);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isBeforeEndTime(String end_time) {
        if (end_time == null || StringUtil2.isEmpty(end_time)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Calendar cal = parseToCalendar(end_time, format);
            return Calendar.getInstance().before(cal);
        } catch (ParseException e) {
            e.printStackTrace();

        }

        return false;
    }

    public static Calendar parseToCalendar(String date, SimpleDateFormat format) throws ParseException {
        Date parsedDate = format.parse(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(parsedDate);
        return cal;
    }

    public static boolean removeTempPrefix(File file) {
        String fileName = file.getName();
        StringBuffer shortName = new StringBuffer(fileName);

        // 如果这个文件就是一个缓存文件，就去掉头部关键字
        if (file.getName().startsWith("temp_")) {
            // Deletes the first five chars, the length of "temp_", so temp_a.png becomes a.png in
            // the same directory.
            shortName.delete(0, 5);
        }

        // Returns the result of renameTo; a file without the prefix is renamed to its own path.
        return file.renameTo(new File(file.getParent() + "/" + shortName.toString()));
    }

    /** {@link #isBeforeEndTime}, under the name the splash advert checks. */
    public static boolean isNotExpired(String end_time) {
        return isBeforeEndTime(end_time);
    }
}
