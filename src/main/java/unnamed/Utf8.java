package unnamed;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

/** kotlin.text.Charsets.UTF_8 under the name StringObfuscator reads. */
public final class Utf8 {
    public static final Charset CHARSET = Charsets.UTF_8;

    private Utf8() {
    }
}
