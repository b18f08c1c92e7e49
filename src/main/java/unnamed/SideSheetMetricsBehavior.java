package unnamed;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Material's SideSheetBehavior with the sheet geometry its edge delegates (SideSheetEdgeHelper)
 * read: parent and sheet width, the parent's inner edge and the sheet's inner margin, which the
 * library keeps private.
 */
public class SideSheetMetricsBehavior<V extends View> extends SideSheetBehavior<V> {
    public int parentWidth;
    public int childWidth;
    public int parentInnerEdge;
    public int innerMargin;
}
