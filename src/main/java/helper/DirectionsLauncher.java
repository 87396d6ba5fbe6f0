package helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Hands a place to the device's maps app, which offers the way there. */
public final class DirectionsLauncher {

    private DirectionsLauncher() {
    }

    /** Opens the maps app on the place found by the query: an address, or "latitude,longitude". */
    public static void openDirections(Context context, String query) {
        Uri uri = Uri.parse("geo:0,0?q=" + Uri.encode(query == null ? "" : query));
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
