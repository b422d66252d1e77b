/*
 * Static helpers that move bytes between the network, files, zip archives and child processes,
 * plus a few string helpers. downloadFile and unzip pass every output name through resolveInside,
 * which resolves it against a base directory and rejects any result outside that directory. unzip
 * also hands each entry to copyStream. readFile delegates to readLines with a newline separator
 * and the platform charset. The class keeps no state: each method opens and closes its own
 * streams, except copyStream, which leaves closing to its caller.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Static helpers for files, processes and URLs.
 */
public final class FileUtils {

     /**
      * Returns true only on HTTP 200, after the body is written to a file in saveDir. Any other
      * status appends the server's reason text to errorMessage and returns false. Connection, I/O
      * and path errors propagate as IOException, and a non-HTTP URL fails the cast with
      * ClassCastException.
      */
     public static boolean downloadFile(String fileURL, String saveDir, StringBuffer errorMessage)
             throws IOException
             {

        URL url = new URL(fileURL);
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        // Asking for the status sends the request, so the headers and body read below all come
        // from this one exchange.
        int responseCode = httpConn.getResponseCode();
        boolean downloaded = false;

        // always check HTTP response code first
        if (responseCode == HttpURLConnection.HTTP_OK) {
            // Whether the name comes from the header or the URL, it goes through resolveInside
            // before any file is created, so a name such as ../x throws IOException instead of
            // writing outside saveDir.
            String fileName = "";
            String disposition = httpConn.getHeaderField("Content-Disposition");
            String contentType = httpConn.getContentType();
            int contentLength = httpConn.getContentLength();

            if (disposition != null) {
                // extracts file name from header field
                int index = disposition.indexOf("filename=");
                // Example: attachment; filename="report.pdf"; size=10 gives "report.pdf"; size=10
                // after the 9 skipped characters, then "report.pdf" after the split, then
                // report.pdf once the quotes are removed.
                if (index >= 0) {
                    // Takes what follows "filename=" (9 characters) up to the next parameter,
                    // without the quotes around it.
                    fileName = disposition.substring(index + 9,
                            disposition.length()).split(";")[0].replace("\"", "").trim();
                }
            } else {
                // extracts file name from URL
                fileName = fileURL.substring(fileURL.lastIndexOf("/") + 1,
                        fileURL.length());
            }

            System.out.println("Content-Type = " + contentType);
            System.out.println("Content-Disposition = " + disposition);
            System.out.println("Content-Length = " + contentLength);
            System.out.println("fileName = " + fileName);

            // opens input stream from the HTTP connection
            File saveFile = resolveInside(saveDir, fileName);
            // opens an output stream to save into file; both are closed, also when copying fails
            try (InputStream inputStream = httpConn.getInputStream();
                 FileOutputStream outputStream = new FileOutputStream(saveFile)) {

            // read may return fewer than 4096 bytes, so only the first bytesRead bytes of the
            // buffer are written each time.
            int bytesRead = -1;
            byte[] buffer = new byte[4096];
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            }

            // Reached only after both streams have closed without an exception.
            System.out.println("File downloaded");
            downloaded = true;
        } else {
            errorMessage.append(httpConn.getResponseMessage());
        }
        // Skipped when an exception propagates from the steps above.
        httpConn.disconnect();
        return downloaded;
    }



    /**
     * Returns the whole file as text in the platform default charset. Every line, including the
     * last, ends with \n whatever the file's own line endings were, and an empty file gives an
     * empty string.
     */
    public static String readFile (String fileName) throws IOException
    {
      return readLines(fileName, "\n", Charset.defaultCharset());
    }

    private static String readLines(String fileName, String linesSeparator, Charset charset)
            throws IOException
    {
            String res = "";
            FileInputStream inputStream = null;
            InputStreamReader inputStreamReader = null;
            LineNumberReader lineNumberReader = null;

            // Closing the LineNumberReader in the finally below also closes this stream through
            // the reader chain.
            inputStream = new FileInputStream(fileName);

            inputStreamReader = new InputStreamReader(inputStream, charset);
            lineNumberReader = new LineNumberReader(inputStreamReader);

            try
            {
            String line = lineNumberReader.readLine();
            while (line != null)
            {
                try
                {
                    res = res + line + linesSeparator;

                } catch(Exception exc)
                {
                    Logger.logError("FileUtils", exc);
                } finally
                {
                    // Kept in finally so the reader always advances, even when appending a line
                    // fails; otherwise the loop would keep handling the same line.
                    line = lineNumberReader.readLine();
                }
            }
            } finally
            {
                lineNumberReader.close();
            }

            return res;
    }


