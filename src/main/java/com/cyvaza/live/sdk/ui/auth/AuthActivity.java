/*
 * Shows a real-name authentication screen. onCreate inflates the layout, sets up the banner with a
 * back arrow, a title and a right-hand "反馈" text, and gives the description list a vertical
 * layout. It then creates an AuthPresenter bound to this activity and calls load(). showAuthDesc
 * fills the list through DescAdapter, reveals the submit button and hands the tap to the host
 * callback. showTip shows a short toast.
 */
package com.cyvaza.live.sdk.ui.auth;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.framework.activity.BaseActivity;
import com.cyvaza.live.sdk.ui.widget.banner.BannerClickListener;
import com.cyvaza.live.sdk.ui.widget.banner.JYLiveBannerPresenter;

import java.util.List;

/**
 * Implements BannerClickListener. onBannerClick tells taps apart by view id, not by the index
 * argument.
 */
public class AuthActivity extends BaseActivity implements BannerClickListener
{
    private RecyclerView descList;
    private TextView submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        View rootView = View.inflate(this, R.layout.live_ui_activity_auth, null);

        setContentView(rootView);

        setContentView(rootView);

        JYLiveBannerPresenter bannerPresenter = new JYLiveBannerPresenter(this, rootView);

        bannerPresenter.setLeftImage(R.drawable.live_sdk_ic_arrow_back_white_24dp);

        bannerPresenter.setDividerVisibility(View.GONE);

        bannerPresenter.setTitle("实名认证");

        bannerPresenter.setRightText("反馈");

        // showAuthDesc dereferences descList and submitButton, so both must be assigned here
        // before any description is shown.
        descList = (RecyclerView) findViewById(R.id.auth_desc);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        descList.setLayoutManager(linearLayoutManager);

        submitButton = (TextView) findViewById(R.id.auth_submit);

        // Created only after every view lookup above, so whatever it triggers finds the list and
        // button ready.
        AuthPresenter authPresenter = new AuthPresenter(this);

        authPresenter.load();
    }

    /**
     * Returns the activity itself as its Context.
     */
    @Override
    public Context getContext()
    {
        return this;
    }

    @Override
    public void onBannerClick(View v, int rightImageIndex)
    {
        // The left banner button (the back arrow set above) closes the screen.
        if (v.getId() == R.id.banner_btn_left1)
        {
            finish();
        }
        else if (v.getId() == R.id.banner_text_right1)
        {

        }
    }

    /**
     * Each call builds a new adapter that replaces any earlier list, makes the submit button
     * visible and replaces its click listener. On a tap, LiveSdkManager.isAuthEnabled() decides
     * the path: when true the host's startAuth runs with this activity; otherwise startAuthPage
     * runs with this activity and an empty string.
     */
    public void showAuthDesc(List<String> descs)
    {
        DescAdapter adapter = new DescAdapter(descs);

        descList.setAdapter(adapter);

        submitButton.setVisibility(View.VISIBLE);

        submitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (LiveSdkManager.getInstance().isAuthEnabled())
                {
                    LiveSdkManager.getInstance().getHostCallback().startAuth(AuthActivity.this);
                }
                else
                {
                    LiveSdkManager.getInstance().getHostCallback().startAuthPage(AuthActivity.this, "");
                }
            }
        });
    }

    public void showTip(String tip)
    {
        showToast(tip, Toast.LENGTH_SHORT);
    }

    /**
     * Wraps the given list without copying it.
     */
    private class DescAdapter extends RecyclerView.Adapter {
        private List<String> items;

        public DescAdapter(List<String> items)
        {
            this.items = items;
        }

        @Override
        public int getItemCount()
        {
            // A null list counts as zero rows instead of throwing.
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Inflated with no parent, so the RecyclerView attaches the row itself.
            View view = View.inflate(AuthActivity.this, R.layout.live_ui_holder_auth_desc, null);

            DescHolder contentHolder = new DescHolder(view);

            return contentHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // The cast holds because onCreateViewHolder only ever creates DescHolder instances.
            DescHolder descHolder = (DescHolder) holder;

            descHolder.contentView.setText(items.get(position));
        }
    }

    /**
     * Looks up the row's text view once so each bind only sets its text.
     */
    private class DescHolder extends RecyclerView.ViewHolder {
        public TextView contentView;

        public DescHolder(View itemView)
        {
            super(itemView);

            contentView = (TextView) itemView.findViewById(R.id.auth_desc_content);
        }
    }
}
