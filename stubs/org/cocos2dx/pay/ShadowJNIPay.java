// Stand-in for the game's native library: a Robolectric shadow of JNIPay's native methods that
// logs each call under the tag "JNIPay".
package org.cocos2dx.pay;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JNIPay.class)
public class ShadowJNIPay {
	public static final String TAG = "JNIPay";

	@Implementation
	protected static void paySuccess(final int id) {
		Log.i(TAG, "paySuccess " + id);
	}

	@Implementation
	protected static void payFailure(final int id) {
		Log.i(TAG, "payFailure " + id);
	}

	@Implementation
	protected static void exitCancel() {
		Log.i(TAG, "exitCancel");
	}
}