    public static String getTempDir ()
    {
         // Only builds the path under the current working directory; nothing here creates the
         // directory.
         return System.getProperty("user.dir") + File.separator + "tmp";
    }


    /**
     * The canonical forms drop . and .. parts, resolve symbolic links and drop the trailing
     * separator. Path.startsWith compares whole name elements, so /out/dir2 does not count as
     * inside /out/dir. Example: base /out with name ../etc/x resolves to /etc/x and throws, while
     * sub/a.txt returns /out/sub/a.txt.
     */
    private static File resolveInside(String baseDir, String name) throws IOException
    {
        File base = new File(baseDir + File.separator).getCanonicalFile();
        File target = new File(baseDir + File.separator + name).getCanonicalFile();
        if (!target.toPath().startsWith(base.toPath()))
        {
            throw new IOException("Path outside of the target directory: " + name);
        }
        return target;
    }


   /**
    * Copies until the input reports end, writing and flushing each chunk of up to 65536 bytes
    * (128*512). Neither stream is closed, so unzip can go on reading the next entry from the same
    * ZipInputStream.
    */
   private static void copyStream ( InputStream in, OutputStream out )
             throws IOException
   {
      final int IO_BUFFER_SIZE=128*512;
      byte[] bytes = new byte[IO_BUFFER_SIZE];
      boolean done = false;

      while ( !done )
      {
         int count = in.read(bytes);

         if ( count != -1 )
         {
            out.write(bytes, 0, count);
            out.flush();
         }
         else
         {
            done = true;
         }
      }
   }





   /**
    * Returns true only when the process exits with 0. If the wait is interrupted or fails, ret
    * stays -1 and the call returns false.
    */
   public static boolean execCommand ( String[] cmd, File workingDir, String comment,
                                    StringBuffer globalErrorsSB,
                                    StringBuffer standardMsgSB)
   {
     try
     {
       Runtime runtime = Runtime.getRuntime ();
       // A null environment makes the child inherit this process's environment. A program that
       // cannot be started surfaces as IOException, and the method returns false.
       Process p = runtime.exec (cmd, null, workingDir);

       int ret = -1;

       try {
       InputStream errorStream = p.getErrorStream();
       // Each output pipe gets its own reader thread and buffer, started before waitFor, so the
       // pipes can be read while the child runs. A child whose pipes are never read can block once
       // they fill.
       ProcessErrorReader errorReaderThread = new ProcessErrorReader(errorStream, globalErrorsSB);
       errorReaderThread.start();


        InputStream loggingStream = p.getInputStream();
        ProcessErrorReader loggingReaderThread = new ProcessErrorReader(loggingStream, standardMsgSB);
        loggingReaderThread.start();

        ret = p.waitFor();
       }catch (InterruptedException ie) {
          Logger.logError("Utils", ie);
       }catch (Throwable t2) {
         Logger.logError("Utils", t2);
       }
       // A failed wait leaves ret at -1, so it is logged as a failure just like a non-zero exit.
       if (ret != 0)
       {
         Logger.warn("Utils", "Exec: "+comment+" failed with status "+ret);
       }
       else
       {
         return true;
       }
     }catch(IOException ioe)
     {
       Logger.logError("Utils", ioe);
     }
     return false;
   }

   /**
    * Fits str to fixedLen characters: longer text is cut and shorter text is right-padded with
    * chr. Examples: (5, abc, '*') gives abc** and (5, abcdef, '*') gives abcde. A null str counts
    * as empty, a null chr returns short text unpadded, and a negative fixedLen makes substring
    * throw.
    */
   public static String padString (int fixedLen, String str,
                                    Character chr
                                  )
      {
        str = (str == null) ? "" : str;
        if (str.length() > fixedLen)
           return str.substring(0, fixedLen);

        else
            if (str.length() < fixedLen) {
               String lstr = str;
               if (chr != null)
                  for (int j = str.length(); j < fixedLen; j++)
                      lstr += chr.charValue();
               return lstr;
            }
            else
                return str;
      }



