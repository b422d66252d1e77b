/*
 * Shared, ready-made SimpleDateFormat and DecimalFormat instances, one per pattern, for turning
 * dates and numbers into text and back. Logger takes its line timestamps from
 * underscoreDateTimeFormat. Patterns that print day or month names, and the decimal and grouping
 * symbols, follow the JVM default locale. Each instance keeps working state while it formats or
 * parses, so callers must serialize concurrent use of one shared field; Logger formats only inside
 * its synchronized methods.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public final class Formats {

    /** Format uzual in c++ */
    static final SimpleDateFormat dateFormatRo  = new SimpleDateFormat("dd/MM/yyyy");

    /** Format uzual in Romania */
    static final SimpleDateFormat dateFormatRo2 = new SimpleDateFormat("dd-MM-yy");

    /** Format uzual in USA */
    static final SimpleDateFormat dateFormatUSA = new SimpleDateFormat("MM/dd/yyyy");

    /** Format uzual in USA */
    static final SimpleDateFormat dateFormatMMAA = new SimpleDateFormat("MMyy");

    /** Format uzual in Romania */
    static final SimpleDateFormat dateFormatDDMMAA = new SimpleDateFormat("ddMMyy");

        /** Format uzual in USA */
    static final SimpleDateFormat dateTimeFormatUSA = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");


    /** Format uzual in Java */
    static final SimpleDateFormat dateFormatJava = new SimpleDateFormat("yyyy-MM-dd");

    /** Format uzual in c++ folosin prefix AAMMDD */
    static final SimpleDateFormat dateFormatAAMMDD = new SimpleDateFormat("yyMMdd");

    /** Format uzual in Romania few days time */
     static final SimpleDateFormat dateFormatRoFewTime = new SimpleDateFormat("dd-MM-yyyy");

     /** Format uzual in Romania forms */
     static final SimpleDateFormat dateFormatRoFormShort = new SimpleDateFormat("dd.MM.yy");

      /**
       * Day and month only; text parsed with this pattern gets the calendar's default year, 1970,
       * because no year is given.
       */
      static final SimpleDateFormat dateFormatRoShort = new SimpleDateFormat("dd.MM");

     /** Format uzual in Romania zi . luna . anul*/
     public static final SimpleDateFormat dateFormatRoDotFull = new SimpleDateFormat("dd.MM.yyyy");


     /**
      * EEEE prints the full weekday name in the default locale before the dotted date.
      */
     public static final SimpleDateFormat dateFormatRoDotFullDay = new SimpleDateFormat("EEEE dd.MM.yyyy");

     /**
      * Digits with no separators; parsing relies on the fixed field widths, as with the other
      * separator-free patterns here.
      */
     public static final SimpleDateFormat dateFormatddMMYYYY = new SimpleDateFormat("ddMMyyyy");

     /**Format uzual in Romania*/
     public static final SimpleDateFormat dateTimeFormatRo = new SimpleDateFormat("dd MM yyyy HH:mm:ss");

    /** Format zi . luna */
     public static final SimpleDateFormat dateFormatRoDotShortYear = new SimpleDateFormat("dd.MM");

     /**
      * HH is the hour from 0 to 23, so afternoon times print as 13 to 23 with no AM/PM marker.
      */
     public static final SimpleDateFormat timeFormatHHmm = new SimpleDateFormat("HH:mm");

     public static final SimpleDateFormat timeFormatHHmmss = new SimpleDateFormat("HH:mm:ss");

     /** Format uzual in c++ */
    static final SimpleDateFormat dateHourFormat    = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /** Format uzual in c++ */
    static final SimpleDateFormat dateHourFormatR    = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    /** Format uzual in c++ */
    static final SimpleDateFormat dateHourFormatShortYearR    = new SimpleDateFormat("dd-MM HH:mm");

    /**
     * Fields run from largest to smallest at fixed widths, so for four-digit years the text sorts
     * in time order.
     */
    public static final SimpleDateFormat dateTimeFormat    = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Logger puts this at the start of every log line. Underscores keep it free of spaces and
     * colons, so the same text also works in file names.
     */
    public static final SimpleDateFormat underscoreDateTimeFormat    = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");

    /**
     * Same as the line above, with three millisecond digits (SSS) appended.
     */
    public static final SimpleDateFormat underscoreMillisFormat    = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");



    /**
     * Minute precision with dashes between the date parts.
     */
    static final SimpleDateFormat dateHourFormatRT    = new SimpleDateFormat("dd-MM-yyyy HH:mm");

    /**
     * yy prints the last two digits of the year. When parsing, a two-digit year is placed within
     * 80 years before and 20 years after the moment this formatter was created.
     */
    static final SimpleDateFormat dateHourFormatRD    = new SimpleDateFormat("dd/MM/yy-HH:mm");

    public static final SimpleDateFormat dateTimeFormatRomanian = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    public static final SimpleDateFormat dateTimeFormatRomanianDash = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

    /**
     * Five M letters give the full month name in the default locale, despite the En in the field
     * name, followed by the four-digit year.
     */
    public static final SimpleDateFormat dateTimeMonthYearEn = new SimpleDateFormat("MMMMM yyyy");
    /**
     * Appends three millisecond digits after a dot.
     */
    static final SimpleDateFormat dateTimeFormatMS    = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * Date, then an underscore and the time down to minutes, with no seconds.
     */
    public static final SimpleDateFormat dateUKTimeFormatHHmm    = new SimpleDateFormat("yyyyMMdd_HHmm");

    /**
     * MMMMM and MMMM give the same full month name, since SimpleDateFormat treats four or more
     * letters alike.
     */
    static final SimpleDateFormat monthFormatder   = new SimpleDateFormat("MMMMM");
    static final SimpleDateFormat monthFormat   = new SimpleDateFormat("MMMM");
    public static final SimpleDateFormat monthNumFormat         = new SimpleDateFormat("MM");

    public static final SimpleDateFormat yearFormat         = new SimpleDateFormat("yyyy");

    /**
     * Same pattern as yearFormat, but a separate instance.
     */
    public static final SimpleDateFormat yearZZF  	     = new SimpleDateFormat("yyyy");
    static final SimpleDateFormat dateFormatZZF	     = new SimpleDateFormat("yyyyMMdd");

    /**
     * Digits only, from year down to second, 14 characters long.
     */
    static final SimpleDateFormat datetimeFormatZZF      = new SimpleDateFormat("yyyyMMddHHmmss");




    /**
     * # marks an optional digit and 0 a required one. This pattern prints whole numbers without
     * grouping, rounded half-even: 2.5 gives 2 and 3.5 gives 4.
     */
    public static final DecimalFormat   unFormat = new DecimalFormat("###0");
    /**
     * At most one decimal, dropped when it is zero: 2.0 gives 2 and 2.46 gives 2.5.
     */
    public static final DecimalFormat mFormat    = new DecimalFormat("###0.#");
    /**
     * Always exactly one decimal: 2 gives 2.0.
     */
    public static final DecimalFormat pointFormat   = new DecimalFormat("###0.0");
    /**
     * The patterns from here on share one rule: # digits after the point cap the decimals and drop
     * trailing zeros, while 0 digits force that many. Here 2.50 gives 2.5.
     */
    public static final DecimalFormat point5Format   = new DecimalFormat("###0.##");
    /**
     * Always two decimals: 2 gives 2.00.
     */
    public static final DecimalFormat point6Format   = new DecimalFormat("###0.00");
    public static final DecimalFormat point7Format   = new DecimalFormat("###0.###");
    public static final DecimalFormat point8Format   = new DecimalFormat("###0.000");
    public static final DecimalFormat point9Format   = new DecimalFormat("###0.#######");
    public static final DecimalFormat point10Format   = new DecimalFormat("###0.######");
    public static final DecimalFormat point11Format   = new DecimalFormat("###0.000000");
    /**
     * Up to ten decimals, with trailing zeros dropped.
     */
    public static final DecimalFormat point12Format   = new DecimalFormat("###0.##########");
    /**
     * Always ten decimals.
     */
    public static final DecimalFormat point13Format   = new DecimalFormat("###0.0000000000");

    public static final DecimalFormat point14Format   = new DecimalFormat("###0.####");

    public static final DecimalFormat point15Format   = new DecimalFormat("###0.0000");

    /**
     * Despite the field name, holds a full date and time to the minute, with dashes in place of
     * colons.
     */
    public static final SimpleDateFormat monthYearFormat         = new SimpleDateFormat("yyyy-MM-dd_HH-mm");



    /**
     * The comma groups integer digits in threes using the locale's grouping separator: 1234567
     * gives 1,234,567 where that separator is a comma.
     */
    public static final DecimalFormat   mBigFormat = new DecimalFormat("#,##0");
    /**
     * This and the following Big formats repeat the decimal rules of the ungrouped formats above,
     * with grouping added.
     */
    public static final DecimalFormat mPlusBigFormat    = new DecimalFormat("#,##0.#");
    public static final DecimalFormat pointBigFormat   = new DecimalFormat("#,##0.0");
    public static final DecimalFormat point5BigFormat   = new DecimalFormat("#,##0.##");
    public static final DecimalFormat point6BigFormat   = new DecimalFormat("#,##0.00");
    public static final DecimalFormat point7BigFormat   = new DecimalFormat("#,##0.###");
    public static final DecimalFormat point8BigFormat   = new DecimalFormat("#,##0.000");
    public static final DecimalFormat point9BigFormat   = new DecimalFormat("#,##0.#######");
    public static final DecimalFormat point10BigFormat   = new DecimalFormat("#,##0.######");
    public static final DecimalFormat point11BigFormat   = new DecimalFormat("#,##0.000000");
    public static final DecimalFormat point12BigFormat   = new DecimalFormat("#,##0.##########");
    public static final DecimalFormat point13BigFormat   = new DecimalFormat("#,##0.0000000000");

    public static final DecimalFormat point14BigFormat   = new DecimalFormat("#,##0.####");

    public static final DecimalFormat point15BigFormat   = new DecimalFormat("#,##0.0000");
    /**
     * Always five decimals, grouped.
     */
    public static final DecimalFormat point16BigFormat   = new DecimalFormat("#,##0.00000");


     /**
      * Always five decimals, without grouping; the ungrouped counterpart of point16BigFormat.
      */
     public static final DecimalFormat point31Format   = new DecimalFormat("###0.00000");



}
