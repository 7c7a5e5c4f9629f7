/*
 * Shows a paged chat-style message history for one content id, with a bottom bar of three buttons
 * that open popup menus. isAdvertShadeTransition, run through initContent, reads cid, utime and
 * title from the Intent, wires the list with a loading header and a scroll listener, then calls
 * loadNextPage. That sends a MsgDetailsRequest whose MsgRequestCallback is given this activity.
 * bindMenuItems fills the three buttons from the first three menuItems entries and redraws the
 * list through initTitleBar. A menu entry either appends a local message holding its content or
 * opens a web page through ActivityRouter.
 */
package com.cyvaza.re.ui.activity.msg;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.h_2;
import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.re.R;
import com.cyvaza.re.api.net.MsgDetailsRequest;
import com.cyvaza.re.data.beans.MenuData;
import com.cyvaza.re.data.beans.MenuItemData;
import com.cyvaza.re.data.beans.MsgDetailItem2;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.MsgDetailsAdapter;
import com.cyvaza.re.ui.views.MenuLayout;

import java.util.ArrayList;

/**
 * 消息详情列表
 */
public class MsgDetailsListActivity extends CommTitleActivity implements View.OnClickListener
{

    private Context context;
    /**
     * Backing list handed to the adapter; onClick appends to this same object and re-passes it
     * through setMessages.
     */
    ArrayList<MsgDetailItem2> messages = new ArrayList<MsgDetailItem2>();
    private ListView listView;
    private MsgDetailsAdapter adapter;
    LinearLayout headerLayout = null;

    private LinearLayout firstItemLayout;

    private LinearLayout secondItemLayout;

    private LinearLayout thirdItemLayout;

    ArrayList<MenuData> menuItems = new ArrayList<MenuData>();

    /**
     * Subtracted from messages.size() in initTitleBar to pick the row to show; at 0 the selection
     * lands on the last message.
     */
    int offset = 0;

    private AppConfig statManager;

    private PopupWindow popupWindow;

    private MenuLayout menuLayout;

    private String contentId;

    /**
     * Post-incremented in loadNextPage, so the first request asks for page "1", the next for "2",
     * and so on.
     */
    private int pageIndex = 1;

    /**
     * Overwritten in isAdvertShadeTransition by the "utime" extra, which is null if the Intent
     * lacks it.
     */
    private String updateTime = String.valueOf(System.currentTimeMillis());

    private String title;

    /**
     * List header shown while a page is being requested and hidden when there is nothing more to
     * load.
     */
    View loadingView;

    @Override
    protected View isLoginOrRegisterTransition()
    {
        // Content layout holding msg_chat_big_list and the three bottom bar layouts looked up
        // later.
        View view = View.inflate(this, R.layout.pop_qdate_details_list_btn_layout, null);

        return view;
    }
    
    @Override
    protected void isAdvertShadeTransition()
    {
        context = this;
        contentId = getIntent().getStringExtra("cid");
        updateTime = getIntent().getStringExtra("utime");
        title = getIntent().getStringExtra("title");
        listView = (ListView) findViewById(R.id.msg_chat_big_list);
        adapter = new MsgDetailsAdapter(context, messages);

        setTitle2(title);
        headerLayout = (LinearLayout) findViewById(R.id.title_layout);
        firstItemLayout = (LinearLayout) findViewById(R.id.first_layout);
        secondItemLayout = (LinearLayout) findViewById(R.id.second_layout);
        thirdItemLayout = (LinearLayout) findViewById(R.id.third_layout);

        loadingView = LayoutInflater.from(this).inflate(R.layout.template_page_loading_layout, null);
        // Added before setAdapter, which Android versions before 4.4 require for header views; it
        // also occupies list position 0.
        listView.addHeaderView(loadingView);

        // Stacking from the bottom keeps the newest messages at the bottom, as in a chat.
        listView.setStackFromBottom(true);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        firstItemLayout.setOnClickListener(this);
        secondItemLayout.setOnClickListener(this);
        thirdItemLayout.setOnClickListener(this);

        statManager = AppConfig.getInstance();
        // menuLayout is inflated here and must exist before showMenu binds into it.
        initMenu();

        loadNextPage();
    }

    public void initTitleBar()
    {
        // A single message is laid out from the top; any other count, including zero, stacks
        // against the bottom.
        if (messages.size() == 1)
        {
            listView.setStackFromBottom(false);
        }
        else
        {
            listView.setStackFromBottom(true);
        }

        adapter.setMessages(messages);
        adapter.notifyDataSetChanged();
        // Positions count the header at 0, so messages sit at 1..size; with 30 messages and offset
        // 10 the list jumps to row 20.
        listView.setSelection(messages.size() - offset);
    }

