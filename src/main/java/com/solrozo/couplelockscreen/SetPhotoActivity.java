/*
 * Lets the user pick an image from the device gallery, stores it as the lock screen photo, then
 * closes. onCreate opens the picker at once and sets no layout. onActivityResult passes a
 * successful pick's Uri to setPhoto, which does the reading, rotation and encoding through
 * SettingsPrefs.
 */
package com.solrozo.couplelockscreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.solrozo.couplelockscreen.Utility.SettingsPrefs;

public class SetPhotoActivity extends Activity {
	private static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, PICK_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, a null result or another request code stores nothing.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			setPhoto(data.getData());
		}
		// finish runs in every case, so a cancelled pick also goes back to the previous screen.
		finish();
	}

	/* Store the picked image downscaled, turned upright by its EXIF orientation, as Base64 */
	private void setPhoto(Uri uri) {
		Bitmap bitmap = SettingsPrefs.getImageFromString(this, uri);
		// A null bitmap, such as from a file that is no image, leaves the stored photo as it was.
		if (bitmap != null) {
			String path = uri.toString().contains("content://") ? SettingsPrefs.getPath(this, uri) : uri.getPath();
			bitmap = SettingsPrefs.RotateBitmap(bitmap, SettingsPrefs.getImageOrientation(path));
			SettingsPrefs.setStringPrefrence(this, "setImg", SettingsPrefs.encodeTobase64(bitmap));
		}
	}
}
