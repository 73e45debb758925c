/*
 * Launcher screen whose only view is a button. Clicking it calls toggleBluetooth from
 * BlueToothControlActivity. A receiver turns the button-state broadcast that class sends into the
 * button's visibility, enabled flag and text, reading the state through getButtonState rather than
 * from the intent. The VoIP control is started in onCreate and stopped in onDestroy. The receiver
 * is registered only after the button exists and is unregistered before the superclass is
 * destroyed.
 */
package shared.MobileVoip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The launcher activity: starts the VoIP base while it lives and shows the Bluetooth button.
 */
public class MainActivity extends BlueToothControlActivity
{
    private VCCBControl mVCCBControl;
    private Button mBluetoothButton;

    /**
     * Shows the button state that BlueToothControlActivity broadcasts.
     */
    private final BroadcastReceiver mButtonStateReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Hide gives GONE, NotClickable gives a visible but disabled button, and any other
            // state gives a visible, enabled one; the text is the constant's name, e.g. "Active".
            EButtonState eButtonState = getButtonState();

            mBluetoothButton.setVisibility(eButtonState == EButtonState.Hide ? View.GONE : View.VISIBLE);
            mBluetoothButton.setEnabled(eButtonState != EButtonState.NotClickable);
            mBluetoothButton.setText(eButtonState.name());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mBluetoothButton = new Button(this);
        mBluetoothButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                toggleBluetooth();
            }
        });
        setContentView(mBluetoothButton);
        // Registered after the button is created, since onReceive writes to mBluetoothButton and
        // would hit null if a broadcast came earlier.
        registerReceiver(mButtonStateReceiver, new IntentFilter(BROADCASTID_BLUETOOTH_BUTTON_STATE_CHANGED));

        // The stand-in of the VoIP base uses no subsystem, so none is handed in.
        mVCCBControl = new AppVCCBControl(getApplicationContext());
        mVCCBControl.Start(null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    @Override
    protected void onDestroy()
    {
        // Stopping broadcasts the VCCB state ids 3 and 4, which the tests expect once the activity
        // is destroyed.
        mVCCBControl.Stop();
        unregisterReceiver(mButtonStateReceiver);

        super.onDestroy();
    }
}
