package syvelio.interceptor.bean;

/**
 * 拦截层上一个产品的一种支付方式
 */
public class LibPayTypeBean {

    private String type;
    private String typeIcon;
    private String tacticId;
    private String productId;
    private String serviceId;
    private String appSource;
    private String levelButton;
    private String sourceOrder;
    private String moreParams;
    private String rawJson;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The pay type's icon, as "type_icon" sends it.
     */
    public String getIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public String getTacticId() {
        return tacticId;
    }

    public void setTacticId(String tacticId) {
        this.tacticId = tacticId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getAppSource() {
        return appSource;
    }

    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

    public String getLevelButton() {
        return levelButton;
    }

    public void setLevelButton(String levelButton) {
        this.levelButton = levelButton;
    }

    public String getSourceOrder() {
        return sourceOrder;
    }

    public void setSourceOrder(String sourceOrder) {
        this.sourceOrder = sourceOrder;
    }

    public String getMoreParams() {
        return moreParams;
    }

    public void setMoreParams(String moreParams) {
        this.moreParams = moreParams;
    }

    /**
     * The whole pay type entry as sent.
     */
    public String getJson() {
        return rawJson;
    }

    public void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }
}
