package syvelio.interceptor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 拦截层上的一个产品（或印章）及其支付方式；同一字段在各弹层里有几个读法
 */
public class LibPayProductBean {

    private String name;
    private int digital;
    private String unit;
    private String desc;
    private String discount;
    private String price;
    private String tag;
    private int purchaseType;
    private String url;
    private String time;
    private String dayPrice;
    private String eventId;
    private String eventType;
    private String extend;
    private List<LibPayTypeBean> otherTypes = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDigital() {
        return digital;
    }

    public void setDigital(int digital) {
        this.digital = digital;
    }

    /**
     * The product's length, read as its digital count.
     */
    public int getDuration() {
        return digital;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDurationUnit() {
        return unit;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The price before the discount, shown as the original price.
     */
    public String getOriginalPrice() {
        return price;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagText() {
        return tag;
    }

    public int getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(int purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPayUrl() {
        return url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDayPrice(String dayPrice) {
        this.dayPrice = dayPrice;
    }

    public String getAveragePrice() {
        return dayPrice;
    }

    public String getAverage() {
        return dayPrice;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getReportId() {
        return eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getReportType() {
        return eventType;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getEventExtra() {
        return extend;
    }

    public String getReportExtra() {
        return extend;
    }

    public List<LibPayTypeBean> getOtherTypes() {
        return otherTypes;
    }

    public List<LibPayTypeBean> getPayTypes() {
        return otherTypes;
    }
}
