package syvelio.im.chatkit.template.conversation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.manager.ChatCategoryManager;
import syvelio.im.chatkit.manager.category.ChatCategory;
import syvelio.im.chatkit.template.conversation.config.ConversationConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CIM_ConversationFragmentTest
{
    @Test
    public void storedConversationsAreListed()
    {
        ChatCategory stored = new ChatCategory("list", "me");
        ChatCategoryManager.getInstance().init(RuntimeEnvironment.getApplication()).addCategory(stored);
        CIM_Conversation conversation = new CIM_Conversation();
        conversation.setConversationId(stored.getConversationIdByPushId("you"));
        conversation.setNickName("You");
        stored.addConversation(conversation);

        final ChatCategory category = new ChatCategory("list", "me");
        Conversations fragment = new Conversations();
        fragment.category = category;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = fragment.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("You", ((TextView) list.getChildAt(0).findViewById(R.id.nickname)).getText().toString());
    }

    public static class Conversations extends CIM_ConversationFragment
    {
        ChatCategory category;

        public ChatCategory getPresenter()
        {
            return category;
        }

        public void configure(ConversationConfig config)
        {
            config.setDataSource(category.getConversations());
        }
    }
}
