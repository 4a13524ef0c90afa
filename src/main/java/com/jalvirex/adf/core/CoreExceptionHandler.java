package com.jalvirex.adf.core;

/**
 *
 * 重写UncaughtExceptionHandler特性实现类
 */
public class CoreExceptionHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Swallows the exception and does nothing, so the thread just dies with no log or crash
	 * dialog.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
	}
}
