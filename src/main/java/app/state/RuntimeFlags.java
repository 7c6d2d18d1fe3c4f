/*
 * Holds process-wide static state; only the ready flag is exposed, through isReady, which
 * FileUtils polls during a copy so that a true value stops the loop after the current read.
 */
package app.state;

public final class RuntimeFlags {
  private static boolean ready = false;
  private static boolean enabled = false;
  private static boolean active = false;
  private static boolean paused = false;
  private static boolean stopped = false;
  private static int level = 0;
  private static int counter = 0;
  private static int index = -1;
  private static long totalTime = 0L;
  private static long baseTime = 1L;
  private static long startTime = 1L;
  private static long elapsedTime = 0L;
  private static double ratio = 0.0;
  private static double scale = 0.0;

  public static boolean isReady() {
    return ready;
  }
}
