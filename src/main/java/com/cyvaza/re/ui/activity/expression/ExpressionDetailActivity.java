/*
 * Shows one expression pack passed in the launching intent: a header with its icon, name,
 * description, share and download controls sits above a grid of the pack's items. Setup follows
 * the order in onCreate: initTitleBar reads the pack, derives its config and download paths and
 * registers the progress receiver, then super.onCreate runs, then loadDetail requests the pack's
 * details by id while a loading view shows. isAdvertShadeTransition builds the header and grid and
 * sets downloadState from the config file or from a download the service already has queued.
 * Long-pressing a grid item shows its GIF in a popup, and lifting the finger closes it. The
 * download button hands a DownloadRequest to DownExpressionService.
 */
package com.cyvaza.re.ui.activity.expression;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.re.R;
import com.cyvaza.re.constant.AppPath;
import com.cyvaza.re.data.beans.DownloadRequest;
import com.cyvaza.re.data.beans.ExpressionBean;
import com.cyvaza.re.data.beans.ExpressionItem;
import com.cyvaza.re.network.request.ExpressionDetailLoader;
import com.cyvaza.re.util.DensityUtil;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.service.DownExpressionService;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.ExpressionGridAdapter;
import com.cyvaza.re.ui.views.GridViewWithHeaderAndFooter;

