/*
 * Tracks two ad promotion slots, types 1 and 2, and decides whether a promo should be visible
 * today. Each slot moves from 0 to 1 through activatePromo, then to 2 when checkPromoState
 * promotes it, and to -1 once more than 15 days have passed since its stamped day. The two states
 * and two day stamps are kept as text "t1:t2:d1:d2" in a file under privatePath, with a mirror
 * copy under backupPath. The constructor loads the file, or restores it from the backup copy when
 * the file is missing. Every state change is saved straight away, so the file always follows the
 * fields.
 */
package ads.manager;

import android.util.Log;

import app.file.FileUtils;
import app.log.Logger;

import java.io.File;
import java.util.Calendar;

public final class AdPromoState {
    /**
     * Slot state as used below: 0 idle, 1 requested, 2 running with a day stamp, -1 expired;
     * type1State follows the same scheme for type 1.
     */
    private int type2State;
    private int type1State;
    private String privatePath = "";
    private String backupPath = "";
    private String promoFileName = ".AdPromo";
    private boolean fileLoaded = false;
    private boolean promoVisible = false;
    private boolean versionValid = true;
    /**
     * Day-of-year stamps for each slot; 0 means not stamped yet, so savePromoFile can set them
     * only once.
     */
    private int day1 = 0;
    private boolean versionChecked = true;
    private int day2 = 0;
    /**
     * Cleared when the backup copy is restored or does not exist; it stays true if the copy fails.
     */
    private boolean pendingCopy = true;

    public AdPromoState(String privatePath, String backupPath) {
        this.type1State = 0;
        this.type2State = 0;
        this.privatePath = privatePath;
        this.backupPath = backupPath;
        loadPromoFile();
    }

    /**
     * Fields are assigned in order, so a file "1:0" sets only the two states and keeps both days
     * at 0. A non-numeric field jumps to the outer catch with earlier fields already set and
     * fileLoaded still false, which makes checkPromoState return its cached result.
     */
    private void loadPromoFile() {
        try {
            File file = new File(this.privatePath, this.promoFileName);

            if (file.exists()) {
                long fileSize = file.length();
                if (fileSize > 0) {
                    String content = FileUtils.readText(file, (int) fileSize, FileUtils.ENC_UTF8);
                    String delimiter = ":";
                    String[] parts = content.split(delimiter);

                    if (parts.length > 0) {
                        this.type1State = Integer.valueOf(parts[0]).intValue();
                    }
                    if (parts.length >= 2) {
                        this.type2State = Integer.valueOf(parts[1]).intValue();
                    }
                    if (parts.length >= 3) {
                        this.day1 = Integer.valueOf(parts[2]).intValue();
                    }
                    if (parts.length >= 4) {
                        try {
                            this.day2 = Integer.valueOf(parts[3]).intValue();
                        } catch (Exception e) {
                            // The last value may carry a trailing character
                            this.day2 = Integer.valueOf(parts[3].substring(0, parts[3].length() - 1)).intValue();
                        }
                    }
                }
                // An existing empty file also counts as loaded, with every value left at its
                // default.
                this.fileLoaded = true;
            } else {
                this.fileLoaded = false;
                // After a successful copy, restoreFromBackup calls loadPromoFile again, and this
                // time the private file exists.
                restoreFromBackup();
            }
        } catch (Exception e) {
            Logger.error("Error_MyLibGestorPubli_AdPromo:CargarFilePromo", Log.getStackTraceString(e));
        }
    }

    /**
     * The day stamps are filled in before the text is built, so the stamp is saved in the same
     * write that stores state 2. The backup copy is written after the private file; if the copy
     * fails, the private file is already updated.
     */
    private void savePromoFile() {
        try {
            Calendar calendar = Calendar.getInstance();
            int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

            // A type in state 2 is stamped with today only on the first save after it is shown;
            // day-of-year is never 0, so a later save keeps its 15-day window.
            if (this.type1State == 2 && this.day1 == 0) {
                this.day1 = dayOfYear;
            }

            if (this.type2State == 2 && this.day2 == 0) {
                this.day2 = dayOfYear;
            }

            File file = new File(this.privatePath, this.promoFileName);
            String data = this.type1State + ":" + this.type2State + ":" + this.day1 + ":" + this.day2;

            if (file.exists()) {
                FileUtils.writeText(data, file, FileUtils.ENC_UTF8, FileUtils.OVERWRITE);
            } else {
                File dir = new File(this.privatePath);
                if (!dir.isDirectory()) {
                    dir.mkdirs();
                }
                file.createNewFile();
                data = this.type1State + ":" + this.type2State + ":" + this.day1 + ":" + this.day2;
                FileUtils.writeText(data, file, FileUtils.ENC_UTF8, FileUtils.OVERWRITE);
            }

            this.fileLoaded = true;
            savePromoCopy();
        } catch (Exception e) {
            Logger.error("Error_MyLibGestorPubli_AdPromo:GuardarPromo", Log.getStackTraceString(e));
        }
    }

