/*
 * Checks whether strings hold a plain decimal number or an exact boolean literal, logging each
 * call and any unexpected exception.
 */
package app.file;

import android.util.Log;

import app.log.Logger;

public final class ValueValidator {
  /**
   * Returns -1 for null, empty or non-numeric text, 1 for an unsigned integer, 2 for a negative
   * integer, 3 for an unsigned decimal, 4 for a negative decimal, and -2 if an exception escapes.
   * A leading '-' is the only sign accepted, so "-3.5" gives 4 and "+3" gives -1.
   */
  public static int parseNumberType(String value) {
    Logger.info("+++ VerifCadEsNum +++");

    try {
      if (value != null && !value.isEmpty()) {
        int offset = 0;
        boolean isNegative = false;
        if (value.charAt(0) == '-') {
          if (value.length() > 1) {
            offset = 1;
            isNegative = true;
          } else {
            return -1;
          }
        }

        // Only the first dot is exempt, so "1.2.3" gives -1 and "." alone gives 3.
        int decimalIndex = value.indexOf('.');

        for (int i = offset; i < value.length(); ++i) {
          if (i != decimalIndex && !Character.isDigit(value.charAt(i))) {
            return -1;
          }
        }

        if (decimalIndex != -1 && isNegative) {
          return 4;
        } else if (decimalIndex != -1) {
          return 3;
        } else if (isNegative) {
          return 2;
        } else {
          return 1;
        }
      } else {
        return -1;
      }
    } catch (Exception e) {
      Logger.reportError("Error_MyLibG_MLG_FormatoDat:VerifCadEsNum", Log.getStackTraceString(e));
      return -2;
    }
  }

  public static boolean isBooleanString(String value) {
    Logger.info("+++ VerifCadEsBoolean +++");
    boolean result = false;

    try {
      if (value != null && !value.isEmpty()) {
        // Matching is exact and case-sensitive, so "True" gives false.
        if (value.equals("true") || value.equals("false")) {
          result = true;
        }
      } else {
        return false;
      }
    } catch (Exception e) {
      Logger.reportError("Error_MyLibG_MLG_FormatoDat:VerifCadEsBoolean", Log.getStackTraceString(e));
    }

    return result;
  }
}
