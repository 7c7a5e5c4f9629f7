/*
 * Composes and publishes a new state post made of text, picked photos, reminder users and tag ids.
 * isAdvertShadeTransition binds the views, seeds the photo grid with a lone add tile and starts
 * the location and tag requests. Photo and reminder choices come back through onActivityResult,
 * which refills localImagePaths and reminderUserIds. Uploading walks the photos by
 * currentUploadIndex, compressing each into a temp file before upload, and submitState publishes
 * through one lazily created CommentRequest. localImagePaths, selectedPhotos, compressedPaths and
 * compressedFlags are kept index-aligned, so every removal touches all of them.
 */
package com.cyvaza.re.ui.activity.fatecircle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.RequestCallback;
import com.cyvaza.j_libs.listener.ClickListener;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.api.net.ActivityTagRequest;
import com.cyvaza.re.api.net.CommentRequest;
import com.cyvaza.re.api.net.ContextListener;
import com.cyvaza.re.component.PhotoUploader;
import com.cyvaza.re.data.beans.ActivityItem;
import com.cyvaza.re.data.beans.PhotoItem;
import com.cyvaza.re.data.beans.PhotoItem3;
import com.cyvaza.re.data.beans.circle.ReminderBean;
import com.cyvaza.re.manager.LocationManager2;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.PhotoGridAdapter2;
import com.cyvaza.re.ui.layouts.ActivityTagLayout;
import com.cyvaza.re.ui.views.LabelPosition;
import com.cyvaza.re.ui.views.LabelView;
import com.cyvaza.re.ui.views.NotScollGridView;
import com.cyvaza.re.util.EmojiManager;
import com.cyvaza.re.util.ImageCompressor;
import com.cyvaza.re.util.PhotoSelectionManager;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.TempFileUtil;

import java.io.File;
import java.util.ArrayList;

public class ReleaseNewStateActivity extends CommTitleActivity implements View.OnClickListener {
    /**
     * Request code for the photo picker; onActivityResult also reads the reminder result only
     * under this request code.
     */
    public static final int REQ_SELECT_PHOTO = 1000;
    /**
     * Compared against resultCode, not requestCode: SelectReminderActivity.finishWithResult
     * returns 1012 together with the chosen list.
     */
    public static final int REQ_SELECT_REMINDER = 1012;

    private LinearLayout mainLayout;
    EditText contentInput;
    private NotScollGridView photoGrid;
    LinearLayout reminderPanel;
    private RelativeLayout atUserContainer;
    private TextView atUserLabel;
    private TextView reminderLabel;
    LinearLayout optionsPanel;
    private TextView newBadgeAnchor;
    private LinearLayout tagRowContainer;
    TextView tagCountLabel;
    InputMethodManager inputMethodManager;
    PhotoUploader photoUploader;
    private PhotoGridAdapter2 photoAdapter;
    private CommentRequest submitRequest;

    ScrollView scrollView2;
    TextView sendButton;
    TextView useCountLabel;
    ImageView addPhotoButton;

    boolean hasPendingUpload = false;
    /**
     * Index into localImagePaths and compressedPaths of the photo being compressed or uploaded.
     */
    int currentUploadIndex;
    int selectedTagIndex = -1;
    int maxContentLength = 140;
    /**
     * Backing list of the photo grid adapter: one tile per local path plus, while fewer than nine
     * photos exist, a trailing add tile.
     */
    ArrayList<PhotoItem3> selectedPhotos;
    ArrayList<ReminderBean> selectedReminders;
    /**
     * Temp files holding compressed copies, appended in upload order so that index i matches
     * localImagePaths index i.
     */
    ArrayList<String> compressedPaths = new ArrayList();
    /**
     * Paths of the photos picked by the user, in grid order; empty until the picker returns.
     */
    ArrayList<String> localImagePaths = new ArrayList();
    ArrayList<Long> atUserIds = new ArrayList();
    /**
     * Uids from selectedReminders in the same order; null when no reminder is chosen.
     */
    private long[] reminderUserIds;

