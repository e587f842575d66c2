// Stand-in for the player library: a message of a HandlerWrapper, sent to its target once.
package util;

import android.os.Message;

public final class HandlerMessage {
    public Message message;

    public void send() {
        message.sendToTarget();
        message = null;
    }
}
