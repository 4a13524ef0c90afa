/*
 * Fragment base whose startTask forwards to the scheduler of its hosting support BasicActivity.
 * Subclasses supply four setup hooks.
 */
package com.jalvirex.adf.activitys.v4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jalvirex.adf.core.CallBack;

/**
 *
 * 兼容低版本的Fragment基类
 */
@Deprecated
public abstract class BasicFragment extends Fragment {

    // 启动线程任务
    public void startTask(CallBack.SchedulerCallBack run) {
        FragmentActivity activity = getActivity();
        // When the fragment is detached (getActivity returns null) or hosted by another Activity
        // type, the task is silently dropped.
        if (activity instanceof BasicActivity) {
            ((BasicActivity) activity).startTask(run);
        }
    }

    // 初始化UI组件视图，包括组件之间的位置划分
    protected abstract void initViews();

    // 检索UI组件实例
    protected abstract void findViews();

    // 初始化页面数据
    protected abstract void initData();

    // 设置UI控件监听器
    protected abstract void setListeners();

}
