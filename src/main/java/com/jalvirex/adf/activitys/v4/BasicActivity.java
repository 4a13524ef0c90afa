/*
 * Support-library FragmentActivity counterpart of the plain Activity base. It joins
 * CoreApplication's activity list on creation and becomes the current context on every start. It
 * passes tasks and control listeners to the application-wide scheduler, and subclasses supply four
 * setup hooks.
 */
package com.jalvirex.adf.activitys.v4;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.listeners.ListenerController;

/**
 *
 * 兼容android低版本的Activity基类
 */
@Deprecated
public abstract class BasicActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 加入容器管理
		((CoreApplication) getApplication()).addActivity(this);
	}

	// 获取线程任务调度器
	private CoreApplication.TaskScheduler getTaskScheduler() {

		// Requires the application object to be a CoreApplication, otherwise the cast throws.
		return ((CoreApplication) getApplication()).getScheduler();
	}

	// 启动线程任务
	public void startTask(CallBack.SchedulerCallBack run) {

		getTaskScheduler().start(run);
	}

	// 注册控件监听器
	public void registerListener(int handlerCode, View control, ListenerController listener) {
		// The listener gets the shared scheduler before it is bound to the control under
		// handlerCode. This Activity is set as its context afterwards.
		listener.setTaskScheduler(getTaskScheduler());
		listener.register(handlerCode, control);
		listener.setContext(this);
	}

	@Override
	protected void onStart() {

		// Each start makes this Activity the context passed to main-thread task callbacks.
		super.onStart();

		((CoreApplication) getApplication()).setMe(this);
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
