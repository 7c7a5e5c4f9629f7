/*
 * Turns a millisecond timestamp into a chat display label relative to the device clock, and adds
 * two small key helpers (underscore joining and MD5 hex). Four formatters walk the same ladder of
 * buckets in order: under a minute, same calendar day, previous calendar day, this week, this
 * year, older. The first bucket that matches returns, and they differ only in the text each bucket
 * yields. formatConversationTime instead measures millisecond distances back to midnight
 * boundaries. Every method builds its own Calendar and SimpleDateFormat in the default time zone
 * and locale, and the class keeps no state between calls.
 */
package com.cyvaza.libs.im.chatdetail.time;

import android.util.Log;

import syvelio.mage.log.Logger;

import syvelio.mage.utils.DateUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds static helpers only and has no fields, so calls need no setup or ordering.
 */
public class ChatTimeFormat {

    /**
     * Joins the three parts with underscores: ("k", "c1", "m9") gives "k_c1_m9". A null part
     * becomes the text "null" through string concatenation rather than throwing.
     */
    public static String joinKeyParts(String keyPrefix,
                                      String conversationId, String messageId) {
        return keyPrefix + "_" + conversationId + "_" + messageId;
    }

    /**
     * Hashes the UTF-8 bytes of the input and returns 16 digest bytes as 32 lowercase hex
     * characters. It returns null only when MD5 or UTF-8 is unavailable, and a null input throws
     * NullPointerException at getBytes.
     */
    private static String md5Hex(String keyPrefix) {
        MessageDigest digest;
        byte[] digestBytes;
        try {
            digest = MessageDigest.getInstance("MD5");
            // The UnsupportedEncodingException catch is there because getBytes(String) declares
            // it. UTF-8 is a charset every Java platform must support.
            digestBytes = digest.digest(keyPrefix.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        int byteLength = digestBytes.length;
        // Two hex characters per digest byte, so 16 bytes need 32 chars of capacity.
        StringBuilder sb = new StringBuilder(byteLength * 2);
        for (int i = 0; i < byteLength; i++) {
            int bt = digestBytes[i] & 0xff;// 取正
            if (bt < 0x10) { // 如果小于十六进制的10，如0a，0c，补充一位0前缀
                sb.append("0");// 补充一位0前缀
            }
            // Integer.toHexString gives lowercase digits. For example, byte -1 masks to 255 and
            // prints "ff", and byte 10 prints "a", which the padding above turns into "0a".
            sb.append(Integer.toHexString(bt));
        }
        return sb.toString();
    }

    /** {@link #formatMessageTime} under the chat rows' name. */
    public static String formatChatTime(long messageTime) {
        return formatMessageTime(messageTime);
    }

    /**
     * 사용자의 메시지시간 포맷팅
     *
     * @param messageTime
     * @return 1. 1분 이내:刚刚 2. 하루 이내: 01:40 3. 어제: 昨天 4. 한주 이내(월요일부터 시작): 星期一 5.
     * 한해 안: 01-04 6. 그 이상: 2015-11-01
     */
    public static String formatMessageTime(long messageTime) {
        Logger.log("TimeFormat", "--------------start--------------");
        // The clock is read twice, once for the age in milliseconds and once for the calendar-date
        // comparisons. The two reads can differ by a few milliseconds.
        long currentTime = System.currentTimeMillis();
        Date today = new Date(System.currentTimeMillis());

        Date msgDate = new Date(messageTime); // messageTime为毫秒数

        // Calendar类是一个抽象类，无法直接实例化，通过Calendar.getInstance()方法会返回一个经过初始化的实现子类的实例化对象引用
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY); // 設置每周的第一天为星期一

        // 1. 1분 이내: 刚刚
        long c = currentTime - messageTime; // 转换为毫秒数
        // A timestamp later than now gives a negative age, which also passes this test, so future
        // messages show "刚刚" too.
        if (c < (long) 1000 * 60) {
            return "刚刚";
        }
        Logger.log("TimeFormat", "？？？？当天消息判断？？？？？");

        {
            // 2. 하루 이내: 01:40
            // 오늘발송한 메시지인지 판단
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            // Same day means equal yyyy-MM-dd strings in the default time zone. For example, 23:59
            // and 00:01 are two minutes apart but fall on different dates, so the later reading
            // moves on to the yesterday test.
            if (sdf2.format(msgDate).equals(sdf2.format(today))) {
                Logger.log("TimeFormat", "！！！！！确实是当天消息！！！！！");
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                return sdf.format(msgDate);
            } else {
                // 3. 어제: 昨天
                // 어제 발송한 메시지인지 판단
                Logger.log("TimeFormat", "？？？？昨天天消息判断？？？？？");
                cal.setTime(today);
                // Calendar is lenient by default, so day minus one rolls back across months and
                // years. The 1st of January becomes the 31st of December of the previous year.
                cal.set(Calendar.DATE, cal.get(Calendar.DATE) - 1);

                if (sdf2.format(msgDate).equals(sdf2.format(cal.getTime()))) {
                    Logger.log("TimeFormat", "！！！！！确实是昨天消息！！！！！");
                    return "昨天";
                } else {
                    // 4. 이번 주 이내: 星期一
                    // 同一周消息判断
                    Logger.log("TimeFormat", "？？？？周消息判断？？？？？");
                    cal.setTime(today);
                    // Week number and an age under 7 days are checked. setFirstDayOfWeek(MONDAY)
                    // must be in effect on this same Calendar before the week is read, so that
                    // Sunday belongs to the week that began the previous Monday.
                    int WeekTodayNumber = cal.get(Calendar.WEEK_OF_YEAR); // 当前时间是今年的第几周

                    cal.setTime(msgDate);
                    int WeekOtherDay = cal.get(Calendar.WEEK_OF_YEAR);
                    // The age cap stops the week test matching a message with the same
                    // WEEK_OF_YEAR from an earlier year, such as week 20 of last year read in week
                    // 20 of this year.
                    if (WeekTodayNumber == WeekOtherDay && c < 7L * 24 * 60 * 60 * 1000) {
                        Logger.log("TimeFormat", "！！！！！确实是同一周消息！！！！！");

                        // E yields the default locale's short weekday name, so the exact text
                        // depends on the device locale.
                        SimpleDateFormat yearSdf = new SimpleDateFormat("E"); // 星期一，星期二...
                        return yearSdf.format(msgDate);
                    } else {
                        // 5. 올해안: 06-20
                        // 年消息判断
                        Logger.log("TimeFormat", "？？？？年消息判断？？？？？");

                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy");
                        // Only the four-digit years are compared. A message from the previous
                        // calendar year that missed the earlier buckets gets the full yyyy-MM-dd
                        // date even if it is only a few days old.
                        if (sdf1.format(today).equals(sdf1.format(msgDate))) {
                            SimpleDateFormat format = new SimpleDateFormat(
                                    "MM-dd");
                            Logger.log("TimeFormat",
                                    "！！！！！确实是同一年消息！！！！！返回"
                                            + format.format(msgDate));
                            return format.format(msgDate);

                        } else {
                            Logger.log("TimeFormat",
                                    "！！！！！这是几年前的消息了，你他妈还没有找到对像吗！！！！！");
                            // 6. 그이상: 2015-07-20
                            SimpleDateFormat yearSdf = new SimpleDateFormat(
                                    "yyyy-MM-dd");
                            return yearSdf.format(msgDate);
                        }
                    }
                }

            }
        }
    }

    /**
     * 根据传入日期格式返回String字符串
     *
     * @param date         传入日期
     * @param dateFormat   日期样式，如yyyy-MM-dd HH:mm:ss
     * @return             日期字符串
     */
    public static String formatDate(Date date, String dateFormat) {
        // Builds a fresh SimpleDateFormat per call. An invalid pattern throws
        // IllegalArgumentException from the constructor, and a null date throws when formatting.
        return new SimpleDateFormat(dateFormat).format(date);
    }

    /**
     * Uses the same bucket order as formatMessageTime, but appends HH:mm to the yesterday and week
     * results. The week bucket uses isWithinPastWeek and getWeekdayName rather than week numbers,
     * and both older buckets return yyyy/MM/dd HH:mm.
     */
    public static String formatDetailedMessageTime(long messageTime) {
        Logger.log("TimeFormat", "--------------start--------------");
        long currentTime = System.currentTimeMillis();
        Date today = new Date(System.currentTimeMillis());
        Date msgDate = new Date(messageTime); // messageTime为毫秒数

        // Calendar类是一个抽象类，无法直接实例化，通过Calendar.getInstance()方法会返回一个经过初始化的实现子类的实例化对象引用
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY); // 設置每周的第一天为星期一

        // 1. 1分以内: 刚刚
        long msg = msgDate.getTime();
        long c = currentTime - messageTime; // 转换为毫秒数
        String s = formatDate(msgDate, "yyyy-MM-dd HH:mm:ss");
        // Characters 8 and 9 of "yyyy-MM-dd HH:mm:ss" are the day of month, so a string whose date
        // ends in "-07" parses to 7. The two day numbers appear in the Log.e line below.
        int msgDay = Integer.parseInt(s.substring(8, 10));
        long l = System.currentTimeMillis();
        String s2 = formatDate(new Date(l), "yyyy-MM-dd HH:mm:ss");
        int nowDay = Integer.parseInt(s2.substring(8, 10));
        long currentTime2 = System.currentTimeMillis();


        if (c < (long) 1000 * 60) {
            return "刚刚";
        }
        Logger.log("TimeFormat", "？？？？当天消息判断？？？？？");

        {
            // 2.今天: 01:20
            // 오늘발송한 메시지인지 판단
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            if (sdf2.format(msgDate).equals(sdf2.format(today))) {
                Logger.log("TimeFormat", "！！！！！确实是当天消息！！！！！");
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                return sdf.format(msgDate);
            } else {
                // 3. 昨天: 昨天 01:20
                // 어제 발송한 메시지인지 판단
                Logger.log("TimeFormat", "？？？？昨天天消息判断？？？？？");
                cal.setTime(today);
                cal.set(Calendar.DATE, cal.get(Calendar.DATE) - 1);

                Log.e("aaa", "nowDay:" + nowDay + "--" + msgDay);
                // Yesterday is recognised here when the message falls on the calendar date one day
                // before today.
                if (formatDate(cal.getTime(), "yyyy-MM-dd").equals(formatDate(msgDate, "yyyy-MM-dd"))) {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Logger.log("TimeFormat", "！！！！！确实是昨天消息！！！！！");
                    return "昨天" + " " + sdf.format(msgDate);
                } else {
                    // 周消息判断
                    Logger.log("TimeFormat", "？？？？周消息判断？？？？？");
                    cal.setTime(today);
                    int week1 = cal.get(Calendar.WEEK_OF_YEAR);

                    cal.setTime(msgDate);
                    int week2 = cal.get(Calendar.WEEK_OF_YEAR);

                    long days = (currentTime2 - msg) / (24 * 60 * 60 * 1000);

                    // Age 0 and age 1 in calendar days were handled above, and isWithinPastWeek
                    // accepts only 2 to 6 days back, ignoring week boundaries. Read on a Tuesday,
                    // a message from the Sunday before gets a weekday name, while one from exactly
                    // seven days back falls through to the year test.
                    if (isWithinPastWeek(msgDate)) {
                        Logger.log("TimeFormat", "！！！！！确实是同一周消息！！！！！");

                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        // getWeekdayName builds the name from fixed characters, so this label,
                        // unlike the E pattern used elsewhere, does not change with the device
                        // locale.
                        return getWeekdayName(msgDate) + " " + sdf.format(msgDate);
                    } else {
                        // 5. 올해안: 2015/06/20 20:47
                        // 年消息判断
                        Logger.log("TimeFormat", "？？？？年消息判断？？？？？");

                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy");
                        // Both year branches format with the same yyyy/MM/dd HH:mm pattern, so the
                        // result is identical either way and only the log text differs.
                        if (sdf1.format(today).equals(sdf1.format(msgDate))) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                            Logger.log("TimeFormat",
                                    "！！！！！确实是同一年消息！！！！！返回"
                                            + format.format(msgDate));
                            return format.format(msgDate);
                        } else {
                            Logger.log("TimeFormat",
                                    "！！！！！这是几年前的消息了，你他妈还没有找到对像吗！！！！！");
                            // 6. 그이상: 2015/07/20 20:47
                            SimpleDateFormat yearSdf = new SimpleDateFormat(
                                    "yyyy/MM/dd HH:mm");
                            return yearSdf.format(msgDate);
                        }
                    }
                }

            }
        }
    }

    /**
     * 格式化时间长度超过一分钟的消息时间，规则如下：
     * 1. 当天，格式 [ 凌晨/上午/中午/下午/晚上 ] [ 时:分 ] (上午 08:59)
     * 2. 昨天, 格式 昨天 [ 凌晨/上午/中午/下午/晚上 ] [ 时:分] (昨天 上午 08:59)
     * 3. 本周内, 格式 星期一 [ 凌晨/上午/中午/下午/晚上 ] [ 时:分] (星期一 上午 08:59)
     * 4. 本周以外，一年以内，格式 [ 月-日 ] [ 凌晨/上午/中午/下午/晚上 ] [ 时:分 ] (06-15 上午 08:59)
     * 5. 超过一年，格式 [ 年-月-日 ] [ 凌晨/上午/中午/下午/晚上 ] [ 时:分 ] (2016-06-15 上午 08:59)
     * @param messageTime
     * @return
     */
    public static String formatTimeWithDayPeriod(long messageTime){
        Logger.log("TimeFormat", "--------------start--------------");
        long currentTime = System.currentTimeMillis();
        Date today = new Date(System.currentTimeMillis());

        Date msgDate = new Date(messageTime); // messageTime为毫秒数

        // 时:分
        SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");
        // The period label and HH:mm are computed once up front because every bucket below reuses
        // them. Passing a long to format works because DateFormat.format(Object) accepts a Number
        // as epoch milliseconds.
        String dayPeriod = getDayPeriod(messageTime);
        String time = sdf3.format(messageTime);

        // Calendar类是一个抽象类，无法直接实例化，通过Calendar.getInstance()方法会返回一个经过初始化的实现子类的实例化对象引用
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY); // 設置每周的第一天为星期一

        // 1. 1分以内: 时:分
        long c = currentTime - messageTime; // 转换为毫秒数
        // Under a minute, or for a future timestamp, only HH:mm is returned, with no period label.
        if (c < (long) 1000 * 60) {
            return time;
        }
        Logger.log("TimeFormat", "？？？？当天消息判断？？？？？");

        {
            // 2.今天: 上午 01:20
            // 오늘발송한 메시지인지 판단
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            if (sdf2.format(msgDate).equals(sdf2.format(today))) {
                Logger.log("TimeFormat", "！！！！！确实是当天消息！！！！！");
                return dayPeriod + " " + time;
            } else {
                // 3.昨天: 昨天 上午 08:59
                // 어제 발송한 메시지인지 판단
                Logger.log("TimeFormat", "？？？？昨天天消息判断？？？？？");
                cal.setTime(today);
                cal.set(Calendar.DATE, cal.get(Calendar.DATE) - 1);

                if (sdf2.format(msgDate).equals(sdf2.format(cal.getTime()))) {

                    Logger.log("TimeFormat", "！！！！！确实是昨天消息！！！！！");
                    return "昨天" + " " + dayPeriod + " " + time;
                } else {
                    // 周消息判断
                    Logger.log("TimeFormat", "？？？？周消息判断？？？？？");
                    cal.setTime(today);
                    int week1 = cal.get(Calendar.WEEK_OF_YEAR);

                    cal.setTime(msgDate);
                    int week2 = cal.get(Calendar.WEEK_OF_YEAR);
                    // The rule is the same as in formatMessageTime: matching WEEK_OF_YEAR under
                    // the Monday-first setting plus an age under seven days, after today and
                    // yesterday were already ruled out.
                    if (week1 == week2 && c < 7L * 24 * 60 * 60 * 1000) {
                        Logger.log("TimeFormat", "！！！！！确实是同一周消息！！！！！");

                        SimpleDateFormat E = new SimpleDateFormat("E"); // 星期一，星期二...
                        return E.format(msgDate) + " " + dayPeriod + " " + time;
                    } else {
                        // 5. 올해안: 06-20 上午 08:00
                        // 年消息判断
                        Logger.log("TimeFormat", "？？？？年消息判断？？？？？");

                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy");
                        if (sdf1.format(today).equals(sdf1.format(msgDate))) {
                            SimpleDateFormat format = new SimpleDateFormat("MM-dd");
                            Logger.log("TimeFormat", "！！！！！确实是同一年消息！！！！！返回" + format.format(msgDate));
                            // Results in the same year read as, for example, "06-15 上午 08:59": the
                            // date, period and time separated by single spaces.
                            return format.format(msgDate) + " " + dayPeriod + " " + time;
                        } else {
                            Logger.log("TimeFormat", "！！！！！这是几年前的消息了，你他妈还没有找到对像吗！！！！！");
                            // 6. 그이상: 2015-06-20 上午 08:00
                            SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd");
                            return yearSdf.format(msgDate) + " " + dayPeriod + " " + time;
                        }
                    }
                }

            }
        }
    }

    /**
     * 根据日期得到时间段
     * @param timeStamp
     * @return
     */
    public static String getDayPeriod(long timeStamp) {
        Date date = new Date(timeStamp);
        SimpleDateFormat formatter = new SimpleDateFormat("HH");
        int hour = Integer.parseInt(formatter.format(date));
        String type = null;
        if (hour >= 0 && hour <= 6) {
            type = "凌晨";
        } else if (hour > 6 && hour <= 12) {
            type = "上午";
        } else if (hour > 12 && hour <= 13) {
            type = "中午";
        } else if (hour > 13 && hour <= 18) {
            type = "下午";
        } else if (hour > 18) {
            type = "晚上";
        }
        return type;
    }

    /**
     * 根据日期得到星期几(仅显示：星期一、星期二、...、星期天)
     * @param date
     * @return
     */
    private static String getWeekdayName(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int well = calendar.get(Calendar.DAY_OF_WEEK);
        String weekdayName = "星期";
        switch (well) {
            case 1:
                weekdayName += "天";
                break;
            case 2:
                weekdayName += "一";
                break;
            case 3:
                weekdayName += "二";
                break;
            case 4:
                weekdayName += "三";
                break;
            case 5:
                weekdayName += "四";
                break;
            case 6:
                weekdayName += "五";
                break;
            case 7:
                weekdayName += "六";
                break;
        }
        return weekdayName;
    }

    /**
     * 判断消息日期是否为2到6天前的某一天
     * @param date
     * @return
     */
    private static boolean isWithinPastWeek(Date date) {
        for (int i = 2; i < 7; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - i);
            Date d = calendar.getTime();
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            if (sdf2.format(date).equals(sdf2.format(d))) {
                return true;
            }
        }
        return false;
    }


    //     短时间格式 ：
