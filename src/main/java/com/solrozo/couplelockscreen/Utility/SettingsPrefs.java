/*
 * Static helpers over the app's default SharedPreferences for lock flags, strings and ints, plus
 * small text, image and clock utilities. Each preference helper fetches the default preferences
 * from the given context and commits writes synchronously. getImageFromString loads a picture from
 * a content or file uri in two passes: it decodes only the bounds, picks a power-of-two sample
 * size that keeps the result near SCREEN_WIDTH, then decodes the pixels. getPath,
 * getImageOrientation and RotateBitmap help locate and turn such images.
 */
package com.solrozo.couplelockscreen.Utility;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SettingsPrefs {
    public static final String IS_SYSTEM_LOCK = "screenLock";
    public static final String IS_PASSWORD_LOCK = "passwordLock";
    public static final String SET_PASSWORD = "setPassword";
    public static final String SET_IMG = "setImg";
    public static final String SET_NAME = "setName";
    public static final String SET_COLOR = "setColor";
    static SharedPreferences preferences;
    /**
     * Target edge length in pixels for getImageFromString's downscaling; it is mutable, and the
     * value read at load time applies.
     */
    public static int SCREEN_WIDTH = 345;

    static SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    /**
     * A missing key reads as false.
     */
    public static boolean isLock(Context ctx, String key_value) {
        return getSharedPreferences(ctx).getBoolean(key_value, false);
    }

    public static void setLock(Context ctx, String key_value,
                               boolean enabled) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putBoolean(key_value, enabled);
        editor.commit();
    }

    public static boolean validateBlankField(EditText et, Context context, String msg) {
        // Only exactly empty text fails; whitespace-only input such as "  " passes.
        if (et.getText().toString().equals("")) {
            showToast(context, msg);
            return false;
        }
        return true;
    }
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
    public static void setStringPrefrence(Context ctx, String key_value,
                                    String string) {

        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(key_value, string);
        editor.commit();
    }

    public static String getStringPrefrence(Context ctx, String key_value) {
        // A missing key yields an empty string, never null.
        return getSharedPreferences(ctx).getString(key_value, "");
    }

    /**
     * Returns 0 whatever commit reports.
     */
    public static int putInt(Context ctx, String key, int value) {
        SharedPreferences.Editor edit = getSharedPreferences(ctx).edit();
        edit.putInt(key, value);
        edit.commit();

        return 0;
    }

    public static int getInt(Context ctx, String key, int defaultValue) {
        return getSharedPreferences(ctx).getInt(key, defaultValue);
    }

    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 100 drops any alpha channel; the bytes are then Base64 encoded with
        // DEFAULT flags, which insert line breaks.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

        return imageEncoded;
    }

    public static Bitmap getAppsBg(int drawableId, Context mContext) {
        Bitmap bitmap = null;
        // Any exception while decoding is swallowed, so callers must handle a null bitmap.
        try {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), drawableId);
        } catch (Exception e) {
        }
        return bitmap;
    }

    public static Bitmap getImageFromString(Context mContext, Uri IMAGE_PATH) {
        //Loads the image at the given uri, downscales it and returns it as a bitmap
        Bitmap bmpOriginal = null;
        try {
            String imageFilePath = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the header, filling outWidth and outHeight without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            FileDescriptor fileDescriptor = null;
            // On KitKat and later, content uris are read through a file descriptor from the
            // content resolver; an IOException here leaves the bounds unset, so the loop below
            // keeps scale 1.
            if (IMAGE_PATH.toString().contains("content://") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try{
                mContext.grantUriPermission(mContext.getPackageName(), IMAGE_PATH, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ParcelFileDescriptor parcelFileDescriptor =
                        mContext.getContentResolver().openFileDescriptor(IMAGE_PATH, "r");
                fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                BitmapFactory.decodeStream(new FileInputStream(fileDescriptor), null, options);
                parcelFileDescriptor.close();
                }catch(IOException e){
                        e.printStackTrace();
                }

            } else {
                String selectedMediaBitmapPath;
                // On KitKat and later, a uri that is neither a file uri nor handled above is used
                // as a path string as is; earlier versions resolve file uris by their path and
                // content uris through getPath.
                if(!IMAGE_PATH.toString().startsWith("file:///") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        selectedMediaBitmapPath = IMAGE_PATH.toString();
                }else{
                    if(IMAGE_PATH.toString().startsWith("file:///")){
                        ContentResolver cr = mContext.getContentResolver();
                        cr.notifyChange(IMAGE_PATH, null);
                        selectedMediaBitmapPath = IMAGE_PATH.getPath();
                    }else if(IMAGE_PATH.toString().contains("content://")){
                        selectedMediaBitmapPath = getPath(mContext, IMAGE_PATH);
                    }else{
                        selectedMediaBitmapPath = IMAGE_PATH.toString();
                    }
                }
                Log.i("MYSCREEN", "Utility selected image path " + selectedMediaBitmapPath);
                File f = new File(selectedMediaBitmapPath);
                String filePath = f.getPath();
                // Everything up to the first colon is stripped, so "primary:DCIM/a.jpg" becomes
                // "DCIM/a.jpg"; with no colon, indexOf gives -1 and the whole path is kept.
                int position = filePath.indexOf(":");
                imageFilePath = filePath.substring(position + 1, filePath.length());
                // imageFilePath is kept so the second pass below can reopen the same file.
                FileInputStream boundsStream = new FileInputStream(imageFilePath);
                BitmapFactory.decodeStream(boundsStream, null, options);
                boundsStream.close();
            }

            // SCREEN_WIDTH must stay positive; the target box is square, with both sides equal to
            // it.
            int IMAGE_MAX_WIDTH = SCREEN_WIDTH;
            int IMAGE_MAX_HEIGHT = IMAGE_MAX_WIDTH;

            int scale = 1;
            // Halves while both sides still reach the target after halving. With 345 and a
            // 4000x3000 image: 2000x1500 gives scale 2, 1000x750 gives 4, 500x375 gives 8, then
            // 250 is below 345 and the loop stops, so inSampleSize is 8 and the bitmap comes out
            // about 500x375.
            while (options.outWidth / 2 >= IMAGE_MAX_WIDTH && options.outHeight / 2 >= IMAGE_MAX_HEIGHT) {
                options.outWidth /= 2;
                options.outHeight /= 2;
                scale *= 2;
            }
            BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
            scaledOptions.inSampleSize = scale;
            scaledOptions.inPurgeable = true;
            // The second pass reopens the source the same way the first did, because the first
            // stream was consumed and closed.
            if (IMAGE_PATH.toString().contains("content://") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try{
                ParcelFileDescriptor parcelFileDescriptor =
                        mContext.getContentResolver().openFileDescriptor(IMAGE_PATH, "r");
                fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                bmpOriginal = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, scaledOptions);
                parcelFileDescriptor.close();
                }catch(FileNotFoundException e){
                    e.printStackTrace();
                }catch(IOException e){
                          e.printStackTrace();
                  }
            } else {
                FileInputStream imageStream = new FileInputStream(imageFilePath);
                bmpOriginal = BitmapFactory.decodeStream(imageStream, null, scaledOptions);
                imageStream.close();
            }

        } catch (Exception e) {
            // Any failure, including a missing file or a failed getPath lookup, ends as a null
            // result.
            e.printStackTrace();
            bmpOriginal = null;
        }

        return bmpOriginal;
    }
    /**
     * Queries the DATA column for the uri and returns the first row's value, closing the cursor
     * only after that read.
     */
    public static String getPath(Context context, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};

        ContentResolver cr = context.getContentResolver();
        Cursor metaCursor = cr.query(uri, projection, null, null, null);
        int column_index = metaCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        metaCursor.moveToFirst();
        String path = metaCursor.getString(column_index);
        metaCursor.close();
        return path;
    }

    /**
     * Only EXIF orientations ROTATE_90 and ROTATE_180 map to 90 and 180 degrees. Other values and
     * unreadable files give 0.
     */
    public static float getImageOrientation(String imagePath) {
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                return 90.0F;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                return 180.0F;
        } catch (IOException e) {
        }
        return 0.0F;
    }

    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Rotates the whole source with filtering; createBitmap shifts the rotated bounds back to
        // the origin, so a 90 degree turn of a 400x300 bitmap gives 300x400.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
    public static void updateclock(TextView tvTime) {
        // Only the AM/PM marker is shown, formatted for the default locale, for example "PM" at
        // 15:00.
        final SimpleDateFormat amPmFormat = new SimpleDateFormat("a");

        final Calendar calendar = Calendar.getInstance();
        tvTime.setText(amPmFormat.format(calendar.getTime()));
    }
}
