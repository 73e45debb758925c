/*
 * Static debug helper; a null caller, or a format whose arguments don't match, throws before
 * anything is logged.
 */
package shared.MobileVoip;

import android.util.Log;

public class Debug
{
    /**
     * Writes the formatted text to the Android log, tagged by the caller's class.
     */
    public static void Trace(Object caller, String format, Object... args)
    {
        Log.d(caller.getClass().getSimpleName(), String.format(format, args));
    }
}
