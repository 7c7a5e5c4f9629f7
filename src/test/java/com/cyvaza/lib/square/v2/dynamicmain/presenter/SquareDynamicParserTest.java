package com.cyvaza.lib.square.v2.dynamicmain.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvaza.lib.square.v2.dynamicmain.b.MomentListCache;
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A moment is read into the fields its templates show, and a like in the list counts once. */
@RunWith(RobolectricTestRunner.class)
public class SquareDynamicParserTest {

    @Test
    public void momentIsReadAsShownAndLiked() throws Exception {
        NSquareDynamicModel m = SquareDynamicParser.parseDynamic(new JSONObject("{id:'d1',isLike:true,"
                + "publisher:{uid:'7'},count:{like:2},content:{text:'hi',"
                + "images:[{thumb:{url:'t.jpg',width:3},origin:{url:'o.jpg'}}],"
                + "video:{url:'v.mp4',thumb:{url:'c.jpg'}}}}"));
        assertEquals("hi", m.content);
        assertEquals("7", m.publisherUid);
        assertTrue(m.isLiked);
        assertEquals("t.jpg", m.imageList.get(0).url);
        assertEquals("o.jpg", m.imageList.get(0).thumbUrl);
        assertEquals("v.mp4", m.videoInfo.coverUrl);
        assertEquals("c.jpg", m.videoInfo.url);

        ArrayList<NSquareDynamicModel> list = new ArrayList<>();
        list.add(m);
        MomentListCache.getInstance().clearAll();
        MomentListCache.getInstance().replaceList(list);
        MomentListCache.getInstance().setLikeState("d1", false);
        assertEquals(1, m.likeCount);
        assertEquals(-1, MomentListCache.getInstance().findIndexById("nope"));
    }
}
