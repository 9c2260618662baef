package common

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a receipt's print or PDF link in the app that views it. */
object ActionLauncher {
    @JvmStatic
    fun launch(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