    @Override
    public void onClick(View v)
    {
        // Views tagged with a MenuItemData are treated as menu entries; the three bar layouts
        // carry no such tag and fall through to the id switch.
        if (v.getTag() != null && v.getTag() instanceof MenuItemData)
        {
            // This path assumes showMenu has already created popupWindow.
            popupWindow.dismiss();
            MenuItemData data = (MenuItemData) v.getTag();
            // Entries with content become a type-0 message with a timestamp id, added only to the
            // local list.
            if (!ProfileNavigator.isEmpty(data.content))
            {
                MsgDetailItem2 message = new MsgDetailItem2();
                message.type = 0;
                message.id = String.valueOf(System.currentTimeMillis());
                message.content = data.content;

                // list is the same object as messages, not a copy.
                ArrayList<MsgDetailItem2> list = messages;
                list.add(message);
                adapter.setMessages(list);
                adapter.notifyDataSetChanged();
                // Because the header is row 0, index messages.size() is the last message; with 5
                // messages it selects row 5.
                listView.setSelection(messages.size());
            }
            else
            {
                // Entries without content open their url, with the title, on the screen reached by
                // this router code.
                Intent intent = new Intent();
                intent.putExtra("params_url", data.url);
                intent.putExtra("params_title", data.title);
                intent.putExtra("backClose", true);
                ActivityRouter.getInstance().navigate(this, 115000, intent);
            }
        }
        else
        {
            switch (v.getId())
            {
            case R.id.first_layout:
                showMenu(firstItemLayout, 0);
                break;
            case R.id.second_layout:
                showMenu(secondItemLayout, 1);
                break;
            case R.id.third_layout:
                showMenu(thirdItemLayout, 2);
                break;
            }
        }

    }

    private void showMenu(View v, int position)
    {
        // Buttons whose menu data has not arrived do nothing; with two menus loaded, the third
        // button (position 2) returns here.
        if (position >= menuItems.size())
        {
            return;
        }
        menuLayout.bindMenu(menuItems.get(position), position, this);
        // The button stays selected while its menu is open; it is handed to MenuDismissListener
        // along with this activity.
        v.setSelected(true);
        // A new popup is built on every call, reusing the single menuLayout, with the button's
        // width.
        popupWindow = new PopupWindow(menuLayout, v.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

        menuLayout.setPadding(0, 0, 0, 0);

        // A transparent background is set so touches outside can dismiss the popup.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.update();
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // The popup's top is placed totalHeight plus 10 dp above the button's top; at density 3
        // with totalHeight 120, a button at y=1800 puts it at 1800-390=1410.
        popupWindow.showAtLocation(listView, Gravity.NO_GRAVITY, location[0], location[1]
                - dp2px(menuLayout.totalHeight + 10));
        popupWindow.setOnDismissListener(new MenuDismissListener(this, v));
    }

    public int dp2px(float dp)
    {
        // Rounds to nearest pixel: 130 dp at density 3.0 gives 390.5, cast to 390.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }


    private AbsListView.OnScrollListener scrollListener = new MsgScrollListener(this);

    private void loadMessages(String cid, int pageIndex, String updateTime)
    {
        // A fresh request and callback are built for every page.
        MsgDetailsRequest request = new MsgDetailsRequest(this, new MsgRequestCallback(this));

        request.fetch(cid, updateTime, pageIndex + "");
    }

    final void loadNextPage()
    {
        loadingView.setVisibility(View.VISIBLE);
        // hasMore starts true; once it is false the loader is hidden and no request is sent.
        if (hasMore)
        {
            loadMessages(contentId, pageIndex++, updateTime);
        }
        else
        {
            loadingView.setVisibility(View.GONE);
        }
    }


    boolean hasMore = true;

    /**
     * Reads indexes 0, 1 and 2 of menuItems, so at least three entries must be present before this
     * runs.
     */
    final void bindMenuItems()
    {
        TextView tv1 = (TextView) firstItemLayout.findViewById(R.id.qd_chat_bottom_menu_text1);
        ImageView iv1 = (ImageView) firstItemLayout.findViewById(R.id.qd_chat_bottom_menu_icon1);
        TextView tv2 = (TextView) secondItemLayout.findViewById(R.id.qd_chat_bottom_menu_text2);
        ImageView iv2 = (ImageView) secondItemLayout.findViewById(R.id.qd_chat_bottom_menu_icon2);
        TextView tv3 = (TextView) thirdItemLayout.findViewById(R.id.qd_chat_bottom_menu_text3);
        ImageView iv3 = (ImageView) thirdItemLayout.findViewById(R.id.qd_chat_bottom_menu_icon3);

        tv1.setText(menuItems.get(0).title);
        tv2.setText(menuItems.get(1).title);
        tv3.setText(menuItems.get(2).title);

        h_2.a(this).a(menuItems.get(0).iconUrl).a(R.drawable.default_icon)
                .b(R.drawable.default_icon).a(iv1);

        h_2.a(this).a(menuItems.get(1).iconUrl).a(R.drawable.default_icon)
                .b(R.drawable.default_icon).a(iv2);

        h_2.a(this).a(menuItems.get(2).iconUrl).a(R.drawable.default_icon)
                .b(R.drawable.default_icon).a(iv3);

        // Ends by redrawing the message list with the current messages and offset.
        initTitleBar();
    }

    private void initMenu()
    {
        // Inflated once and reused by every popup.
        menuLayout = (MenuLayout) getLayoutInflater().inflate(R.layout.menu_layout, null);
    }

    @Override
    protected String getTitleString()
    {
        return null;
    }

    @Override
    protected void setupTitleButtons(TextView tvTitle, ImageView ivIcon)
    {
        tvTitle.setVisibility(View.GONE);
        ivIcon.setVisibility(View.GONE);
    }

    @Override
    protected View createContentView()
    {
        // Supplies the inflated layout as this screen's content.
        return isLoginOrRegisterTransition();
    }

    @Override
    protected void initContent()
    {
        isAdvertShadeTransition();
    }
}
