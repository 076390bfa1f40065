/*
 * Lets the user pick an image, crop it square and store the result in the shared picture library,
 * then records the stored image's address in AppPrefs and closes. onCreate checks the storage or
 * media permission that fits the Android version, then either requests it or opens the system
 * content picker; onRequestPermissionsResult opens the picker once access is granted.
 * onActivityResult chains two steps: the picked image goes to CropImageActivity with a 1:1 aspect,
 * and the crop result is decoded, written as a JPEG through MediaStore by saveBitmapToGallery, and
 * its content address saved as AppPrefs.path.
 */
package com.pelrivio;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import ui.ScreenHelper;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import app.callscreen.MainActivityBridge;
import app.callscreen.PermissionDialogListener;

import checks.PermissionChecker;

import activitycompat.PermissionRequester;

import prefs.AppPrefs;

public class BrowsePictureActivity extends Activity {
    /**
     * Request code that onRequestPermissionsResult acts on; results with any other code are
     * ignored there.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;

    @Override
    public final
    void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final Intent intent;
        int sdk;
        String permission;
        String[] requests;
        int readResult;

        ScreenHelper.hideActionBar(this);
        intent = this.getIntent();
        intent.getStringExtra(MainActivityBridge.ITEM_ID);
        sdk = Build.VERSION.SDK_INT;
        if (sdk >= 33)
            // Android 13+ needs READ_MEDIA_IMAGES to use the gallery
        {
            // When the permission is missing the picker is not opened here; it opens from
            // onRequestPermissionsResult after the user grants access.
            if (PermissionChecker.check(this, Manifest.permission.READ_MEDIA_IMAGES)
                != PackageManager.PERMISSION_GRANTED)
            {
                requests = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
                PermissionRequester.requestPermissions(this, requests);
            }
            else
            {
                this.launchPicker();
            }
        }
        else
        {
            // Android 10 to 12 needs READ_EXTERNAL_STORAGE; Android 6 to 9 also needs
            // WRITE_EXTERNAL_STORAGE; older versions grant both at install time
            if (sdk>=29) {
                // On Android 10 to 12 only the read permission is checked, and the shared check
                // after the version branches decides whether to request it or launch.
                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                readResult = PermissionChecker.check(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            else if (sdk >= 23) {
                // Both permissions must be granted before the picker opens. If either is missing
                // both are requested together; for example, read granted but write denied still
                // asks for both.
                readResult = PermissionChecker.check(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (readResult != PackageManager.PERMISSION_GRANTED || PermissionChecker.check(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requests = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    PermissionRequester.requestPermissions(this, requests);
                    return;
                } else {
                    this.launchPicker();
                    return;
                }
            }
            else {
                launchPicker();
                return;
            }

            // Only the Android 10 to 12 branch reaches this check, since the other branches
            // return; permission and readResult are set only on that path.
            if(readResult
               != PackageManager.PERMISSION_GRANTED)
            {
                requests = new String[]{permission};
                PermissionRequester.requestPermissions(this, requests);
            }
            else
            {
                this.launchPicker();
            }
        }

    }

    /**
     * Opens any app that can return an image through ACTION_GET_CONTENT, and its result arrives in
     * onActivityResult under Crop.REQUEST_PICK. When no app handles the intent, a short toast with
     * the pick error string is shown and the activity stays open.
     */
    public final void launchPicker() {
        Intent intent;

        try {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(intent, Crop.REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Drives the pick-then-crop chain by request code: a successful pick starts cropping, and a
     * successful crop stores the image. A cancelled pick, or any crop result other than OK or
     * Crop.RESULT_ERROR, does nothing, so the activity stays open.
     */
    @Override
    public final
    void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        final Uri croppedUri;
        final String compressedFilePath;

        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            final Intent intent;
            final Uri pickImageUri = data.getData();
            // Crop output goes to a file named cropped inside the app cache directory, and every
            // crop reuses that same path.
            final File cacheDir = new File(this.getCacheDir(), "cropped");
            final Uri outputUri = Uri.fromFile(cacheDir);

            intent = new Intent();
            intent.setData(pickImageUri);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            // The 1 by 1 aspect extras ask the crop screen for a square result.
            intent.putExtra("aspect_x", 1);
            intent.putExtra("aspect_y", 1);
            intent.setClass(this, CropImageActivity.class);
            this.startActivityForResult(intent, Crop.REQUEST_CROP);
        }
        else if (requestCode == Crop.REQUEST_CROP) {
            switch (resultCode) {
                case RESULT_OK:
                {
                    final AppPrefs appPrefs;

                    // The crop activity reports the output location back under the same
                    // EXTRA_OUTPUT key that was passed to it.
                    croppedUri = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                    try {
                        Bitmap bm = MediaStore.Images.Media.getBitmap(this.getContentResolver(), croppedUri);
                        // The stored value is the MediaStore content address, or null if saving
                        // failed; either way AppPrefs is written and the activity finishes.
                        compressedFilePath = this.saveBitmapToGallery(bm);
                        appPrefs = AppPrefs.load(this);
                        appPrefs.path = compressedFilePath;
                        AppPrefs.save(this, appPrefs);
                        super.finish();
                    } catch (IOException e) {
                        // On a decode failure the activity does not finish, and the exception
                        // message is shown in a short toast.
                        e.printStackTrace();
                        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case Crop.RESULT_ERROR:
                {
                    Throwable error;

                    // The crop screen passes its failure as a serializable Throwable under the
                    // "error" extra; its message is shown and the activity stays open.
                    error = (Throwable) data.getSerializableExtra("error");
                    Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    }

    /**
     * Handles only request code 1, and only the first result decides the outcome. A grant opens
     * the picker. A denial shows a settings dialog when the system says no rationale should be
     * shown, which includes the case where the user asked not to be prompted again; otherwise it
     * shows a toast near the top of the screen.
     */
    @Override
    public final
    void onRequestPermissionsResult
            (int requestCode, String[] permissions, int[] grantResults) {
        int sdk;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE) {
            // Only the first entry is checked, so when read and write are requested together a
            // denied write permission still opens the picker.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, proceed with accessing storage
                Log.d("Permission", "Permission Granted!");
                this.launchPicker();
            } else {
                // Permission denied
                Log.e("Permission", "Permission Denied.");
                sdk = Build.VERSION.SDK_INT;
                if (sdk >= 23) {
                    // The permission named here follows the version: media images on Android 13
                    // and later, external storage read otherwise.
                    if (!this.shouldShowRequestPermissionRationale(sdk >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Permission Required");
                        builder.setMessage("This feature requires permission. Please enable it in settings.");
                        // The two listeners differ only by mode, 0 for the positive button and 1
                        // for the negative one.
                        builder.setPositiveButton("Go to Settings", new PermissionDialogListener(this, 0));
                        builder.setNegativeButton("Cancel", new PermissionDialogListener(this, 1));
                        builder.show();
                    }
                    else {
                        Toast toast;
                        toast = Toast.makeText(this, "Permission denied! This feature requires access to continue.", Toast.LENGTH_LONG);
                        // The toast sits at the top center, 100 pixels down from the edge.
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
                        toast.show();
                    }
                }
            }
        }
    }

    /**
     * Inserts a new JPEG entry into the shared external images collection, writes the bitmap into
     * it and returns the entry's content address as a string. It returns null when the insert
     * yields no address or the write throws, and in the second case the unfinished entry is
     * deleted. A null bitmap or a null stream leaves an empty entry and still returns its address.
     */
    public final
    String saveBitmapToGallery(Bitmap bitmap) {
        // The package name serves as the folder under Pictures on Android 10 and later.
        String folderName = this.getPackageName();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "CroppedImage");
        // Every save uses the same title and display name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "contact_0.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= 29) {
            // Android 6 to 9 have no relative path column; they choose the folder themselves
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + folderName);
        }

        Uri uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        if (uri != null) {
            try (OutputStream fos = this.getContentResolver().openOutputStream(uri)) {
                if (bitmap != null && fos != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos); // Save as JPEG with full quality
                }
            } catch (IOException e) {
                e.printStackTrace();
                this.getContentResolver().delete(uri, null, null);
                return null;
            }
            return uri.toString();
        } else {
            Log.e("MediaStore", "Failed to insert image into MediaStore");
            return null;
        }
    }
}