       /**
        * The path is resolved as Class.getResourceAsStream does, relative to the package of clazz
        * unless it starts with /. A missing resource gives a null stream, which load rejects with
        * NullPointerException. That case and any other load error print a stack trace and return
        * null.
        */
       public static Properties loadProperties ( String resourcePath, Class clazz )
       {
         Properties props = new Properties();
         InputStream in = null;

         try {
           in = clazz.getResourceAsStream(resourcePath);
           props.load(in);
         }
         catch ( Exception ex )
         {
            ex.printStackTrace();
            props = null;
         }finally {
           if ( in != null ) {
             try {
               in.close();
             }
             catch ( IOException ex ) {
                ex.printStackTrace();
             }
           }
         }

         return props;
       }


       /**
        * Each entry path is checked with resolveInside, so a "../" entry throws IOException.
        * A file's parent directories are created with it, as an archive may have no entries for
        * them. The archive is closed when done or failed.
        */
       public static void unzip(String zipName, String outDir) throws IOException {
             BufferedInputStream bis = null;

             FileInputStream fis = new FileInputStream(zipName);
             bis = new BufferedInputStream(fis);

               try (ZipInputStream zis = new ZipInputStream(bis)) {
               ZipEntry entry;


                   boolean isEOF = false;
                   while (!isEOF) {
                     // ZipInputStream.read returns -1 at the end of the current entry, so
                     // copyStream below copies only this entry's data.
                     entry = zis.getNextEntry();
                     if (entry == null) {
                        isEOF = true;
                        continue;
                     }


                     // Prepare output directory
                     String fileName = entry.getName();
                     if (entry.isDirectory())
                     {

                       // Directory entries only create folders, and the result of mkdirs is
                       // ignored when the folder already exists.
                       resolveInside(outDir, fileName).mkdirs();

                       continue;
                     }

                       // Prepare file for output
                             File outFile = resolveInside(outDir, fileName);
                             outFile.getParentFile().mkdirs();
                             // Each file gets its own stream, closed after copying, while zis
                             // stays open for the next entry. A later entry with the same name
                             // overwrites the earlier file.
                             try (FileOutputStream fos = new FileOutputStream(outFile)) {
                               FileUtils.copyStream(zis, fos);
                             }

                   }
               }

       }


       /**
        * Splits on | and marks each empty field with a backtick: a||b gives [a, `, b]. Only a
        * separator that directly follows another adds the placeholder, so a leading or trailing |
        * adds nothing: |a and a| both give [a]. Empty input gives an empty Vector.
        */
       public static Vector splitFields(String str)
       {
           String simbol = "|";
           // The true flag makes the tokenizer return each | as a token of its own, which is how
           // consecutive separators are detected.
           StringTokenizer delim = new StringTokenizer(str, simbol, true);
           Vector words = new Vector();
           boolean simbolAnterior = false;

           while(delim.hasMoreTokens()) {
               String urmator = delim.nextToken();
               if(urmator.equalsIgnoreCase(simbol))
               {
                   // an empty field between two consecutive separators
                   if(simbolAnterior)
                       words.add("`");

                   simbolAnterior = true;
               } else
               {
                   simbolAnterior = false;
                   words.add(urmator);
               }
           }

           return words;
       }


    /**
     * Returns the whole response body as text. After printing the stack trace, it returns null
     * when the URL is malformed or any read fails. Each chunk of up to 65535 bytes is decoded with
     * the platform default charset.
     */
    public static String fetchUrl(String urlPath)
    {
        StringBuffer res = new StringBuffer();

        try
        {
            URL url = new URL(urlPath);

            try (InputStream in = url.openStream())
            {
            BufferedInputStream bin = new BufferedInputStream(in);

            byte[] data = new byte[65535];

            boolean isEOF = false;

            while (!isEOF)
            {
                int noBytesRead = bin.read(data);

                // read returns -1 at end of stream, which ends the loop; an empty body gives an
                // empty string.
                if (noBytesRead > 0)
                {
                    String aux = new String(data, 0, noBytesRead);

                    res.append(aux);
                }
                else
                {
                    isEOF = true;
                }
            }
            }
        }
        catch (MalformedURLException exc)
        {
            exc.printStackTrace();
            return null;
        }
        catch (IOException exc)
        {
            exc.printStackTrace();
            return null;
        }

        return res.toString();
    }


}
