/*
 * Runs the bottom toolbar of the post-publishing page. The constructor looks up the album, video,
 * camera, emoji/keyboard, topic and location views and routes all their clicks through one
 * listener, then `init()` asks for location permission and creates the topic presenter. Tapping
 * the topic row either shows the cached topic dialog or loads topics first, and `onTopicsLoaded`
 * builds the dialog. A chosen topic goes through `setTopicText`, which puts a highlighted span
 * into the page's input view. The media buttons check the shared `ReleaseMediaManager` before
 * opening a picker or recorder, so photos and a video are not attached together.
 */
package com.cyvaza.lib.square.v2.publish.bottombar;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.app.effect.expressions.widget.span.HighlightSpan;
import syvelio.app.effect.kpswitch.util.KeyboardUtil;
import syvelio.framework.activity.permission.PermissionRequest;
import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.log.MageLogger;
import syvelio.mage.store.KeyValueStore;
import syvelio.mage.utils.StringUtil;

import com.cyvaza.cmn.media.selector.MediaSelector;
import com.cyvaza.lib.location.LocationHelper;
import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.dialog.ReleaseContentTopicDialog;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicLinkBean2;
import com.cyvaza.lib.square.v1.dynamic.bean.TopicBean;
import com.cyvaza.lib.square.v1.dynamic.presenter.TopicListPresenter;
import com.cyvaza.lib.square.v2.gallery.GallerySelectorHelper;
import com.cyvaza.lib.square.v2.publish.ReleaseDynamicNewActivity;
import com.cyvaza.lib.square.v2.publish.ReleaseMediaManager;
import com.cyvaza.libs.framework.listener.OnViewClickListener;
import com.cyvaza.libs.framework.util.EventTracker;

import java.util.ArrayList;

public class ReleaseBottomBar implements TopicListPresenter.Callback {
    public TextView countText;
    /** The same count view, under the content panel's name. */
    public TextView lengthText;
    public ImageView albumButton;
    public ImageView videoButton;
    public ImageView cameraButton;
    public ImageView closeButton;
    public ImageView emojiButton, halfAlbumButton, halfEmojiButton, keyboardButton;
    /** The publish page's names for the gallery's and the expressions' half-panel triggers. */
    public ImageView PANEL_GALLERY, PANEL_EXPRESSION;
    private ReleaseDynamicNewActivity activity;
    private ReleaseContentTopicDialog topicDialog;
    private TextView topicLeftText, topicTitleText, locationTitleText;
    private ImageView topicCloseButton, locationLeftIcon, locationCloseButton;
    /**
     * Starts false and is set by the first permission denial, so only the second and later denials
     * show a toast.
     */
    private boolean locationDenied;
    /**
     * Keys under which a successful location fix saves the city and district in `KeyValueStore`.
     */
    public static String CITY_STORE_KEY = "LOCATION_STORE_ID_RELEASE_BOTTOM_CITY";
    public static String DISTRICT_STORE_KEY = "LOCATION_STORE_ID_RELEASE_BOTTOM_DISTRICT";
    /**
     * True only while the location row shows a resolved city and district; `updateLocationView` is
     * the only method that writes it.
     */
    public boolean locationSelected;
    private String city;
    private String district;
    private TopicListPresenter topicPresenter;
    /**
     * Topics from the last successful load; while it is empty, tapping the topic row triggers a
     * load instead of opening the dialog.
     */
    private ArrayList<TopicBean> topicList = new ArrayList<>();
    /**
     * The one span that holds the chosen topic in the input view; `setTopicText` reuses it, blanks
     * it or drops it.
     */
    protected HighlightSpan topicSpan;
    private String topicName, topicId;
    String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public ReleaseBottomBar(ReleaseDynamicNewActivity activity, View rootView) {
        this.activity = activity;
        countText = rootView.findViewById(R.id.count_txt);
        lengthText = countText;
        albumButton = rootView.findViewById(R.id.iv_album);
        videoButton = rootView.findViewById(R.id.iv_video);
        cameraButton = rootView.findViewById(R.id.iv_camera);
        closeButton = rootView.findViewById(R.id.iv_close);
        emojiButton = rootView.findViewById(R.id.iv_emoji);
        halfAlbumButton = rootView.findViewById(R.id.half_album);
        halfEmojiButton = rootView.findViewById(R.id.half_emoji);
        PANEL_GALLERY = halfAlbumButton;
        PANEL_EXPRESSION = halfEmojiButton;
        keyboardButton = rootView.findViewById(R.id.iv_keyboard);
        topicLeftText = rootView.findViewById(R.id.tv_topic_left);
        topicTitleText = rootView.findViewById(R.id.tv_topic_title);
        topicCloseButton = rootView.findViewById(R.id.iv_topic_close);
        locationLeftIcon = rootView.findViewById(R.id.iv_location_left);
        locationTitleText = rootView.findViewById(R.id.tv_location_title);
        locationCloseButton = rootView.findViewById(R.id.iv_location_close);
        videoButton.setOnClickListener(clickListener);
        cameraButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        topicTitleText.setOnClickListener(clickListener);
        locationTitleText.setOnClickListener(clickListener);
        topicCloseButton.setOnClickListener(clickListener);
        locationCloseButton.setOnClickListener(clickListener);
        albumButton.setOnClickListener(clickListener);
        emojiButton.setOnClickListener(clickListener);
        keyboardButton.setOnClickListener(clickListener);

        // Runs after every view is bound and wired, because a quick permission result can call
        // `updateLocationView`, which needs the location views.
        init();
    }


