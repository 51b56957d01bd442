/*
 * The Unity host activity sets up the ad and analytics platform, the in-app store, a fake loading
 * screen and immersive full-screen mode, and forwards lifecycle events to them. Most Unity-facing
 * internal* methods post a code to myHandler, whose handleMessage calls the matching _internal*
 * method on the thread that built the activity; ad methods then pass a code on to the Platform
 * handler. Ad-showing calls return early while DoodlePreferences reports ad-free, which a
 * HintGoods purchase can set through setAdFree. serverTime is filled by the listener registered in
 * onCreate. SetNotification schedules alarms that MyReceiver turns into notifications.
 */
package com.pelvelio.newpinball;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class NewPinball extends UnityPlayerActivityNew {

	// Flurry id
	final private static String FLURRY_ID = "YOUR_FLURRY_API_KEY";

	// Admob id
	final private static String Admob_ID = "YOUR_ADMOB_AD_UNIT_ID";

	// sku id
	final private static String[] SKU_ID = { "money_199", "money_499", "money_999", "money_1999", "money_4999", "money_9999" };

	// feature view rect
	final private static Rect FEATURE_VIEW_RECT_BOTTOM = new Rect(0, 705, 480, 800);

	/**
	 * One HintGoods per SKU, with the item at position i carrying SKU_ID[i]; only position 0
	 * leaves ad-free off after purchase.
	 */
	public Goods[] goodsArray;
	private Store store;

	private DoodlePreferences doodlePreferences;

	/**
	 * -1 until the server-time listener stores a value; after that it holds server seconds plus
	 * the time-zone offset in seconds.
	 */
	private long serverTime = -1;
	/**
	 * Wall-clock milliseconds at which the fake loading is due to end, five seconds after
	 * onCreate.
	 */
	private long endLoadingTime;

	public static int API_LEVEL = 8;
	public static String ActivityName = "com.pelvelio.newpinball.NewPinball";

	/**
	 * Sends the index as the message code to the store's billing handler; exceptions are only
	 * printed.
	 */
	public void internalBilling(int index){
		try{
			billHandler.sendEmptyMessage(index);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Runs before onCreate. Field initializers, including base64EncodedPublicKey and myHandler,
	 * run before this body, so the key is already set when Store is built. billHandler is final
	 * and must be assigned here.
	 */
	public NewPinball() {
		goodsArray = new Goods[]{
				new HintGoods(this, SKU_ID[0], 0, false),
				new HintGoods(this, SKU_ID[1], 1, true),
				new HintGoods(this, SKU_ID[2], 2, true),
				new HintGoods(this, SKU_ID[3], 3, true),
				new HintGoods(this, SKU_ID[4], 4, true),
				new HintGoods(this, SKU_ID[5], 5, true),
		};

		store = new Store(base64EncodedPublicKey, goodsArray);
		billHandler = store.getBillingHandler();
	}

	private boolean isUseServerTime = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ***Platform init***
		LogUtils.out(getModel());
		Platform.setFull_Admob_ID(Admob_ID);
		Platform.onCreate(this, false, true);

		// Must exist before any ad-gating or ad-free method runs, since those methods read it
		// without a null check.
		doodlePreferences = new DoodlePreferences(this);

		Platform.getServerTime();
		Platform.setGetServerTimeListener(new Resources.GetServerTimeListener() {

			@Override
			public void onServerTimeRecived(long servertime) {
				// Any negative value counts as failure and leaves serverTime unchanged.
				if (servertime == -1 || servertime < 0) {
					Log.e("ServerTime",
							"Get ServerTime failed, you should ues local time instead.");
				} else {
					/** Use Server Time as long, never null */
					if (isUseServerTime) {
						// This field and DGlobalPrefences.serverTime get the same value; the
						// bonus-day methods read the latter.
						serverTime = servertime
								+ DGlobalPrefences.GetTimeZoneOffsetSecond();
						DGlobalPrefences.serverTime = servertime + DGlobalPrefences.GetTimeZoneOffsetSecond();
					} else {
						serverTime = System.currentTimeMillis() / 1000L;
						DGlobalPrefences.serverTime = System.currentTimeMillis() / 1000L;
					}
				}
			}
		});

		Platform.setInAppBillingStartConsumeListener(new Resources.InAppBillingStartConsumeListener() {

			@Override
			public void onInAppBillingStartConsume(
					IabHelper mHelper,
					Purchase purchase,
					IabHelper.OnConsumeFinishedListener mConsumeFinishedListener) {
				// Skips consuming when any argument is missing; an IllegalStateException from
				// consumeAsync is only printed.
				if (mHelper == null || purchase == null || mConsumeFinishedListener == null) {
					return;
				}
				try {
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		});

		Platform.setFullScreenCloseListener(new Resources.FullScreenCloseListener() {
			@Override
			public void onFullSCreenClosed() {
				UnityPlayer.UnitySendMessage("QuitGame", "Hide", "");
			}
		});

		// findViewById for fake_loading only finds the view after this layout is added to the
		// window.
		final View mainLayout = getLayoutInflater().inflate(R.layout.main, null);
		addContentView(mainLayout, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		fakeLoading = findViewById(R.id.fake_loading);

		// Example: internalGetTimeLeft called 2 s after this returns about 3000, and returns a
		// negative value once the 5 s have passed.
		endLoadingTime = System.currentTimeMillis() + 5 * 1000;

		try {
			toggleHideyBar();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Ask the user for the storage permissions if not granted yet
			int permissionState = ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_EXTERNAL_STORAGE);
			Log.i("Permission"," "+permissionState);
			if (permissionState != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat
						.requestPermissions(
								this,
								new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
										Manifest.permission.VIBRATE},
								MY_PERMISSIONS_REQUEST_STORAGE);
			}
		}
	}


	// For check of Android 6.0
	private final int MY_PERMISSIONS_REQUEST_STORAGE = 1;
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		switch (requestCode) {
			// Only grantResults[0], the READ_EXTERNAL_STORAGE answer, decides the outcome. An
			// empty result from a cancelled request counts as denied, and the activity then
			// finishes and kills its process.
			case MY_PERMISSIONS_REQUEST_STORAGE: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Permission is granted
				} else {
					Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
					this.finish();
					exitApplication();
				}
			}
		}
	}

	/* for in-app-billing */
	/* base64EncodedPublicKey must be filled from google play */
	String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	public final Handler billHandler;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The store gets the first look at the result; the default handling runs only when it
		// returns false.
		if (!store.onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Platform.onStart();
		// The Flurry session spans onStart to onStop.
		FlurryAgent.onStartSession(this, FLURRY_ID);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Platform.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Platform.onResume();
		try {
			toggleHideyBar();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		Platform.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// endBilling calls the same dispose, so billing can also be torn down earlier through
		// internalEndBilling.
		store.onDestroy(); // dispose in-app-billing
		Platform.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Re-applies the bar-hiding flags on every focus change, whether focus is gained or lost.
		toggleHideyBar();
	}

	public void exitApplication() {
		// Kills the process outright, so onDestroy and later callbacks don't run.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}


	/**
	 * Only adds flags to the current bitfield and never clears any. Despite the "off" log, each
	 * call leaves the navigation bar hidden, fullscreen set and sticky immersive on, as far as the
	 * API level allows.
	 */
	@SuppressLint("NewApi")
	public void toggleHideyBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// The UI options currently enabled are represented by a bitfield.
			// getSystemUiVisibility() gives us that bitfield.
			int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
			int newUiOptions = uiOptions;
			// True when the sticky bit is already set; it only picks which line is logged.
			boolean isImmersiveModeEnabled =
					((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions);
			if (isImmersiveModeEnabled) {
				Log.i("sth", "Turning immersive mode mode off. ");
			} else {
				Log.i("sth", "Turning immersive mode mode on.");
			}

			// Navigation bar hiding
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			}

			// Status bar hiding
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
			}

			// Immersive sticky mode.
			// Note that this flag doesn't do anything by itself, it only augments
			// the behavior
			// of HIDE_NAVIGATION and FLAG_FULLSCREEN.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			}

			getWindow().getDecorView().setSystemUiVisibility(newUiOptions);

		}
	}

	public void internalHideBar() {
		try {
			// Moves the flag change onto the UI thread, where view changes must happen.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					toggleHideyBar();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void startBilling() {
		// Binds the store to this activity; myHandler calls it after internalCreateBilling.
		store.onCreate(this);
	}

	protected void endBilling() {
		store.onDestroy();
	}

	private RelativeLayout fakeLoading;

	public void internalHideFakeLoading() {
		Log.i("tag", "internalHideFakeLoading");
		myHandler.sendEmptyMessage(HANDLER_FAKE_LOADING_HIDE);
	}

	private void _internalHideFakeLoading() {
		try {
			// If the layout has no fake_loading view, the NullPointerException is caught and
			// printed.
			fakeLoading.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Message codes for myHandler; each maps to one case in MyHandler.handleMessage.
	 */
	private final int HANDLER_FAKE_LOADING_HIDE = 0;
	private final int HANDLER_FEATURE_VIEW_SHOW = 1;
	private final int HANDLER_FEATRUE_VIEW_HIDE = 2;
	private final int HANDLER_MOREGAMES = 3;
	private final int HANDLER_RATING = 4;
	private final int HANDLER_FULL_SCREEN_SMALL_SHOW = 5;
	private final int HANDLER_FULL_SCREEN_SMALLEXIT_SHOW = 6;
	private final int HANDLER_FULL_SCREEN_SMALL_HIDE = 7;
	private final int HANDLER_BILLING_CREATE = 8;
	private final int HANDLER_BILLING_DESTORY = 9;
	private final int HANDLER_SHOW_MESSAGE = 10;


	/**
	 * Built by a field initializer, so it binds to the Looper of the thread that constructs the
	 * activity. Every internal* call posted here runs its _internal* counterpart on that thread,
	 * one message at a time in send order. Codes without a case are ignored.
	 */
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_FAKE_LOADING_HIDE:
					_internalHideFakeLoading();
					break;
				case HANDLER_FEATURE_VIEW_SHOW:
					_internalShowFeatureView();
					break;
				case HANDLER_FEATRUE_VIEW_HIDE:
					_internalHideFeatureView();
					break;
				case HANDLER_MOREGAMES:
					_internalMoreGames();
					break;
				case HANDLER_RATING:
					_internalRating();
					break;
				case HANDLER_FULL_SCREEN_SMALL_SHOW:
					_internalShowFullScreenSmall();
					break;
				case HANDLER_FULL_SCREEN_SMALLEXIT_SHOW:
					_internalShowFullScreenExitSmall();
					break;
				case HANDLER_FULL_SCREEN_SMALL_HIDE:
					_internalHideFullScreenSmall();
					break;
				case HANDLER_BILLING_CREATE:
					startBilling();
					break;
				case HANDLER_BILLING_DESTORY:
					endBilling();
					break;
				case HANDLER_SHOW_MESSAGE:
					// arg1 carries the toast type and obj carries the text, as packed by
					// internalShowMessage.
					_internalShowMessage((String) msg.obj, msg.arg1);
					break;


			}
		}
	}


	public void internalRating() {
		Log.i("tag", " rating game");
		myHandler.sendEmptyMessage(HANDLER_RATING);
	}

	public void _internalRating() {
		Intent myIntent = new Intent(Intent.ACTION_VIEW);
		// Opens this app's own store page through the market: scheme. With no app to handle it,
		// startActivity throws and a long toast is shown instead.
		final String MarketUrl = "market://details?id=" + this.getPackageName();
		myIntent.setData(Uri.parse(MarketUrl));
		try {
			startActivity(myIntent);
		} catch (Exception e) {
			Toast.makeText(this, "Market Not Work", Toast.LENGTH_LONG).show();
		}
	}

	public void internalShowFeatureView() {
		Log.i("tag", " show FeatureView adsFree=" + doodlePreferences.isAdFree());
		// Skips posting while ad-free, so no feature-view request reaches Platform.
		if (doodlePreferences.isAdFree()) {
			return;
		}
		myHandler.sendEmptyMessage(HANDLER_FEATURE_VIEW_SHOW);
	}

	private MyHandler myHandler = new MyHandler();

	private void _internalShowFeatureView() {
		LogUtils.out("show feature view!");
		try {
			// The Platform handler is used only when Platform has an activity. The message carries
			// the bottom rect, a 480 by 95 strip from y 705 to 800.
			if (Platform.getActivity() != null)
				Platform.getHandler(this).sendMessage(
						Message.obtain(
								Platform.getHandler(this),
								5,
								FEATURE_VIEW_RECT_BOTTOM));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void internalHideFeatureView() {
		// Hiding isn't gated by ad-free, so a view shown before a purchase can still be removed.
		myHandler.sendEmptyMessage(HANDLER_FEATRUE_VIEW_HIDE);
	}

	private void _internalHideFeatureView() {
		try {
			if (Platform.getActivity() != null)
				Platform.getHandler(this).sendEmptyMessage(6);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void internalMoreGames() {
		myHandler.sendEmptyMessage(HANDLER_MOREGAMES);
	}

	private void _internalMoreGames() {
		try {
			if (Platform.getActivity() != null)
				Platform.getHandler(this).sendEmptyMessage(2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void internalShowFullScreenSmall() {
		if (doodlePreferences.isAdFree()) {
			return;
		}
		myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALL_SHOW);
	}

	private void _internalShowFullScreenSmall() {
		try {
			if (Platform.getActivity() != null)
				Platform.getHandler(this).sendEmptyMessage(9);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void internalShowFullScreenExitSmall() {
		if (doodlePreferences.isAdFree()) {
			return;
		}
		myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALLEXIT_SHOW);
	}

	private void _internalShowFullScreenExitSmall() {
		try {
			LogUtils.out("show full screen small exit!");
			if (Platform.getActivity() != null) {
				Message xmsg = Platform.getHandler(this).obtainMessage(17, true);
				Platform.getHandler(this).sendMessage(xmsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void internalHideFullScreenSmall() {
		myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALL_HIDE);
	}

	private void _internalHideFullScreenSmall() {
		LogUtils.out("hide full screen small");
		try {
			if (Platform.getActivity() != null) {
				Platform.getHandler(this).sendEmptyMessage(16);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean internalIsFullScreenSmallShowing() {
		return Platform.isFullScreenSmallShowing();
	}

	public boolean internalIsFullScreenSmallReady() {
		// Reports not ready while ad-free, whatever Platform says.
		return doodlePreferences.isAdFree() ? false : Platform.isFullScreenSmallIsReady();
	}

	public int internalShowFullScreenTimes() {
		return Platform.ShowFullScreenTimes;
	}

	public void setAdFree(boolean adFree) {
		// Only a change from false to true is stored.
		doodlePreferences.setAdFree(adFree);
	}

	public boolean internalIsAdFree() {
		return doodlePreferences.isAdFree();
	}

	public void internalCreateBilling() {
		myHandler.sendEmptyMessage(HANDLER_BILLING_CREATE);
	}

	public void internalEndBilling() {
		myHandler.sendEmptyMessage(HANDLER_BILLING_DESTORY);
	}

	public long internalGetTimeLeft() {
		return endLoadingTime - System.currentTimeMillis();
	}

	public long internalGetServerTime() {
		// Asks for a fresh server time but returns at once with the value stored so far, which is
		// -1 if no reply has arrived yet. The new value arrives later through the listener.
		Platform.getServerTime();
		Log.i("tag", " get server time:" + serverTime);
		return serverTime;
	}

	public int internalGetBonusDayCount() {
		// Counts from DGlobalPrefences.serverTime, which the listener sets; -1 is returned if the
		// call throws.
		int count = -1;
		try {
			count = DGlobalPrefences.GetBonusDayCount(DGlobalPrefences.serverTime);
			LogUtils.out("" + count);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	public void internalSetBonusDay() {
		try {
			// Passes DGlobalPrefences.serverTime, which the listener in onCreate sets.
			DGlobalPrefences.SetBonusDay(DGlobalPrefences.serverTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int internalGetBonusAlreadyGet() {
		// 0 is returned if the call throws.
		int count = 0;
		try {
			LogUtils.out("" + DGlobalPrefences.GetBonusAlreadyGet());
			count = DGlobalPrefences.GetBonusAlreadyGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Text and type travel in the handler's message, so each call is shown in turn.
	 */
	public void internalShowMessage(String msg, int msgType) {
		myHandler.obtainMessage(HANDLER_SHOW_MESSAGE, msgType, 0, msg).sendToTarget();
	}

	public void internalShowMessage(String msg) {
		internalShowMessage(msg, 0);
	}

	private void _internalShowMessage(String msg, int msgType) {
		try {
			// Type 0 gives a short toast; any other value gives a long one.
			if(msgType == 0)
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getModel(){
		return Build.MODEL;
	}

	public String getCpuType(){
		return DeviceInfo.getCpuType();
	}

	private void flurrySend(String s) {
		FlurryAgent.logEvent(s);
	}

	private void flurrySendMap(String s, String key, String value) {
		// Logs event s with a single key-value parameter.
		Map<String, String> map = new HashMap<String, String>();

		map.put(key, value);

		FlurryAgent.logEvent(s, map);
	}


	public void internalCancelNotification(int id) {
		Activity currentActivity = UnityPlayer.currentActivity;
		AlarmManager am = (AlarmManager) currentActivity.getSystemService(ALARM_SERVICE);
		// The action, target class and request code id match what SetNotification registers, and
		// extras don't count in PendingIntent matching, so this finds and cancels that alarm.
		Intent intent = new Intent(currentActivity, MyReceiver.class).setAction(MyReceiver.class.getName());
		PendingIntent pendingIntent = PendingIntent.getBroadcast(currentActivity, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		am.cancel(pendingIntent);
	}

	public void internalSetNotification(int id, int hasGetReward, long delay, String title, String message) {
		// A tap launches ActivityName, and type is always "type" here. delay is read only for ids
		// other than 0 and 1.
		SetNotification(id, hasGetReward, ActivityName, delay, title, message, "type");
	}

	public void SetNotification(int id, int hasGetReward, String activityName, long delay, String title, String message, String type) {
		Activity currentActivity = UnityPlayer.currentActivity;

		AlarmManager am = (AlarmManager) currentActivity.getSystemService(ALARM_SERVICE);
		// The extras feed MyReceiver: title, message and id build the notification, and unityClass
		// names the activity a tap opens.
		Intent intent = new Intent(currentActivity, MyReceiver.class).setAction(MyReceiver.class.getName());

		intent.putExtra("title", title);
		intent.putExtra("message", message);
		intent.putExtra("id", id);
		intent.putExtra("unityClass", activityName);
		intent.putExtra("Type", type);

		// Targets 08:00 local time, or the next day from 08:00 on or if the reward was taken.
		// At 07:30:00, sum is 27000, so the delay is 28800 - 27000 = 1800 s. At 10:00:00 it is
		// 115200 - 36000 = 79200 s, which is 22 h.
		if (id == 0) //daily notification
		{
			Time t = new Time();
			t.setToNow();
			int hour = t.hour;
			int minute = t.minute;
			int second = t.second;
			int standardHour = 8;

			// At 07:30 with hasGetReward 1, standardHour becomes 32, giving 115200 - 27000 = 88200
			// s, about 24.5 h.
			if ((hour >= standardHour) || hasGetReward == 1)
				standardHour += 24;

			int sum = hour * 3600 + minute * 60 + second;
			// Computed in int before widening to long: at most 32 * 3600 * 1000 = 115200000 ms,
			// which is within int range.
			long tempDelay = (standardHour * 3600 - sum) * 1000;
			long startTime = System.currentTimeMillis() + tempDelay;

			// The request code is id, so each id keeps its own alarm, and setting the same id
			// again replaces the earlier alarm and its extras.
			am.setRepeating(AlarmManager.RTC_WAKEUP, startTime, AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(currentActivity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		} else if (id == 1)//Other notification
		{
			// First fires three days from now, then every three days.
			am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3 * AlarmManager.INTERVAL_DAY, 3 * AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(currentActivity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		}
		else{
			// One-off alarm. The delay is in seconds.
			am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * delay, PendingIntent.getBroadcast(currentActivity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		}
		Log.i("Notification", "SetNotification");
	}
}
