/*
 * Adapts a string array for a MaterialAutoCompleteTextView dropdown, giving the row whose text
 * equals the field's current text a background in the owner's selected-item colour. updateColors
 * reads the owner's ripple colour and selected colour into two cached ColorStateLists. getView
 * builds each row's background from them and wraps it in a ripple when a ripple tint exists.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import java.util.WeakHashMap;

public final class RippleArrayAdapter extends ArrayAdapter {

    /**
     * Null when the owner has no ripple colour; getView then uses a plain colour background with
     * no ripple.
     */
    public ColorStateList rippleTint;
    public ColorStateList textTint;
    public final MaterialAutoCompleteTextView owner;

    public RippleArrayAdapter(MaterialAutoCompleteTextView owner, Context context, int resource, String[] items) {
        super(context, resource, items);
        this.owner = owner;
        // The tints are cached here. A later change to the owner's selected-item colours only
        // shows after updateColors runs again.
        updateColors();
    }

    public final void updateColors() {
        MaterialAutoCompleteTextView model = this.owner;
        ColorStateList bookmark = model.getSimpleItemSelectedRippleColor();

        ColorStateList rippledrawable;
        if (bookmark != null) {
            // The pressed state takes the ripple colour's pressed value and every other state is
            // transparent; the empty state set matches any state, so it must come last.
            int[][] states22 = new int[2][];
            int[] ints = new int[2];
            final int pressed[] = new int[1];
            pressed[0] = android.R.attr.state_pressed;
            ints[0] = bookmark.getColorForState(pressed, 0);
            ints[1] = 0;
            states22[0] = pressed;
            final int[] empty = new int[0];
            states22[1] = empty;
            rippledrawable = new ColorStateList(states22, ints);
        } else {
            rippledrawable = null;
        }

        rippleTint = rippledrawable;

        // The highlight tint list is only built when a highlight colour is set.
        if (model.getSimpleItemSelectedColor() != 0 && bookmark != null) {
            int[][] states = new int[3][];
            int[] ints = new int[3];
            // A negative attribute means that state must be absent, so both entries exclude
            // pressed rows.
            final int[] second = new int[]{
                    android.R.attr.state_hovered,
                    -android.R.attr.state_pressed
            };
            final int[] last = new int[]{
                    android.R.attr.state_selected,
                    -android.R.attr.state_pressed
            };

            int selectedColor = bookmark.getColorForState(last, 0);
            int hoveredColor = bookmark.getColorForState(second, 0);
            int[] io = new int[0];
            // Each shade lays the owner's selected colour over the ripple colour's value for that
            // state; rows that are neither selected nor hovered get the plain selected colour.
            ints[0] = MaterialColors.layer(selectedColor, model.getSimpleItemSelectedColor());
            ints[1] = MaterialColors.layer(hoveredColor, model.getSimpleItemSelectedColor());
            ints[2] = model.getSimpleItemSelectedColor();
            // The first match wins, so a row that is both selected and hovered takes the selected
            // shade.
            states[0] = last;
            states[1] = second;
            states[2] = io;
            rippledrawable = new ColorStateList(states, ints);
        } else {
            rippledrawable = null;
        }
        textTint = rippledrawable;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        View view1 = super.getView(position, view, parent);
        if (view1 instanceof TextView) {
            TextView textView = (TextView) view1;
            MaterialAutoCompleteTextView owner = this.owner;

            // Highlight the entry whose text matches the current text.
            boolean b = owner.getText().toString().contentEquals(textView.getText());
            Drawable drawable = null;
            // Non-matching rows get a null background, which also clears any highlight left on a
            // recycled view.
            if (b) {
                if (owner.getSimpleItemSelectedColor() != 0) {
                    drawable = new ColorDrawable(owner.getSimpleItemSelectedColor());
                    if (rippleTint != null) {
                        // The tint recolours the colour layer per state; the ripple then draws
                        // rippleTint over it, with no mask.
                        drawable.setTintList(textTint);
                        drawable = new RippleDrawable(rippleTint, (Drawable) drawable, null);
                    }
                }
            }
            final WeakHashMap weakhashmap = ViewCompatInternals.viewMap;
            textView.setBackground(drawable);
        }
        return view1;
    }

}
