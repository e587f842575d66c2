// Stand-in for the player library: the bandwidth meter type.
package bandwidth;

public interface BandwidthTracker {
}
