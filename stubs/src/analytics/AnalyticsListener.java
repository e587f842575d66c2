// Stand-in for the player library: what the bandwidth meter's dispatcher holds.
package analytics;

public interface AnalyticsListener {
}
