package com.cyvaza.j_libs.advert;

/**
 * 广告板指示点的对齐方式。
 */
public enum Alignment {
	BOTTOM_LEFT, BOTTOM_RIGHT, BOTTOM_CENTER
}
