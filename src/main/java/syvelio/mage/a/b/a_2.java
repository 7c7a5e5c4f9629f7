package syvelio.mage.a.b;

import syvelio.mage.data.config.DataConfig;

/** Paging settings of {@link syvelio.mage.a.d_2}: a(int) sets the start page, b(int) the page size. */
public class a_2 extends DataConfig {

    public a_2 a(int startPage) {
        setStartPage(startPage);
        return this;
    }

    public a_2 b(int pageSize) {
        setPageSize(pageSize);
        return this;
    }
}
