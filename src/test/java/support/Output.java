/*
 * Swaps System.out for an autoflushing buffer while the job runs and restores it in finally, so a
 * job that throws still leaves System.out restored.
 */
package support;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Runs a job and returns what it printed.
 */
public class Output {

  public interface Job {
    void run() throws Exception;
  }

  public static String of(Job job) throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buffer, true));
    try {
      job.run();
    } finally {
      System.setOut(out);
    }
    return buffer.toString();
  }
}
