/*
 * Persistable holder of a single timestamp, saved and loaded under the key "checkPoint" through
 * TeeLogFactory's date helpers.
 */
package nortania;

import java.util.Date;

/**
 * The sync checkPoint stores the time of the last synchronization.
 */
public class SyncCheckPoint
    implements Persistable
{
    private Date time;

    public final Date getTime()
    {
        return this.time;
    }

    public final void setTime( final Date time )
    {
        this.time = time;
    }


    public final void save( final SettingsWriter xml )
    {
        TeeLogFactory.putDate( xml, "checkPoint", this.time );
    }

    public final void load( final Settings xml )
        throws SettingsException
    {
        // The current time is the fallback, so a source without the key keeps the existing value,
        // which is null for a new instance.
        this.time = TeeLogFactory.getDate( xml, "checkPoint", this.time );
    }
}
