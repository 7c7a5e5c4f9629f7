package com.cyvaza.re.net.repository.match;

import android.content.Context;
import android.content.Intent;

import com.cyvaza.framework.sockets.protocols.SocketProtocol;
import com.cyvaza.framework.sockets.protocols.VideoMatchSucProtocol;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.j_libs.request.RequestManager;
import com.cyvaza.re.util.UserSession;

import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The random video match's requests (Api/Video/match, the path named by us; the first commit names
 * none): the match's id and token with the user's token, sent under the page's request text. A
 * partner found is told as the random video connection's protocol ({@link VideoMatchSucProtocol},
 * read off the main thread, as its parse waits) under its action with the protocol as extra
 * "protocol", as the socket tells its protocols; a refusal is told as
 * "com.cyvaza.re.action.video.match.close" with its "msg"; no partner yet, or no answer, tells nothing.
 */
public class MatchRepository {

	public static final String ACTION_CLOSE = "com.cyvaza.re.action.video.match.close";

	private final Context context;

	public MatchRepository(Context context) {
		this.context = context.getApplicationContext();
	}

	public void requestMatch(final String tag, String matchId, String matchToken) {
		final int[] mark = new int[1];
		LibRequest request = new LibRequest(context, result -> onAnswer(tag, mark[0], (ResponseResult) result)) {
			@Override
			public String getPath() {
				return "Api/Video/match";
			}

			@Override
			public Object parseData(JSONObject answer) {
				return answer.optJSONObject("data");
			}
		};
		request.addParam("token", UserSession.getToken());
		request.addParam("matchid", matchId);
		request.addParam("matchtoken", matchToken);
		mark[0] = RequestManager.getInstance().execute(tag, request);
	}

	private void onAnswer(final String tag, final int mark, ResponseResult result) {
		if (result == null || RequestManager.getInstance().isCancelled(tag, mark)) {
			return;
		}
		if (result.code != 1) {
			context.sendBroadcast(new Intent(ACTION_CLOSE).putExtra("msg", result.msg));
			return;
		}
		final JSONObject data = (JSONObject) result.data;
		if (data == null || data.optLong("uid") <= 0) {
			return;
		}
		Observable.fromCallable(() -> new VideoMatchSucProtocol().parse(data))
				.subscribeOn(Schedulers.io())
				.subscribe(protocol -> tell(tag, mark, protocol), error -> { });
	}

	private void tell(String tag, int mark, SocketProtocol protocol) {
		if (!RequestManager.getInstance().isCancelled(tag, mark)) {
			context.sendBroadcast(new Intent(protocol.getAction()).putExtra("protocol", protocol));
		}
	}
}
