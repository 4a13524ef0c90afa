package com.jalvirex.android.app_engine.engine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jalvirex.adf.activitys.v4.BasicActivity;
import com.jalvirex.adf.core.CallBack;

/**
 * Fragment基类<br>
 * 
 */
public abstract class TKFragment extends Fragment {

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

	/**
	 * 启动异步操作任务，交由所在的{@link BasicActivity}执行
	 * 
	 * @param 	task 待执行的任务
	 * @see  com.jalvirex.adf.core.CoreApplication#getScheduler()
	 */
	public void startTask(CallBack.SchedulerCallBack task) {
		FragmentActivity mActivity = getActivity();
		// If the host is not a BasicActivity, or the fragment is detached and getActivity
		// returns null, the task is silently not started.
		if (mActivity instanceof BasicActivity) {
			((BasicActivity) mActivity).startTask(task);
		}
	}


}
