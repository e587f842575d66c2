// Stand-in for the player library: the track selector's state the player's release clears.
package selection;

import audio.SpatializerHelper;
import bandwidth.BandwidthTracker;

public final class TrackSelectorImpl {
    public final Object lock = new Object();
    public SpatializerHelper spatializerHelper;
    public Object invalidationListener;
    public BandwidthTracker meter;

    public TrackSelectorImpl(Object invalidationListener, BandwidthTracker meter) {
        this.invalidationListener = invalidationListener;
        this.meter = meter;
    }
}
