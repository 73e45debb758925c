/*
 * Abstract base activity that routes call audio between the phone and a Bluetooth headset over
 * SCO, and tells the UI about its routing button by broadcast. m_eUserWishState holds what the
 * user asked for and is flipped by toggleBluetooth; m_eButtonState holds what the button should
 * show. onResume reconciles the two with the headset's current connection and registers two
 * receivers, which onPause removes. While registered, the receivers call routeAudioBlueTooth or
 * routeAudioPhone on headset and SCO audio changes. Without an adapter the button is Hide and the
 * wish is forced off.
 */
package shared.MobileVoip;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.security.InvalidParameterException;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
abstract public class BlueToothControlActivity extends MobileApplicationActivity
{

    /**
     * The intent sent with this action has no extras; listeners read the new state through
     * getButtonState.
     */
    public static final String 		BROADCASTID_BLUETOOTH_BUTTON_STATE_CHANGED	= "com.callpe.BroadCastId.BLUETOOTH_BUTTON_STATE_CHANGED";
    /**
     * What the user last asked for, independent of whether a headset is present. parse maps 0 and
     * 1 back and throws for any other id.
     */
    public enum EUserWishState
    {
        BluetoothOn(0), BluetoothOff(1);

        private final int id;

        EUserWishState(int id)
        {
            this.id = id;
        }

        public int getId()
        {
            return this.id;
        }

        public static EUserWishState parse(int aId) throws InvalidParameterException
        {
            switch(aId)
            {
                case 0:
                {
                    return BluetoothOn;
                }
                case 1:
                {
                    return BluetoothOff;
                }
                default:
                {
                    throw new InvalidParameterException();
                }
            }
        }
    }
    /**
     * Hide is used when there is no adapter, NotClickable while the Bluetooth settings screen has
     * been opened, Active once SCO routing is started, and Inactive otherwise.
     */
    public enum EButtonState
    {
        Inactive(0), Active(1), NotClickable(2), Hide(3);

        private final int id;

        EButtonState(int id)
        {
            this.id = id;
        }

        public int getId()
        {
            return this.id;
        }

        public static EButtonState parse(int aId) throws InvalidParameterException
        {
            switch(aId)
            {
                case 0:
                {
                    return Inactive;
                }
                case 1:
                {
                    return Active;
                }
                case 2:
                {
                    return NotClickable;
                }
                case 3:
                {
                    return Hide;
                }
                default:
                {
                    throw new InvalidParameterException();
                }
            }
        }
    }
    private AudioManager audioManager;
    private BluetoothAdapter bluetoothAdapter 	= null;
    EUserWishState m_eUserWishState  			= EUserWishState.BluetoothOff;
    /**
     * Non-null only from the registering in onResume to the unregistering in onPause, so onPause
     * uses it as the sign that both receivers are registered.
     */
    BluetoothConnectActivityReceiver mBluetoothPickerReceiver = null;

