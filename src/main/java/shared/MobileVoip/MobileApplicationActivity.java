package shared.MobileVoip;

import android.app.Activity;

/**
 * The app's base activity: its screens extend it, and calls and SMS are started from one.
 */
public class MobileApplicationActivity extends Activity
{
}
