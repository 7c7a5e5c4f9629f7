package com.cyvaza.j_libs.advert;

/**
 * 一条广告：type 1、4 为图片（gif 按文件名后缀），2 为文字，3 为网页。
 */
public class AdItem {

	public int type;

	/** 图片地址（type 1、4） */
	public String imageUrl;

	/** 文字内容（type 2） */
	public String text;

	/** 网页地址（type 3） */
	public String webUrl;
}