    /**
     * Marks, per photo index, that a compressed copy already exists, so a repeated pass over that
     * index does not compress it again.
     */
    private ArrayList<Boolean> compressedFlags = new ArrayList();
    ArrayList<ActivityItem> tags;
    String tagIds = "";
    boolean isSubmitting = false;
    boolean isEditing = false;

    public ClickListener clickListener = new ReleaseStateClickListener(this);

    private RequestCallback requestCallback = new ReleaseStateRequestCallback(this);

    /**
     * Submits a ContextListener through the shared AppConfig, with StateTagListCallback receiving
     * the reply.
     */
    final void fetchTagList() {
        ContextListener listener = new ContextListener(this);
        listener.callback = new StateTagListCallback(this);
        AppConfig.getInstance().submit(listener);
    }

    /**
     * Creates the CommentRequest on first use and shares it with uploadCurrentPhoto. The text goes
     * through EmojiManager.parse before publishing, and reminderUserIds is passed as is, so it is
     * null when no reminder was picked.
     */
    final void submitState() {
        if (this.submitRequest == null) {
            this.submitRequest = new CommentRequest(this, this.requestCallback);
        }
        String emojiContent = EmojiManager.getInstance().parse(contentInput.getText().toString()).toString();
        this.submitRequest.publish(emojiContent, reminderUserIds, atUserIds, tagIds);
    }

    private void fetchCircleConfig() {
        LocationManager2.getInstance().request(new ReleaseStateLocationCallback(this));
    }

    /**
     * Attaches a red NEW label to the top right corner of the txtUseTitle view; text size unit 2
     * is scaled pixels, giving 10sp.
     */
    final void addNewBadge() {
        LabelView badge = new LabelView(this);
        badge.setText("NEW");
        badge.setTextSize(2, 10.0f);
        badge.setBackgroundColor(this.getResources().getColor(R.color.red_color));
        badge.attachToView(findViewById(R.id.txtUseTitle), 5, LabelPosition.RIGHT_TOP);
    }

    /**
     * Rebuilds the tag grid with three tags per row, rounding the row count up: 7 tags give 7 / 3
     * + 1 = 3 rows, the last holding only tag 6.
     */
    final void refreshTagRows() {
        tagRowContainer.removeAllViews();
        int rows = tags.size() % 3 == 0 ? tags.size() / 3 : tags.size() / 3 + 1;

        for (int i = 0; i < rows; i++) {
            LinearLayout row = new LinearLayout(context);
            // Orientation 0 is horizontal; with weightSum 3 and each tag weighted 1, a tag takes a
            // third of the width even in a short final row.
            row.setOrientation(0);
            row.setWeightSum(3.0f);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            row.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            fillTagRow(i, row);
            tagRowContainer.addView(row);
        }
    }

    private void loadTagOptions() {
        new ActivityTagRequest(this, new ActivityTagCallback(this)).execute();
    }

    /**
     * Keeps at most one tag highlighted: the view at position shows that tag's own selected flag,
     * and every other view is cleared. Views map to tag indexes as row * 3 + col, matching
     * fillTagRow, so position 4 is row 1, column 1.
     */
    private void selectTag(int position) {
        for (int row = 0; row < tagRowContainer.getChildCount(); row++) {
            LinearLayout tagRow = (LinearLayout) tagRowContainer.getChildAt(row);
            for (int col = 0; col < tagRow.getChildCount(); col++) {
                ActivityTagLayout tagView = (ActivityTagLayout) tagRow.getChildAt(col);
                int tagIndex = row * 3 + col;
                if (tagIndex == position) {
                    Logger.debug("LLL", "selectIndex=" + position);
                    tagView.updateSelectedState(tags.get(position).selected);
                } else {
                    tagView.updateSelectedState(false);
                }
            }
        }
    }

