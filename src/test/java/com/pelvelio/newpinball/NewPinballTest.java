package com.pelvelio.newpinball;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.doodlemobile.gamecenter.Platform;
import com.unity3d.player.UnityPlayer;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NewPinballTest {

    /**
     * Only these three bits are checked, by masking, so other system UI flags may be set alongside
     * them.
     */
    static final int IMMERSIVE = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * assertArrayEquals compares in order, so this order must match the array the activity
     * requests.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.VIBRATE};

    /** NewPinball as the launcher starts it, through onCreate, onStart and onResume. */
    static ActivityController<NewPinball> launch() {
        // The launch intent comes from the package manager, so this relies on the manifest
        // declaring NewPinball as the launcher activity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pelvelio.newpinball");
        return Robolectric.buildActivity(NewPinball.class, intent).setup();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        // Only message texts are kept, in logging order, so tests can compare plain string lists.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startLayersLoadingOverTheUnityView() {
        NewPinball activity = launch().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The expected order of content children is the Unity view first, then the fake loading
        // view over it, visible at start.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(activity, UnityPlayer.currentActivity);
        assertSame(activity.findViewById(R.id.fake_loading), content.getChildAt(1));
        assertEquals(View.VISIBLE, content.getChildAt(1).getVisibility());
        assertSame(activity, Platform.getActivity());
        assertFalse(activity.internalIsAdFree());
        assertEquals(IMMERSIVE, activity.getWindow().getDecorView().getSystemUiVisibility() & IMMERSIVE);
        // Launch must have asked for the three permissions with request code 1, the code the
        // result test answers with.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void deniedPermissionFinishesAndExits() {
        NewPinball activity = launch().get();
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getLatestToast());

        // The activity is expected to call System.exit on denial. This manager turns that call
        // into a SecurityException so the test JVM survives, and it allows every other permission
        // check, including the reset in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED});
            fail("System.exit was not called");
        } catch (SecurityException e) {
            // The exception stops onRequestPermissionsResult at System.exit(0), so the toast, the
            // finish and the process kill checked below must all happen before that call.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The toast text is Success even on this denied path.
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void fakeLoadingHidesAndTimeLeftRunsOut() throws InterruptedException {
        NewPinball activity = launch().get();
        long left = activity.internalGetTimeLeft();
        // The countdown is expected to start at no more than 5000 ms. Sleeping one millisecond
        // past what was left, for example 4981 ms when 4980 remain, must take it below zero.
        assertTrue(left > 0 && left <= 5000);

        activity.internalHideFakeLoading();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.fake_loading).getVisibility());
        Thread.sleep(left + 1);
        assertTrue(activity.internalGetTimeLeft() < 0);
    }

    @Test
    public void ratingOpensTheMarketOrSaysItDoesNotWork() {
        NewPinball activity = launch().get();
        activity.internalRating();
        idle();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.pelvelio.newpinball"), market.getData());

        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // can take the market intent, and the activity is expected to answer with the Market Not
        // Work toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.internalRating();
        idle();
        assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageToastsTheLatestTextShortForTypeZero() {
        NewPinball activity = launch().get();
        // Type 1 gives a long toast; the one-argument form gives a short one.
        activity.internalShowMessage("long one", 1);
        idle();
        assertEquals("long one", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        // Both messages are posted before the idle, and only the last shown toast is checked.
        activity.internalShowMessage("earlier", 1);
        activity.internalShowMessage("latest");
        idle();
        assertEquals("latest", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void deviceNamesModelAndCpu() {
        ShadowBuild.setModel("Test Phone");
        // CPU_ABI is a static final field with no ShadowBuild setter, so reflection overwrites it
        // before launch; DeviceInfo.getCpuType reads it.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86_64");
        NewPinball activity = launch().get();
        assertEquals("Test Phone", activity.getModel());
        assertEquals("x86_64", activity.getCpuType());
    }

    @Test
    public void immersiveFlagsComeBackOnResumeFocusAndHideBar() {
        ActivityController<NewPinball> controller = launch();
        View decor = controller.get().getWindow().getDecorView();

        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Resuming is expected to add the immersive bits to those already set, so LAYOUT_STABLE
        // stays. The two later cases start from 0, so they show only that the three bits end up
        // set.
        controller.pause().resume();
        assertEquals(IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, decor.getSystemUiVisibility());

        decor.setSystemUiVisibility(0);
        // The flags are expected back even when focus is lost.
        controller.get().onWindowFocusChanged(false);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());

        decor.setSystemUiVisibility(0);
        controller.get().internalHideBar();
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());
    }

    @Test
    public void lifecycleReachesPlatformAnalyticsAndStore() {
        ActivityController<NewPinball> controller = launch();
        NewPinball activity = controller.get();
        activity.internalCreateBilling();
        idle();
        controller.pause().stop().destroy();

        assertEquals(List.of("onStart", "onResume", "onPause", "onStop", "onDestroy"), log("Platform"));
        assertNull(Platform.getActivity());
        assertEquals(List.of("session started for YOUR_FLURRY_API_KEY", "session ended"), log("Flurry"));
        // A purchase after destroy still reaches the Store's handler, which finds billing stopped,
        // so nothing is bought.
        activity.internalBilling(1);
        idle();
        assertEquals(List.of("billing not started, money_499 not bought"), log("Store"));
    }
}
