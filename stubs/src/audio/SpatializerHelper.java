// Stand-in (player): spatializer state (none with MediaPlayer).
package audio;

public final class SpatializerHelper {
    public Object spatializer, listener, handler;
}
