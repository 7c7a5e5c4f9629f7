/*
 * Fragment-side outcome of requestNewbieTask: the parsed task, or a failure.
 */
package com.cyvaza.match.ui.NewbieTask.contract;

import com.cyvaza.match.ui.NewbieTask.bean.NewbieTaskInfo;

/**
 * 契约类：新手任务弹窗数据的回调
 */
public interface NewbieTaskCallback {

    void onTaskLoaded(NewbieTaskInfo info);

    void onFailure();
}
