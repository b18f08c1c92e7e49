/*
 * Each instance binds one view, chosen by kind: it reads the current BindingContext and pushes
 * resolved values into that view. The list kinds (3 and 5) resolve a path string to a list of
 * maps, the toggle kinds (4 and 7) sync checked state and tint colours from the component JSON,
 * and the other kinds set a colour, a text or a content description. What first, second and third
 * hold depends on kind.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Binders of one view, by kind: 3 a carousel's items, 4 a switch's state and colours, 5 a data
 * list's rows, 6 a divider's colour, 7 a checkbox's state and colours, 8 a text, 9 a content
 * description.
 */
public final class UiActionHandler implements Function1<Object, Unit> {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public UiActionHandler(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    /**
     * Puts value in third and leaves second null, which fits every kind except 4 and 7, since
     * those read the button from second.
     */
    public UiActionHandler(View view, int kind, Object value) {
        this(view, null, value, kind);
    }

    @Override
    public Unit invoke(Object item) {
        // The argument must be a BindingContext; any other type throws ClassCastException.
        BindingContext context = (BindingContext) item;
        switch (kind) {
            case 3:
                ((CarouselAdapter) first).submit(JsonViewBuilder.toMapList(RuleEvaluator.resolvePath((String) third, context)));
                break;
            case 5:
                ItemAdapter adapter = (ItemAdapter) first;
                // The adapter's rows are replaced whole and a full refresh is then requested, so
                // every row rebinds.
                adapter.rows = JsonViewBuilder.toMapList(RuleEvaluator.resolvePath((String) third, context));
                adapter.notifyDataSetChanged();
                break;
            case 6:
                Integer color = JsonViewBuilder.parseColor(((ComponentSpec) third).json.opt("color"), context);
                ((View) first).setBackgroundColor(color != null ? color : 0x33FFFFFF);
                break;
            case 4:
            case 7:
                JSONObject json = ((ComponentSpec) first).json;
                CompoundButton button = (CompoundButton) second;
                // "checked" takes priority over "value"; with neither key, checked is null and the
                // button's state is left as it is.
                Object checked = json.has("checked") ? json.opt("checked") : json.opt("value");
                // setChecked is called only when the current state differs from the truthiness of
                // the value, so a button that already matches is left alone.
                if (checked != null && button.isChecked() != RuleEvaluator.isTruthy(checked, context, false)) {
                    button.setChecked(!button.isChecked());
                }
                // Kind 7 tints the checkbox's box, and "unchecked_color" wins over "box_color" for
                // the unchecked state.
                if (kind == 7) {
                    ((CheckBox) second).setButtonTintList(JsonViewBuilder.checkedColors(
                            JsonViewBuilder.parseColor(json.opt("checked_color"), context),
                            JsonViewBuilder.parseColor(json.has("unchecked_color") ? json.opt("unchecked_color")
                                    : json.opt("box_color"), context)));
                } else {
                    // Kind 4 treats second as a SwitchCompat and tints the thumb and the track
                    // separately, each from one checked and one unchecked colour key.
                    SwitchCompat toggle = (SwitchCompat) second;
                    toggle.setThumbTintList(JsonViewBuilder.checkedColors(
                            JsonViewBuilder.parseColor(json.opt("checked_thumb_color"), context),
                            JsonViewBuilder.parseColor(json.opt("thumb_color"), context)));
                    toggle.setTrackTintList(JsonViewBuilder.checkedColors(
                            JsonViewBuilder.parseColor(json.opt("checked_track_color"), context),
                            JsonViewBuilder.parseColor(json.opt("track_color"), context)));
                }
                break;
            case 8:
                ((TextView) first).setText(RuleEvaluator.resolveString(third, context));
                break;
            // Kind 9 lands here, and so would any kind not listed above, which would then be bound
            // as a content description.
            default:
                ((View) first).setContentDescription(RuleEvaluator.resolveString(third, context));
                break;
        }
        return Unit.INSTANCE;
    }
}
