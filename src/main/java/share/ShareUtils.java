package share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import base.BaseActivity;

/**
 * Shares an image with a text through the apps that take it.
 */
public class ShareUtils {
    /** Saves the image under the name in the app's cache and sends it; with chooser, the user picks the app. */
    public static void shareImage(BaseActivity activity, Bitmap image, String name, String title, String text, boolean chooser) throws IOException {
        File file = new File(activity.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".share", file);
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(chooser ? Intent.createChooser(share, title) : share);
    }
}