import java.io.File;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class ExpressionDetailActivity extends CommTitleActivity implements OnClickListener {

    ExpressionBean expression;
    ArrayList<ExpressionItem> items;
    ExpressionGridAdapter adapter;
    private GridViewWithHeaderAndFooter gridView;
    private ImageView expressionImage;
    private TextView nameView;
    TextView authorView, descriptionView, shareButton, actionView;
    RelativeLayout downloadButton;
    TextView downloadText;
    View downloadOverlay;
    /**
     * Only previewUrl starts as an empty string; the others stay null until assigned, and
     * downloadUrl is the address the download request carries.
     */
    String downloadUrl, thumbnailUrl, authorName, contentText, pendingTitle, shareUrl, previewUrl = "";
    int position;
    /** 0 未下载，1 下载中，2已下载 */
    int downloadState = 0;
    /** 配置文件，用来判断表情包是否下载完成 */
    private File configFile, expressionDir;
    /**
     * A new popup is created on each long-press in showPreview. Both touch handlers check it for
     * null because it stays null until the first preview.
     */
    PopupWindow popupWindow;
    private View popupView;
    private GifImageView gifView;

    /** 长按预览 */
    private void showPreview(View view) {
        StatisticsUtil.trackEvent(232000, R.string.um_expression_detail_preview);
        // The popup's view is shared between previews, so the old GIF is cleared first and is not
        // seen while the new one loads.
        gifView.setImageDrawable(null);
        AppConfig.getInstance().displayImage(gifView, previewUrl);
        // The popup is a square 100 dp on each side, converted to pixels, so the offsets below can
        // use the same size.
        popupWindow = new PopupWindow(popupView, DensityUtil.dp2px(100.0f), DensityUtil.dp2px(100.0f));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        popupView.setPadding(0, 0, 0, 0);
        // The x offset centres the popup over the cell, and the y offset moves it from below the
        // cell to above it. For example, if 100 dp is 300 px and the cell is 200 px wide and 240
        // px tall, xoff = (200 - 300) / 2 = -50 and yoff = -240 - 300 = -540.
        popupWindow.showAsDropDown(view, (view.getWidth() - DensityUtil.dp2px(100.0f)) / 2, -view.getHeight() - DensityUtil.dp2px(100.0f));
    }

    private void initTitleBar() {
        // The pack's id names both the config file under the expression path and the download
        // folder.
        expression = (ExpressionBean) getIntent().getSerializableExtra("expressionDetail");
        configFile = new File(AppPath.expressionPath + expression.id, expression.id + "-config.txt");
        expressionDir = new File(AppPath.downloadPath + expression.id);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.brocast.download.progress");
        // This is unregistered in onDestroy. progressReceiver is a field initializer, so it
        // already exists when onCreate reaches this line.
        registerReceiver(progressReceiver, intentFilter);
    }

    private void initPopupView() {
        popupView = getLayoutInflater().inflate(R.layout.expression_preview_view, null);
        gifView = (GifImageView) popupView.findViewById(R.id.expressionImage);
    }

    @Override
    protected String getTitleString() {
        return "表情详情";
    }

    @Override
    protected void setupTitleButtons(TextView requestButton, ImageView settingButton) {
        settingButton.setVisibility(View.GONE);
        requestButton.setVisibility(View.VISIBLE);
        requestButton.setText("我的表情");
        requestButton.setOnClickListener(new OpenMyExpressionListener(this));
    }

    @Override
    protected View isLoginOrRegisterTransition() {
        return View.inflate(this, R.layout.login_or_register_view, null);
    }

    private void loadDetail() {
        // Without a logged-in user the page closes instead of requesting. Otherwise the loader
        // reports back through DetailLoadCallback.
        if (UserSession.getUser() == null) {
            finish();
        } else {
            ExpressionDetailLoader loader = new ExpressionDetailLoader(this, new DetailLoadCallback(this));
            loader.requestDetail(expression.id);
            showDefaultLoading();
        }
    }

    @Override
    protected void isAdvertShadeTransition() {
        View headerView = getLayoutInflater().inflate(R.layout.expression_detail_header, null);
        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.gridView);
        // The header takes the grid's first position or positions, so item indexes are offset by
        // getHeaderViewsCount in the long-click handler.
        gridView.addHeaderView(headerView);
        expressionImage = (ImageView) headerView.findViewById(R.id.iconView);
        nameView = (TextView) headerView.findViewById(R.id.nameView);
        authorView = (TextView) headerView.findViewById(R.id.authorView);
        descriptionView = (TextView) headerView.findViewById(R.id.description);
        shareButton = (TextView) headerView.findViewById(R.id.share);
        actionView = (TextView) headerView.findViewById(R.id.action);
        downloadButton = (RelativeLayout) headerView.findViewById(R.id.downloadBg);
        downloadOverlay = headerView.findViewById(R.id.downloadOverlay);
        downloadText = (TextView) headerView.findViewById(R.id.downloadButton);

        // A config file that exists marks a finished download, so the button is shown as done and
        // disabled. Otherwise the state is 1 if the service still holds a request for this id and
        // 0 if it does not; neither branch changes the button text here.
        if (configFile.exists()) {
            downloadState = 2;
            downloadText.setText("已下载");
            downloadText.setEnabled(false);
            downloadButton.setEnabled(false);
            downloadOverlay.setEnabled(false);
        } else {
            DownloadRequest task = DownExpressionService.findExpressByKey(expression.id);
            if (task == null) {
                downloadState = 0;
            } else {
                downloadState = 1;
            }
        }

        nameView.setText(expression.name);
        descriptionView.setText(expression.description);
        Glide.with(this).load(expression.iconUrl).placeholder(R.drawable.header_view_icon_default).error(R.drawable.header_view_icon_default).into(expressionImage);
        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        items = new ArrayList<ExpressionItem>();
        adapter = new ExpressionGridAdapter(items, this);
        gridView.setAdapter(adapter);
        gridView.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header. With one header, position 1 maps to items[0],
                // position 0 returns false, and so does any position past the last item.
                int offset = gridView.getHeaderViewsCount();
                if (position < offset || position - offset >= items.size())
                    return false;
                previewUrl = items.get(position - offset).gifUrl;
                showPreview(view);
                return true;
            }
        });

        gridView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_UP consumes the lift, so the preview closes when the
                // finger leaves. Other events are passed on so the grid can still scroll and
                // detect long-presses.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        initPopupView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate so that expression, configFile and the receiver are
        // ready before any content setup that the base class triggers.
        initTitleBar();
        super.onCreate(savedInstanceState);
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registerReceiver call in initTitleBar.
        unregisterReceiver(progressReceiver);
    }

    private BroadcastReceiver progressReceiver = new DownloadProgressReceiver(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:
                StatisticsUtil.trackEvent(232000, R.string.um_expression_detail_share);
                Intent intent = new Intent();
                intent.putExtra("author", authorName);
                intent.putExtra("content", contentText);
                ActivityRouter.getInstance().startPage(this, 233000, intent);
                break;
            case R.id.downloadBg:
                StatisticsUtil.trackEvent(232000, R.string.um_expression_detail_download);
                // Guards against a second start while a download is running; in state 2 the button
                // has already been disabled.
                if (downloadState != 1) {
                    if (expressionDir.exists())
                        expressionDir.delete();
                    // The state is set to 1 before the service starts, so repeated taps do nothing
                    // until something changes the state.
                    downloadState = 1;
                    DownloadRequest request = new DownloadRequest();
                    request.id = expression.id;
                    request.url = downloadUrl;
                    Intent intent1 = new Intent(this, DownExpressionService.class);
                    intent1.putExtra("bean", request);
                    startService(intent1);
                }
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that reach the activity outside the grid also close an open preview on lift.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page code is reported with false here and with true in onPause.
        StatisticsUtil.trackPage(getString(R.string.uc_expression_detail), 232000, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.trackPage(getString(R.string.uc_expression_detail), 232000, true);
    }

    /** The download button as the pack's state: 下载 (0), 下载中 (1), 已下载 (2, taken no more). */
    void showDownloadState() {
        downloadText.setText(downloadState == 2 ? "已下载" : downloadState == 1 ? "下载中" : "下载");
        downloadText.setEnabled(downloadState != 2);
        downloadButton.setEnabled(downloadState != 2);
        downloadOverlay.setEnabled(downloadState != 2);
    }

    /** The title page's content: this page's, under the name it gives it. */
    @Override
    protected View createContentView() {
        return isLoginOrRegisterTransition();
    }

    /** The title page's content set up: this page's, under the name it gives it. */
    @Override
    protected void initContent() {
        isAdvertShadeTransition();
    }
}
