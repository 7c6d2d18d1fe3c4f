/*
 * Keeps one decoded bitmap for an activity, recycling whatever it held before decoding the next
 * resource image; out-of-memory failures are logged and leave the holder empty.
 */
package app.file;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import app.log.Logger;

public final class BitmapHolder {
  private Activity activity = null;
  public Bitmap bitmap = null;
  private Bitmap previousBitmap = null;

  public BitmapHolder(Activity activity) {
    this.activity = activity;
  }

  private void recycleBitmaps() {
    if (bitmap != null) {
      bitmap.recycle();
      bitmap = null;
    }

    if (previousBitmap != null) {
      previousBitmap.recycle();
      previousBitmap = null;
    }
  }

  public final void setImageResource(int resourceId) {
    try {
      this.recycleBitmaps();
      bitmap = BitmapFactory.decodeResource(activity.getResources(), resourceId);
      // After a successful call both fields reference the same bitmap; if decoding throws,
      // recycleBitmaps has already set them to null.
      previousBitmap = bitmap;
    } catch (OutOfMemoryError e) {
      Logger.error("Error_MyLibG_MLG_Img:setImg_idRefImg", Log.getStackTraceString(e));
    }
  }
}
