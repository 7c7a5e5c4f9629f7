package com.cyvaza.libs.home.version;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.libs.home.R;
import com.cyvaza.libs.home.bean.CheckVersionResult;

/**
 * 新版更新界面: the version that {@link CheckVersionService} found; "update" opens its download
 * address, "later" (only for an update that is not forced) closes the page.
 */
public class VersionUpdateActivity extends JY_Activity {

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CheckVersionResult result = (CheckVersionResult) getIntent().getSerializableExtra("version");
        setContentView(R.layout.activity_version_update);
        TextView title = findViewById(R.id.version_update_title);
        TextView content = findViewById(R.id.version_update_content);
        TextView cancel = findViewById(R.id.version_update_cancel);
        if (result == null) {
            return;
        }
        title.setText(result.getTitle());
        content.setText(result.getContent());
        findViewById(R.id.version_update_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.getDownloadUrl())));
                if (!result.isForceUpdate()) {
                    finish();
                }
            }
        });
        cancel.setVisibility(result.isForceUpdate() ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
