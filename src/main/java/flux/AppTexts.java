package flux;

import java.nio.ByteBuffer;

import com.google.flatbuffers.Table;

/**
 * The app's texts table inside a texts section, reached through TextsSection.texts().
 */
@SuppressWarnings("unused")
public final class AppTexts extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public AppTexts __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
}
