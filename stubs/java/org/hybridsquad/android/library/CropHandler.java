/*
 * Stand-in for the image crop library org.hybridsquad.android.library (not served from Maven
 * Central): a small working replacement with the members the app calls.
 */
package org.hybridsquad.android.library;

import android.content.Intent;
import android.net.Uri;

/** Receives the result of a gallery pick / crop started with CropHelper. */
public interface CropHandler {

	void onPhotoCropped(Uri uri);

	void onCompressed(Uri uri);

	void onCancel();

	void onFailed(String message);

	void handleIntent(Intent intent, int requestCode);

	CropParams getCropParams();
}
