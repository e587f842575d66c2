// Stand-in (player): the cue default its release reads.
package cues;

public final class CueDefaults {
    public static int marker;
}
