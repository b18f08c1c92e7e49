/*
 * Writer that gathers characters into a 128-capacity builder and empties it at every newline,
 * flush and close, so the builder holds at most the current unfinished line.
 */
package unnamed;

import java.io.Writer;

public final class LineLogWriter extends Writer {
    public final StringBuilder buffer = new StringBuilder(128);

    public final void clearBuffer() {
        if (this.buffer.length() > 0) {
            this.buffer.delete(0, this.buffer.length());
        }
    }

    @Override // java.io.Writer, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        clearBuffer();
    }

    @Override // java.io.Writer, java.io.Flushable
    public final void flush() {
        clearBuffer();
    }

    @Override // java.io.Writer
    public final void write(char[] buf, int offset, int count) {
        // Newlines are dropped rather than stored; writing "ab\ncd" leaves "cd" in the buffer.
        for (int i = 0; i < count; i++) {
            char c = buf[offset + i];
            if (c == '\n') {
                clearBuffer();
            } else {
                this.buffer.append(c);
            }
        }
    }
}