    public void init() {
        // Asks for location as soon as the bar is built, so the row can show the city before the
        // user touches it.
        requestLocation();
        topicPresenter = new TopicListPresenter();
    }

    private void showTopicDialog() {
        // With a non-empty cached list, the dialog is built once and reused on later taps. With an
        // empty list, the presenter loads topics and `onTopicsLoaded` opens the dialog when the
        // data arrives.
        if (topicList.size() > 0) {
            if (topicDialog == null) {
                topicDialog = new ReleaseContentTopicDialog(activity, topicList, this);
            }
            topicDialog.showTopics();
        } else {
            topicPresenter.loadTopics(activity, this);

        }
    }

    private void openVideoRecorder() {
        // The two calls differ only in the `isHavePhoto` extra. For example, 3 photos sends true
        // and 0 photos sends false; both start the recorder with request code 1005.
        if (ReleaseMediaManager.getInstance().getPhotoCount() > 0) {
            JumpBuilder.create("JYRecordVideoActivity").withExtra("isHavePhoto", Boolean.valueOf(true)).startForResult(activity, 1005);
        } else {
            JumpBuilder.create("JYRecordVideoActivity").withExtra("isHavePhoto", Boolean.valueOf(false)).startForResult(activity, 1005);
        }
    }

    private void requestLocation() {
        // Denial resets the row to its unselected look. Permission granted starts a location fix,
        // whose callbacks fill the row or reset it.
        PermissionRequest rebutPermissionRequest = new PermissionRequest(locationPermissions) {
            @Override
            public void onDenied(String[] deniedPermissions) {
                updateLocationView(false);
                if (locationDenied) {
                    activity.showToast("请授权位置信息", 0);
                }
                locationDenied = true;
            }

            @Override
            public void onAllGranted() {
                MageLogger.debug("全部权限已申请成功!");
                LocationHelper.requestLocation(activity, new LocationHelper.Callback() {
                    @Override
                    public void onSuccess(UserLocation location) {
                        MageLogger.debug("定位成功!");

                        // A fix counts only when both city and district are non-empty. Otherwise
                        // the row goes back to the default title and nothing is stored.
                        if (StringUtil.isEmpty(location.address.city) || StringUtil.isEmpty(location.address.district)) {

                            updateLocationView(false);
                        } else {
                            city = location.address.city;
                            district = location.address.district;
                            // The city and district are kept in fields for the row text and also
                            // saved under the two store keys.
                            KeyValueStore.getInstance().putString(CITY_STORE_KEY, city).putString(DISTRICT_STORE_KEY, district);
                            updateLocationView(true);
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        MageLogger.debug("定位失败!");
                        // The toast depends on the location type code from the helper's last
                        // result: one code gives one message, another code gives a different
                        // message, and any other code gives no toast. The row is reset in every
                        // case.
                        if (LocationHelper.lastLocation != null) {
                            if (LocationHelper.lastLocation.getLocType() == 63) {
                                activity.showToast("请检查网络后重试", 0);
                            } else if (LocationHelper.lastLocation.getLocType() == 62) {
                                activity.showToast("定位失败", 0);
                            }
                        }
                        updateLocationView(false);
                    }
                });
            }
        };

        // The library's denied and settings dialogs are switched off, so the only feedback the
        // user gets comes from `onDenied` above.
        rebutPermissionRequest.setShowDeniedDialog(false);
        rebutPermissionRequest.setShowSettingsDialog(false);
        activity.requestPermission(rebutPermissionRequest);
    }


    private void updateLocationView(boolean isLocationSelected) {
        this.locationSelected = isLocationSelected;
        if (locationSelected) {
            // The two strings are joined with no separator; for example, city "A" and district "B"
            // show as "AB".
            locationTitleText.setText(city + district);
            locationLeftIcon.setBackgroundResource(R.drawable.lib_square_dynamic_yes_location_icon);
            locationCloseButton.setVisibility(View.VISIBLE);
            locationTitleText.setTextColor(activity.getResources().getColor(R.color.lib_square_color_363839));
        } else {
            // In the unselected state the row shows the default title, a grey color and a hidden
            // close button, while the stored city and district fields stay as they are.
            locationTitleText.setText(activity.getResources().getString(R.string.lib_square_release_location_title));
            locationLeftIcon.setBackgroundResource(R.drawable.lib_square_dynamic_no_location_icon);
            locationCloseButton.setVisibility(View.GONE);
            locationTitleText.setTextColor(activity.getResources().getColor(R.color.lib_fc_color_999999));
        }
    }


    @Override
    public void onTopicsFailed(String message) {

    }

    @Override
    public void onTopicsLoaded(ArrayList<TopicBean> mList) {
        // Replaces the cached list, so later taps on the topic row go straight to the dialog
        // without loading again.
        topicList = mList;
        if (activity.dynamicBean != null) {
            // Marks the first topic whose id matches the page's `dynamicBean` topic id as
            // selected, so the dialog opens with it highlighted. This step is skipped when
            // `dynamicBean` is null.
            for (int i = 0; i < topicList.size(); i++) {
                if (activity.dynamicBean.getTopicId().equals(topicList.get(i).getId())) {
                    topicList.get(i).setSelected(true);
                    break;
                }
            }
        }
        // If a dialog already exists it is reused as it is and simply shown again.
        if (topicDialog == null) {
            topicDialog = new ReleaseContentTopicDialog(activity, topicList, this);
        }
        topicDialog.showTopics();
    }

    public void onTopicSelected(TopicBean topic) {
        // Passes the topic name as both arguments. `setTopicText` uses the first one as the span
        // text, so the input view shows the name, not the id.
        setTopicText(topic.getName(), topic.getName());
        topicTitleText.setText(topic.getName());
        updateTopicView(true);
        // Hands the topic id to the activity. The row text and the span show only the name.
        activity.setActiveId(topic.getId());
    }

    /** A topic picked in the topic dialog or handed in by the page. */
    public void selectTopic(DynamicLinkBean2 topic) {
        onTopicSelected(TopicBean.from(topic));
    }

    /**
     * Changes only colors and the close button's visibility. The row text is set by the callers.
     */
    public void updateTopicView(boolean isSelectTopic) {
        if (isSelectTopic) {
            topicLeftText.setTextColor(activity.getResources().getColor(R.color.lib_square_color_F83885));
            topicTitleText.setTextColor(activity.getResources().getColor(R.color.lib_square_color_363839));
            topicCloseButton.setVisibility(View.VISIBLE);
        } else {
            topicLeftText.setTextColor(activity.getResources().getColor(R.color.lib_fc_color_999999));
            topicTitleText.setTextColor(activity.getResources().getColor(R.color.lib_fc_color_999999));
            topicCloseButton.setVisibility(View.GONE);
        }
    }

    /** {@link #resetTopic} under the content panel's name. */
    public void refreshTopic(boolean hasSelectedTopic, boolean resetTopicId) {
        resetTopic(hasSelectedTopic, resetTopicId);
    }

    public void resetTopic(boolean hasSelectedTopic, boolean resetTopicId) {
        // Clears every selection flag and the page's `dynamicBean`, so a later `onTopicsLoaded`
        // has nothing to preselect.
        if (resetTopicId) {
            for (int i = 0; i < topicList.size(); i++) {
                topicList.get(i).setSelected(false);
            }
            activity.dynamicBean = null;
        }
        topicTitleText.setText("热门话题");
        updateTopicView(false);
        // When no topic is kept, empty strings go to `setTopicText`, which blanks the span in the
        // input and marks the input as having no topic.
        if (!hasSelectedTopic) {
            setTopicText("", "");
        }

    }

    private OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // The panel and keyboard are hidden both before and after the permission request. The
            // picker opens only once all media permissions are granted, and a denial does nothing.
            if (v.getId() == R.id.iv_video) {
                EventTracker.track(activity, "56.45.225", "缘分圈.动态发布.上传视频");
                activity.hidePanelAndKeyboard();
                PermissionRequest rebutPermissionRequest = new PermissionRequest(activity.mediaPermissions) {
                    @Override
                    public void onAllGranted() {
                        MageLogger.debug("全部权限已申请成功!");
                        // The video picker opens only when the photo list is null or empty;
                        // otherwise a toast explains that photos and a video can't be mixed.
                        if (ReleaseMediaManager.getInstance().getPhotoList() != null && ReleaseMediaManager.getInstance().getPhotoList().size() != 0) {
                            activity.showToast("不能同时上传图片和视频", 0);
                        } else {
                            MediaSelector selector = MediaSelector.create();
                            GallerySelectorHelper.INSTANCE.configureVideo(activity, selector, "");
                            selector.start(activity.getGalleryHolder().galleryView);
                        }
                    }

                    @Override
                    public void onDenied(String[] deniedPermissions) {

                    }
                };

                rebutPermissionRequest.setShowDeniedDialog(false);
                rebutPermissionRequest.setShowSettingsDialog(false);
                activity.requestPermission(rebutPermissionRequest);


                activity.hidePanelAndKeyboard();

            } else if (v.getId() == R.id.iv_camera) {
                EventTracker.track(activity, "缘分圈.动态发布.相机|56.45.872");
                activity.hidePanelAndKeyboard();
                // The rules are checked in this order: an existing video blocks with a toast; with
                // no video and fewer than 9 photos the recorder opens; with exactly 9 photos the
                // path check below decides. For example, 5 photos opens the recorder, and 9 photos
                // whose last entry has a path shows a toast. A count above 9 falls through and
                // does nothing.
                if (ReleaseMediaManager.getInstance().getVideo() != null) {
                    activity.showToast("最多上传1个视频~", 0);
                    return;
                } else if ((ReleaseMediaManager.getInstance().getVideo() == null) && (ReleaseMediaManager.getInstance().getPhotoCount() < 9)) {
                    openVideoRecorder();

                }  else if (ReleaseMediaManager.getInstance().getPhotoCount() == 9) {
                    // with 9 items, recording is still allowed if the last item has no path
                    if (StringUtil.isEmpty(ReleaseMediaManager.getInstance().getPhoto(ReleaseMediaManager.getInstance().getPhotoCount() - 1).getPath())) {
                        openVideoRecorder();
                    } else {
                        activity.showToast("最多上传 9 张图片～", 0);
                    }
                }
            } else if (v.getId() == R.id.iv_close) {
                activity.hidePanelAndKeyboard();
            } else if (v.getId() == R.id.tv_topic_title) {
                EventTracker.track(activity, "缘分圈.动态发布.话题点击|56.45.195");
                showTopicDialog();
            } else if (v.getId() == R.id.tv_location_title) {
                EventTracker.track(activity, "缘分圈.动态发布.选择位置|56.45.869");
                requestLocation();

            } else if (v.getId() == R.id.iv_topic_close) {
                EventTracker.track(activity, "缘分圈.动态发布.删除话题|56.45.871");
                // Passing false twice keeps the list flags and `dynamicBean`, and empties the
                // topic span in the input.
                resetTopic(false, false);
            } else if (v.getId() == R.id.iv_location_close) {
                // Only switches the row back to its unselected look; the values saved in the store
                // stay.
                updateLocationView(false);
            } else if (v.getId() == R.id.iv_album) {
                EventTracker.track(activity, "缘分圈.动态发布.相册|56.45.308");
                PermissionRequest rebutPermissionRequest = new PermissionRequest(activity.mediaPermissions) {
                    @Override
                    public void onAllGranted() {
                        MageLogger.debug("全部权限已申请成功!");
                        // The image picker opens only when no video is attached, which mirrors the
                        // check in the video branch.
                        if (ReleaseMediaManager.getInstance().getVideo() == null) {
                            MediaSelector selector = MediaSelector.create();
                            GallerySelectorHelper.INSTANCE.configureImage(activity, selector, "");
                            selector.start(activity.getGalleryHolder().galleryView);
                        } else {
                            activity.showToast("不能同时上传图片和视频", 0);
                        }
                    }

                    @Override
                    public void onDenied(String[] deniedPermissions) {
                    }
                };
                rebutPermissionRequest.setShowDeniedDialog(false);
                rebutPermissionRequest.setShowSettingsDialog(false);
                activity.requestPermission(rebutPermissionRequest);

                activity.hidePanelAndKeyboard();

            } else if (v.getId() == R.id.iv_emoji) {
                EventTracker.track(activity, "缘分圈.动态发布.表情键盘|56.45.827");
                // Shows the half-height expressions panel and puts the keyboard button where the
                // emoji button was; the keyboard branch below swaps them back.
                activity.showPanel(halfEmojiButton);
                emojiButton.setVisibility(View.GONE);
                keyboardButton.setVisibility(View.VISIBLE);

            } else if (v.getId() == R.id.iv_keyboard) {
                activity.hidePanelAndKeyboard();
                emojiButton.setVisibility(View.VISIBLE);
                keyboardButton.setVisibility(View.GONE);
                // The panel is hidden first, then the soft keyboard is opened on the page's input
                // view.
                KeyboardUtil.showKeyboard(activity.getInputHolder().inputView);
                EventTracker.track(activity, "缘分圈.动态发布.文字键盘|56.45.830");

            }
        }
    };

    public void setTopicText(String id, String name) {
        // Keeps the name argument in `topicId` and the id argument in `topicName` and in the span.
        topicId = name;
        // The old span's text is blanked before anything else, so a replaced or removed topic
        // leaves no text behind in the input.
        if (topicSpan != null) {
            topicSpan.setText("");
        }
        // An empty id marks the input as having no topic and drops the span, so the next non-empty
        // call creates a new one.
        if (StringUtil.isEmpty(id)) {
            activity.getInputHolder().inputView.setTopicEmpty(true);
            topicSpan = null;
        } else {
            activity.getInputHolder().inputView.setTopicEmpty(false);
        }
        if (!TextUtils.isEmpty(id)) {
            topicName = id;
            if (topicSpan == null) {
                topicSpan = new HighlightSpan();
            }
            topicSpan.setHighlight(true);
            topicSpan.setTextColor(activity.getResources().getColor(R.color.lib_square_color_F83885));
            topicSpan.setText(id);

            // Tapping the topic span in the input opens the topic dialog through the same path as
            // tapping the topic row, with the same tracking event.
            topicSpan.setOnSpanClickListener(new HighlightSpan.OnSpanClickListener() {
                @Override
                public void onSpanClick(HighlightSpan cons) {
                    EventTracker.track(activity, "缘分圈.动态发布.话题点击|56.45.195");
                    showTopicDialog();

                }
            });
            activity.getInputHolder().inputView.getText();
            // Inserts the span into the input view each time a non-empty topic is set, including
            // when the span object is reused.
            activity.getInputHolder().inputView.insertSpan(topicSpan);
        }
    }
}
