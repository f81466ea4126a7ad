package app.ixvenix;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import j0.c_2;
import j0.e0_2;
import app.ixvenix.e_2;
import app.ixvenix.f_2;

public final class InputContentCommitter implements e_2, k0.d {

	/** The view that receives the committed content. */
	public final Object targetView;

	public InputContentCommitter(Object inputConnectionBase) {
		this.targetView = inputConnectionBase;
	}

	/**
	 * Hands content committed by the IME to the target view, requesting the
	 * read permission first when the grant flag is set.
	 */
	@Override
	public final boolean a(
			f_2 inputContentInfo, int flags, Bundle opts) {
		// Throws ClassCastException when targetView is not a View.
		View view = (View) targetView;
		if (Build.VERSION.SDK_INT >= 25) {
			if ((flags & 1) != 0) {
				try {
					inputContentInfo.a.d();
				} catch (Exception e) {
					Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
					// A failed permission request drops the content, and nothing is handed to the
					// view.
					return false;
				}

				InputContentInfo info = (InputContentInfo) inputContentInfo.a.b();
				if (opts == null) {
					opts = new Bundle();
				} else {
					// Copy instead of writing into the caller's bundle, so the added extra never
					// changes an opts object the caller still holds.
					opts = new Bundle(opts);
				}
				opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
			}
		}

		ClipData clipData =
				new ClipData(
						inputContentInfo.a.a(),
						new ClipData.Item(inputContentInfo.a.c()));

		c_2.b_2 builder;
		if (Build.VERSION.SDK_INT >= 31) {
			builder = new c_2.a_2(clipData, 2);
		} else {
			builder = new c_2.c_3(clipData, 2);
		}
		builder.a(inputContentInfo.a.e());
		builder.setExtras(opts);

		// Reports success only when p returns null.
		return e0_2.p(view, builder.build()) == null;
	}
}
