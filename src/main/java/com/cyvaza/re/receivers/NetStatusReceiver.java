/*
 * On each broadcast, checks whether SocketService is running and whether the network is usable.
 * When the network is up but SocketService is not running, it starts both SocketService and
 * GroupSocketService. The running state of GroupSocketService itself is never checked; it is
 * started together with SocketService.
 */
package com.cyvaza.re.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.j_libs.util.NetworkUtil;
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.service.GroupSocketService;
import com.cyvaza.re.service.SocketService;

/**
 * 处理网络状态变化的全局广播 1.网络变化时，重新激活socket连接
 * 
 */
public class NetStatusReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 验证SocketService是否在运行中
		boolean isSocketServiceRunning = StringUtil
				.isServiceRunning(context, "com.cyvaza.re.service.SocketService");
		// 验证网络是否可用
		boolean isAvailable = NetworkUtil.isAvailable(context);
		Logger.debug("NetStatusReceiver", "全局广播：网络可用 " + isAvailable
				+ " 服务是否运行 " + isSocketServiceRunning);

		// Nothing happens when SocketService already runs or the network is unavailable.
		if (!isSocketServiceRunning && isAvailable) {
			Logger.warn("NetStatusReceiver", "全局广播：激活service");
			Intent socketServiceIntent = new Intent(context, SocketService.class);
			context.startService(socketServiceIntent);
			
			Intent groupSocketServiceIntent = new Intent(context, GroupSocketService.class);
            context.startService(groupSocketServiceIntent);
		}
	}
}
