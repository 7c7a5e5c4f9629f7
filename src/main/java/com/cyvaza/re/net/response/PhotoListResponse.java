package com.cyvaza.re.net.response;

import java.util.ArrayList;
import java.util.List;

/** A user's photos as the own photos tab reads them: the status (1 answered), the addresses (a JSONArray) and each photo's flag. */
public class PhotoListResponse {

	public int status;
	public Object data;
	public List<String> flags = new ArrayList<String>();
}
