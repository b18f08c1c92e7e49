/*
 * Routes Handler messages by kind: for kind 0 the target is a FrameLoader, where what 1 delivers a
 * ready frame and what 2 clears that target through its request manager. Other kinds use a
 * LockHolder target and always report the message as unhandled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.request.target.Target;

public final class MessageDispatcher implements Handler.Callback {
    public final int kind;
    public final Object target;

    public MessageDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        int kind = this.kind;
        boolean handled = false;
        switch (kind) {
            default:
                if (message.what == 0) {
                    LockHolder target = (LockHolder) this.target;
                    if (message.obj == null) {
                        synchronized (target.lock) {
                            throw null;
                        }
                    }
                    Logger.log();
                }
                return false;
            case 0:
                FrameLoader target = (FrameLoader) this.target;
                int what = message.what;
                // Only what 1 reports the message as handled; a clear under what 2, or any other
                // code, returns false.
                if (what == 1) {
                    target.onFrameReady((Target) message.obj);
                    handled = true;
                } else if (what == 2) {
                    Target obj = (Target) message.obj;
                    target.requestManager.clear(obj);
                }
                return handled;
        }
    }
}
