package syvelio.mage.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

import syvelio.mage.data.config.DataConfig;

public class ListPagingTest {

    static class Photos extends BaseDataList<String, Photos> {
        @Override
        public DataConfig createConfig() {
            DataConfig config = new DataConfig();
            config.setStartPage(1);
            config.setPageSize(2);
            return config;
        }
    }

    @Test
    public void pagesStartAtTheConfiguredPageAndClearGoesBack() {
        Photos list = new Photos();
        assertEquals(1, list.getPage());
        assertEquals(2, list.getPageSize());
        list.addAll(Arrays.asList("a", "b"));
        list.nextPage();
        list.addAll(Arrays.asList("c"));
        list.add(1, "x");
        assertEquals(2, list.getPage());
        assertEquals(4, list.size());
        assertEquals("x", list.get(1));
        assertEquals("a", list.remove(0));
        list.clear();
        assertEquals(0, list.size());
        assertEquals(1, list.getPage());
    }

    @Test
    public void withoutAConfigPagingStartsAtOneWithTwenty() {
        ListDataManager<String, Object> list = new ListDataManager<>();
        list.addAll(null);
        list.nextPage();
        list.resetPage();
        assertEquals(1, list.getCurrentPage());
        assertEquals(20, list.getPageSize());
        assertEquals(0, list.size());
    }
}
