/*
 * Robolectric tests that call JNIPay's static entry points directly, with a PayActivity built in
 * setUp for them to act on. Each pay sets GameInterface's billing result first, then checks the
 * toast and the native call read through PayActivityTest.nativeCalls.
 */
package org.cocos2dx.pay;

import static org.cocos2dx.cpp.PayActivityTest.nativeCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.cpp.PayActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JNIPayTest {
	private PayActivity activity;

	@Before
	public void setUp() {
		GameInterface.setBillingResult(2);
		GameInterface.setMusicEnabled(true);
		activity = Robolectric.buildActivity(PayActivity.class).setup().get();
	}

	@Test
	public void payReportsTheSdkResultToTheUserAndToNativeCode() {
		// Toasts are checked with no looper idle, so this path runs synchronously.
		JNIPay.pay(2);
		assertEquals("购买道具：[003] 失败！", ShadowToast.getTextOfLatestToast());
		GameInterface.setBillingResult(1);
		JNIPay.pay(1);
		assertEquals("购买道具：[002] 成功！", ShadowToast.getTextOfLatestToast());
		GameInterface.setBillingResult(3);
		// Result 3 shows a cancel toast, yet native code gets payFailure.
		JNIPay.pay(0);
		assertEquals("购买道具：[001] 取消！", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("payFailure 2", "paySuccess 1", "payFailure 0"), nativeCalls());
	}

	@Test
	public void payMapsIdsToBillingCodesAndGivesIdTenWithoutBilling() {
		// ID 10 skips billing: no toast, yet native code gets paySuccess.
		JNIPay.pay(10);
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(List.of("paySuccess 10"), nativeCalls());
		JNIPay.pay(4);
		assertEquals("购买道具：[005] 失败！", ShadowToast.getTextOfLatestToast());
		JNIPay.pay(5);
		assertEquals("购买道具：[005] 失败！", ShadowToast.getTextOfLatestToast());
		// IDs 4 and 5 share code [005]; an unmapped ID such as 11 falls back to [000].
		JNIPay.pay(11);
		assertEquals("购买道具：[000] 失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreGamesExitAndBackKeyGoToTheSdk() {
		JNIPay.moreGame();
		assertEquals("GameInterface.viewMoreGames", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		JNIPay.exitGame();
		assertTrue(activity.isFinishing());

		// exitGame finished the first activity, so the back key is tested on a new one.
		final PayActivity other = Robolectric.buildActivity(PayActivity.class).setup().get();
		other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(other.isFinishing());
	}

	@Test
	public void musicFlagAndInitFollowWhatTheyAreGiven() {
		assertTrue(JNIPay.isJniMusic());
		GameInterface.setMusicEnabled(false);
		assertFalse(JNIPay.isJniMusic());

		// init stores the channel and free flag exactly as given.
		PayActivity.mJniPay.init(2, true);
		assertEquals(2, PayActivity.mJniPay.getChannel());
		assertTrue(PayActivity.mJniPay.getFree());
	}
}