//    今天： 00:00
//    昨天：昨天  00:00
//    本周：星期一 00:00
//    其他：2015-09-22 00:26
    public static String formatShortMessageTime(long messageTime) {
        Logger.log("TimeFormat", "--------------start--------------");
        long currentTime = System.currentTimeMillis();
        Date today = new Date(System.currentTimeMillis());

        Date msgDate = new Date(messageTime); // messageTime为毫秒数

        // 时:分
        SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");
        String time = sdf3.format(messageTime);

        // Calendar类是一个抽象类，无法直接实例化，通过Calendar.getInstance()方法会返回一个经过初始化的实现子类的实例化对象引用
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY); // 設置每周的第一天为星期一

        // 1. 1分以内: 时:分
        long c = currentTime - messageTime; // 转换为毫秒数
        if (c < (long) 1000 * 60) {
            return time;
        }
        Logger.log("TimeFormat", "？？？？当天消息判断？？？？？");

        {
            // 2.今天: 08:01
            // 오늘발송한 메시지인지 판단
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            if (sdf2.format(msgDate).equals(sdf2.format(today))) {
                Logger.log("TimeFormat", "！！！！！确实是当天消息！！！！！");
                return time;
            } else {
                // 3.昨天: 昨天 08:59
                // 어제 발송한 메시지인지 판단
                Logger.log("TimeFormat", "？？？？昨天天消息判断？？？？？");
                cal.setTime(today);
                cal.set(Calendar.DATE, cal.get(Calendar.DATE) - 1);

                if (sdf2.format(msgDate).equals(sdf2.format(cal.getTime()))) {

                    Logger.log("TimeFormat", "！！！！！确实是昨天消息！！！！！");
                    // This result puts two spaces after 昨天, while the other buckets here use one.
                    return "昨天" + "  " + time;
                } else {
                    // 周消息判断
                    Logger.log("TimeFormat", "？？？？周消息判断？？？？？");
                    cal.setTime(today);
                    int week1 = cal.get(Calendar.WEEK_OF_YEAR);

                    cal.setTime(msgDate);
                    int week2 = cal.get(Calendar.WEEK_OF_YEAR);
                    if (week1 == week2 && c < 7L * 24 * 60 * 60 * 1000) {
                        Logger.log("TimeFormat", "！！！！！确实是同一周消息！！！！！");

                        SimpleDateFormat E = new SimpleDateFormat("E"); // 星期一，星期二...
                        return E.format(msgDate) + " " + time;
                    } else {
                        return new SimpleDateFormat("yyyy-MM-dd").format(msgDate) + " " + time;
                    }
                }
            }
        }
    }

    /**
     * 时间格式化：
     * 1. 今天 [ 凌晨/上午/下午 ] 时:分
     * 2. 昨天 昨天 [ 凌晨/上午/下午 ] 时:分
     * 3. 一周内 星期几 [ 凌晨/上午/下午 ] 时:分
     * 4. 一周以上 年月日 [ 凌晨/上午/下午 ] 时:分
     *
     * @param timeStamp
     * @return
     */
    public static String formatConversationTime(long timeStamp) {
        long todayStartTime = DateUtil.getTodayStartMillis();
        long todayDifferent = System.currentTimeMillis() - todayStartTime;  // 获得当前时间和当天0点的时间差

        long yesterdayStartTime = getYesterdayStartMillis();
        // getYesterdayStartMillis is local midnight at the start of yesterday, so at 10:00 this
        // distance is 34 hours.
        long yesterDayDifferent = System.currentTimeMillis() - yesterdayStartTime;  // 获得当前时间和昨天0点的时间差

        long timeDifferent = System.currentTimeMillis() - timeStamp; // 获得当前日期和传进来的日期的时间差

        // 7*24*3600*1000 is 604,800,000, which fits in an int, so the product does not overflow
        // before widening to long.
        long sevenDay = 60 * 60 * 24 * 7 * 1000;

        Date date = new Date(timeStamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        String dayTitle = "";

        // An age not above todayDifferent, including a future timestamp, leaves dayTitle empty.
        // Each non-empty title starts with a space, so titled results begin with a space.
        if (timeDifferent > todayDifferent) {
            if (timeDifferent > todayDifferent && timeDifferent <= yesterDayDifferent) {
                dayTitle = " 昨天";
            } else if (timeDifferent > yesterDayDifferent && timeDifferent <= sevenDay) {
                dayTitle = " " + getWeekdayName(date);
            } else if (timeDifferent > sevenDay) {
                dayTitle = " " + new SimpleDateFormat("yyyy年MM月dd日").format(date);
            }
        }

        //获取小时数
        int hours = calendar.get(Calendar.HOUR_OF_DAY);

        // hh is the 12-hour clock from 01 to 12: 14:05 prints 02:05 and 00:30 prints 12:30, and
        // the period label carries the half of the day.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
        String time = sdf.format(date);
        int amORpm = calendar.get(Calendar.AM_PM);
        // AM_PM is 0 before noon. HOUR_OF_DAY of 5 or less then marks 00:00–05:59 as 凌晨 and
        // 06:00–11:59 as 上午. Every hour from noon onward is 下午.
        if (amORpm == 0) {
            if (hours <= 5) {
                return dayTitle + "凌晨" + " " + time ;
            } else {
                return dayTitle + "上午" + " " + time ;
            }
        } else {
            return dayTitle + "下午" + " " + time ;
        }
    }

    /**
     * 获取昨天凌晨毫秒数
     * @return
     */
    private static long getYesterdayStartMillis() {
        Calendar calendar =Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
