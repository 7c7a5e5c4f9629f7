/*
 * Builds one card of a chat-group list: the constructor inflates a layout into this RelativeLayout
 * and caches its child views, and bindItem then sizes the card and styles it from a
 * ChatGroupListItem. The card width splits the screen into equal columns after margins, and its
 * height follows the item's own height-to-width ratio. Style 0 is a text card on a drawable
 * background, while styles 1 and 2 load the item's image into the background view with Glide and
 * lay a translucent dark wash over the text. bindItem writes to the views the constructor looks
 * up, so it must only run after construction.
 */
package com.cyvaza.chatgroup.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.utils.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.bean.ChatGroupListItem;

/**
 * 聊天广场列表样式
 */
public class ChatGroupListItemView extends RelativeLayout {

    //声明对象
    private Context context;

    //声明控件
    private RelativeLayout cardLayout;
    private LinearLayout cardContentLayout;
    ImageView bgImage;
    private ImageView selectorImage;
    private TextView titleText;
    private TextView subtitleText;
    private TextView onlineText;

    public ChatGroupListItemView(Context context) {
        super(context);
        this.context = context;

        //绑定布局XML
        View rootView = inflate(context, R.layout.jy_chat_group_item_list_view, this);

        //绑定控件
        cardLayout = rootView.findViewById(R.id.hotgroup_card_rl);
        cardContentLayout = rootView.findViewById(R.id.hotgroup_card_ll);
        bgImage = rootView.findViewById(R.id.hotgroup_card_bg);
        selectorImage = rootView.findViewById(R.id.hotgroup_card_bg_selector);
        titleText = rootView.findViewById(R.id.hotgroup_card_title);
        subtitleText = rootView.findViewById(R.id.hotgroup_card_subtitle);
        onlineText = rootView.findViewById(R.id.hotgroup_card_online);
    }

    public void bindItem(Context context, ChatGroupListItem hotGroup, int columNum) {

        int margin = (int) getResources().getDimension(R.dimen.jy_chat_group_list_item_margin);
        int allWidth = ScreenUtils.getScreenWidth(context);
        // Every card gets a margin on all four sides, so each column costs two margins, plus one
        // extra margin in total; for a 1080 px screen, a 10 px margin and 2 columns: (1080 - 10 *
        // 5) / 2 = 515. A columNum of 0 throws ArithmeticException from the integer division.
        int width = (allWidth - margin * (1 + 2 * columNum)) / columNum;

        // The size arrives as strings, so a null value or a non-numeric value makes parseFloat
        // throw before any view is touched.
        float itemWidth = Float.parseFloat(hotGroup.width);
        float itemHeight = Float.parseFloat(hotGroup.height);
        float itemRatio = 0.35f;//预设比例
        // The ratio is only used when both sides are non-zero; otherwise a zero width would give
        // an infinite ratio and a zero height a flat card, so 0.35 is kept. For example, 300 x 150
        // gives 0.5, making a 515 px card 257 px tall after the int cast.
        if (itemWidth != 0 && itemHeight != 0) {
            itemRatio = itemHeight / itemWidth;
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) (width * itemRatio));
        layoutParams.setMargins(margin, margin, margin, margin);
        cardLayout.setLayoutParams(layoutParams);

        // A styleType outside 0 to 2 matches no case, so only the size is applied and the views
        // keep whatever they already show.
        switch (hotGroup.styleType) {
            case 0:
                bgImage.setBackgroundResource(R.drawable.jy_chat_group_selector_list_item_type1);
                cardContentLayout.setBackgroundColor(Color.TRANSPARENT);
                titleText.setTextColor(Color.parseColor("#333333"));
                titleText.setText(hotGroup.title);
                onlineText.setTextColor(Color.parseColor("#666666"));
                onlineText.setText(hotGroup.onlineCount + "人在线");

                // titleOnly is only checked for style 0; it centres the title and removes the
                // online count from layout.
                if (hotGroup.titleOnly == 1) {
                    //只显示标题
                    titleText.setGravity(Gravity.CENTER);
                    onlineText.setVisibility(GONE);
                }

                break;
            case 1:
                // The placeholder shows while loading and the same drawable is used on error, so
                // the background is never left empty; the listener is given this view.
                RequestBuilder<Drawable> glideRequestBuilder = Glide.with(context).
                        load(hotGroup.imageUrl).listener(new BigImageRequestListener(this)).
                        placeholder(R.drawable.jy_chat_group_default_bg_big);
                glideRequestBuilder.error(R.drawable.jy_chat_group_default_bg_big).into(bgImage);
                // The colour string is ARGB, so 0x40 alpha makes the content area about 25% opaque
                // black over the loaded image.
                cardContentLayout.setBackgroundColor(Color.parseColor("#40000000"));
                selectorImage.setBackgroundResource(R.drawable.jy_chat_group_selector_list_item_type2);
                titleText.setTextColor(Color.parseColor("#ffffff"));
                titleText.setText(hotGroup.title);
                // The 0x50 alpha makes the subtitle about 31% opaque white.
                subtitleText.setTextColor(Color.parseColor("#50ffffff"));
                subtitleText.setText(hotGroup.subtitle);
                onlineText.setTextColor(Color.parseColor("#ffffff"));
                // Style 1 shows the count in parentheses, while styles 0 and 2 use the short form.
                onlineText.setText("当前在线人数(" + hotGroup.onlineCount + ")");
                break;
            // Style 2 follows style 1 with the small default drawable and without a subtitle.
            case 2:
                RequestBuilder<Drawable> glideRequestBuilder2 = Glide.with(context).
                        load(hotGroup.imageUrl).listener(new SmallImageRequestListener(this)).
                        placeholder(R.drawable.jy_chat_group_default_bg_small);
                glideRequestBuilder2.error(R.drawable.jy_chat_group_default_bg_small).into(bgImage);
                cardContentLayout.setBackgroundColor(Color.parseColor("#40000000"));
                selectorImage.setBackgroundResource(R.drawable.jy_chat_group_selector_list_item_type2);
                titleText.setTextColor(Color.parseColor("#ffffff"));
                titleText.setText(hotGroup.title);
                onlineText.setTextColor(Color.parseColor("#ffffff"));
                onlineText.setText(hotGroup.onlineCount + "人在线");
                break;
        }
    }
}
