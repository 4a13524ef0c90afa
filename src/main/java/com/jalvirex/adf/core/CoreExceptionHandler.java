package com.jalvirex.adf.core;

/**
 *
 * 重写UncaughtExceptionHandler特性实现类
 */
public class CoreExceptionHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Logs the exception's stack trace; the thread then dies without a crash
	 * dialog.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ex.printStackTrace();
	}
}
