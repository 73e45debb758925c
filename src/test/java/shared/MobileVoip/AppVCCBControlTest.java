/*
 * Checks AppVCCBControl's lifecycle through the VCCB_STATE broadcasts it sends. Robolectric's
 * shadow application records every intent sent during the test, and broadcastStates turns those
 * with that action into their state ids, in send order. Start and Stop each return true only on
 * the call that changes the state. Each such change broadcasts two ids: 1 and 2 on start, 3 and 4
 * on stop. MainActivityTest reuses broadcastStates.
 */
package shared.MobileVoip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppVCCBControlTest
{
    /** The CURRENT_STATE of each VCCB_STATE broadcast sent so far. */
    static List<Integer> broadcastStates()
    {
        List<Integer> states = new ArrayList<>();
        // Robolectric gives each test a fresh application, so the recorded list starts empty in
        // every test.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
        {
            if (VCCBControl.BROADCASTID_VCCB_STATE.equals(intent.getAction()))
            {
                // A matching broadcast without the extra shows up as -1, which no expected list
                // contains.
                states.add(intent.getIntExtra(VCCBControl.VALUE_CURRENT_VCCB_STATE, -1));
            }
        }
        return states;
    }

    private static boolean start(VCCBControl control)
    {
        // Passes all fourteen subsystems as null, as MainActivity does.
        return control.Start(null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    @Test
    public void startAndStopBroadcastEveryStateOnce()
    {
        VCCBControl control = new AppVCCBControl(RuntimeEnvironment.getApplication());
        assertFalse("Stop before Start", control.Stop());
        assertEquals(List.of(), broadcastStates());

        assertTrue(start(control));
        assertEquals(List.of(1, 2), broadcastStates());
        assertEquals(VCCBControl.EVCCBState.Started, control.GetVCCBState());
        // ShadowLog captures Log output, so this checks that the start is also logged; the text is
        // matched only as a substring.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("Voip base is Started")));

        // A repeated Start or Stop returns false and sends no broadcast, so the list stays
        // unchanged.
        assertFalse("second Start", start(control));
        assertEquals(List.of(1, 2), broadcastStates());

        assertTrue(control.Stop());
        assertEquals(List.of(1, 2, 3, 4), broadcastStates());
        assertEquals(VCCBControl.EVCCBState.Stopped, control.GetVCCBState());
        assertFalse("second Stop", control.Stop());
        assertEquals(List.of(1, 2, 3, 4), broadcastStates());
    }
}
