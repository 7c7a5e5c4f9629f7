package com.cyvaza.re.data.model;

/** An answer of the backend as the web pages hand it on: code ("retcode", 1 success), message and data (its "data"). */
public class ServerResponse extends com.cyvaza.j_libs.net.result.ResponseResult {
}
