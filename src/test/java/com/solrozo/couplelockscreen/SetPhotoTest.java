/*
 * Tests SetPhotoActivity end to end. pick goes from home to settings to the photo item, checks
 * that a gallery pick was started and feeds back a file Uri as its result. One test writes a real
 * JPEG with an EXIF rotation and expects it stored smaller, upright and shown on the lock screen.
 * The other feeds a file that is no image and expects the stored photo to be kept.
 */
package com.solrozo.couplelockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.ImageView;

import com.solrozo.couplelockscreen.Utility.SettingsPrefs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class SetPhotoTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static void pick(File file) {
		SettingActivity settings = App.open(App.home(), R.id.itemSettings, SettingActivity.class);
		SetPhotoActivity photo = App.open(settings, R.id.itemSetPhoto, SetPhotoActivity.class);
		Intent picker = shadowOf(photo).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		shadowOf(photo).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// The activity finishes whatever the result.
		assertTrue(photo.isFinishing());
	}

	@Test
	public void pickedPhotoIsStoredUprightAndShownOnLockScreen() throws Exception {
		File jpeg = folder.newFile("photo.jpg");
		ImageIO.write(new BufferedImage(1600, 800, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		ExifInterface exif = new ExifInterface(jpeg.getPath());
		// EXIF orientation 6 means the image must turn 90 degrees clockwise to stand upright, so
		// its width and height swap.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();

		pick(jpeg);
		Bitmap stored = LockActivity.decodeBase64(SettingsPrefs.getStringPrefrence(App.app(), "setImg"));
		// The 1600 by 800 image is stored at half size, 800 by 400, then turned to 400 by 800.
		assertEquals(400, stored.getWidth());
		assertEquals(800, stored.getHeight());
		ImageView shown = (ImageView) App.lockScreen().findViewById(R.id.imageShowPhoto);
		// The lock screen shows the stored bitmap at its stored height.
		assertEquals(800, ((BitmapDrawable) shown.getDrawable()).getBitmap().getHeight());
	}

	@Test
	public void pickedFileThatIsNoImageKeepsStoredPhoto() throws Exception {
		// The host decodes any bytes by default; a device gives null for a file that is no image.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// A marker value, which the failed decode must leave in place.
		SettingsPrefs.setStringPrefrence(App.app(), "setImg", "before");
		File text = folder.newFile("note.txt");
		FileWriter writer = new FileWriter(text);
		writer.write("no image");
		writer.close();

		pick(text);
		assertEquals("before", SettingsPrefs.getStringPrefrence(App.app(), "setImg"));
	}
}
