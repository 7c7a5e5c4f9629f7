package syvelio.im.chatkit.manager.factory;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import syvelio.im.chatkit.expression.classify.CIM_ExpressionClassify;
import syvelio.im.chatkit.expression.classify.beans.ExpressionClassify;
import syvelio.im.chatkit.expression.classify.image.ImageExpressionItem;
import syvelio.im.chatkit.manager.page.ClassifyPageItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClassifyPageFactoryTest
{
    @Test
    public void eachClassifyIsCutIntoPagesOfItsGrid()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpressionClassify emoji = classify("emoji", CIM_ExpressionClassify.TYPE_TEXT, 0);
        for (int i = 0; i < 22; i++)
            emoji.getInputExpressions().add(new syvelio.im.chatkit.expression.classify.input.ExpressionClassify("[" + i + "]", "file:///e" + i));
        ExpressionClassify stickers = classify("stickers", CIM_ExpressionClassify.TYPE_IMAGE, 1);
        stickers.getImageExpressions().add(new ImageExpressionItem("hi", "file:///hi"));
        ViewPager pager = new ViewPager(activity);
        pager.layout(0, 0, 700, 300);

        List<ClassifyPageItem> pages = ClassifyPageFactory.getInstance().createPages(activity,
                Arrays.<CIM_ExpressionClassify>asList(emoji, stickers), pager, (View.OnClickListener) null);

        // 22 emoji in pages of 3 x 7 make 2 pages; the sticker makes 1
        assertEquals(3, pages.size());
        assertEquals(1, pages.get(1).getPageIndex());
        assertEquals(2, pages.get(1).getPageCount());
        assertEquals("stickers", pages.get(2).getIdentifier());
        assertEquals(1, pages.get(2).getClassifyIndex());
        assertEquals(2, pages.get(2).getPosition());
    }

    private static ExpressionClassify classify(String identifier, int type, int index)
    {
        ExpressionClassify classify = new ExpressionClassify();
        classify.setIdentifier(identifier);
        classify.setType(type);
        classify.setIndex(index);
        classify.setRowCount(3);
        classify.setColumnCount(7);
        return classify;
    }
}
