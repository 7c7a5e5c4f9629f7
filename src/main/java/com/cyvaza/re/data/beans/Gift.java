package com.cyvaza.re.data.beans;

/**
 * A gift record of the user's gift pages (MyGiftActivity's received and sent tabs): the other user
 * (the sender of a received gift, the receiver of a sent one: id, nickname, avatar), the gift's name,
 * picture and count, and when it was sent (seconds). As a props store or bag item (a {@link GiftInfo}:
 * id, name, description; sent in the pager items' broadcasts, extra "gift"): its icon address, price
 * text (shown as is), prop number and kind, the bag it opens (packageId) and whether it is picked.
 */
public class Gift extends GiftInfo {
	public long userId;
	public String nickname = "";
	public String avatar = "";
	public String giftName = "";
	public String giftImage = "";
	public long time;
	public String iconUrl;
	public String price;
	public int propId;
	public String propType;
	public String packageId;
	public boolean selected;
	/** The gift pager items': the store item's kind ("1" a gift, "2" or "3" a bag), the page it was tapped on, its store and account pictures. */
	public String type;
	public String source;
	public String storeImageUrl;
	public String accountImageUrl;
}
