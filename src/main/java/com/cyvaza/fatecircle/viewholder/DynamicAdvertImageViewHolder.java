/*
 * Binds an advert feed item showing an author header, optional post text and its photos, and
 * routes taps and long presses on them. findViews looks up the views, wires the listeners and
 * creates the SaveTextOrImagePresenter. loadData fills the header and text, then setImageData
 * picks a layout by photo count: a grid with a fresh PictureAdapter for two or more photos, a
 * single image one third of the screen wide for exactly one, and nothing for none. The bound bean
 * is stored as the tag of the text view and the grid, and the long-press and grid-click handlers
 * read it back from the view. Taps on images open the JY_PhotoPreview screen, while taps on the
 * container or more button call advertClickReport.
 */
package com.cyvaza.fatecircle.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.framework.layout.RatioRelativeLayout;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.ScreenUtils;
import syvelio.mage.utils.StringUtils;
import syvelio.mage.jump.builder.JumpBuilder;

import com.bumptech.glide.Glide;
import com.cyvaza.utils.LinkUtils;
import com.cyvaza.utils.ToastUtil;
import com.cyvaza.fatecircle.R;
import com.cyvaza.fatecircle.adapter.PictureAdapter;
import com.cyvaza.fatecircle.presenter.SaveTextOrImagePresenter;
import com.cyvaza.framework.beans.FateDynamicBean;
import com.cyvaza.framework.view.JY_AvoidRepeatClickTextView;
import com.cyvaza.framework.view.JY_AvoidRepeatRectImageView;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.framework.view.JY_NotScrollGridView;

import java.util.ArrayList;

/**
 * 动态广告（图片）
 */

public class DynamicAdvertImageViewHolder extends BaseDynamicAdvertViewHolder implements AdapterView.OnItemClickListener {

    public static int LAYOUT_ID = R.layout.jy_fatecircle_dynamic_advert_image_holder;

    /**
     * Created at the end of findViews. The listeners registered before that only use it when a
     * press arrives, which happens after findViews has returned.
     */
    private SaveTextOrImagePresenter saveTextOrImagePresenter;

    private LinearLayout advertContainer;// 广告

    private JY_NotScrollGridView dynamicPictureGrid;// 图片九宫格
    private PictureAdapter pictureAdapter; // 图片adapter
    private RatioRelativeLayout shareImageParent;// 单个图片
    private JY_AvoidRepeatRectImageView shareImage;// 单个图片


    public DynamicAdvertImageViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        advertContainer = (LinearLayout)findViewById(R.id.ll_advert_stream_image);
        avatar = (JY_CircularImage) findViewById(R.id.iv_avatar);
        nickName = (JY_AvoidRepeatClickTextView) findViewById(R.id.tv_nick_name);
        dynamicContent = (TextView) findViewById(R.id.tv_share_content);
        tvMore = (TextView) findViewById(R.id.tv_more);
        dynamicPictureGrid = (JY_NotScrollGridView) findViewById(R.id.picture_gridview);
        shareImage = (JY_AvoidRepeatRectImageView) findViewById(R.id.picture_iv);
        shareImageParent = (RatioRelativeLayout) findViewById(R.id.picture_iv_parent);

        dynamicContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The bean is read from the view's tag, which loadData sets whenever the text is
                // visible. The false flag and empty URL ask for the text to be saved, not an
                // image.
                saveTextOrImagePresenter.saveTextOrImage(getFragment(), (FateDynamicBean) v.getTag(),false,"");
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        dynamicPictureGrid.setOnItemClickListener(this);
        dynamicPictureGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Saves the full-size URL of the pressed photo. Returning true consumes the press,
                // so the grid's item click does not fire as well.
                saveTextOrImagePresenter.saveTextOrImage(getFragment(), (FateDynamicBean) parent.getTag(),true, getData().photos.get(position).photoUrl);
                return true;
            }
        });

        // The container, the single image and the more button all route to onClick, which tells
        // them apart by id.
        advertContainer.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        shareImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The single view only ever shows photos[0]. The bean is the currently bound
                // data.
                saveTextOrImagePresenter.saveTextOrImage(getFragment(), getData(),true, getData().photos.get(0).photoUrl);
                return true;
            }
        });

        tvMore.setOnClickListener(this);

        saveTextOrImagePresenter = new SaveTextOrImagePresenter();

    }

    @Override
    public void loadData() {

        loadImage(avatar, getData().avatarUrl);
        nickName.setText(getData().nickname);

        // Both an empty string and the literal text "null" count as no content and hide the text
        // view.
        if (StringUtils.isEmpty(getData().content) || getData().content.equals("null")) {
            dynamicContent.setVisibility(View.GONE);
        } else {
            dynamicContent.setVisibility(View.VISIBLE);
            dynamicContent.setTag(getData());
            // The mask is set on every bind and before setText, because auto-linking is applied
            // when text is set. It is Linkify.ALL when LinkUtils finds a link and 0 otherwise.
            dynamicContent.setAutoLinkMask(LinkUtils.containsLink(getData().content) ? Linkify.ALL : 0);
            // Emoji are rendered with 18 dp, converted to pixels for the current screen, passed
            // for both size arguments.
            dynamicContent.setText(mEmojiParser.parseEmoji(getData().content,
                    DensityUtil.dp2px(getFragment().getActivity(), 18.0F),
                    DensityUtil.dp2px(getFragment().getActivity(), 18.0F)));

            // LinkMovementMethod lets the detected links respond to taps.
            if (LinkUtils.containsLink(getData().content)) {
                dynamicContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        if (getData().moreInfo == null) {
            tvMore.setVisibility(View.GONE);
        } else {
            tvMore.setVisibility(View.VISIBLE);
        }

        // 图片
        setImageData();

    }

    private void setImageData() {
        // A null or empty photo list hides both picture views; one photo uses the single view, and
        // two or more use the grid.
        if (getData().photos != null && getData().photos.size() > 0) {
            if (getData().photos.size() > 1) {
                dynamicPictureGrid.setVisibility(View.VISIBLE);
                shareImageParent.setVisibility(View.GONE);
                // A new adapter is built on every bind from this item's photo list.
                pictureAdapter = new PictureAdapter(getFragment(), getData().photos);
                dynamicPictureGrid.setAdapter(pictureAdapter);
                // Read back by onItemClick and by the grid's long-press handler as
                // parent.getTag().
                dynamicPictureGrid.setTag(getData());
            } else {
                dynamicPictureGrid.setVisibility(View.GONE);
                shareImageParent.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams shareImageParentLayoutParams = (LinearLayout.LayoutParams) shareImageParent.getLayoutParams();
                // The width is one third of the screen width; for example, a 1080 px screen gives
                // a 360 px wide image.
                shareImageParentLayoutParams.width = ScreenUtils.getScreenWidth(getFragment().getActivity()) / 3;
                shareImageParent.setLayoutParams(shareImageParentLayoutParams);
                // Prefers the thumbnail, then falls back to the full photo URL.
                if (!StringUtils.isEmpty(getData().photos.get(0).thumbUrl)) {
                    loadImage(shareImage, getData().photos.get(0).thumbUrl);
                } else if (!StringUtils.isEmpty(getData().photos.get(0).photoUrl)) {
                    loadImage(shareImage, getData().photos.get(0).photoUrl);
                } else {
                    // Cancels any pending Glide load on the view before the placeholder is set, so
                    // an earlier request cannot replace it later.
                    Glide.with(shareImage).clear(shareImage);
                    shareImage.setImageResource(R.drawable.placeholder_3_4);
                }
            }
        } else {
            dynamicPictureGrid.setVisibility(View.GONE);
            shareImageParent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // Opens the preview with a one-entry list holding the full photo at index 0. This tap only
        // shows a toast and does not call advertClickReport.
        if (v.getId() == R.id.picture_iv) {

            ToastUtil.showToast(getFragment(), getString(R.string.fate_circle_advert_single_image_click));
            // 查看大图
            ArrayList<String> photoList = new ArrayList<String>();
            photoList.add(getData().photos.get(0).photoUrl);
            JumpBuilder.create("JY_PhotoPreview").put("photoList", photoList).put("selected_index", 0).jump(getFragment());

        }

        // The container and the more button share one branch that reports the advert click.
        if (v.getId() == R.id.ll_advert_stream_image || v.getId() == R.id.tv_more) {
            ToastUtil.showToast(getFragment(), getString(R.string.fate_circle_advert_images_click));
            advertClickReport();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ToastUtil.showToast(getFragment(), getString(R.string.fate_circle_advert_grid_image_click));
        // The bean comes from the tag set in setImageData, not from getData().
        FateDynamicBean dynamic = (FateDynamicBean) parent.getTag();
        if (dynamic.photos != null && dynamic.photos.size() > 0) {
            // 去查看大图
            ArrayList<String> photoList = new ArrayList<String>();
            // All photo URLs are passed in order, with the tapped position as the start index. For
            // example, tapping the third of four photos opens the preview at index 2.
            for (int i = 0; i < dynamic.photos.size(); i++) {
                photoList.add(dynamic.photos.get(i).photoUrl);
            }
            JumpBuilder.create("JY_PhotoPreview").put("photoList", photoList).put("selected_index", position).jump(getFragment());
        }
    }

}
