package com.jalvirex.adf.log;

import android.util.Log;

import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.app_engine.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志输出类型提供四种：
 * <ul>
 * <li>1、指定的文件 {@link Logger#LOG_FILE}</li>
 * <li>2、控制台 {@link Logger#LOG_CONSOLE}</li>
 * <li>3、关闭 {@link Logger#LOG_CLOSE}</li>
 * <li>4、同时输出 {@link Logger#LOG_ALL}</li>
 * </ul>
 * 
 * <pre>
 *  建议在 Application#onCreate() 时加载
 *  <code>
 *  ConfigParse xmlParse = new ConfigParse(XmlResourceParser resParser);
 *  xmlParse.parseConfig();
 *  </code>
 * 配置文件格式如下：
 * <code>
 * &lt;configurations&gt;
 * &lt;configuration name=&quot;SYSTEM_JOB&quot;&gt;
 * &lt;parameter name=&quot;VALUE&quot; value=&quot;20&quot; /&gt;
 * &lt;/configuration&gt;
 * &lt;logger&gt;
 * 		 &lt;parameter name=&quot;LOG_OUTPUT&quot; value=&quot;LOG.FILE&quot; /&gt;
 * 		 &lt;parameter name=&quot;LOG_LEVEL&quot; value=&quot;DEBUG&quot; /&gt;
 *	&lt;/logger&gt;
 *	&lt;/configurations&gt;
 * </code>
 * 用户还可以通过代码对日志配置信息进行设置<code>Logger.
 * setOutputType(String outputType)</code>
 * 和<code>Logger.setLogLevel(LoggerLevel level)</code>
 * </pre>
 * 
 */
public class Logger {

	/**
	 * 输出日志类型属性，写到控制台
	 */
	public static final String LOG_CONSOLE = "LOG.CONSOLE";

	/**
	 * 输出日志类型属性，写到文件
	 */
	public static final String LOG_FILE = "LOG.FILE";

	/**
	 * 关闭日志
	 */
	public static final String LOG_CLOSE = "LOG.CLOSE";

	/**
	 * 同时输出日志，写到控制台和文件
	 */
	public static final String LOG_ALL = "LOG.ALL";

	/**
	 * 日志记录等级map <key=level,value=int>
	 */
	private static final HashMap<String, Integer> levelMsp = new HashMap<String, Integer>();

	/**
	 * 默认输出日志类型为空
	 */
	private static String sOutputType = "";

	/**
	 * 日志记录等级默认为普通调试信息
	 */
	private static LoggerLevel sLogLevel = LoggerLevel.DEBUG;

	/**
	 * 用于写出日志到指定路径下的文件 filePath
	 */
	private static String sLogFilePath = "";

	/**
	 * 日志输出用的TAG
	 */
	public static final String TAG = "JALVIREX.LOGGER";

	/**
	 * 写出日志目标文件的线程池
	 */
	private static final ExecutorService sExecutorService = Executors
			.newSingleThreadExecutor();
	static {
		/* 从配置文件读取日志输出类型 */
		sOutputType = ConfigStore.getConfigValue("logger", "LOG_OUTPUT");
		// This runs once, at class load. If ConfigStore is not yet populated or has no LOG_LEVEL
		// entry, the default level is kept.
		String logLevel = ConfigStore.getConfigValue("logger", "LOG_LEVEL");
		if (!StringUtils.isBlank(logLevel)) {
			sLogLevel = LoggerLevel.valueOf(logLevel.toUpperCase());
		}
	}

	private Logger() {
	}

	/**
	 * 
	 * 描述： 初始化日志输出文件<br>
	 * @param filePath 日志输出文件的路径
	 */
	public static void initOutputFile(String filePath) {
		if (StringUtils.isBlank(filePath)) {
			Log.i(TAG, "指定的日志输出文件路径为空");
		} else {
			sLogFilePath = filePath;
		}
	}

	/**
	 * 
	 * 描述： 写出警告信息<br>
	 * @param msg 日志信息
	 */
	public static void w(String msg) {
		w(null,msg,null);
	}

	public static void w(Class clazz, String msg) {
		w(clazz, msg, null);
	}

	public static void w(Class clazz, String msg, Throwable exception) {
		output(LoggerLevel.WARN, clazz, msg, exception);
	}

	/**
	 * 
	 * 描述： 写出错误信息<br>
	 * @param msg 日志信息
	 */
	public static void e(String msg) {
		e(null, msg,null);
	}
	
	public static void e(Class clazz, String msg) {
		e(clazz, msg, null);
	}

	public static void e(Class clazz, String msg, Throwable exception) {
		output(LoggerLevel.ERROR, clazz, msg, exception);
	}

	/**
	 * 
	 * 描述： 写出调试信息<br>
	 * @param msg 日志信息
	 */
	public static void d(String msg) {
		d(null, msg, null);
	}

	public static void d(Class clazz, String msg) {
		d(clazz,msg,null);
	}

	public static void d(Class clazz, String msg, Throwable exception) {
		output(LoggerLevel.DEBUG, clazz, msg, exception);
	}

	/**
	 * 
	 * 描述： 写出常规信息<br>
	 * @param msg 日志信息
	 */
	public static void info(String msg) {
		info(null,msg,null);
	}

	public static void info(Class clazz, String msg) {
		info(clazz, msg, null);
	}

	public static void info(final Class clazz, final String msg,
			final Throwable exception) {
		output(LoggerLevel.INFO, clazz, msg, exception);
	}

	private static void output(final LoggerLevel level, final Class clazz, final String msg,
			final Throwable exception) {
		// An explicit LOG.CLOSE or a message below the set level returns here. The empty default
		// output type matches no mode, so messages are silently dropped.
		if(isClose() || level.compareTo(sLogLevel) < 0){
			return;
		}
		final String fullClassName = (clazz == null) ? "" : clazz.getName();
		if (isControl()||isAll()) {
			writerConsole(level, fullClassName + "@" + msg, exception);
		}
		if (isFile()||isAll()) {
			if (StringUtils.isBlank(sLogFilePath)) {
				Log.e(TAG, "日志写出到文件，文件路径未指定");
			} else {
				// File writes go through a single-thread executor, so entries keep submission
				// order and the caller never blocks on disk I/O.
				sExecutorService.submit(new Runnable() {
					@Override
					public void run() {
						// sLogFilePath is read when the task runs, not when it is submitted, so a
						// later initOutputFile call can redirect already queued entries.
						writerLog(fullClassName + "@" + msg, exception);
					}
				});
			}
		}
	}

	private static void writerConsole(final LoggerLevel level, final String msg,
			final Throwable exception) {
		switch (level) {
		case DEBUG:
			Log.d(TAG, msg, exception);
			break;
		case INFO:
			Log.i(TAG, msg, exception);
			break;
		case WARN:
			Log.w(TAG, msg, exception);
			break;
		case ERROR:
			Log.e(TAG, msg, exception);
			break;
		default:
			break;
		}
	}

	/**
	 * The file is opened in append mode and closed for every entry. Each line is timestamped,
	 * followed by the stack trace or the literal "exception is null", and ends with CRLF.
	 */
	private static void writerLog(String msg, Throwable exception) {
		FileOutputStream fos = null;
		StringBuilder sb = new StringBuilder(512);
		sb.append("[").append(parseDateTimeToString(new Date(), true))
				.append("] ");
		sb.append(msg);
		if (exception != null) {
			sb.append(Log.getStackTraceString(exception));
		} else {
			sb.append("exception is null");
		}
		sb.append("\r\n");
		try {
			fos = new FileOutputStream(new File(sLogFilePath), true);
			fos.write(sb.toString().getBytes("UTF-8"));
			fos.flush();
		} catch (FileNotFoundException e) {
			Log.e(TAG, "FileNotFoundException", e);
		}  catch (IOException e) {
			Log.e(TAG, "IOException", e);
		} finally{
			if(fos!=null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 
	 * 描述： 描述参数 date 日期 dateFormatFlag 是否带时间 true 带 跟format对应
	 * <pre>
	 * false 不带
	 * </pre>
	 */
	private static String parseDateTimeToString(Date date,
			boolean dateFormatFlag) {
		String dateFormat = null;
		if (dateFormatFlag) {
			dateFormat = "yyyy-MM-dd HH:mm:ss";
		} else {
			dateFormat = "yyyy-MM-dd";
		}
		// A new SimpleDateFormat is created per call because the class is not thread-safe. This is
		// needed only if callers outside the executor thread use it.
		return new SimpleDateFormat(dateFormat).format(date);
	}

	/**
	 * 
	 * 描述：日志输出级别的设置<br>
	 * @param level<br>
	 *            {@link LoggerLevel}
	 *            <ul>
	 *            <li>DEBUG:</li>
	 *            <li>INFO:</li>
	 *            <li>WARN:</li>
	 *            <li>ERROR:</li>
	 *            </ul>
	 */
	public static void setLogLevel(LoggerLevel level) {
		Logger.sLogLevel = level;
	}

	/**
	 * 
	 * 描述：日志输出类型设置<br>
	 * @param outputType<br>
	 */
	public static void setOutputType(String outputType) {
		Logger.sOutputType = outputType;
	}
	
	/**
	 * 
	 * 描述：是否同时输出到控制台和文件 <br>
	 * @return
	 */
	private static boolean isAll(){
		// Output type comparisons ignore case, so "log.all" also matches.
		return sOutputType.equalsIgnoreCase(LOG_ALL);
	}

	/**
	 * 
	 * 描述：是否设置控制台 <br>
	 * @return
	 */
	private static boolean isControl() {
		return sOutputType.equalsIgnoreCase(LOG_CONSOLE);
	}

	/**
	 * 
	 * 描述：是否设置文件 <br>
	 * @return
	 */
	private static boolean isFile() {
		return sOutputType.equalsIgnoreCase(LOG_FILE);
	}
	
	/**
	 * 
	 * 描述：是否关闭日志 <br>
	 * @return
	 */
	private static boolean isClose(){
		return sOutputType.equalsIgnoreCase(LOG_CLOSE);
	}
}
