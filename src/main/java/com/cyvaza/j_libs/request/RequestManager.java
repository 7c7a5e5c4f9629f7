package com.cyvaza.j_libs.request;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Part re's requests sent under a tag (the random video match's request text): cancelling a tag (its
 * page closes) drops the answers still to come for the requests sent under it so far; requests sent
 * under it later are answered again. The requests themselves run through {@link AppConfig}.
 */
public class RequestManager {

	private static final RequestManager instance = new RequestManager();

	/** Each tag's cancels so far: a request is answered while its tag's count is the one it was sent under. */
	private final Map<String, Integer> cancels = new HashMap<String, Integer>();

	public static RequestManager getInstance() {
		return instance;
	}

	/** Sends the request under tag; the returned mark tells {@link #isCancelled} whether its answer is still wanted. */
	public int execute(String tag, LibRequest request) {
		int mark = mark(tag);
		AppConfig.getInstance().execute(request);
		return mark;
	}

	/** Whether tag was cancelled since a request was sent under it with mark. */
	public boolean isCancelled(String tag, int mark) {
		return mark(tag) != mark;
	}

	public void cancel(String tag) {
		if (tag != null) {
			synchronized (cancels) {
				cancels.put(tag, mark(tag) + 1);
			}
		}
	}

	private int mark(String tag) {
		synchronized (cancels) {
			Integer count = cancels.get(tag);
			return count == null ? 0 : count;
		}
	}
}
