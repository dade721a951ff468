/*
 * Bridges native game code and the GameInterface billing library. Static pay maps a pay point id
 * to a billing code string and starts doBilling. The callback then reports the result to native
 * code through paySuccess or payFailure, queued on the GL thread. gameAbout, moreGame and exitGame
 * forward to PayActivity's static send methods, and isJniMusic reads the library's music setting.
 * Channel and free flag are per instance, held by the instance PayActivity creates in onCreate,
 * while id and sInstance are static and shared.
 */
package org.cocos2dx.pay;

import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.cpp.PayActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class JNIPay {
	/**
	 * Written by pay and read by the billing callback when the result arrives, so a second pay
	 * before that result changes which id is reported.
	 */
	public static int id;
	public static boolean payok;
	
	private static JNIPay sInstance;

	/**
	 * Channel codes for mChannel, which starts at Channel_ID_None.
	 */
	public final int Channel_ID_None = 0;
	public final int Channel_ID_CM = 1;
	public final int Channel_ID_MM = 2;
	public final int Channel_ID_EGame = 3;
	public final int Channel_ID_Unipay = 4;
	
	// 激活计费点的渠道号
	private int mChannel = Channel_ID_None;
	// 道具是否是免费的
	private boolean mBFree = false;
	
	/**
	 * Each construction replaces the static sInstance.
	 */
	public JNIPay() {
		mChannel = Channel_ID_None;
		mBFree = false;
		sInstance = this;
	}

	
	
	public void init(final int _channel, final boolean _free) {
		setChannel(_channel);
		setFree(_free);
	}
	
	public void setFree(boolean _free) {
		mBFree = _free;
	}
	
	public boolean getFree() {
		return mBFree;
	}
	
	public void setChannel (int _channel) {
		mChannel = _channel;
	}
	
	public int getChannel() {
		return mChannel;
	}

	public static void pay(final int id) {	
		// 开启计费
		JNIPay.id = id;
		
		// Ids outside 0 to 10 keep this default code; for example, id 3 gives "004". Id 10 skips
		// billing and calls paySuccess at once on the calling thread.
		String spid = "000";
		if (id == 0) {
			spid = "001";
		} else if (id == 1) {
			spid = "002";
		} else if (id == 2) {
			spid = "003";
		} else if (id == 3) {
			spid = "004";
		} else if (id == 4) {
			spid = "005";
		} else if (id == 5) {
			spid = "005";
		} else if (id == 6) {
			spid = "006";
		} else if (id == 7) {
			spid = "007";
		} else if (id == 8) {
			spid = "008";
		} else if (id == 9) {
			spid = "009";
		} else if (id == 10) {
			paySuccess(id);
			return;
		}
		GameInterface.doBilling(PayActivity.getInstance(), true, true, spid,
				null, new GameInterface.IPayCallback(){
					@Override
					public void onResult(int resultCode, String billingIndex,
							Object obj) {
						String result = "";
						// Code 1 is success, 2 is failure; any other code is treated as a cancel
						// and also reported through payFailure.
						switch (resultCode) {
						case 1: // success
							result = "购买道具：[" + billingIndex + "] 成功！";
							Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
	        					@Override
	        					public void run() {
	        						paySuccess(JNIPay.id);
	        					}
	        				});
							break;
						case 2: // failed
							result = "购买道具：[" + billingIndex + "] 失败！";
							Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
	        					@Override
	        					public void run() {
	        						payFailure(JNIPay.id);
	        					}
	        				});
							break;
						default:
							result = "购买道具：[" + billingIndex + "] 取消！";
							Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
	        					@Override
	        					public void run() {
	        						payFailure(JNIPay.id);
	        					}
	        				});
							break;
						}
						// Shown on every result, naming billingIndex and the outcome.
						Toast.makeText(PayActivity.getInstance(), result, Toast.LENGTH_SHORT).show();
						
						
					}});
	}

	public static void gameAbout() {
		PayActivity.sendGameAbout();
	}
	
	public static void moreGame() {
		PayActivity.sendMoreGame();
	}
	
	public static void exitGame() {
		PayActivity.sendExitGame();
	}
	
	public static boolean isJniMusic() {
		return GameInterface.isMusicEnabled();
	}
	
	/**
	 * Implemented in native code; Java callers here always reach these methods through queueEvent,
	 * apart from the id 10 path in pay.
	 */
	public static native void exitCancel();
	
	public static native void paySuccess(int id);
	
	 public static native void payFailure(int id);
	
}
