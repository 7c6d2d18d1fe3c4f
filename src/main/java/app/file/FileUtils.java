/*
 * Reads and writes files as text or raw bytes and copies one file to another, catching I/O
 * failures, reporting them through Logger and returning null or false. copyFile and writeBytes
 * first call ensureFileExists to create a missing file and its parent directories, then hand the
 * existing file to a private stream worker, while writeText creates the file itself. OVERWRITE and
 * APPEND are the values passed on as FileOutputStream's append flag, and the ENC_ constants pick
 * the charset in readText and writeText.
 */
package app.file;

import android.util.Log;

import app.log.Logger;
import app.state.RuntimeFlags;
import app.util.ArrayUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

public final class FileUtils {
  public static boolean OVERWRITE = false;
  public static boolean APPEND = true;

  public static int ENC_UTF8 = 0;
  public static int ENC_UTF16 = 1;
  public static int ENC_UTF32 = 2;
  public static int ENC_ISO_8859_1 = 3;
  public static int ENC_ISO_8859_15 = 4;

  /**
   * Decodes a fixed window of dataSize bytes from the start of the file; the buffer is allocated
   * before the try, so a negative dataSize throws to the caller. Unfilled positions stay zero, so
   * a short or missing file still decodes all dataSize bytes, e.g. a missing file with dataSize 4
   * and UTF-8 gives four NUL characters.
   */
  public static String readText(File file, int dataSize, int encoding) {
    byte[] bytes = new byte[dataSize];
    try {
      if (file.exists()) {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
          raf.seek(0L);

          int bytesRead;
          do {
            bytesRead = raf.read(bytes);
          } while (bytesRead != dataSize && bytesRead > 0);
        } catch (IOException e) {
          Logger.reportError("Error_MyLibG_MLG_Files:ObtFragCadFile 3", Log.getStackTraceString(e));
        }

        raf.close();
      }

      try {
        if (encoding == ENC_UTF8) {
          return new String(bytes, "UTF-8");
        } else if (encoding == ENC_UTF16) {
          return new String(bytes, "UTF-16");
        } else if (encoding == ENC_UTF32) {
          return new String(bytes, "UTF-32");
        } else if (encoding == ENC_ISO_8859_1) {
          return new String(bytes, "ISO-8859-1");
        } else if (encoding == ENC_ISO_8859_15) {
          return new String(bytes, "ISO-8859-15");
        }
      } catch (UnsupportedEncodingException e) {
        Logger.reportError("Error_MyLibG_MLG_Files:ObtFragCadFile 2", Log.getStackTraceString(e));
      }

      // Reached for an encoding value outside the ENC_ constants or after an unsupported charset
      // was logged; decodes with the platform default charset.
      return new String(bytes);
    } catch (Exception e) {
      Logger.reportError("Error_MyLibG_MLG_Files:ObtFragCadFile 1", Log.getStackTraceString(e));
    }

