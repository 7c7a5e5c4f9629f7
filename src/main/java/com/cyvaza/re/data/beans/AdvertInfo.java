package com.cyvaza.re.data.beans;

import com.cyvaza.j_libs.advert.AdItem;

import java.io.Serializable;
import java.util.ArrayList;

/** An advert to show full screen (AdvertShadeActivity's "Advert"): its ads, on the named board under a channel. */
public class AdvertInfo implements Serializable {

	/** The board's name (AdManager). */
	public String boardName;
	/** The ads' type: 1, 4 pictures, 2 text, 3 web page. */
	public int type;
	/** The key the ads stand under on the board. */
	public String channel;
	public ArrayList<AdItem> data;
}