    private void savePromoCopy() {
        try {
            File file = new File(this.backupPath, this.promoFileName);
            String data = this.type1State + ":" + this.type2State + ":" + this.day1 + ":" + this.day2;

            if (file.exists()) {
                FileUtils.writeText(data, file, FileUtils.ENC_UTF8, FileUtils.OVERWRITE);
            } else {
                File dir = new File(this.backupPath);
                if (!dir.isDirectory()) {
                    dir.mkdirs();
                }
                file.createNewFile();
                data = this.type1State + ":" + this.type2State + ":" + this.day1 + ":" + this.day2;
                FileUtils.writeText(data, file, FileUtils.ENC_UTF8, FileUtils.OVERWRITE);
            }
        } catch (Exception e) {
            Logger.error("Error_MyLibGestorPubli_AdPromo:GuardarPromoCpSeg", Log.getStackTraceString(e));
        }
    }

    private void restoreFromBackup() {
        try {
            File file = new File(this.backupPath, this.promoFileName);

            if (file.exists()) {
                String destination = this.privatePath + "/" + this.promoFileName;
                // pendingCopy is cleared and the file reloaded only when copyFile reports success;
                // on failure the states stay at 0.
                if (FileUtils.copyFile(file, destination, FileUtils.OVERWRITE)) {
                    this.pendingCopy = false;
                    loadPromoFile();
                }
            } else {
                this.pendingCopy = false;
            }
        } catch (Exception e) {
            Logger.error("Error_MyLibGestorPubli_AdPromo:VerifCpSeg", Log.getStackTraceString(e));
        }
    }

    /**
     * Only moves a slot out of 0, so calling it again, or calling it for a running or expired
     * slot, changes nothing. Any adType other than 1 or 2 is ignored.
     */
    public final void activatePromo(int adType) {
        try {
            if (adType == 1) {
                if (this.type1State == 0) {
                    this.type1State = 1;
                    savePromoFile();
                }
            } else if (adType == 2) {
                if (this.type2State == 0) {
                    this.type2State = 1;
                    savePromoFile();
                }
            }
        } catch (Exception e) {
            Logger.error("Error_MyLibGestorPubli_AdPromo:ActivarPromo", Log.getStackTraceString(e));
        }
    }

    /**
     * Returns false only after checkPromoState has found both slots at -1, because that branch is
     * the only place that clears versionValid and versionChecked together.
     */
    public final boolean shouldShowPromo() {
        try {
            if (!this.versionValid && !this.versionChecked) {
                return false;
            }
        } catch (Exception e) {
            Logger.error("Error_MyLibGestorPubli_AdPromo:VerifVerPromo", Log.getStackTraceString(e));
        }
        return true;
    }

    /**
     * Until some file has been loaded or saved, this returns the cached visibility, which starts
     * as false.
     */
    public final boolean checkPromoState() {
        try {
            if (!this.fileLoaded) {
                return this.promoVisible;
            }

            // Both slots expired: the promo is turned off for good, because activatePromo never
            // restarts a slot from -1.
            if (this.type1State == -1 && this.type2State == -1) {
                this.promoVisible = false;
                this.versionValid = false;
                this.versionChecked = false;
            } else {
                Calendar calendar = Calendar.getInstance();
                int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                boolean stateChanged = false;

                // A shown promo expires after more than 15 days
                if (this.type1State == 2) {
                    if (dayOfYear == this.day1) {
                        stateChanged = true;
                    } else if (dayOfYear > this.day1) {
                        // Example: stamped on day 100, on day 115 the gap is 15 and the slot keeps
                        // running; on day 116 it is 16 and the slot expires.
                        if (dayOfYear - this.day1 > 15) {
                            this.type1State = -1;
                            savePromoFile();
                        }
                    } else if ((365 - this.day1) + dayOfYear > 15) {
                        this.type1State = -1;
                        savePromoFile();
                    }
                }

                if (this.type2State == 2) {
                    if (dayOfYear == this.day2) {
                        stateChanged = true;
                    } else if (dayOfYear > this.day2) {
                        if (dayOfYear - this.day2 > 15) {
                            this.type2State = -1;
                            savePromoFile();
                        }
                    } else if ((365 - this.day2) + dayOfYear > 15) {
                        this.type2State = -1;
                        savePromoFile();
                    }
                }

                // At most one slot is promoted per call. Once type 1 becomes 2 here, the type 2
                // test below fails, so type 2 waits for a later call.
                if (this.type1State == 1 && (this.type2State == -1 || this.type2State == 0 || this.type2State == 1)) {
                    stateChanged = true;
                    this.type1State = 2;
                    savePromoFile();
                }

                if (this.type2State == 1 && (this.type1State == -1 || this.type1State == 0 || this.type1State == 1)) {
                    stateChanged = true;
                    this.type2State = 2;
                    savePromoFile();
                }

                // The promo is visible only while a slot is at 2 and this call neither promoted a
                // slot nor fell on a stamp day. So a slot shows from the day after its stamp until
                // it expires.
                if (this.type1State == 2 || this.type2State == 2) {
                    if (stateChanged) {
                        this.promoVisible = false;
                        this.versionValid = true;
                    } else {
                        this.promoVisible = true;
                        this.versionValid = true;
                    }
                } else {
                    this.promoVisible = false;
                    this.versionValid = true;
                }

                this.versionChecked = true;
            }
        } catch (Exception e) {
            Logger.error("Error_MyLibGestorPubli_AdPromo:VerifEstPromo", Log.getStackTraceString(e));
        }

        return this.promoVisible;
    }
}
