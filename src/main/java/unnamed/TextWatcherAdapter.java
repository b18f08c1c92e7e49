package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function1;

/** Hands each edited text to a function (kind 2: a two-way binding; kind 0 the watchers built on it). */
public class TextWatcherAdapter implements TextWatcher {
    public final int kind;
    public final Function1 onText;

    public TextWatcherAdapter(int kind, Function1 onText) {
        this.kind = kind;
        this.onText = onText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onText.invoke(s.toString());
    }
}
