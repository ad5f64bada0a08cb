package imageupload;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for files handed to the app for upload.
 */
public class ImageUploadHelper {

    /** The distinct MIME types of the given content URIs, in order; unknown types are skipped */
    public static List<String> resolveMimeTypes(Context context, List<Uri> uris) {
        List<String> types = new ArrayList<>();
        // A null list gives an empty result, never null.
        if (uris != null) {
            for (Uri uri : uris) {
                String type = context.getContentResolver().getType(uri);
                // Null types are dropped and repeats kept once, in first-seen order; for example
                // jpeg, png, jpeg gives [jpeg, png].
                if (type != null && !types.contains(type)) {
                    types.add(type);
                }
            }
        }
        return types;
    }
}
