// Stand-in for the player library: the base player, whose conveniences hand on to the engine.
package media;

public abstract class AbstractPlayer {
    public abstract void setPlayWhenReady(boolean playWhenReady);

    public abstract void seekTo(int itemIndex, long positionMs);

    public abstract int currentItemIndex();

    public final void play() {
        setPlayWhenReady(true);
    }

    public final void pause() {
        setPlayWhenReady(false);
    }

    public final void seekTo(long positionMs) {
        seekTo(currentItemIndex(), positionMs);
    }
}
