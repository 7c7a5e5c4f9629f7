package com.cyvaza.j_libs.image;

import com.cyvaza.j_libs.config.AppConfig;

/** j_libs' gif loader ({@link AppConfig}: getInstance, display) under the name the gift pager items import. */
public class GifImageLoader extends AppConfig {
}
