// Stand-in for the billing SDK. Billing answers unpaid (2, failed) unless a test's own call sets
// another result; the music flag is on unless a test sets it off.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	private static int sBillingResult = 2;
	private static boolean sMusicEnabled = true;

	public static void setBillingResult(final int resultCode) {
		sBillingResult = resultCode;
	}

	public static void setMusicEnabled(final boolean enabled) {
		sMusicEnabled = enabled;
	}

	public static void initializeApp(final Activity activity) {
	}

	public static boolean isMusicEnabled() {
		return sMusicEnabled;
	}

	public static void doBilling(final Context context, final boolean useSms, final boolean repeated,
			final String billingIndex, final String cpParam, final IPayCallback callback) {
		callback.onResult(sBillingResult, billingIndex, null);
	}

	public static void viewMoreGames(final Context context) {
		Toast.makeText(context, "GameInterface.viewMoreGames", Toast.LENGTH_SHORT).show();
	}

	public static void exit(final Context context) {
		((Activity) context).finish();
	}
}
