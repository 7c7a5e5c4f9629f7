package syvelio.interceptor.layer;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import syvelio.app.interceptor.R;
import syvelio.interceptor.bean.LibPayProductBean;
import syvelio.interceptor.bean.LibPayTypeBean;
import syvelio.interceptor.view.LibPayLayerLayout;
import syvelio.interceptor.view.LibPayTypeLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付拦截层：链接里 products 的产品横排，选中产品的支付方式列在下面
 */
public class LibPayLayer extends LibBaseLayer {

    private final String title;
    private final List<LibPayProductBean> products = new ArrayList<>();

    public LibPayLayer(Context context, JSONObject link) {
        super(context, 0);
        JSONObject productsObj = link.optJSONObject("products");
        title = productsObj == null ? "" : productsObj.optString("title");
        JSONArray list = productsObj == null ? null : productsObj.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            products.add(parseProduct(list.optJSONObject(i)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_interceptor_pay_layer);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        LibPayLayerLayout productLayout = findViewById(R.id.layout_products);
        final LibPayTypeLayout typeLayout = findViewById(R.id.layout_pay_types);
        productLayout.setOnSelectCallBack(new LibPayLayerLayout.SelectListener() {
            @Override
            public void onSelect(LibPayProductBean productBean) {
                typeLayout.setData(productBean);
            }
        });
        productLayout.setProducts(products, this);
        // The products layout preselects the second product; its pay types show first.
        if (products.size() > 1) {
            typeLayout.setData(products.get(1));
        }
    }

    private static LibPayProductBean parseProduct(JSONObject obj) {
        LibPayProductBean product = new LibPayProductBean();
        product.setName(obj.optString("name"));
        product.setDigital(obj.optInt("digital"));
        product.setUnit(obj.optString("unit"));
        product.setDesc(obj.optString("desc"));
        product.setDiscount(obj.optString("discount"));
        product.setPrice(obj.optString("price"));
        product.setTag(obj.optString("tag"));
        product.setUrl(obj.optString("url"));
        product.setTime(obj.optString("time"));
        JSONArray types = obj.optJSONArray("otherTypes");
        for (int i = 0; types != null && i < types.length(); i++) {
            JSONObject typeObj = types.optJSONObject(i);
            LibPayTypeBean type = new LibPayTypeBean();
            type.setType(typeObj.optString("type"));
            type.setTypeIcon(typeObj.optString("type_icon"));
            type.setTacticId(typeObj.optString("tactic_id"));
            type.setProductId(typeObj.optString("product_id"));
            type.setServiceId(typeObj.optString("service_id"));
            type.setAppSource(typeObj.optString("app_source"));
            type.setLevelButton(typeObj.optString("level_button"));
            type.setSourceOrder(typeObj.optString("source_order"));
            type.setMoreParams(typeObj.optString("moreParams"));
            type.setRawJson(typeObj.toString());
            product.getPayTypes().add(type);
        }
        return product;
    }
}
