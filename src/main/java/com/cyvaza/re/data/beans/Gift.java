package com.cyvaza.re.data.beans;

/**
 * A gift record of the user's gift pages (MyGiftActivity's received and sent tabs): the other user
 * (the sender of a received gift, the receiver of a sent one: id, nickname, avatar), the gift's name,
 * picture and count, and when it was sent (seconds). As a props store item (sent in the pager items'
 * broadcasts, extra "gift"): its name, icon address, price text and prop number.
 */
public class Gift implements java.io.Serializable {
	public long userId;
	public String nickname = "";
	public String avatar = "";
	public String giftName = "";
	public String giftImage = "";
	public int count;
	public long time;
	public String name;
	public String iconUrl;
	public String price;
	public int propId;
}
