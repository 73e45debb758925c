/*
 * Runs MainActivity under Robolectric with a shadow Bluetooth adapter and the shadow audio
 * manager. Through the button and isBluetoothScoOn, it checks how the headset state, the user's
 * toggle and headset or SCO broadcasts decide where audio goes. Every broadcast and click is
 * followed by idling the main looper: Robolectric queues their handling there, and without the
 * idle the assertions would see the old state. Where the activity must see the headset state at
 * startup, the state is set on the adapter before the activity is built.
 */
package shared.MobileVoip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    private static Button button(MainActivity activity)
    {
        // MainActivity makes the button its content view, so the button is the only child of the
        // android.R.id.content frame.
        return (Button) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void setHeadsetConnected(boolean bConnected)
    {
        // Both the adapter's enabled flag and the HEADSET profile state are set; other profiles
        // keep the shadow's defaults.
        ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        adapter.setEnabled(true);
        adapter.setProfileConnectionState(BluetoothProfile.HEADSET,
                bConnected ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED);
    }

    private static void send(Intent intent)
    {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // sendBroadcast only queues delivery; idling runs the receivers before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Button button)
    {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the button shows, and whether audio goes to the headset. */
    private static void assertRouted(MainActivity activity, String sButtonText, boolean bSco)
    {
        assertEquals(sButtonText, button(activity).getText().toString());
        // The shadow audio manager records the SCO flag the activity sets, so this reads what the
        // activity asked for, not a real audio link.
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertEquals("SCO on", bSco, audioManager.isBluetoothScoOn());
    }

    @Test
    public void launchStartsTheVoipBaseAndShowsTheButtonUntilDestroyed()
    {
        // setup drives create, start and resume, so onCreate has already started the VoIP base.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Button button = button(controller.get());

        // Ids 1 and 2 come from the start in onCreate; the list holds only this test's broadcasts.
        assertEquals(List.of(1, 2), AppVCCBControlTest.broadcastStates());
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(button.isEnabled());
        assertEquals("Inactive", button.getText().toString());

        // destroy runs onDestroy, whose Stop adds ids 3 and 4.
        controller.pause().stop().destroy();
        assertEquals(List.of(1, 2, 3, 4), AppVCCBControlTest.broadcastStates());
    }

    @Test
    public void withoutAnAdapterTheButtonIsHidden()
    {
        // With Bluetooth unsupported, the shadow gives no default adapter, and the activity then
        // hides the button.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.GONE, button(activity).getVisibility());
    }

    @Test
    public void toggleRoutesAudioAndShowsEachState()
    {
        setHeadsetConnected(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertRouted(activity, "Inactive", false);

        // no headset: the settings open and the button waits
        click(button(activity));
        // getNextStartedActivity removes the intent it returns, so a second call here would not
        // see the settings intent again.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(button(activity).isEnabled());
        assertRouted(activity, "NotClickable", false);

        // back from the settings, where a headset was connected; Android still holds the old SCO
        // state as a sticky broadcast
        controller.pause();
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED));
        setHeadsetConnected(true);
        // The stale sticky DISCONNECTED state must not undo the routing: after resuming with a
        // connected headset, the button shows Active and SCO is on.
        controller.resume();
        // Idling delivers the queued broadcasts, including the sticky one, which goes to any
        // receiver registered for that action.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(button(activity).isEnabled());
        assertRouted(activity, "Active", true);

        // Each click flips the wish. Off gives Inactive with SCO off; on again gives Active with
        // SCO on, because the headset is still connected.
        click(button(activity));
        assertRouted(activity, "Inactive", false);

        click(button(activity));
        assertRouted(activity, "Active", true);
    }

    @Test
    public void headsetAndScoEventsRouteAudioWhileTheWishIsOn()
    {
        setHeadsetConnected(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no headset, this click turns the wish on and opens the settings, so the events
        // below are handled while the wish is on.
        click(button(activity));

        setHeadsetConnected(true);
        // The adapter state is changed before the event is sent, so any query of the adapter
        // during handling agrees with the event.
        send(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_CONNECTED));
        assertRouted(activity, "Active", true);

        // Per this assertion, a connection event without EXTRA_STATE ends routing just as a
        // disconnect does.
        send(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
        assertRouted(activity, "Inactive", false);

        // An SCO-connected event alone brings routing back while the wish is on, and an
        // SCO-disconnected event ends it again.
        send(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED));
        assertRouted(activity, "Active", true);

        send(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED));
        assertRouted(activity, "Inactive", false);
    }
}
