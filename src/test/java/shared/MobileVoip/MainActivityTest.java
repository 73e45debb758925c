package shared.MobileVoip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    private static Button button(MainActivity activity)
    {
        return (Button) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static List<Integer> vccbStates()
    {
        List<Integer> states = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
        {
            if (VCCBControl.BROADCASTID_VCCB_STATE.equals(intent.getAction()))
            {
                states.add(intent.getIntExtra(VCCBControl.VALUE_CURRENT_VCCB_STATE, -1));
            }
        }
        return states;
    }

    @Test
    public void launchStartsTheVoipBaseAndShowsTheButtonUntilDestroyed()
    {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Button button = button(controller.get());

        assertEquals(List.of(1, 2), vccbStates());
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(button.isEnabled());
        assertEquals("Inactive", button.getText().toString());

        controller.pause().stop().destroy();
        assertEquals(List.of(1, 2, 3, 4), vccbStates());
    }
}
