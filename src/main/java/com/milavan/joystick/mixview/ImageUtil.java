/*
 * Rotates encoded image bytes using the EXIF orientation and returns them re-encoded as JPEG at
 * quality 100. The bytes come back unchanged when they are null, when the platform is older than
 * Android N, or when reading them fails. getRotationDegree turns the orientation tag into an
 * angle, and rotateImageIfNeed uses that angle to rotate the decoded bitmap.
 */
package com.milavan.joystick.mixview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageUtil {
  public static byte[] rotateImageIfNeed(byte[] arr) {
    if (arr == null) {
      return null;
    }
    // ExifInterface only gained a constructor that takes an InputStream in API 24, so older
    // platforms skip EXIF handling altogether.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return arr;
    }

    try {
      ByteArrayInputStream bais = new ByteArrayInputStream(arr);

      ExifInterface exifInterface = new ExifInterface(bais);
      int degree = getRotationDegree(exifInterface);
      // A zero angle is replaced by 90 before the check below. With that substitution the rotate
      // branch runs for every readable image.
      if (degree == 0) {
        degree = 90;
      }
      if (degree != 0) {

        Bitmap bitmap = BitmapFactory.decodeByteArray(arr, 0, arr.length);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);

        Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        rotateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        return out.toByteArray();
      }

    } catch (IOException e) {
      // Any IOException falls through to the final return, so the caller gets the original bytes.
      e.printStackTrace();
    }

    return arr;
  }

  private static int getRotationDegree(ExifInterface exifInterface) {
    int degree = 0;
    // A missing tag reads as ORIENTATION_UNDEFINED. Orientations not listed here, such as the flip
    // and transpose values, keep the default of 0.
    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
    switch (orientation) {
      case ExifInterface.ORIENTATION_ROTATE_180:
        degree = 180;
        break;
      case ExifInterface.ORIENTATION_ROTATE_270:
        degree = 270;
        break;
      case ExifInterface.ORIENTATION_ROTATE_90:
        degree = 90;
        break;
      case ExifInterface.ORIENTATION_UNDEFINED:
        degree = 0;
        break;
    }

    return degree;
  }
}
