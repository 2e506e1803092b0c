/*
 * Converts Date values to and from text in two fixed patterns, date only and date with time,
 * through two shared SimpleDateFormat objects. Every method is static synchronized, so all four
 * share the class lock and only one thread at a time uses either formatter.
 */
package com.torledor.client;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.openide.util.Exceptions;

public class DateBinder {
    private static SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
     private static SimpleDateFormat fmtTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    
    public static synchronized Date parseDate(String s) {
         Date date = null;
        try {
            // Parsing reads from the start and ignores trailing text, and the default lenient mode
            // rolls 2020-13-01 over to 2021-01-01.
            date = fmt.parse(s);
        } catch (ParseException ex) {            
            // A parse failure is reported here and the method returns null.
            Exceptions.printStackTrace(ex);
        }
        return date;
      }
     
     public static synchronized String printDate(Date dt) {
       return fmt.format(dt);
     }
     
      public static synchronized Date parseDateTime(String s) {
         Date date = null;
        try {
            date = fmtTime.parse(s);
        } catch (ParseException ex) {            
            Exceptions.printStackTrace(ex);
        }
        return date;
      }
     
     public static synchronized String printDateTime(Date dt) {
       return fmtTime.format(dt);
     }
}
