/*
 * Publishes a question after uploading its images one at a time. start() stores the text fields
 * and either begins the upload chain or, with no images, publishes at once. Each finished upload
 * arrives in onError, which records the returned number as an image id, advances uploadIndex and
 * starts the next upload, so uploads run strictly in sequence. After the last one, publishQuestion
 * hands the collected ids to QuestionPublisher. start() does not clear uploadIndex or uploadedIds,
 * so their values carry over if it is called again on the same instance.
 */
package com.cyvaza.lib.square.common.question.api;

import syvelio.framework.activity.MageActivity;

import com.cyvaza.lib.square.common.question.bean.QuestionImageBean;
import com.cyvaza.lib.square.common.question.callback.QuestionActionView;
import com.cyvaza.lib.square.common.question.data.QuestionImageDataList;
import com.cyvaza.libs.framework.listener2.ErrorListener;
import com.cyvaza.libs.framework.presenter.StreamUploadPresenter;

import org.json.JSONArray;

/**
 * 问答模块-发布问题的图片上传控制器
 */

public class QuestionImageUploader implements ErrorListener {

    private MageActivity activity;
    private QuestionActionView listener;

    private QuestionImageDataList imageList;

    /**
     * Index of the image being uploaded; it also equals the number of ids already in uploadedIds.
     */
    private int uploadIndex = 0;
    private String title = "";
    private String text = "";
    private String voteOptions = "";
    private JSONArray uploadedIds = new JSONArray();

    public QuestionImageUploader(MageActivity activity, QuestionActionView listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 开始上传所有图片，触发整个流程的开始
     */
    public void start(String title, String text, QuestionImageDataList imageList, String voteOptions) {

        // 准备数据
        this.title = title;
        this.text = text;
        this.imageList = imageList;
        this.voteOptions = voteOptions;

        if (imageList.size() > 0) {
            // 如果有图片，就先上传图片
            uploadNextImage();
        } else {
            // 如果没有图片，就直接进入发布阶段
            publishQuestion();
        }

    }

    /**
     * 根据Index指针上传当前指向的图片
     */
    private void uploadNextImage() {

        // 判断指针是否已经到了队列结尾，如果到了队列结尾，则
        // 停止操作，已得到所有图片上传结果
        if (uploadIndex >= imageList.size()) {
            return;
        }

        QuestionImageBean imageBean = imageList.get(uploadIndex);

        StreamUploadPresenter uploadPresenter = new StreamUploadPresenter(this);
        uploadPresenter.uploadStream(activity, imageBean.thumbUrl, "19", "6");
    }

    /**
     * A.单张图片上传完成的回调，返回的数值作为图片id记录下来
     */
    @Override
    public void onError(int errorCode, String errorMsg) {

        if (uploadIndex >= imageList.size()) {
            return;
        }

        // Ids are added in upload order, so the nth id belongs to the nth image in imageList.
        uploadedIds.put(String.valueOf(errorCode));

        // 并且将指针指向下一位
        uploadIndex++;

        if (uploadIndex < imageList.size()) {
            // 如果接下去还有图片需要上传，就上传下一张
            uploadNextImage();
        } else {
            // 如果没有，就发布问答
            publishQuestion();
        }
    }

    /**
     * B.图片上传失败的回调
     */
    @Override
    public void onCancel() {
        listener.onActionFail("图片上传失败");
    }

    /**
     * 最终进入发布问答流程。将整个流程中得到的数据传入QuestionPublisher
     * 进行发布事件。如果发布失败，也会调用QuestionActionView.onActionFail(msg)
     * 方法进行回调。
     */
    private void publishQuestion() {

        String imageIds = "";

        if (imageList.size() > 0) {
            // With three images this sends a JSON array text such as ["101","102","103"]; with
            // none, image_ids is sent as an empty string.
            imageIds = uploadedIds.toString();
        }

        QuestionPublisher publisher = new QuestionPublisher(listener);
        publisher.publishQuestion(activity, title, text, imageIds, voteOptions);
    }

}
