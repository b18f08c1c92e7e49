/*
 * Copies one ThemeData's home-screen styles into final fields when it is built, so later reads of
 * a StyleSet do not go back to the theme. Each field comes from one theme getter, all read in a
 * single pass by the constructor.
 */
package unnamed;

import com.main.utils.ComponentStyle;
import com.main.utils.ThemeData;

/** A theme's styles under the parts of the home screen the theme passes style. */
public final class StyleSet {
    public final HomeStyleData home;
    public final ComponentStyle base;
    public final ComponentStyle config;
    public final ComponentStyle textInput;
    public final ComponentStyle start;
    public final ComponentStyle logs;
    public final ComponentStyle update;
    public final ComponentStyle networkInfo;
    public final ComponentStyle bottomBar;

    /**
     * Reads every value from data at once, so data must be non-null; a getter that returns null
     * leaves its field null.
     */
    public StyleSet(ThemeData data) {
        this.home = data.getHomeStyle();
        this.base = data.getHomeCardStyle();
        this.config = data.getSelectConfigStyle();
        this.textInput = data.getUserPassStyle();
        this.start = data.getStartStopStyle();
        this.logs = data.getLogsStyle();
        this.update = data.getUpdateStyle();
        this.networkInfo = data.getNetworkInfoStyle();
        this.bottomBar = data.getBottomBarStyle();
    }
}
