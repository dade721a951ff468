/*
 * Robolectric tests that start PayActivity and check how its static senders carry pay IDs, pay
 * results, exit-cancel and about messages through the main looper to native code, toasts and a
 * dialog. Native calls are read back from the "JNIPay" log, in call order, by nativeCalls, which
 * JNIPayTest also uses.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.ViewGroup;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
	@Before
	public void setUp() {
		// GameInterface keeps these values in static fields that outlive a test, so each test
		// resets billing to result 2, which yields a failure toast and payFailure, and sets music
		// on.
		GameInterface.setBillingResult(2);
		GameInterface.setMusicEnabled(true);
	}

	/** What the game's native code was told, as the JNIPay shadow logs it. */
	public static List<String> nativeCalls() {
		final List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JNIPay")) {
			calls.add(item.msg);
		}
		return calls;
	}

	private static void idle() {
		// The send methods' effects are only checked after the main looper runs its queued work
		// here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int musicVolume(final PayActivity activity) {
		return ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
				.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	@Test
	public void startsTheGameAndSetsTheMusicVolumeFromTheSdkFlag() {
		final PayActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
		final ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
		assertSame(activity, PayActivity.getInstance());
		assertNotNull(PayActivity.mJniPay);
		// With music enabled the volume is 7; a second activity built with the flag off shows
		// setup sets it to 0.
		assertEquals(7, musicVolume(activity));

		GameInterface.setMusicEnabled(false);
		assertEquals(0, musicVolume(Robolectric.buildActivity(PayActivity.class).setup().get()));
	}

	@Test
	public void payMessageBillsTheIdSetByNativeCode() {
		Robolectric.buildActivity(PayActivity.class).setup();
		// sendPay bills the ID stored by setPayID; ID 4 shows as [005] and fails under result 2.
		PayActivity.setPayID(4);
		PayActivity.sendPay();
		idle();
		assertEquals("购买道具：[005] 失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("payFailure 4"), nativeCalls());
	}

	@Test
	public void resultAboutAndExitCancelMessagesReachTheirTargets() {
		Robolectric.buildActivity(PayActivity.class).setup();
		PayActivity.setPayID(3);
		PayActivity.sendPaySuccess();
		PayActivity.sendPayFailure();
		PayActivity.sendExitCancel();
		PayActivity.sendGameAbout();
		idle();
		// The about message adds no native call and no toast, only a dialog titled "mxzj" with
		// message "1.0".
		assertEquals(List.of("paySuccess 3", "payFailure 3", "exitCancel"), nativeCalls());
		assertNull(ShadowToast.getLatestToast());
		final AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("mxzj", shadowOf(about).getTitle().toString());
		assertEquals("1.0", shadowOf(about).getMessage().toString());
	}
}
