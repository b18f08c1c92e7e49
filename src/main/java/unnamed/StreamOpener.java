package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/** Glide's FileLoader.FileOpener (open, close, getDataClass) under the names Layout implements. */
public interface StreamOpener {
    Object open(File file) throws FileNotFoundException;

    void close(Object data) throws IOException;

    Class dataClass();
}
