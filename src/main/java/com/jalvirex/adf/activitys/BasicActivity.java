/*
 * Abstract Activity base that adds itself to the CoreApplication's activity list when created and
 * becomes its current context on each start. Subclasses supply four setup hooks, and tasks and
 * control listeners go to the application-wide task scheduler.
 */
package com.jalvirex.adf.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.listeners.ListenerController;

/**
 *
 * 新框架Activity基类
 */
@Deprecated
public abstract class BasicActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 加入容器管理
		((CoreApplication) getApplication()).addActivity(this);
	}
	
	// 获取线程任务调度器
	private CoreApplication.TaskScheduler getTaskScheduler() {
		
		// The application object must be a CoreApplication, or this cast throws
		// ClassCastException.
		return ((CoreApplication) getApplication()).getScheduler();
	}
	
	// 初始化UI组件视图，包括组件之间的位置划分
	protected abstract void initViews();

	// 检索UI组件实例
	protected abstract void findViews();

	// 初始化页面数据
	protected abstract void initData();
	
	// 设置UI控件监听器
	protected abstract void setListeners();
		
	// 启动线程任务
	public void startTask(CallBack.SchedulerCallBack run) {
		
		getTaskScheduler().start(run);
	}

	// 注册控件监听器
	public void registerListener(int handlerCode, View control, ListenerController listener) {
		// The listener gets the same shared scheduler that startTask uses. It is then bound to the
		// control under handlerCode, and this Activity is set as its context.
		listener.setTaskScheduler(getTaskScheduler());
		listener.register(handlerCode, control);
		listener.setContext(this);
	}
	
	@Override
	protected void onStart() {

		// Runs on every start, not only on creation, so the Activity most recently started is the
		// context that main-thread task callbacks receive.
		super.onStart();

		((CoreApplication) getApplication()).setMe(this);
	}
}
