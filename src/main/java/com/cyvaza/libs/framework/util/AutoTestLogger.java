/*
 * Records test keys as lines in a text file on external storage and reads the whole file back.
 * writeLog joins a page name and its keys into one line and appends it to the file. readLog
 * returns the file's full contents. enabled is copied from FrameworkConfig when the class loads,
 * and nothing here checks it.
 */
package com.cyvaza.libs.framework.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.cyvaza.libs.framework.FrameworkConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * 介绍：用于辅助自动化测试的日志工具
 * 用于将用户的操作记录转换为key字符串，并把这些key字符串存到手机的临时文件中
 */
public class AutoTestLogger {

    //判断自动化测试辅助工具是否生效
    public static boolean enabled = FrameworkConfig.autoTestEnabled;
    //操作记录临时储存文件名
    public static final String FILE_NAME = "autoTest.txt";
    //操作记录临时储存文件目录地址
    public static final String DIR_PATH = Environment.getExternalStorageDirectory() + "/autoTest";

    /**
     * 将key字符串数列按照指定的规则格式化并写到文件中
     *
     * @param page 页面关键字
     * @param keys key字符串集合
     * @throws IOException 文件操作出错
     */
    public static void writeLog(String page, ArrayList<String> keys) throws IOException {

        // The page is prepended with no separator. Page "home" with keys ["a","b"] writes
        // "homea_b\n".
        String logContent = page + joinLog(keys);

        File dirFile = new File(DIR_PATH);
        if (!dirFile.exists())
            dirFile.mkdirs();
        File file = new File(dirFile.getAbsolutePath(), FILE_NAME);
        Log.d("tester", "文件路径=" + file.getAbsolutePath());
        if (!file.exists()) {
            file.createNewFile();
        }
        RandomAccessFile rdf = new RandomAccessFile(file, "rw");
        // Seeking to the current length makes every call append rather than overwrite.
        rdf.seek(file.length());
        // Written as UTF-8, while readLog decodes with the platform default charset.
        rdf.write(logContent.getBytes("UTF-8"));
        rdf.close();
        Log.d("tester", "文件写入成功");

    }

    /**
     * 将key字符串数列格式化为指定的日志规则，返回格式化后的字符串
     *
     * @param strings key字符串集合
     * @return 格式化后的字符串
     */
    public static String joinLog(ArrayList<String> strings) {
        // A null or empty key list returns "". writeLog then writes only the page, with no
        // newline.
        if (strings != null && strings.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < strings.size(); i++) {
                // Empty keys are skipped, but the separator test uses the index, so ["a","b",""]
                // gives "a_b_\n" and ["","b"] gives "b\n".
                if (!TextUtils.isEmpty(strings.get(i))) {
                    builder.append(strings.get(i));
                    if (i != strings.size() - 1)//不是最后一个字符串，则添加拼接符
                        builder.append("_");
                }
            }
            builder.append("\n");//换行
            return builder.toString();
        } else {
            return "";
        }
    }

    /**
     * 从文件中读取key字符串数列，整理成一个字符串返回
     *
     * @return 读取出来的整理好的key字符串
     * @throws IOException 文件操作出错
     */
    public static String readLog() throws IOException {
        StringBuilder builder = new StringBuilder("");
        String sdStatus = Environment.getExternalStorageState();
        // When external storage is not mounted nothing is read and "" is returned.
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            // A missing log file throws FileNotFoundException, which propagates as the declared
            // IOException.
            FileInputStream in = new FileInputStream(DIR_PATH + "/" + FILE_NAME);
            int len = 0;
            byte[] buf = new byte[1024];
            while ((len = in.read(buf)) > 0) {
                // The file is read in chunks of up to 1024 bytes, and each chunk is turned into a
                // String on its own.
                builder.append(new String(buf, 0, len));
            }
            in.close();
        }
        return builder.toString();
    }

}
