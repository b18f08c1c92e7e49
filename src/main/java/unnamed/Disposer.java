/*
 * Undoes one setup step of a binding scope when the scope invokes it as a Kotlin Function0. Only
 * whether target is set picks the step: the listener constructor leaves it null, so invoke removes
 * listener from view; the button constructor sets it, so invoke clears that Glide load.
 */
package unnamed;

import android.view.View;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A binding scope's cleanup: a layout listener taken off its view (kinds 2 to 4), or a button
 * icon's Glide load cleared.
 */
public final class Disposer implements Function0<Unit> {
    public final View view;
    public final int kind;
    public final View.OnLayoutChangeListener listener;
    public final ButtonIconTarget target;

    public Disposer(View view, int kind, View.OnLayoutChangeListener listener) {
        this.view = view;
        this.kind = kind;
        this.listener = listener;
        this.target = null;
    }

    public Disposer(JsonViewBuilder builder, MaterialButton button, ButtonIconTarget target) {
        this.view = button;
        this.kind = 0;
        this.listener = null;
        this.target = target;
    }

    @Override
    public Unit invoke() {
        // kind is not read here, and the builder passed to the button constructor is not kept.
        if (target != null) {
            Glide.with(view.getContext().getApplicationContext()).clear(target);
        } else {
            view.removeOnLayoutChangeListener(listener);
        }
        return Unit.INSTANCE;
    }
}
