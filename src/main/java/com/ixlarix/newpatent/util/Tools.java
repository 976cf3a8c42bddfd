/*
 * Converts between Date values and strings in several fixed patterns, and reshapes ISO-like
 * timestamps into the "yyyy-MM-dd HH:mm:ss" form. Callers get the one instance from getTools, and
 * every instance method uses the static SimpleDateFormat fields, so all callers share the same
 * formatter objects. The timestamp rewriters cut the input down to that pattern, parse it with
 * DataBaseDateFormString, then format it back with the same pattern. Methods that catch failures
 * print or log them and return null, except DateToLongString, which returns "unknow date".
 */
package com.ixlarix.newpatent.util;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 小工具类
 */
public class Tools {
    public static final String TAG = Tools.class.getName();
    /**
     * Created on the first getTools call and reused after that; the private constructor leaves
     * getTools as the only way to get an instance.
     */
    private static Tools helper = null;

    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat nameDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat longDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat middleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat shortDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat databaseDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat databaseDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat dbDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private Tools() {
    }

    public static Tools getTools() {
        if (helper == null) {
            helper = new Tools();
        }
        return helper;
    }

    /**
     * 获取数据库存放时间的格式
     *
     * @return
     */
    public String getFormatDataStringByNow() {
        return dbDateFormat.format(new Date());
    }

    /**
     * 将数据库存取的时间字符串转换为Date对象
     *
     * @param strFormatDateTime
     * @return
     */
    public Date DataBaseDateFormString(String strFormatDateTime) {
        Date dt = null;

        try {
            // DateFormat.parse reads from the start and ignores any text after the seconds field,
            // so "2014-02-11 11:11:11.111" gives the same Date as "2014-02-11 11:11:11";
            // unparseable or null input ends in the catch and yields null.
            dt = dbDateFormat.parse(strFormatDateTime);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return dt;
    }

    /**
     * 将带时区的日期字符串转换为固定格式字符串
     * 如, 从"2011-11-11T11:11:11.111+08:00"转换为"yyyy-MM-dd HH:mm:ss"
     *
     * @param strDateTimeZones
     * @return
     */
    public String formatDateTimeString(String strDateTimeZones) {
        String strFormatDateTime = null;

        try {

            // Worked case: "2011-11-11T11:11:11.111+08:00" is cut at "+" to
            // "2011-11-11T11:11:11.111", then at "." and with T replaced becomes "2011-11-11
            // 11:11:11"; the offset is dropped, and input with no "+" (such as a "Z" or "-05:00"
            // suffix) or no "." makes substring throw, giving null.
            String strConvert1 = strDateTimeZones.substring(0, strDateTimeZones.indexOf("+"));
            String strConvert2 = strConvert1.substring(0, strConvert1.indexOf(".")).replace("T", " ");
            // If parsing failed, format(null) throws, and the catch turns that into a null result.
            strFormatDateTime = dbDateFormat.format(DataBaseDateFormString(strConvert2));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return strFormatDateTime;
    }

    public String formatDateString(String strDateTimeZones) {
        String strFormatDateTime = null;

        try {

            // Only the "T" separator is replaced; the parse ignores trailing milliseconds or an
            // offset, so "2011-11-11T11:11:11.111+08:00" also becomes "2011-11-11 11:11:11".
            String strConvert2 = strDateTimeZones.replace("T", " ");
            strFormatDateTime = dbDateFormat.format(DataBaseDateFormString(strConvert2));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return strFormatDateTime;
    }

    /**
     * 获取当前时间, 格式为yyyyMMddHHmmss
     *
     * @return
     */
    public String getLongTimeStringByNow() {
        return nameDateFormat.format(new Date());
    }

    /**
     * 将时间字符串转换为Date对象
     *
     * @param strDateTimeFormat
     * @return
     */
    public Date LongDateFormString(String strDateTimeFormat) {
        Date dt = null;

        try {
            String strIn = strDateTimeFormat.trim();
            //去掉毫秒等其他字符, 如"2014/02/11 11:11:11.111"转换为"2014/02/11 11:11:11"
            String strOut = strIn.substring(0, strIn.indexOf('.'));
            dt = longDateFormat.parse(strOut);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }

        return dt;
    }

    public String DateToLongString(Date date) {
        // Returned unchanged when formatting fails, for example for a null date.
        String strDate = "unknow date";

        try {
            strDate = longDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strDate;
    }

    public String DateToMiddleString(Date date) {
        String strDate = null;

        try {
            strDate = middleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strDate;
    }

    public String DateToShortString(Date date) {
        String strDate = null;

        try {
            strDate = shortDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strDate;
    }
}
