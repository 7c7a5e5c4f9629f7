package com.cyvaza.j_libs.net.result;

/** A request's answer: its code ("retcode", 1 success), message and data (as the request parsed it). */
public class ResponseResult {

	public int code;
	public String msg;
	public Object data;
}
