// Stand-in for the player library: a spatializer's state listener and its handler (none with MediaPlayer).
package audio;

public final class SpatializerHelper {
    public Object spatializer;
    public Object listener;
    public Object handler;
}
