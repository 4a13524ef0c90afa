/*
 * Sends log messages to Android's console log, to an append-only file, to both or to neither, as
 * chosen by an output type held in static fields that every instance shares. The type and level
 * come from the logger configuration when the class loads, and the static setters can replace them
 * later. File output needs initOutputFile to be called first; until then, each message meant for
 * the file becomes an error entry on the console log instead.
 */
package com.jalvirex.android.app_engine.impl;

import android.util.Log;

import com.jalvirex.adf.log.LoggerLevel;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.app_engine.interfaces.ILogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * LoggerImpl 是 ILogger 接口的实现类。<br/>
 * 该组件提供日志包含调试信息[debug]、运行时信息[info]、警告信息[warn]、异常信息[error]等输出功能，支持控制台和文件两种形式， <br/>
 * 输出级别和方式从配置项 logger 中读取。
 */
public class LoggerImpl implements ILogger {
	/**
	 * 日志类型：非日志信息，不做任何输出
	 */
	public  static final String LOG_CLOSE = "LOG.CLOSE";
	
	/**
	 * 日志类型：信息输出到控制台
	 */
	public  static final String LOG_CONSOLE = "LOG.CONSOLE";
	
	/**
	 * 日志类型：信息输出到文件
	 */
	public  static final String LOG_FILE = "LOG.FILE";
	
	/**
	 * 日志类型：信息输出到控制台并且输出文件
	 */
	public  static final String LOG_ALL = "LOG.ALL";
	
	/**
	 * 默认 Log Tag 标签名
	 */
	public static final String TAG = "JALVIREX.LOGGER";
	
	/**
	 * 配置文件设置的日志类型
	 */
	private static String sOutputType = "";
	
	/**
	 * 配置文件设置的日志级别
	 */
	private static LoggerLevel sLogLevel = LoggerLevel.DEBUG;
	
	/**
	 * 指定的日志输出文件
	 */
	private static File sLogFile = null;
	
	private static final HashMap<String, Integer> levelMsp = new HashMap<>();
	
	/**
	 * Runs once when the class loads. A missing LOG_LEVEL keeps the default level; an unknown level
	 * name throws here and the class fails to initialise.
	 */
	static
	{
		sOutputType = ConfigStore.getConfigValue("logger", "LOG_OUTPUT");
		String logLevel = ConfigStore.getConfigValue("logger", "LOG_LEVEL");
		if (logLevel.length() > 0)
		{
			// Upper-casing lets a lower-case name such as "warn" match the enum constant.
			sLogLevel = LoggerLevel.valueOf(logLevel.toUpperCase());
		}
		
	}
	
	
	/**
	 * 输出执行时信息
	 * 
	 * @param message
	 *            输出信息
	 */
	public void info(String message) {
		this.info(null, message, null);
	}
	
	/**
	 * 输出执行时信息
	 * 
	 * @param cls
	 *            输出信息的栈信息所在的类定义
	 * @param message
	 *            输出信息
	 */
	public void info(Class cls, String message) {
		this.info(cls, message, null);
	}
	
	/**
	 * 输出执行时信息
	 * @param cls	输出信息的栈信息所在的类定义
	 * @param message	输出信息
	 * @param ex	异常信息
	 */
	@Override
	public void info(Class cls, String message, Throwable ex) {
        // Type names match ignoring case, so "log.file" selects file output. A value that matches
        // none of the four constants, including an empty one, passes this check but then writes
        // nowhere.
        if (!isClose())
		{
			// A null class gives an empty prefix, so the entry reads "@message".
			String clsName = cls == null ? "" : cls.getName();
			//如果设定日志输出类型在控制台或者全部输出日志 输出
            if (isControl() || isAll())
			{
				writerConsole(clsName + "@" + message, ex);
			}
			
			//如果设定日志输出类型在文件或者全部输出日志 输出
			if (isFile() || isAll())
			{
				if (sLogFile == null)
				{
					Log.e(TAG, "日志写出到文件,需要文件流,但是[File]还未指定.");
				}
				else
				{
					writerLog(clsName + "@" + message, ex);
				}
			}
		}
	}
	
	/**
	 * 初始化指定的日志输出文件
	 */
	public static void initOutputFile(File logFile)
	{
		sLogFile = logFile;
	}
	
	/**
	 * 设置日志输出等级
	 */
	public static void setLogLevel(LoggerLevel logLevel)
	{
		sLogLevel = logLevel;
	}
	
	/**
	 * 设置日志输出类型
	 */
	public static void setOutputType(String outputType)
	{
		sOutputType = outputType;
	}
	
	private static boolean isAll()
	{
		return sOutputType.equalsIgnoreCase(LOG_ALL);
	}
	
	private static boolean isControl()
	{
		return sOutputType.equalsIgnoreCase(LOG_CONSOLE);
	}
	
	private static boolean isFile()
	{
		return sOutputType.equalsIgnoreCase(LOG_FILE);
	}
	
	private static boolean isClose()
	{
		return sOutputType.equalsIgnoreCase(LOG_CLOSE);
	}

	
	/**
	 * 将日志消息输出到控制台
	 */
	private static void writerConsole(String message, Throwable ex)
	{
		// The level does not filter messages; it picks the Log priority that every message is
		// written at. With WARN configured, each info call goes out through Log.w. Levels not
		// listed here print nothing to the console.
		switch (sLogLevel) {
			case DEBUG:
				Log.d(TAG, message, ex);
				
				break;
				
			case INFO:
				Log.i(TAG, message, ex);
				
				break;
				
			case WARN:
				Log.w(TAG, message, ex);
				
				break;
				
			case ERROR:
				Log.e(TAG, message, ex);
				
				break;
				
            default:
                break;
		}
	}
	
	/**
	 * 将日志消息输出到指定的日志文件
	 */
	private static void writerLog(String message, Throwable ex)
	{
		// Builds one entry from the bracketed timestamp, the "class@message" text, the throwable's
		// stack trace (empty when it is null) and a CRLF line end.
		StringBuilder threadLocal = new StringBuilder(512)
				.append("[").append(parseDateTimeToString(new Date(), true)).append("] ")
				.append(message).append(Log.getStackTraceString(ex)).append("\r\n");
		FileOutputStream fileOutputStream = null;

        try {
			// The stream is opened in append mode, so each message is added after the earlier
			// entries.
			fileOutputStream = new FileOutputStream(sLogFile, true);
			// The text is encoded as UTF-8 whatever the device's default charset. The file is
			// opened and closed again for every entry.
			fileOutputStream.write(threadLocal.toString().getBytes("UTF-8"));
			fileOutputStream.flush();
        } catch (FileNotFoundException e) {
        	// Write failures go only to the console log, and the message itself is lost.
        	Log.e(TAG, "FileNotFoundException", e);
        } catch (IOException e) {
        	Log.e(TAG, "IOException", e);
        } finally {
        	if (fileOutputStream != null) {
        		try {
        			fileOutputStream.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        }

	}
	
	/**
	 * Builds a new formatter on each call, using the default locale and time zone. isTime picks
	 * the date-and-time pattern; otherwise the result is the date only.
	 */
	private static String parseDateTimeToString (Date date, boolean isTime) {
		String pattern = isTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		
		return format.format(date);
	}
}
