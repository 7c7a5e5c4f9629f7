/*
 * Hosts the hot question list in the same way: a QuestionListFragment goes into the inflated
 * container. The title bar adds a back arrow that finishes the activity and a right-side add icon
 * that opens the screen registered as MyQuestionActivity through ActivityJumper.
 */
package com.cyvaza.lib.square.v2.hotquestion;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.question.fragement.QuestionListFragment;
import com.cyvaza.libs.framework.template.activity.JYFActivityTitleContent;
import com.cyvaza.libs.im.MessageMainFragment;
import syvelio.mage.jump.activity.ActivityJumper;

/**
 * 热门问答页面
 */
public class HotQuestionActivity extends JYFActivityTitleContent {

    private QuestionListFragment questionFragment;

    @Override
    public void createContent(FrameLayout frameLayout) {
        View activityContent = LayoutInflater.from(getActivity()).inflate(R.layout.jy_square_hot_question_activity, frameLayout, false);

        questionFragment = new QuestionListFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The tag is the MessageMainFragment class name, not this fragment's own, so any lookup by
        // tag must use that name.
        fragmentTransaction.add(R.id.container, questionFragment, MessageMainFragment.class.getName());
        // commit is asynchronous, so the content view is attached by the time the fragment is
        // placed.
        fragmentTransaction.commit();

        frameLayout.addView(activityContent);
    }

    @Override
    public void createTitleBar(FrameLayout frameLayout) {
        // This title layout variant supplies the right-side image that becomes the add button.
        View titleView = View.inflate(this, R.layout.cr_top_banner_layout_right_menu, null);
        TextView bannerTitle = titleView.findViewById(R.id.banner_title);
        bannerTitle.setText("热门问答");

        ImageView leftBack = titleView.findViewById(R.id.banner_title_left_arrow);
        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView rightImage = titleView.findViewById(R.id.banner_right_image);
        rightImage.setImageResource(R.drawable.lib_square_add2);

        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the target by its registered name, with no extras.
                ActivityJumper.create("MyQuestionActivity").go(HotQuestionActivity.this);
            }
        });

        frameLayout.addView(titleView);
    }
}
