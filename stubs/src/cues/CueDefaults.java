// Stand-in for the player library: the cue defaults the player's release reads.
package cues;

public final class CueDefaults {
    public static int marker;
}
