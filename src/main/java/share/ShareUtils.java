package share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import base.BaseActivity;

/**
 * Shares an image with a text through the apps that take it.
 */
public class ShareUtils {
    /** Saves the image to the gallery under the name and sends it; with chooser, the user picks the app. */
    public static void shareImage(BaseActivity activity, Bitmap image, String name, String title, String text, boolean chooser) {
        String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), image, name, title);
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(chooser ? Intent.createChooser(share, title) : share);
    }
}