    /**
     * Stays Hide until the first onResume decides otherwise.
     */
    private EButtonState m_eButtonState  		= EButtonState.Hide;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        try
        {
            // A RuntimeException here leaves the adapter null. onResume treats that like a device
            // without Bluetooth: the button is hidden and no receivers are registered.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        catch (RuntimeException e)
        {
            Log.e("mobilevoip", "", e);
            bluetoothAdapter = null;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if (bluetoothAdapter != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            // show button by default inactive;
            // if BT device is connected set active
            //
            if(isBluetoothDeviceConnected() &&  m_eUserWishState == EUserWishState.BluetoothOn)
            {
                routeAudioBlueTooth();
            }
            else if (isBluetoothDeviceConnected())
            {
                // Headset present but the user has not asked for it: the wish is kept and the
                // button is offered as Inactive.
                m_eButtonState         = EButtonState.Inactive;
            }
            else
            {
                // No headset: the wish is reset as well, so a later resume does not route to
                // Bluetooth on its own once a headset appears.
                m_eButtonState         = EButtonState.Inactive;
                m_eUserWishState       = EUserWishState.BluetoothOff ;
            }

            //
            // Set receiver to catch BT headset intents
            //
            mBluetoothPickerReceiver = new BluetoothConnectActivityReceiver();
            // Registered on every resume and unregistered in onPause, so headset and SCO events
            // are handled only while the activity is in front.
            registerReceiver(mBluetoothPickerReceiver, new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
            registerReceiver(mediaStateReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED));

        }
        else
        {
            m_eButtonState         = EButtonState.Hide;
            m_eUserWishState       = EUserWishState.BluetoothOff ;

            // reset receiver if any
            //
            mBluetoothPickerReceiver = null;
        }

        // broadcast the button state so the button can be set accordingly
        //
        broadCastButtonState();

    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // The receivers are registered only if the Bluetooth branch of onResume ran. Unregistering
        // a receiver that was never registered would throw.
        if(mBluetoothPickerReceiver != null)
        {
            unregisterReceiver(mBluetoothPickerReceiver);
            unregisterReceiver(mediaStateReceiver);

            // reset receiver
            //
            mBluetoothPickerReceiver = null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * True only when an adapter exists, is enabled and reports the headset profile as
     * STATE_CONNECTED. Any exception from the query yields false instead of propagating.
     */
    public boolean isBluetoothDeviceConnected()
    {
        boolean btConnected = false;

        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled())
        {
            try
            {
                if (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED) {
                    btConnected = true;
                }
            }
            catch (Exception e)
            {
                // always catch exception in case BlueTooth fails
            }
        }

        return btConnected;
    }

    /**
     * The wish is flipped before routing. Example: wish BluetoothOff with no headset becomes
     * BluetoothOn, the button turns NotClickable and Bluetooth settings open. Back in onResume,
     * audio is routed to Bluetooth if a headset is now connected; otherwise the wish goes back to
     * BluetoothOff and the button to Inactive.
     */
    public void toggleBluetooth()
    {
        // toggle state
        switch(m_eUserWishState)
        {
            case BluetoothOn:
            {
                m_eUserWishState = EUserWishState.BluetoothOff;
                routeAudioPhone();
            }
            break;
            case BluetoothOff:
            {
                m_eUserWishState = EUserWishState.BluetoothOn;
                routeAudioBluetoothRequest();

            }
            break;
        }
    }
    /**
     * This method, routeAudioBlueTooth and routeAudioPhone broadcast each button state they set.
     */
    public void routeAudioBluetoothRequest()
    {
        if (isBluetoothDeviceConnected()) {
            routeAudioBlueTooth();
        } else {
            // No headset: the button is blocked and the system Bluetooth settings are opened so
            // one can be connected. Routing then waits for onResume or the headset receiver.
            m_eButtonState = EButtonState.NotClickable;
            broadCastButtonState();

            Intent intentBluetooth = new Intent();
            intentBluetooth.setAction(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
            startActivity(intentBluetooth);
        }
    }
    private void routeAudioBlueTooth()
    {
        // Checks the headset again, so a call with no headset connected changes nothing and
        // broadcasts nothing.
        if (isBluetoothDeviceConnected()) {
            // Both the routing flag and the SCO link are switched; routeAudioPhone undoes both in
            // the same order.
            audioManager.setBluetoothScoOn(true);
            audioManager.startBluetoothSco();
            m_eButtonState = EButtonState.Active;
            broadCastButtonState();
        }
    }
    public void routeAudioPhone()
    {
        // Unconditional, unlike routeAudioBlueTooth, so it also runs when no headset is connected.
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        m_eButtonState = EButtonState.Inactive;
        broadCastButtonState();
    }

    public EButtonState getButtonState()
    {
        return  m_eButtonState;
    }

    /**
     * Package-private and without extras; the state travels only through getButtonState.
     */
    void broadCastButtonState()
    {
        Intent iIntent = new Intent(BROADCASTID_BLUETOOTH_BUTTON_STATE_CHANGED);

        sendBroadcast(iIntent);

    }

    /**
     * Reacts only while the user's wish is BluetoothOn. CONNECTED routes to Bluetooth,
     * DISCONNECTING or DISCONNECTED routes to the phone, and other states such as CONNECTING are
     * ignored.
     */
    public class BluetoothConnectActivityReceiver extends BroadcastReceiver
    {
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action))
            {
                if(m_eUserWishState == EUserWishState.BluetoothOn)
                {
                    // A missing extra reads as STATE_DISCONNECTED and so routes to the phone.
                    int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);

                    if (state == BluetoothHeadset.STATE_CONNECTED)
                    {
                        routeAudioBlueTooth();
                    }

                    // handle the event that bluetooth is not connected anymore,
                    // for example user recognizes that voice isnt routed via bluetooth and by that notices
                    // that bluetooth isnt connected anymore
                    //
                    if (    state == BluetoothHeadset.STATE_DISCONNECTING
                            || state == BluetoothHeadset.STATE_DISCONNECTED)
                    {
                        routeAudioPhone();
                    }
                }
            }
        }
    }

    /**
     * Unlike the headset receiver, it does not look at m_eUserWishState; it follows the SCO link
     * itself.
     */
    private BroadcastReceiver mediaStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            // The broadcast is sticky: the state replayed on registering is an old one, not an
            // event, and routing by it would undo the routing that onResume has just done.
            if (AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED.equals(action) && !isInitialStickyBroadcast())
            {
                // The default -1 matches neither state, so a missing extra is ignored, as are
                // intermediate states such as SCO_AUDIO_STATE_CONNECTING.
                int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);

                if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                    routeAudioBlueTooth();
                } else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                    routeAudioPhone();
                }
            }
        }
    };

}
