/*
 * Holds one shared instance whose Add writes an info-level entry tagged EventDbs, shaped like
 * "Application: text".
 */
package shared.MobileVoip;

import android.util.Log;

/**
 * The app's event log: each event, its type and text, goes to the Android log.
 */
public class EventDbs
{
    public static final EventDbs instance = new EventDbs();

    public enum EventType
    {
        Application
    }

    public void Add(EventType eType, String sText)
    {
        Log.i("EventDbs", eType + ": " + sText);
    }
}
