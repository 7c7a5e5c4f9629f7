/*
 * Builds outgoing ChatMessage records for text, voice and image messages sent by the current user.
 * setBaseInfo stores the conversation, direction and sender details once and returns the factory,
 * so several messages can be made from the same settings. Each create method starts from
 * createBaseMessage, which copies those fields plus the login session key and the current time. It
 * then adds its own type, summary text and a JSON messageData body. It returns null if building
 * the JSON throws, and otherwise logs the record and calls handOnFactoryNames before returning it.
 */
package com.cyvaza.libs.im.chatdetail.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import syvelio.mage.audio.record.AudioRecordResult;
import syvelio.mage.utils.ImageUtil;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.sdk.im.db.entity.ChatMessage;
import com.cyvaza.sdk.im.utils.ChatLogger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建各类聊天消息的rawdata
 */
public class ChatMessageFactory {

    /**
     * 消息方向
     */
    private int direction;

    /**
     * 会话id
     */
    private String conId;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 用户的名字
     */
    private String userName;

    /**
     * 用户的头像地址
     */
    private String avatarUrl;

    /**
     * 工厂类的构建方法，可以构建多个不同的消息。
     *
     * @param conId     会话id
     * @param direction 消息方向
     * @param userId    用户id
     * @param userName  用户名字
     * @param avatarUrl 用户头像
     * @return 当前工厂
     */
    public ChatMessageFactory setBaseInfo(String conId, int direction, String userId, String userName, String avatarUrl) {
        this.conId = conId;
        this.direction = direction;
        this.userId = userId;
        this.userName = userName;
        // A null avatar is stored as an empty string, so userAvatar on messages made after this
        // call is never null; the other four values are kept exactly as given.
        this.avatarUrl = avatarUrl == null ? "" : avatarUrl;
        return this;
    }

    /**
     * 创建带有所有消息共有基础属性的消息。
     *
     * @return 基础消息
     */
    private ChatMessage createBaseMessage() {
        // Part1：指定消息的基本属性
        ChatMessage rawData = new ChatMessage();
        // Every field here comes from setBaseInfo or the clock, so a factory whose setBaseInfo was
        // never called produces messages with null ids, names and avatar, and direction 0.
        rawData.key = conId; // key，会话唯一标识
        rawData.userSessionKey = LoginCache.getSessionKey();// userSessionKey，用户的sessionKey
        rawData.businessId = "cyvaza";// businessID,业务id
        rawData.userId = userId; // userID，用户id
        rawData.userName = userName; // userName，用户昵称
        rawData.msgTime = System.currentTimeMillis(); // msgTime 消息创建的时间
        // The local id is "tm_" followed by a fresh millisecond clock read, for example "tm_1234";
        // it is a separate read from msgTime, so the two numbers can differ.
        rawData.localId = "tm_" + System.currentTimeMillis();// msgID，消息id
        rawData.msgSystemTime = rawData.msgTime; // msgSystemTime 消息系统时间
        rawData.userAvatar = avatarUrl;// userAvatar,用户头像
        rawData.sendInBackground = true;// sendInBackground,消息是否在后台发送
        rawData.isSelfSent = true; // 表示是自己发送的消息
        rawData.messageDirection = direction;// messageDirection消息方向
        rawData.isLocalOnly = false; // 表示当前消息是否只存在于本地
        return rawData;
    }

    /**
     * 创建一条文本消息
     *
     * @param content 消息文本
     * @return 返回文本消息实体类
     */
    public ChatMessage createTextMessage(String content) {
        // Part1：指定消息的通用属性
        ChatMessage rawData = createBaseMessage();
        // Part2：指定文本消息特有的属性
        rawData.messageType = "MessageTypeText";// messageType
        // For text messages the summary is the full content, and messageData wraps the same string
        // as a JSON object with the single key "text".
        rawData.messageAbstract = content; //messageAbstract消息简介

        //提供json数据到messageData
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("text", content);
            rawData.messageData = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        ChatLogger.log("创建一条文本消息", rawData);

        rawData.handOnFactoryNames();
        return rawData;
    }

