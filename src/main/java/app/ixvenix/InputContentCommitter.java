/*
 * Turns content committed by an input method into a ContentInfoCompat and offers it to a view
 * through ViewCompat.performReceiveContent. On API 25 and above, when the read-grant flag is set,
 * it first requests URI read permission and adds the unwrapped platform info to a copied extras
 * bundle. targetView is held as Object and cast to View on each call.
 */
package app.ixvenix;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class InputContentCommitter implements InputConnectionCompat.OnCommitContentListener {

	/** The view that receives the committed content. */
	public final Object targetView;

	public InputContentCommitter(Object targetView) {
		this.targetView = targetView;
	}

	/**
	 * Hands content committed by the IME to the target view, requesting the
	 * read permission first when the grant flag is set.
	 */
	@Override
	public final boolean onCommitContent(
			InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
		// A targetView that is not a View throws ClassCastException here.
		View view = (View) targetView;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
			if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
				try {
					inputContentInfo.requestPermission();
				} catch (Exception e) {
					Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
					// A failed permission request rejects the commit before any content reaches
					// the view.
					return false;
				}

				InputContentInfo info = (InputContentInfo) inputContentInfo.unwrap();
				if (opts == null) {
					opts = new Bundle();
				} else {
					// Copies the bundle so the caller's extras are left unchanged when the info is
					// added.
					opts = new Bundle(opts);
				}
				opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
			}
		}

		// Builds a single-item clip holding the content URI under the IME's description.
		ClipData clipData =
				new ClipData(
						inputContentInfo.getDescription(),
						new ClipData.Item(inputContentInfo.getContentUri()));

		ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
		builder.setLinkUri(inputContentInfo.getLinkUri());
		// opts stays null unless the grant branch ran or the caller supplied extras.
		builder.setExtras(opts);

		// Reports success only when performReceiveContent returns null.
		return ViewCompat.performReceiveContent(view, builder.build()) == null;
	}
}
