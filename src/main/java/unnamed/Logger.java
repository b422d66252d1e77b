package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;
import java.util.Vector;

 /**
 * The class logs all the messages to a log file. <br>
 * Before any logging operation this class must be initialized by calling the
 * {@link Logger#create(String)} method. <br>
 * After the log file name was set you can use the static methods for logging.
 * Each message is saved along with a severity value; only the lines with a
 * severity not higher than the current level are logged.
 */
public final class Logger
{

  /**
   * The level which indecates the highest possible information for debug. By
   * default this value is set and means that all the log lines are loggged.
   */
  private static int            level          = 6;

  /**
   * The logger file name.
   */
  private static String         logFileName    = "boot.log";

  /**
   * The current open log file writer.
   */
  private static PrintStream     logWriter;

  /**
   * All the listeners for the logging activity.
   */
  private static Vector         listeners      = new Vector();

  /**
   * A counter which counts the log operations and flushing operations.
   */
  private static long           counter        = 0;

  /**
   * Suppresses console output and redirects it into the log file
   */
  public static boolean redirectConsole = false;

  /**
   * Initializes the class with the specified log file name. Calling this method
   * is mandatory for using it.
   * 
   * @param file
   *          The log file name.
   * 
   * @return the created logger.
   */
  public static synchronized Logger create ( String file)
  {
    // Each call replaces the shared static file, level and writer; the returned instance carries
    // no state of its own.
    return new Logger(file);
  }

  /**
   * Initializes the class with the specified log file name. Errors while
   * opening the file are printed to the standard error stream, which then
   * takes the log lines.
   * 
   * @param file
   *          The log file name.
   */
  private Logger ( String file)
  {
    try
    {
      System.out.println("Logger level : " + level + " logger file : "
          + file );

      // Resets the level to 6, above DEBUG (5), so every severity is written.
      level = 6;

      logFileName = file;

      // Opens in append mode, so earlier runs are kept.
      FileOutputStream fos = new FileOutputStream(logFileName, true);

      logWriter = new PrintStream(fos);

      if(redirectConsole)
      {
          // After this, console output also goes to the log file, and stack traces printed by the
          // error methods land in the file twice.
          System.setOut(logWriter);
          System.setErr(logWriter);
      }

      // Seeds the counter with the current epoch seconds.
      counter = System.currentTimeMillis() / 1000;


    }
    catch (IOException e)
    {
      e.printStackTrace();
      logWriter = System.err;
    }
  }

  /**
   * Logs a message with a given severity level.
   * @param sc the calling class name
   * @param msg the message to log
   * @param severity int
   */
  private static synchronized void log(String sc, String msg, int severity)
  {
      // Lower numbers are more severe: ERROR=1 always passes while level >= 1.
      if (severity > level)
           return;

          // The timestamp uses a shared SimpleDateFormat; the synchronized methods here serialize
          // only Logger's own use of it.
          writeLine(Formats.underscoreDateTimeFormat.format(new Date()) + " : " + sc + " : " + msg);

  }

  private static void writeLine(String str)
  {
          // Until create runs, logWriter is null and any write throws NullPointerException.
          logWriter.print(str);
          // Lines end with CRLF on every platform.
          logWriter.print("\r\n");
          logWriter.flush();
  }

  /**
   * Logs a info message to the log file with the INFO severity.
   * 
   * @param msg
   */
  public static synchronized void info (Object cc, String msg)
  {
      log(cc.getClass().getName(), msg, INFO);
  }



  /**
   * Logs a debug message to the log file with the DEBUG severity.
   * 
   * @param msg
   */
  public static synchronized void debug (Object cc, String msg)
  {
      log(cc.getClass().getName(), msg, DEBUG);
  }

  /**
   * Logs a warning message to the log file with the WARNING severity.
   * 
   * @param msg
   */
  public static synchronized void warn ( String cc, String msg)
  {
      log(cc, msg, WARNING);
  }

  /**
   * Logs a message with the ERROR severity, prints the stack trace on the
   * standard error stream and writes the message and stack trace to the log
   * file.
   * 
   * @param className
   *          The class which has thrown the exception.
   * @param thr
   *          The throwable to log.
   */
  private static synchronized void logWithStack(String className, String msg, Throwable thr)
  {

    log(className, msg, ERROR);

    // The trace also goes to stderr, not only to the file.
    if (thr != null)
      thr.printStackTrace();

    logThrowable(thr,msg);


  }



    private static void logThrowable (Throwable throwable, String msg)
    {
        if ( throwable != null)
        {
            for (Object listener : listeners)
            {
            }

        }
        // A null throwable writes nothing more than the ERROR line from log.
        if (throwable != null)
        {
          writeLine(msg);
          throwable.printStackTrace(logWriter);
          logWriter.flush();
          counter++;
        }
    }

  /**
   * Creates a log line from an exception. The line contains information about
   * the class of <code>cc</code> and the exception message (if any).
   * 
   * @param cc
   *          The object whose class name is logged
   * @param thr
   *          The catched throwable.
   */
    public static synchronized void logError ( Object cc, Throwable thr)
    {
      // thr.getMessage() may be null, which gives a "null" message.
      logWithStack(cc.getClass().getName(), thr.getMessage(), thr);
    }


  /**
   * Creates a log line from an exception, using the class name of
   * <code>cc</code>.
   * 
   * @param cc
   *          The object whose class name is logged
   * @param exc
   *          The catched subclass of {@link Exception}.
   */
  public static synchronized void logError(Object cc, Exception exc)
  {
      // Passes the caller's class name, not the exception's class.
      logError(cc.getClass().getName(), exc);
  }


/**
   * Creates a log line from an exception. The line contains information about
   * the <code>className</code>, the <code>Exception</code> message (if any).
   * 
   * @param className
   *          The name of the class which has thrown the exception
   * @param exc
   *          The catched subclass of {@link Exception}.
   */
  public static synchronized void logError(String className,  Exception exc)
  {

      String msg = Formats.underscoreDateTimeFormat.format(new Date()) + " : " + className + " : " + exc.getMessage();
      exc.printStackTrace();

      logThrowable(exc,msg);
  }





  /**
   * The debug severity.
   */
  public final static int DEBUG    = 5;

  /**
   * The info severity.
   */
  public final static int INFO     = 3;

  /**
   * The warning severity.
   */
  public final static int WARNING  = 2;

  /**
   * The error severity.
   */
  public final static int ERROR    = 1;


}
