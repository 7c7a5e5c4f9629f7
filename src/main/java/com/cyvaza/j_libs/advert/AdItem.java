package com.cyvaza.j_libs.advert;

/**
 * 一条广告：type 1、4 为图片（gif 按文件名后缀），2 为文字，3 为网页。
 */
public class AdItem implements java.io.Serializable {

	public int type;

	/** 图片地址（type 1、4） */
	public String imageUrl;

	/** 文字内容（type 2） */
	public String text;

	/** 网页地址（type 3） */
	public String webUrl;

	// the click report's fields (J_Application.handleAdvert)
	public String location;
	public String uid;
	public String adId;
	public String product;
	public String clientVer;
	public String clientId;
	public String channelId;
	public int screenWidth;
	public int screenHeight;
	/** The ad's type: 3 opens its landingUrl, the others their linkValue. */
	public int adType;
	public String landingUrl;
	/** "www" a web page (linkValue or landingUrl), "view" a page by its route id (linkValue). */
	public String linkType;
	public String linkValue;
}
