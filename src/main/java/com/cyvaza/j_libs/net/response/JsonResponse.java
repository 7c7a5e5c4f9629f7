package com.cyvaza.j_libs.net.response;

import com.cyvaza.j_libs.net.result.ResponseResult;

/** A request's answer as the photo pages read it: its status (the answer's retcode, 1 success), message and data. */
public class JsonResponse {

	public int status;
	public String msg;
	public Object data;

	public JsonResponse(ResponseResult result) {
		status = result.code;
		msg = result.msg;
		data = result.data;
	}
}