    /**
     * Adds up to three tag views for indexes rowIndex * 3 to rowIndex * 3 + 2, skipping indexes
     * past the end of tags; each click listener carries its absolute tag index.
     */
    private void fillTagRow(int rowIndex, LinearLayout row) {
        for (int col = 0; col < 3; col++) {
            int tagIndex = rowIndex * 3 + col;
            if (tagIndex < tags.size()) {
                ActivityTagLayout tagLayout = new ActivityTagLayout(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2);
                params.weight = 1.0f;
                params.bottomMargin = 10;
                tagLayout.bind(tags.get(tagIndex));
                tagLayout.setLayoutParams(params);
                tagLayout.setOnClickListener(new TagClickListener(this, tagIndex));
                row.addView(tagLayout);
            }
        }
    }

    // Lets TagClickListener reach the private selectTag.
    static void selectTagOf(ReleaseNewStateActivity activity, int index) {
        activity.selectTag(index);
    }

    /**
     * Seeds the photo grid with only the add tile; the adapter is also handed this activity, whose
     * onClick handles the photo_isCheck delete views.
     */
    private void initTitleBar() {
        selectedPhotos = new ArrayList();
        selectedPhotos.add(newAddPhotoItem());
        photoAdapter = new PhotoGridAdapter2(this, selectedPhotos, this);
        photoGrid.setAdapter(photoAdapter);
    }

    /**
     * Send is enabled when there is text or at least one picked photo; empty text with a null or
     * empty path list disables it.
     */
    final void updateSendButton() {
        if ((StringUtil.isEmpty(contentInput.getText().toString())) && (localImagePaths == null || localImagePaths.size() <= 0)) {
            sendButton.setEnabled(false);
            sendButton.setClickable(false);
        } else {
            sendButton.setEnabled(true);
            sendButton.setClickable(true);
        }
    }

    /**
     * Builds the add placeholder tile, flagged isAddItem and not an image.
     */
    private PhotoItem3 newAddPhotoItem() {
        PhotoItem3 item = new PhotoItem3();
        item.isAddItem = true;
        item.isImage = false;
        return item;
    }

    /**
     * Rebuilds selectedPhotos from localImagePaths when any photo is picked; with no paths it
     * keeps the current list, which onClick has already trimmed. The old add tile is then dropped
     * and one is appended only while fewer than nine photos exist: 3 photos give 4 tiles, 9 photos
     * give 9.
     */
    private void refreshPhotoGrid() {
        if (localImagePaths != null && localImagePaths.size() > 0) {
            selectedPhotos.clear();
            for (int i = 0; i < localImagePaths.size(); i++) {
                PhotoItem3 item = new PhotoItem3();
                item.path = localImagePaths.get(i);
                item.isAddItem = false;
                item.isImage = true;
                selectedPhotos.add(item);
            }
        }

        // Removes the first add tile so that at most one remains and it ends up last.
        for (int i = 0; i < selectedPhotos.size(); i++) {
            if (selectedPhotos.get(i).isAddItem) {
                selectedPhotos.remove(i);
                break;
            }
        }

        if (localImagePaths != null && localImagePaths.size() < 9) {
            selectedPhotos.add(newAddPhotoItem());
        }

        photoAdapter.setData(selectedPhotos);
        photoAdapter.notifyDataSetChanged();
        updateSendButton();
    }

