package com.cyvaza.re.net.response;

import java.io.Serializable;

/** The random video match a caller hands the match page (extra "MatchVideoResponse"): its id and token, sent with each match request. */
public class MatchVideoResponse implements Serializable {

	public String matchId;
	public String matchToken;
}
