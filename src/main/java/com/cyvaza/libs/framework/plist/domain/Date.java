/*
 * Holds a plist date and turns date text into a java.util.Date, choosing a parser by the shape of
 * the text.
 */
package com.cyvaza.libs.framework.plist.domain;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Scanner;

public class Date extends PListObject implements ValueHolder<java.util.Date> {
    private static final long serialVersionUID = 3846688440069431376L;
    protected java.util.Date date;
    private SimpleDateFormat formatter;//设置Date格式的模板类
    private static final java.lang.String TAG = "Date";//日志TAG
    public Date(){
        setType(PListObjectType.DATE);
        // The pattern has no zone field, so text is read in the default time zone.
        // DateFormat.parse also stops after the seconds, so trailing text such as a Z is ignored.
        formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");//SimpleDateFormat(String pattern):
        //                                  用给定的模式和默认语言环境的日期格式符号构造 SimpleDateFormat
    }
    @Override
    public void setValue(java.util.Date val) {//设置日期值
        this.date = val;
    }

    @Override
    public java.util.Date getValue() {//获取日期
        return date;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setValue(java.lang.String val) {
        if ((val == null) || (val.length() < 1)) {
            date = null;
            return;
        }
        // The text goes to formatter when its first '-'-separated token is an int: for
        // "2010-05-01T12:00:00" that token is 2010. Any other text goes to Date.parse.
        if (new Scanner(val).useDelimiter("-").hasNextInt()) {//设置分隔符为“-”；hasNextInt:如果下一标记可解释为默认基数中的一个 int 值，则返回 true
            try {
                date = formatter.parse(val);//解析字符串
            } catch (ParseException e) {
                // On a parse failure the error is logged and date keeps its previous value.
                Log.e(TAG, "#setValue - error parsing val=" + val, e);
            }
        } else {
            date = new java.util.Date(java.util.Date.parse(val.trim()));//返回自 1970 年 1 月 1 日 00:00:00 GMT 至指定字符串表示的日期和时间之间经过的毫秒数
        }
    }
}
