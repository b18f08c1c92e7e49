package unnamed;

import java.io.IOException;
import java.nio.channels.SelectionKey;

/**
 * One proxy-share connection's protocol (issue 13 fills it): until then a key is cancelled and
 * its channel closed.
 */
public final class ChannelHandler {
    public void handle(SelectionKey key) throws IOException {
        key.cancel();
        key.channel().close();
    }
}
