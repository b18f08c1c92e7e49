package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.main.flux.FluxNative;
import com.main.utils.ThemeData;

import flux.ThemeSection;

import java.nio.ByteBuffer;

/** Start-up helpers of the activity: view lookup, the cached theme, colours. */
public final class Launcher {
    private Launcher() {
    }

    /** The first view with the id among root's descendants (not root itself), or null. */
    public static View findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The theme cached from the last sync (the stored theme section, with its dataJson's JSON layout), or null when there is none. */
    public static ThemeData loadThemeData(Context context) {
        byte[] bytes = FluxNative.loadSection(context, FluxNative.SECTION_THEME);
        if (bytes == null) {
            return null;
        }
        ThemeSection section = ThemeSection.getRootAsThemeSection(ByteBuffer.wrap(bytes));
        return ConfigParser.INSTANCE.parseTheme(section.theme(), ConfigParser.INSTANCE.jsonLayoutOf(section.dataJson()));
    }

    /** The colour of a #RRGGBB / #AARRGGBB or named colour, or null when it does not parse. */
    public static Integer parseColor(String color) {
        if (color == null || StringUtils.isBlank(color)) {
            return null;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
