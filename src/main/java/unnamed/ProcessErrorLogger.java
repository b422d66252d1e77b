package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

//reads a process stream line by line, printing and logging each line and collecting it in the buffer
final class ProcessErrorLogger extends Thread {
  private InputStream stream;
  private StringBuffer buffer;

  ProcessErrorLogger(InputStream stream, StringBuffer buffer) {
    this.stream = stream;
    this.buffer = buffer;
  }

  @Override
  public final void run() {
    // Reading ends at end of stream; an IOException stops it and keeps whatever lines were already
    // collected.
    try {
      InputStreamReader inputStreamReader = new InputStreamReader(stream);
      BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
      String line;
      while ((line = bufferedReader.readLine()) != null) {
        String errorLine = "ERROR>" + line;
        System.out.println(errorLine);
        Logger.debug(this, errorLine);
        // The buffer gets the raw line without the "ERROR>" prefix; StringBuffer allows appends
        // from this thread while another reads it.
        buffer.append(line + "\n");
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