    /**
     * Hides the keyboard for the content field only when the input method reports itself active.
     */
    final void hideKeyboard() {
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
        }
    }

    final void hideKeyboardAndPanel() {
        hideKeyboard();
        reminderPanel.setVisibility(8);
    }

    // Compresses the current photo once, then uploads it or publishes when all are done.
    final void uploadNextPhoto() {
        // Each index is compressed once; when compressedFlags already marks currentUploadIndex,
        // the earlier temp file is reused. Otherwise a new temp path is appended to
        // compressedPaths, ImageCompressor.compress writes into it with 500, 500, and the flag is
        // set. With at least one compressed file it uploads the current photo while the index is
        // inside localImagePaths, and otherwise publishes; exceptions are only printed.
        try {
            // A blank path ends the chain with neither upload nor publish.
            if (StringUtil.isEmpty(localImagePaths.get(currentUploadIndex))) {
                return;
            }

            boolean alreadyCompressed = false;
            if (compressedFlags.size() > 0 && currentUploadIndex <= compressedFlags.size() - 1) {
                for (int j = 0; j < compressedFlags.size(); j++) {
                    if (compressedFlags.get(currentUploadIndex).booleanValue()) {
                        alreadyCompressed = true;
                        break;
                    }
                }
            }

            if (!alreadyCompressed) {
                String tempPath = TempFileUtil.newTempPath();
                compressedPaths.add(tempPath);
                ImageCompressor.compress(new File(localImagePaths.get(currentUploadIndex)), new File(tempPath), 500, 500);
                compressedFlags.add(currentUploadIndex, Boolean.valueOf(true));
            }

            if (compressedPaths.size() > 0) {
                if (currentUploadIndex < localImagePaths.size()) {
                    uploadCurrentPhoto();
                } else {
                    submitState();
                }
            } else {
                // With no compressed file yet, starts over from the first photo.
                currentUploadIndex = 0;
                uploadNextPhoto();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the compressed copy at currentUploadIndex, which relies on compressedPaths matching
     * localImagePaths index for index; StatePhotoUploadCallback receives the outcome.
     */
    final void uploadCurrentPhoto() {
        if (submitRequest == null) {
            submitRequest = new CommentRequest(this, requestCallback);
        }

        submitRequest.uploadPhoto(new StatePhotoUploadCallback(this), compressedPaths.get(currentUploadIndex));
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.new_heart_state);
    }

    @Override
    protected void setupTitleButtons(TextView txtEnd, ImageView ivEnd) {
        txtEnd.setVisibility(0);
        ivEnd.setVisibility(8);
        txtEnd.setText(R.string.state_send);
        sendButton = txtEnd;
        txtEnd.setOnClickListener(new SendClickListener(this));
    }

    @Override
    protected View isLoginOrRegisterTransition() {
        // Inflates this screen's content layout and hands it to the base class.
        return View.inflate(this, R.layout.fate_circle_release_state, null);
    }

    /**
     * Binds the views, then wires listeners, runs updateSendButton once so Send starts disabled
     * with empty text and no photos, seeds the grid and starts the location and tag requests. The
     * at-user label joins a grey "@ " span and a darker name span, both with flag 33,
     * SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    @Override
    protected void isAdvertShadeTransition() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setImageDrawable(ProfileNavigator.createSelector(R.drawable.tag_press, R.drawable.tag_unpress));
        ivBack.setOnClickListener(clickListener);

        mainLayout = (LinearLayout) findViewById(R.id.tagRowContainer);
        scrollView2 = (ScrollView) findViewById(R.id.scrollView2);
        useCountLabel = (TextView) findViewById(R.id.txtUseCount);
        useCountLabel = (TextView) findViewById(R.id.txtUseCount);
        addPhotoButton = (ImageView) findViewById(R.id.ivAddItem);
        contentInput = (EditText) findViewById(R.id.txtUseContent);
        photoGrid = (NotScollGridView) findViewById(R.id.gvPhoto);
        reminderPanel = (LinearLayout) findViewById(R.id.fate_rigt_action);

        atUserContainer = (RelativeLayout) findViewById(R.id.rlAtUser);
        atUserLabel = (TextView) findViewById(R.id.txtAtUser);
        reminderLabel = (TextView) findViewById(R.id.txtRemind);

        optionsPanel = (LinearLayout) findViewById(R.id.txtOptions);
        newBadgeAnchor = (TextView) findViewById(R.id.txtUseTitle);
        tagRowContainer = (LinearLayout) findViewById(R.id.tagRowContainer);
        tagCountLabel = (TextView) findViewById(R.id.txtUseState);

        tags = new ArrayList();

        photoUploader = new PhotoUploader(this);
        SpannableStringBuilder atText = new SpannableStringBuilder();
        SpannableString atPrefix = new SpannableString("@ ");
        atPrefix.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, atPrefix.length(), 33);
        SpannableString atName = new SpannableString(getString(R.string.at_who));
        atName.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, atName.length(), 33);
        atText.append(atPrefix);
        atText.append(atName);
        atUserLabel.setText(atText);

        reminderPanel.setVisibility(8);
        localImagePaths.clear();

        contentInput.setOnClickListener(clickListener);
        addPhotoButton.setOnClickListener(clickListener);
        atUserContainer.setOnClickListener(clickListener);

        updateSendButton();

        scrollView2.setOnTouchListener(new ContentTouchListener(this));

        photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));

        contentInput.addTextChangedListener(new ContentTextWatcher(this));

        initTitleBar();
        fetchCircleConfig();
        loadTagOptions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_SELECT_PHOTO && data != null) {
            if (resultCode == 1) {
                ArrayList<PhotoItem> photoItems = PhotoSelectionManager.getInstance().getSelectedPhotos();
                if (photoItems != null && photoItems.size() > 0) {
                    localImagePaths.clear();
                    compressedPaths.clear();
                    compressedFlags.clear();
                    for (int i = 0; i < photoItems.size(); i++) {
                        localImagePaths.add(photoItems.get(i).path);
                    }
                    refreshPhotoGrid();
                    return;
                }
            } else if (resultCode == REQ_SELECT_REMINDER) {
                selectedReminders = (ArrayList) data.getSerializableExtra("reminderList");
                if (selectedReminders != null && selectedReminders.size() > 0) {
                    reminderUserIds = new long[selectedReminders.size()];
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < selectedReminders.size(); i++) {
                        reminderUserIds[i] = selectedReminders.get(i).uid;
                        sb.append("@" + selectedReminders.get(i).nickname + " ");
                    }
                    reminderLabel.setText(sb.toString());
                } else {
                    // An empty or missing list clears the ids, so publishing sends null.
                    reminderUserIds = null;
                    reminderLabel.setText("");
                }
            }
            return;
        }

    }

    /**
     * Handles the delete mark on a photo tile, whose view tag holds the tile index. The path is
     * removed from PhotoSelectionManager's shared list, first match only, so the picker no longer
     * shows it. The same index is then dropped from each parallel list long enough to have it;
     * deleting tile 1 of 3 leaves old photo 2 at index 1 everywhere.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photo_isCheck:
                StatisticsUtil.onEvent(254000, R.string.statistical_result_delThisPhoto);
                int idx = (Integer) view.getTag();
                ArrayList<PhotoItem> allPhotos = PhotoSelectionManager.getInstance().getSelectedPhotos();
                if (localImagePaths != null) {
                    String removePath = localImagePaths.get(idx);
                    for (int i = 0; i < allPhotos.size(); i++) {
                        if (allPhotos.get(i).path.equals(removePath)) {
                            allPhotos.remove(i);
                            break;
                        }
                    }
                }
                if (idx < selectedPhotos.size()) {
                    selectedPhotos.remove(idx);
                }
                if (idx < localImagePaths.size()) {
                    localImagePaths.remove(idx);
                }
                if (idx < compressedPaths.size()) {
                    compressedPaths.remove(idx);
                }
                if (idx < compressedFlags.size()) {
                    compressedFlags.remove(idx);
                }
                refreshPhotoGrid();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 18 combines SOFT_INPUT_STATE_HIDDEN (2) and SOFT_INPUT_ADJUST_RESIZE (16): the keyboard
        // starts hidden and the window resizes when it opens.
        getWindow().setSoftInputMode(18);
        inputMethodManager = (InputMethodManager) getSystemService("input_method");
    }

    @Override
    protected void onDestroy() {
        // Clears the shared photo selection so the next visit starts with none picked.
        super.onDestroy();
        PhotoSelectionManager.getInstance().clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports this page to StatisticsUtil under 254000, with true here and false in onResume.
        StatisticsUtil.onPage(getString(R.string.home_page), 254000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.onPage(getString(R.string.home_page), 254000, false);
    }
}
