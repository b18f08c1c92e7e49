/*
 * Applies a progress component's JSON spec to its ProgressBar each time the binding scope delivers
 * a BindingContext. The value and colours are resolved against that context on every call, so the
 * bar follows state changes.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.widget.ProgressBar;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A progress bar's value (indeterminate without one) and its progress and track colours. */
public final class ProgressBinding implements Function1<Object, Unit> {
    public final ComponentSpec spec;
    public final boolean circular;
    public final ProgressBar bar;
    public final JsonViewBuilder builder;

    public ProgressBinding(ComponentSpec spec, boolean circular, ProgressBar bar, JsonViewBuilder builder) {
        this.spec = spec;
        this.circular = circular;
        this.bar = bar;
        this.builder = builder;
    }

    @Override
    public Unit invoke(Object item) {
        BindingContext context = (BindingContext) item;
        JSONObject json = spec.json;
        Double value = JsonViewBuilder.resolveNumber(json.opt("value"), context);
        // The bar is indeterminate when no value resolves or the spec sets indeterminate. A value
        // of 42.6 still sets progress 43 even when the flag is on.
        bar.setIndeterminate(value == null || json.optBoolean("indeterminate", false));
        if (value != null) {
            bar.setProgress((int) Math.round(value));
        }
        Integer progress = JsonViewBuilder.parseColor(json.opt("progress_color"), context);
        // A colour that does not resolve leaves the bar's previous tint untouched. A colour that
        // does resolve tints both the determinate and the indeterminate drawables.
        if (progress != null) {
            bar.setProgressTintList(ColorStateList.valueOf(progress));
            bar.setIndeterminateTintList(ColorStateList.valueOf(progress));
        }
        Integer track = JsonViewBuilder.parseColor(json.opt("track_color"), context);
        if (track != null) {
            bar.setProgressBackgroundTintList(ColorStateList.valueOf(track));
        }
        return Unit.INSTANCE;
    }
}
