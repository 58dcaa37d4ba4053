package app.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valrivel.demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.lib.audio.AudioRecordManager;

/**
 * Holding the record button without the microphone permission explains and asks for it; a
 * refusal shows the settings dialog, a grant lets the next press record.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    private static void press(MainActivity demo, int action) {
        demo.binding.btnHoldToRecord.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses, accepts the explanation and answers the system's request as the user would. */
    private static AlertDialog pressAndAnswer(MainActivity demo, int answer) {
        press(demo, MotionEvent.ACTION_DOWN);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发送语音需要使用麦克风，请允许录音", message(prompt));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(demo).getNextStartedActivity();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        demo.getFragmentManager().findFragmentByTag("permission_request")
                .onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{answer});
        shadowOf(Looper.getMainLooper()).idle();
        press(demo, MotionEvent.ACTION_UP);
        return prompt;
    }

    @Test
    public void refusalShowsTheSettingsDialogAndAGrantGoesOn() throws InterruptedException {
        MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        pressAndAnswer(demo, PackageManager.PERMISSION_DENIED);
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        assertEquals("获取权限失败，请手动授予麦克风 权限", message(settings));
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(demo).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals("package:" + demo.getPackageName(), opened.getDataString());
        assertFalse(AudioRecordManager.getInstance().isRecording());

        // Asked again (after the 800 ms double-press guard) and granted: no settings dialog, and
        // the next press records.
        Thread.sleep(900);
        AlertDialog prompt = pressAndAnswer(demo, PackageManager.PERMISSION_GRANTED);
        assertSame(prompt, ShadowDialog.getLatestDialog());
        press(demo, MotionEvent.ACTION_DOWN);
        assertTrue(AudioRecordManager.getInstance().isRecording());
        AudioRecordManager.getInstance().cancelRecord();
    }

    @Test
    public void settingsMessageNamesEachDeniedKindOnce() {
        PermissionUtil util = PermissionUtil.getInstance();
        android.content.Context context = RuntimeEnvironment.getApplication();
        assertEquals("获取权限失败，请手动授予相机、存储 权限", util.buildPermissionMessage(context, java.util.List.of(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        assertEquals("获取权限失败，请手动授予定位 权限", util.buildPermissionMessage(context, java.util.List.of(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)));
        assertEquals("获取权限失败，请手动授予后台定位 权限", util.buildPermissionMessage(context, java.util.List.of(Manifest.permission.ACCESS_BACKGROUND_LOCATION)));
        // Nothing nameable: the plain message.
        assertEquals("获取权限失败，请手动授予权限", util.buildPermissionMessage(context, java.util.List.of("com.example.UNKNOWN")));
        assertEquals("获取权限失败，请手动授予权限", util.buildPermissionMessage(context, java.util.List.of()));
    }
}
