/*
 * Base Activity that registers each instance with the CoreApplication when it is created and marks
 * itself as the application's current activity on every start. It gives subclasses the
 * application's task scheduler, both for starting async tasks and for listener controllers. The
 * four abstract hooks are never called here, so each subclass decides when to call them. The app's
 * Application class must be a CoreApplication, or the casts throw ClassCastException.
 */
package com.jalvirex.android.app_engine.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.listeners.ListenerController;

/**
 * Activity基类<br>
 * 
 */
public abstract class TKActivity extends Activity {

	/**
	 * 初始化视图，设定视图的基本属性
	 */
	protected abstract void initViews();

	/**
	 * 对视图设置监听器
	 */
	protected abstract void setListeners();

	/**
	 * 加载数据并填充到视图中
	 */
	protected abstract void initData();

	/**
	 * 用于视图查找的函数
	 */
	protected abstract void findViews();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registration happens once per instance, after the framework's own onCreate.
		super.onCreate(savedInstanceState);

		// 将Activity添加入CoreApplication管理
		((CoreApplication) getApplication()).addActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * 得到TaskScheduler，用以启动异步操作
	 * 
	 * @return 应用程序的TaskScheduler
	 */
	private CoreApplication.TaskScheduler getTaskScheduler() {
		// Every TKActivity shares the scheduler owned by the application.
		return ((CoreApplication) getApplication()).getScheduler();
	}

	/**
	 * 启动异步操作任务
	 * 
	 * @param 	task 待执行的任务
	 * @see  com.jalvirex.adf.core.CoreApplication#getScheduler()
	 */
	public void startTask(CallBack.SchedulerCallBack task) {
		getTaskScheduler().start(task);
	}

	/**
	 * 绑定控件的监听到程序管理器来管理
	 * 
	 * @param 	listenerType 监听类型id
	 * @param 	view 待绑定的控件
	 * @param 	controller 代理操作对象
	 */
	public void registerListener(int listenerType, View view, ListenerController controller) {
		// The controller gets the application's scheduler and this activity as its context,
		// alongside registering the view for the given listener type.
		controller.setTaskScheduler(getTaskScheduler());
		controller.register(listenerType, view);
		controller.setContext(this);
	}

	/**
	 * Runs on every start, including a return from the background, so the TKActivity that started
	 * most recently is the one stored.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// 将CoreApplication的me属性设置为当前Activity
		((CoreApplication) getApplication()).setMe(this);
	}
}