    return null;
  }

  /**
   * Copies through a 1000-byte buffer. In OVERWRITE mode an existing output is deleted before the
   * input is checked, and success means equal file lengths afterwards, so a copy stopped by
   * RuntimeFlags reports false; in APPEND mode a copy that ends without IOException reports true.
   */
  private static boolean copyFileStreams(File inputFile, File outputFile, boolean append) {
    byte[] buffer = new byte[1000];
    if (append == OVERWRITE && outputFile.exists()) {
      outputFile.delete();
    }

    try {
      if (inputFile.exists()) {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(inputFile));

        // Both streams are closed on every path, also when the output cannot be opened.
        try (bufferedInputStream; BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(outputFile, append))) {
          // Stops at end of input or as soon as the runtime flag is set
          while (true) {
            int bytesRead = bufferedInputStream.read(buffer);
            if (bytesRead == -1 || RuntimeFlags.isReady()) {
              break;
            }
            // A short read, e.g. the last 234 bytes of a 2234-byte file, passes the buffer and 234
            // to ArrayUtils.resizeBytes, because write(buffer) would emit all 1000 bytes.
            if (bytesRead == 1000) {
              bufferedOutputStream.write(buffer);
            } else {
              bufferedOutputStream.write(ArrayUtils.resizeBytes(buffer, bytesRead));
            }
          }

          bufferedOutputStream.close();
          bufferedInputStream.close();
          if (append == OVERWRITE) {
            return inputFile.length() == outputFile.length();
          } else {
            return append == APPEND;
          }
        } catch (IOException e) {
          Logger.reportError("Error_MyLibG_MLG_Files:CpFile 2", Log.getStackTraceString(e));
        }
      }
    } catch (FileNotFoundException e) {
      Logger.reportError("Error_MyLibG_MLG_Files:CpFile 1", Log.getStackTraceString(e));
    }

    return false;
  }

  /**
   * Output and parent directories are created first so FileOutputStream can open the file; the
   * ensureFileExists result is ignored, and false comes back when the input is missing or the copy
   * fails.
   */
  public static boolean copyFile(File inputFile, String outputPath, boolean append) {
    boolean success = false;
    try {
      File outputFile = new File(outputPath);
      if (!outputFile.exists()) {
        ensureFileExists(outputPath);
      }
      if (inputFile.exists()) {
        success = copyFileStreams(inputFile, outputFile, append);
      }
    } catch (Exception e) {
      Logger.reportError("Error_MyLibG_MLG_Files:CpFile 4", Log.getStackTraceString(e));
    }

    return success;
  }

  /**
   * Tries createNewFile, and if the file still does not exist, creates the directories named by
   * the text before the last '/' and tries once more, e.g. "/data/x/a.txt" creates "/data/x". A
   * path with no '/' makes substring throw, which the outer catch logs before returning false.
   */
  private static boolean ensureFileExists(String path) {
    try {
      File file = new File(path);
      if (!file.exists()) {
        try {
          file.createNewFile();
        } catch (Exception ignored) {
        }

        if (!file.exists()) {
          // Create the parent directories and try again
          String parentPath = path.substring(0, path.lastIndexOf('/'));
          new File(parentPath).mkdirs();
          if (!file.exists()) {
            try {
              file.createNewFile();
            } catch (Exception ignored) {
            }

            if (!file.exists()) {
              return false;
            }
          }
        }
      }

      return true;
    } catch (Exception e) {
      Logger.reportError("Error_MyLibG_MLG_Files:GenerarVerifFile", Log.getStackTraceString(e));
    }

    return false;
  }

  /**
   * Encodes the text with the chosen charset and writes it, appending or overwriting per the flag.
   * Returns true once the file is a regular file and the stream opened, even if encoding or
   * writing logged an IOException; false when it is missing, a directory, or cannot be opened.
   */
  public static boolean writeText(String text, File file, int encoding, boolean append) {
    try {
      try {
        if (!file.exists() || !file.isFile()) {
          file.createNewFile();
        }
      } catch (IOException e) {
        Logger.reportError("Error_MyLibG_MLG_Files:CpCadTextFile 1", Log.getStackTraceString(e));
      }

      if (file.exists() && file.isFile()) {
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file, append));

        try {
          byte[] data;
          if (encoding == ENC_UTF8) {
            data = text.getBytes("UTF-8");
          } else if (encoding == ENC_UTF16) {
            data = text.getBytes("UTF-16");
          } else if (encoding == ENC_UTF32) {
            data = text.getBytes("UTF-32");
          } else if (encoding == ENC_ISO_8859_1) {
            data = text.getBytes("ISO-8859-1");
          } else if (encoding == ENC_ISO_8859_15) {
            data = text.getBytes("ISO-8859-15");
          } else {
            data = text.getBytes();
          }

          bufferedOutputStream.write(data);
        } catch (IOException e) {
          Logger.reportError("Error_MyLibG_MLG_Files:CpCadTextFile 2", Log.getStackTraceString(e));
        }

        try {
          bufferedOutputStream.close();
        } catch (IOException e) {
          Logger.reportError("Error_MyLibG_MLG_Files:CpCadTextFile 3", Log.getStackTraceString(e));
        }

        return true;
      }
    } catch (FileNotFoundException e) {
      Logger.reportError("Error_MyLibG_MLG_Files:CpCadTextFile", Log.getStackTraceString(e));
    }

    return false;
  }

  /**
   * Writes only to a file that already exists, and returns true after opening the stream even when
   * the write logged an IOException.
   */
  private static boolean writeBytesToFile(byte[] data, File file, boolean append) {
    try {
      if (file.exists()) {
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file, append));

        try {
          bufferedOutputStream.write(data);
        } catch (IOException e) {
          Logger.reportError("Error_MyLibG_MLG_Files:CpCadTextFile 6", Log.getStackTraceString(e));
        }

        try {
          bufferedOutputStream.close();
        } catch (IOException e) {
          Logger.reportError("Error_MyLibG_MLG_Files:CpCadTextFile 7", Log.getStackTraceString(e));
        }

        return true;
      }
    } catch (FileNotFoundException e) {
      Logger.reportError("Error_MyLibG_MLG_Files:CpCadTextFile 5", Log.getStackTraceString(e));
    }

    return false;
  }

  /**
   * Creates the target file and its parent directories when missing, then delegates; false when
   * the file still does not exist.
   */
  public static boolean writeBytes(byte[] data, String path, boolean append) {
    boolean success = false;

    try {
      File targetFile = new File(path);
      if (!targetFile.exists()) {
        ensureFileExists(path);
      }

      if (targetFile.exists()) {
        success = writeBytesToFile(data, targetFile, append);
      }
    } catch (Exception e) {
      Logger.reportError("Error_MyLibG_MLG_Files:CpCadTextFile 8", Log.getStackTraceString(e));
    }

    return success;
  }
}
