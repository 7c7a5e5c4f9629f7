/*
 * Header of a pack's detail page: shows the pack's icon, name, price, size, author and
 * description, and drives the download button. loadData derives the button state from disk and the
 * download service, onClick either opens the author page or starts DownExpressionService with the
 * pack, and refreshProgress applies status changes passed in later. The three share the bound
 * bean's downloadStatus field: loadData and onClick write it, onClick reads it to ignore repeat
 * taps, and refreshProgress overwrites it with the incoming value.
 */
package com.cyvaza.expression.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.activity.ActivityLauncher;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.expression.AuthorDetailActivity;
import com.cyvaza.expression.R;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;
import com.cyvaza.framework.cache.JY_CacheManager;
import com.cyvaza.framework.services.DownExpressionService;
import com.cyvaza.utils.StatUtils;

import java.io.File;

public class ExpressionDetailHeaderViewholder extends MageViewHolderForActivity<JY_Activity, ExpressionPackageInfo> implements View.OnClickListener{

    public static int LAYOUT_ID= R.layout.jy_expression_item_expression_detail_header;

    private ImageView expressionImage;                  //表情包头像
    private TextView  exName;                           //表情包名称
    private TextView  exCost;                           //价格或数量展示
    private TextView  exSize;                           //表情包大小
    private TextView  exAuthor;                         //作者名称
    private TextView  exDesc;                           //表情包描述
    private RelativeLayout downloadLayout;              //点击下载
    private ImageView  downloadArrowBg;                 //下载箭头
    private TextView   downloadText;                    //下载状态文字

    /**
     * Both files are recomputed in each loadData from the bound packId, so onClick checks the zip
     * belonging to the pack bound last.
     */
    private File  dir_express;                          //zip解压后的配置文件
    private File  file_zip;                             //zip

    public ExpressionDetailHeaderViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        expressionImage=findViewById(R.id.iv_expression);
        exName=findViewById(R.id.tv_name);
        exSize=findViewById(R.id.tv_size);
        exCost=findViewById(R.id.tv_cost);
        exAuthor=findViewById(R.id.tv_author);
        exDesc=findViewById(R.id.tv_desc);
        downloadLayout=findViewById(R.id.rl_download);
        downloadArrowBg=findViewById(R.id.iv_download_arrow);
        downloadText=findViewById(R.id.tv_download);
        exAuthor.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Paths example: packId "p7" gives the folder p7 under the EMOJI cache path and the marker
        // file p7/p7-config.txt inside it; the zip comes from the ZIP cache under the same id.
        File dir_cache = new File(
                JY_CacheManager.getInstance().getCachePath(JY_CacheManager.CacheType.EMOJI), getData().packId);
        dir_express= new File(dir_cache,getData().packId+"-config.txt");
        file_zip= JY_CacheManager.getInstance().getCacheFile(JY_CacheManager.CacheType.ZIP,getData().packId);
        loadImage(expressionImage,getData().iconUrl);
        exName.setText(getData().name);
        exCost.setText(getData().priceText);
        exSize.setText(getActivity().getString(R.string.jy_expression_zip_size,getData().zipSize));
        // The author text gets a trailing ">" and is the view whose click opens the author page.
        exAuthor.setText(getData().author+">");
        exDesc.setText(getData().description);
        // Three-way state: an existing config file sets status 3 and disables the button;
        // otherwise no entry from DownExpressionService.findPackage sets status 6 with the button
        // enabled, and an entry there sets status 2, which onClick treats as a download already
        // under way.
        if(dir_express.exists()){
            getData().downloadStatus = 3;
            downloadText.setText(getString(R.string.jy_expression_downloaded));
            downloadText.setEnabled(false);
            downloadLayout.setEnabled(false);
            downloadArrowBg.setEnabled(false);
        }else if(DownExpressionService.findPackage(getData().packId)==null) {
            getData().downloadStatus = 6;
            downloadText.setText(getString(R.string.jy_expression_download));
            downloadText.setEnabled(true);
            downloadLayout.setEnabled(true);
            downloadArrowBg.setEnabled(true);
        }else{
            getData().downloadStatus = 2;
            downloadText.setText(getString(R.string.jy_expression_download));
            downloadText.setEnabled(true);
            downloadLayout.setEnabled(true);
            downloadArrowBg.setEnabled(true);
        }

    }

    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.tv_author){
            //表情包详情-点击作者名称
            StatUtils.onEvent(getActivity(), R.string.page_expression_detail_author);
            // The author page receives the author name under "author" and the pack description
            // under "content".
            ActivityLauncher.create(AuthorDetailActivity.class)
                    .putString("author",getData().author)       //作者名称
                    .putString("content",getData().description)      //作者描述
                    .start(getActivity());
        }else if(v.getId()== R.id.rl_download){
            //表情包详情-点击下载
            StatUtils.onEvent(getActivity(), R.string.page_expression_detail_download);
            // Status 2 is set just below before the service starts, so a second tap during the
            // same download returns here without starting another.
            if(getData().downloadStatus == 2){
                return;
            }
            // Any zip already in the ZIP cache for this pack is deleted first, so the service
            // begins with no file at that path.
            if(file_zip.exists()){
                file_zip.delete();
            }
            getData().downloadStatus = 2;
            Intent intent = new Intent(getActivity(),DownExpressionService.class);
            // The whole bound bean goes to the service under the key "expressionPackageInfo".
            intent.putExtra("expressionPackageInfo",getData());
            //启动service下载
            getActivity().startService(intent);
        }
    }

    /**
     * 刷新下载状态
     * */
    public void refreshProgress(ExpressionPackageInfo packageInfo){
        // Status is copied first so the next click sees the latest value, e.g. after a 4 the
        // button accepts a tap again.
        getData().downloadStatus = packageInfo.downloadStatus;
        // Only 2, 3 and 4 touch the views; any other value just updates the stored status. Status
        // 2 keeps the previous text when progressText is empty.
        switch (packageInfo.downloadStatus){
            case 2:
                if(!StringUtils.isEmpty(packageInfo.progressText)){
                    downloadText.setText(packageInfo.progressText);
                }
                break;
            case 3:
                downloadText.setText(getString(R.string.jy_expression_downloaded));
                downloadText.setEnabled(false);
                downloadLayout.setEnabled(false);
                downloadArrowBg.setEnabled(false);
                break;
            case 4:
                downloadText.setText(getString(R.string.jy_expression_download_error));
                downloadText.setEnabled(true);
                downloadLayout.setEnabled(true);
                downloadArrowBg.setEnabled(true);
                break;
        }

    }
}
