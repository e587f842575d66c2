// Stand-in for the player library: a thin wrapper of a Handler.
package util;

import android.os.Handler;

public final class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public static HandlerMessage newMessage() {
        return new HandlerMessage();
    }

    public boolean sendEmpty(int what) {
        return handler.sendEmptyMessage(what);
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
