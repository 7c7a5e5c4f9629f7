package syvelio.im.chatkit.viewholders.messages.base;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import syvelio.framework.view.image.CircleImageView;
import syvelio.im.chatkit.R;
import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.styleWX.CIM_WXTemplateTest;
import syvelio.im.chatkit.viewholders.messages.received.CIM_ReceiveImageHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class CIM_ImageHolderTest
{
    @Test
    public void aLargeVeryWideImageIsShownAtTheMinimumHeight()
    {
        Intent intent = CIM_WXTemplateTest.pageIntent(new CIM_Conversation());
        CIM_WXTemplateTest.Page page = Robolectric.buildActivity(CIM_WXTemplateTest.Page.class, intent).setup().get();

        View row = LayoutInflater.from(page).inflate(R.layout.up_message_item_received_image, null);
        CIM_ReceiveImageHolder<CIM_WXTemplateTest.Page> holder = new CIM_ReceiveImageHolder<CIM_WXTemplateTest.Page>(page, row)
        {
            @Override
            public void initAvatar(CircleImageView avatarView) {}

            @Override
            public void onAvatarClicked(CircleImageView avatarView) {}
        };
        holder.findViews();
        CIM_ChatFields fields = new CIM_ChatFields();
        fields.setChatCategory("group");
        fields.setImageWidth(4000);
        fields.setImageHeight(400);
        holder.setData(fields);

        // 1080x1920: at most 432 wide, at least 384 high
        assertEquals(432, holder.getImageMessageView().getLayoutParams().width);
        assertEquals(384, holder.getImageMessageView().getLayoutParams().height);
    }
}
