/*
 * Converts positions into Baidu map coordinates, turns positions and uid lists into JSON or
 * comma-separated strings, and keeps a local greeting record. The record is greetings_record.txt
 * in cacheDir, one JSON object per line holding a uid and a time in milliseconds. loadRecords
 * returns only entries younger than seven days, saveRecords adds users by rewriting the whole file
 * from that filtered list, and removeCached drops already recorded users from a candidate list.
 * toJson, saveGreetedUsers and convertLatLng only delegate.
 */
package com.cyvaza.libs.mapsocial.util;

import syvelio.mage.cache.CacheDirProvider;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.cyvaza.libs.mapsocial.bean.MapSocialUserInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import syvelio.mage.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description: 地图交友工具类及常量记录
 */
public class MapSocialHelper {

    /**
     * ===============================================
     * 打招呼功能的记录本地缓存
     * ===============================================
     */
    public static final String cacheDir = CacheDirProvider.getInstance().getCacheDir("map_cache");

    /**
     * 将GPS坐标系转换成百度坐标系
     *
     * @param sourceLatLng 原坐标系的经纬度
     * @return 百度坐标系的经纬度
     */
    public static LatLng convertFromGps(LatLng sourceLatLng) {
        // The source type and point are set on a fresh converter, then convert returns the point
        // in Baidu coordinates.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    /**
     * 将常用坐标系转换成百度坐标系
     *
     * @param sourceLatLng 原坐标系的经纬度
     * @return 百度坐标系的经纬度
     */
    public static LatLng convertFromCommon(LatLng sourceLatLng) {
        // Same steps as convertFromGps, with COMMON as the source type.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    /**
     * 将坐标点的经纬度转成字符串
     *
     * @param latLng 经纬度
     * @return 变成字符的经纬度
     */
    /** latLngToJson and saveRecords, under the names the map page calls. */
    public static String toJson(LatLng latLng) {
        return latLngToJson(latLng);
    }

    public static void saveGreetedUsers(List<MapSocialUserInfo> inputDatas) {
        saveRecords(inputDatas);
    }

    public static String latLngToJson(LatLng latLng) {
        try {
            JSONObject obj = new JSONObject();
            // E.g. lat 39.9 and lng 116.4 give an object with "lng":116.4 and "lat":39.9; put
            // throws JSONException for NaN or infinite values, and "" is then returned.
            obj.put("lng", latLng.longitude);
            obj.put("lat", latLng.latitude);
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将uids转成Json
     *
     * @param userInfos 用户的个人信息
     * @return 返回的字符串
     */
    public static String userIdsToJson(List<MapSocialUserInfo> userInfos) {
        try {
            JSONObject jUids = new JSONObject();
            // Keys are the list indexes as strings; an empty list gives "{}".
            for (int i = 0; i < userInfos.size(); i++) {
                jUids.put(String.valueOf(i), userInfos.get(i).uid);
            }
            return jUids.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将uids转成以逗号分隔的String
     *
     * @param userInfos 用户的个人信息
     * @return 返回的字符串
     */
    public static String userIdsToString(List<MapSocialUserInfo> userInfos) {
        StringBuilder strBuilder = new StringBuilder();
        // E.g. uids a, b, c give "a,b,c"; no separator follows the last uid, and an empty list
        // gives "".
        for (int i = 0; i < userInfos.size(); i++) {
            strBuilder.append(userInfos.get(i).uid);
            if (i != userInfos.size() - 1) {
                strBuilder.append(",");
            }
        }
        return strBuilder.toString();
    }

    /**
     * 从本地读取缓存的打招呼记录，只保留7天内的记录
     */
    public static List<MapSocialUserInfo> loadRecords() {
        //获取缓存路径
        String path = cacheDir;
        Logger.log("path=" + path);

        File dir = new File(path);
        // Creates the cache directory on first use; the mkdirs result is not checked.
        if (!dir.exists()) {
            Logger.log("文件夹不存在，创建");
            dir.mkdirs();// 创建文件夹
        }


        //获取缓存文件
        File f = new File(cacheDir, "greetings_record.txt");
        // An empty file is created so the reader can open it; if creation fails, the FileReader
        // below throws, the catch logs it, and an empty list is returned.
        if (!f.exists()) {
            //如果文件不存在，就新建文件
            try {
                boolean result = f.createNewFile();
                Logger.log("创建结果＝" + result);
            } catch (IOException e) {
                e.printStackTrace();
                Logger.log("IOException");
            }
        }

        //从缓存文件按行读取内容到集合
        List<MapSocialUserInfo> durationRecords = new ArrayList<>();

        long currentTime = 0;
        BufferedReader isr = null;
        try {
            isr = new BufferedReader(new FileReader(f));

            String str = "";//读取文件时每行的内容
            // Each line must hold one JSON object; a malformed line throws into the catch, which
            // stops reading, so the records before it are returned and those after it are skipped
            // for this call.
            while ((str = isr.readLine()) != null) {

                MapSocialUserInfo mapSocialUserInfo = new MapSocialUserInfo();

                //把读取的记录解析成实体类
                JSONObject object = new JSONObject(str);
                mapSocialUserInfo.uid = object.optString("uid");
                mapSocialUserInfo.time = object.optLong("time");

                //只挑选7天内的记录
                currentTime = System.currentTimeMillis();
                // The window is 7*24*60*60*1000 = 604,800,000 ms, which fits in an int. A record
                // without a time reads as 0 and is dropped; a time in the future gives a negative
                // difference and is kept.
                if (currentTime - mapSocialUserInfo.time < 7 * 24 * 60 * 60 * 1000) {
                    Logger.log("添加一条不可以“打招呼”");
                    durationRecords.add(mapSocialUserInfo);
                }
            }
            isr.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("读文件异常");
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Logger.log("cacheDatas.size=" + durationRecords.size());

        return durationRecords;
    }

    /**
     * 从输入数据中，把不允许打招呼的浏览对象剪出去
     */
    public static List<MapSocialUserInfo> removeCached(List<MapSocialUserInfo> inputDatas) {
        List<MapSocialUserInfo> result = new ArrayList<>();

        // Returns a new empty list without touching the file.
        if (inputDatas.size() == 0) {
            Logger.log("Coder", "inputDatas.size() == 0");
            return result;
        }

        // 获取缓存的打招呼记录
        List<MapSocialUserInfo> mCacheDatas = loadRecords();

        result.clear();
        result.addAll(inputDatas);

        // 如果缓存的打招呼记录为0，就将传进来的数据返回
        if (mCacheDatas.size() == 0) {
            return result;
        }

        // 去掉已经在缓存集合中的用户
        for (int i = 0; i < inputDatas.size(); i++) {
            // Matching depends on MapSocialUserInfo.equals between the input objects and records
            // that hold only uid and time.
            if (mCacheDatas.contains(inputDatas.get(i))) {
                result.remove(inputDatas.get(i));
            }
        }

        return result;
    }

    /**
     * 保存打招呼记录到缓存中
     * 1.首先获取到原先记录集合
     * 2.将新数据加入集合
     * 3.删除原有的缓存文件
     * 4.将集合重新写入到缓存文件
     * 5.资源回收
     */
    public static void saveRecords(List<MapSocialUserInfo> inputDatas) {

        //1.首先获取到原先记录集合
        List<MapSocialUserInfo> records = loadRecords();
        // Entries before this index come from the file and keep their stored time; those appended
        // after it are new.
        int oldCount = records.size();

        //2.将新添加的元素加入的集合
        records.addAll(inputDatas);

        String path = cacheDir;
        File f = new File(path, "greetings_record.txt");

        // 3.如果文件存在，就先删除，再建立
        if (f.exists()) {
            f.delete();
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new FileWriter(new File(path, "greetings_record.txt")));

                // 4.将内存中的打招呼记录重新写入到文件当中
                for (int i = 0; i < records.size(); i++) {
                    JSONObject object = new JSONObject();
                    object.put("uid", records.get(i).uid);
                    // Old records keep their stored time; new ones are written with the current
                    // time. addAll does not merge duplicates, so a uid saved twice is stored twice.
                    object.put("time", i < oldCount ? records.get(i).time : System.currentTimeMillis());
                    writer.write(object.toString());
                    writer.newLine();
                }
                //5.资源回收
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /** A GPS position in the map's coordinates ({@link #convertFromGps}). */
    public static LatLng convertLatLng(LatLng sourceLatLng) {
        return convertFromGps(sourceLatLng);
    }
}
