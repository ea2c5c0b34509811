/*
 * Wraps android.util.Log so that each public v/d/i/w/e call reaches log. In log, buildMessge
 * prefixes the text with a level letter, a timestamp and the first caller frame outside LogUtil
 * and Thread, then the matching Log method is called. A separate path, saveToSDCard, appends
 * messages to files under external storage. It uses one file per day plus one fixed error file.
 * getDestLogFile and getDestLogWriter cache the open File and Writer objects in static fields
 * between calls.
 */
package com.obtatec.account.sdk.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil
{
  private static final String APP_TAG = "GNAccountSDK";
  private static final String ERROR_FILE_NAME = "GNAccountSDK_error";
  private static final String FILE_DATE_FORMAT = "yyyy-MM-dd";
  private static final String FILE_DIR = "/log/GNAccountSDK/";
  private static final String FILE_NAME = "GNAccountSDK";
  private static final String FILE_SUFFIX = ".log";
  private static final String LOG_TIME_FORMAT = "MM-dd HH:mm:ss.SSS";
  private static final boolean extInfoEnable = true;
  private static final boolean logEnable = true;
  private static final int logLevel = Log.VERBOSE;
  private static final boolean logToFileEnable = false;
  /**
   * Cached files and writers, plus the millisecond window [begin, end] of the current dated file.
   * A window of -1 makes any current time exceed the end, so the first ordinary write always
   * resolves a file.
   */
  private static File targetErrFile = null;
  private static long targetFileBeginTs = -1L;
  private static long targetFileEndTs = -1L;
  private static File targetFile = null;
  private static Writer targetFileWriter = null;
  private static Writer targetErrFileWriter = null;

  /**
   * Returns a header line such as "(D MM-dd HH:mm:ss.SSS)[Thread-main: Foo.java:42 bar()]", then
   * CRLF, then the string form of msg; a null msg or null method info becomes empty.
   */
  private static String buildMessge(Object msg, int logLevel)
  {
    if (msg == null) {
        msg = "";
	  }
    String methodInfo = getMethodInfo();
    if (methodInfo == null) {
        methodInfo = "";
	  }
    String value = "(" + getLevelInfo(logLevel) + " " + getTimestamp() + ")" + methodInfo + "\r\n";

    return value + msg;
  }

  /**
   * The one-argument forms pass "GNAccountSDK" as the tag, and the tagged form prefixes
   * "GNAccountSDK_", so the final tag is "GNAccountSDK_GNAccountSDK".
   */
  public static void d(Object msg)
  {
    d("GNAccountSDK", msg);
  }

  public static void d(String tag, Object msg)
  {
    log("GNAccountSDK_" + tag, msg, Log.DEBUG);
  }

  public static void e(Object msg)
  {
    // A Throwable goes to e(Throwable), so its full stack trace is logged rather than only its
    // toString.
    if ((msg instanceof Throwable))
      e((Throwable)msg);
    else
      e("GNAccountSDK", msg);
  }

  public static void e(String tag, Object msg)
  {
    log("GNAccountSDK_" + tag, msg, Log.ERROR);
  }

  public static void e(Throwable t)
  {
    // Uses the bare "GNAccountSDK" tag, unlike the tagged overloads, and starts the stack trace on
    // a new line.
    log("GNAccountSDK", "\r\n" + Log.getStackTraceString(t), Log.ERROR);
  }

  /**
   * Builds paths under <external storage>/log/GNAccountSDK/. The error file is created at most
   * once and then cached. The ordinary file for day D is D/GNAccountSDK_D.log, and it is looked up
   * again whenever currTs falls outside the cached window.
   */
  private static File getDestLogFile(LogFileType fileType)
    throws IOException, ParseException
  {
    long currTs = System.currentTimeMillis();
    String path = Environment.getExternalStorageDirectory().getPath() + "/log/GNAccountSDK/";
    File destFile = null;

    if (fileType == LogFileType.ErrorFile)
    {
      if (targetErrFile == null)
      {
        String errfilepath = path + "GNAccountSDK_error" + ".log";
        targetErrFile = new File(errfilepath);
        if (!targetErrFile.exists())
        {
          targetErrFile.getParentFile().mkdirs();
          targetErrFile.createNewFile();
        }

      }

      destFile = targetErrFile;
    }
    else
    {
      // A null file or a time outside the cached day means the day has changed (or the clock
      // moved), so the dated path is rebuilt.
      if (targetFile == null || currTs > targetFileEndTs || currTs < targetFileBeginTs)
      {
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(currTs));
        String filepath = path + date + "/" + "GNAccountSDK" + "_" + date + ".log";
        targetFile = new File(filepath);
        if (!targetFile.exists())
        {
          targetFile.getParentFile().mkdirs();
          targetFile.createNewFile();
          targetFileBeginTs = new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
          // 86399999 ms is one day minus one millisecond, so the window runs from midnight to
          // 23:59:59.999 of that date in the default time zone.
          targetFileEndTs = targetFileBeginTs + 86399999L;
        }
      }

      destFile = targetFile;
    }

    return destFile;
  }

  /**
   * Opens append-mode writers and caches them. The ordinary writer is replaced under the same
   * window check as getDestLogFile, which it calls first so the dated file is resolved before the
   * stream opens.
   */
  private static Writer getDestLogWriter(LogFileType fileType)
    throws IOException, ParseException
  {
    Writer logFileWriter = null;

    if (fileType == LogFileType.ErrorFile)
    {
      if (targetErrFileWriter == null)
        targetErrFileWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(getDestLogFile(LogFileType.ErrorFile), true)));

      logFileWriter = targetErrFileWriter;
    }
    else
    {
      long currTs = System.currentTimeMillis();
      if(targetFileWriter == null || currTs > targetFileEndTs || currTs < targetFileBeginTs) {
          targetFileWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(getDestLogFile(LogFileType.Ordinary), true)));
      }
      logFileWriter = targetFileWriter;
    }

    return logFileWriter;
  }

  private static String getLevelInfo(int logLevel)
  {
    String levelInfo = null;

    switch (logLevel)
    {
    case Log.ERROR:
      levelInfo = "E";
      break;
    case Log.WARN:
      levelInfo = "W";
      break;
    case Log.INFO:
      levelInfo = "I";
      break;
    case Log.DEBUG:
      levelInfo = "D";
      break;
    case Log.VERBOSE:
      levelInfo = "V";
      break;
    default:
      // Any level outside VERBOSE to ERROR gets this text in place of a level letter.
      levelInfo = "不支持的Log级别";
      break;
    }
    return levelInfo;
  }

  /**
   * Scans the current stack from the top and formats the first frame that is not native and
   * belongs to neither Thread nor LogUtil, which is the code that called the public log method;
   * returns null when no frame qualifies.
   */
  private static String getMethodInfo()
  {
    String result = null;
    StackTraceElement[] traceElementList = Thread.currentThread().getStackTrace();

    if (traceElementList != null) {
        for (StackTraceElement traceElement : traceElementList) {
            if ((!traceElement.isNativeMethod())
                    && (!traceElement.getClassName().equals(Thread.class.getName()))
                    && (!traceElement.getClassName().equals(LogUtil.class.getName()))) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("[");
                stringBuffer.append("Thread-" + Thread.currentThread().getName() + ": ");
                stringBuffer.append(traceElement.getFileName() + ":");
                stringBuffer.append(traceElement.getLineNumber() + " ");
                stringBuffer.append(traceElement.getMethodName() + "()]");
                result = stringBuffer.toString();
                return result;
            }
        }
	}

    return result;
  }


  private static String getTimestamp()
  {
    // A fresh SimpleDateFormat per call keeps threads from sharing one, since that class is not
    // thread-safe.
    return new SimpleDateFormat("MM-dd HH:mm:ss.SSS").format(new Date());
  }

  public static void i(Object msg)
  {
    i("GNAccountSDK", msg);
  }

  public static void i(String tag, Object msg)
  {
    log("GNAccountSDK_" + tag, msg, Log.INFO);
  }

  /**
   * The public methods only pass VERBOSE through ERROR, so the default branch is never reached
   * from them. Exceptions are sent to e(Throwable), which goes through log again at ERROR level.
   */
  private static void log(String tag, Object msg, int logLevel){
    try {
      String logMsg = buildMessge(msg, logLevel);
      switch (logLevel) {
        case Log.VERBOSE:
          Log.v(tag, logMsg);
          break;
        case Log.DEBUG:
          Log.d(tag, logMsg);
          break;
        case Log.INFO:
          Log.i(tag, logMsg);
          break;
        case Log.WARN:
          Log.w(tag, logMsg);
          break;
        case Log.ERROR:
          Log.e(tag, logMsg);
          break;
        default:
          Log.e(tag, "不支持的Log级别" + logMsg);
          break;
      }
    } catch (Exception e){
      e(e);
    }

  }

  /**
   * Writes nothing when external storage is not mounted. Each message is preceded by CRLF and
   * flushed at once, so the buffered writer does not hold it.
   */
  private static void saveToSDCard(String msg, LogFileType logFileType)
    throws IOException, ParseException
  {
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    {
      Writer logWriter = getDestLogWriter(logFileType);

      logWriter.write("\r\n");
      logWriter.write(msg);
      logWriter.flush();
    }
  }

  public static void v(Object logMsg)
  {
    v("GNAccountSDK", logMsg);
  }

  public static void v(String tag, Object logMsg)
  {
    // 2 is the value of Log.VERBOSE.
    log("GNAccountSDK_" + tag, logMsg, 2);
  }

  public static void w(Object logMsg)
  {
    w("GNAccountSDK", logMsg);
  }

  public static void w(String tag, Object logMsg)
  {
    log("GNAccountSDK_" + tag, logMsg, Log.WARN);
  }

  /**
   * Selects between the dated ordinary log and the single error log in getDestLogFile and
   * getDestLogWriter.
   */
  static enum LogFileType
  {
    Ordinary, ErrorFile;
  }
}