    /** An audio file as the chat page's view model hands it: {@link #createAudioMessage(AudioRecordResult)}. */
    public ChatMessage createAudioMessage(syvelio.mage.audio.entity.AudioFile file) {
        // Only the file's path and duration are carried over; the message is then built exactly as
        // for a fresh recording result.
        return createAudioMessage(new AudioRecordResult(file.getPath(), file.getDuration()));
    }

    /**
     * 创建一条音频消息
     *
     * @param result 音频录制的结果：路径，时长等等。
     * @return 返回语音消息实体类
     */
    public ChatMessage createAudioMessage(AudioRecordResult result) {
        // Part1：指定消息的通用属性
        ChatMessage rawData = createBaseMessage();
        // Part2：指定音频消息特有的属性
        rawData.messageType = "MessageTypeAudio";// messageType
        rawData.messageAbstract = "[语音]"; //messageAbstract
        // The local file path is stored both as mediaUrl and as audioURL in the JSON body, next to
        // the fixed audioType "amr" and the duration from the recording result.
        rawData.mediaUrl = result.getPath();//URL

        //提供json数据到messageData
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("audioType", "amr");
            jsonObject.put("audioURL", result.getPath());
            jsonObject.put("audioTime", result.getDuration());
            rawData.messageData = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        ChatLogger.log("创建一条语音消息", rawData);

        rawData.handOnFactoryNames();
        return rawData;
    }

    /**
     * 创建一条图片消息
     *
     * @param imagePath 本地图片地址
     * @return 返回图片消息实体类
     */
    public ChatMessage createImageMessage(String imagePath) {
        // Part1：指定消息的通用属性
        ChatMessage rawData = createBaseMessage();
        // Part2：指定图片消息特有的属性
        rawData.messageType = "MessageTypeImage";// messageType
        rawData.messageAbstract = "[图片]"; //messageAbstract
        rawData.mediaUrl = imagePath;//URL

        try {
            // 获取图片，并解析图片的宽高
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 1;
            // With inJustDecodeBounds set, BitmapFactory only fills opt with the image bounds and
            // allocates no pixels; the width and height actually used below come from
            // ImageUtil.getImageSize.
            opt.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opt);
            int[] size = ImageUtil.getImageSize(imagePath);
            int width = size[0];
            int height = size[1];

            //图片旋转了90度或270度时交换宽高
            int orientation = getExifOrientation(imagePath);
            // Pixel dimensions are stored unrotated, so for a 90 or 270 degree EXIF orientation
            // they are swapped to match the image as displayed: a 4000 by 3000 file tagged
            // ROTATE_90 is reported as width 3000, height 4000.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                int temp = width;
                width = height;
                height = temp;
            }

            //提供json数据到messageData
            JSONObject dataObject = new JSONObject();
            // Both the large and the thumbnail entries point at the same local file with the same
            // size; no separate thumbnail is produced here.
            JSONObject largeImage = new JSONObject();
            largeImage.put("width", width);
            largeImage.put("height", height);
            largeImage.put("URL", imagePath);
            dataObject.put("largeImage", largeImage);
            JSONObject thumbnailImage = new JSONObject();
            thumbnailImage.put("width", width);
            thumbnailImage.put("height", height);
            thumbnailImage.put("URL", imagePath);
            dataObject.put("thumbnailImage", thumbnailImage);
            rawData.messageData = dataObject.toString();

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        ChatLogger.log("创建一条图片消息", rawData);
        rawData.handOnFactoryNames();
        return rawData;
    }

    /**
     * 获取exif旋转角度
     *
     * @param path 图片路径
     * @return exif中的方向，读取失败时为ORIENTATION_NORMAL
     */
    public static int getExifOrientation(String path) {
        // Starts at ORIENTATION_NORMAL, which is returned unchanged when the file cannot be read
        // as EXIF (IOException) or has no orientation tag, so callers see no rotation in those
        // cases.
        int exif_orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            ExifInterface exif = new ExifInterface(path);
            exif_orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return exif_orientation;
    }

}
