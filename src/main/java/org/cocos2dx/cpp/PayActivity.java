/*
 * Hosts the Cocos2d-x game activity, starts the GameInterface billing library and sets the music
 * stream volume from its music setting. Static send* methods build a Message with a what code and
 * post it to a handler bound to the main looper. The handler then either starts billing through
 * JNIPay.pay or queues the native JNIPay callbacks onto the GL thread with
 * Cocos2dxGLSurfaceView.queueEvent. The pay id lives in a static field set by setPayID and is read
 * only when a message is handled. mHandler and sInstance are assigned only in onCreate, so send*
 * methods that post messages need onCreate to have run first.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.pay.JNIPay;

public class PayActivity extends Cocos2dxActivity {
	/**
	 * Created in onCreate; every send* method that builds a Message posts through it.
	 */
	public static Handler mHandler;
	public static JNIPay mJniPay;
	public static PayActivity sInstance;

	/**
	 * Message what codes; handleMessage dispatches on these, and each send* method that posts uses
	 * one.
	 */
	private static final int ID_PAY = 0;
	private static final int ID_PAY_SUCCESS = 1;
	private static final int ID_PAY_FAILURE = 2;
	private static final int ID_GAME_ABOUT = 3;
	private static final int ID_MORE_GAME = 4;
	private static final int ID_EXIT_GAME = 5;
	private static final int ID_EXIT_CANCEL = 6;
	
	/**
	 * Read when a pay message is handled, not when it is sent, so a setPayID call that lands
	 * before handling changes the id used.
	 */
	private static int id;
	
	
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before the billing calls so that getInstance and the library calls below see this
		// activity.
		sInstance = this;
	
 
		// Must come before setstreamvolume, which asks the library whether music is enabled.
		GameInterface.initializeApp(this);
		
		setstreamvolume();
	
		// 计费点初始化
		mJniPay = new JNIPay();

		// Bound to the main looper so dialogs and billing screens run on the UI thread, whichever
		// thread calls send*.
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case ID_PAY:
					JNIPay.pay(id);
					break;
				case ID_PAY_SUCCESS:
					// Native callbacks are queued to the GL thread rather than run here on the UI
					// thread.
					Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
						@Override
						public void run() {
							JNIPay.paySuccess(id);
						}
					});
					break;
				case ID_PAY_FAILURE:
					Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
						@Override
						public void run() {
							JNIPay.payFailure(id);
						}
					});
					break;
				case ID_GAME_ABOUT:
					gameAbout();
					break;
				case ID_MORE_GAME:
					moreGame();
					break;
				case ID_EXIT_GAME:
					exitGame();
					break;
				case ID_EXIT_CANCEL:
					exitCancel();
					break;
				}
			}
		};
	}
	
	private void gameAbout() {
		// Stays empty if the package lookup fails, so the dialog then shows no version text.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
		}
		new AlertDialog.Builder(this)
				.setTitle(getApplicationInfo().loadLabel(getPackageManager()))
				.setMessage(version)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
	
	private void moreGame() {
		GameInterface.viewMoreGames(sInstance);
	}
	
	private void exitGame() {
		GameInterface.exit(sInstance);
	}
	
	private void exitCancel() {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				JNIPay.exitCancel();
			}
		});
	}
				
	public static void sendMessage(final Message msg) {
		mHandler.sendMessage(msg);
	}
	
	public static void sendPay() {
		final Message msg = new Message();
		msg.what = ID_PAY;
		sendMessage(msg);
	}
	
	public static void sendPaySuccess() {
		final Message msg = new Message();
		msg.what = ID_PAY_SUCCESS;
		sendMessage(msg);
	}
	
	public static void sendPayFailure() {
		final Message msg = new Message();
		msg.what = ID_PAY_FAILURE;
		sendMessage(msg);
	}
	
	public static void sendGameAbout() {
		final Message msg = new Message();
		msg.what = ID_GAME_ABOUT;
		sendMessage(msg);
	}
	
	/**
	 * Calls the library directly on the caller's thread, without going through mHandler.
	 */
	public static void sendMoreGame() {
		GameInterface.viewMoreGames(sInstance);
	}
	
	public static void sendExitGame() {
		GameInterface.exit(sInstance);
	}
	
	public static void sendExitCancel() {
		final Message msg = new Message();
		msg.what = ID_EXIT_CANCEL;
		sendMessage(msg);
	}
	
	// 获取当前实例
	public static PayActivity getInstance() {
    	return sInstance;
    }
	
	/**
	 * Should be called before the pay message is handled, since handleMessage reads id then.
	 */
	public static void setPayID(final int _id) {
		id = _id;
	}
	
	// 强制设备调节音量
	private void setstreamvolume() {

        // Volume is forced to 0 when music is disabled and to 7 when enabled; flag 0 means no
        // volume UI is shown.
        boolean bMusicEnabled = GameInterface.isMusicEnabled();

        if (!bMusicEnabled) {
            AudioManager myAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            myAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

        } else {
        	AudioManager myAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        	myAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        }

    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called and false is returned for every key; only the back key
        // is acted on, by handing exit to the library.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
                GameInterface.exit(sInstance);
        }
        return false;
    }
	 
}
