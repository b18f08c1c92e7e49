/*
 * Click handler for a password field's show/hide button. Each click flips the shared visibility
 * flag and swaps the field between plain and masked text. It then redraws the button's tinted
 * icon, updates the button's accessibility description and puts the cursor at the end of the text.
 * Icons and descriptions are resolved against a binding context built from the two value maps, and
 * descriptions come from the strings JSON with built-in Portuguese fallbacks.
 */
package unnamed;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.Map;

import kotlin.jvm.internal.Ref;

import org.json.JSONObject;

public final class PasswordToggleListener implements View.OnClickListener {
    /**
     * Held in a Ref so the flag is shared with any other holder of the same Ref rather than
     * copied.
     */
    public final Ref.BooleanRef visibilityState;
    public final EditText passwordField;
    public final JsonViewBuilder renderer;
    public final ImageButton toggleButton;
    public final Object visibleIcon;
    public final Object hiddenIcon;
    public final ParamBuilder bindingSource;
    public final Map valuesA;
    public final Map valuesB;
    public final int textKey;
    public final ComponentSpec strings;

    public PasswordToggleListener(Ref.BooleanRef visibilityState, EditText passwordField, JsonViewBuilder renderer, ImageButton toggleButton, Object visibleIcon, Object hiddenIcon, ParamBuilder bindingSource, Map valuesA, Map valuesB, int textKey, ComponentSpec strings) {
        super();
        this.visibilityState = visibilityState;
        this.passwordField = passwordField;
        this.renderer = renderer;
        this.toggleButton = toggleButton;
        this.visibleIcon = visibleIcon;
        this.hiddenIcon = hiddenIcon;
        this.bindingSource = bindingSource;
        this.valuesA = valuesA;
        this.valuesB = valuesB;
        this.textKey = textKey;
        this.strings = strings;
    }

    @Override
    public final void onClick(View view) {
        boolean wasVisible = visibilityState.element;
        visibilityState.element = !wasVisible;

        TransformationMethod transformationMethod;
        // The flag was false, so the text is now shown: HideReturnsTransformationMethod leaves
        // characters readable, while PasswordTransformationMethod masks them.
        if (!wasVisible) {
            transformationMethod = HideReturnsTransformationMethod.getInstance();
        } else {
            transformationMethod = PasswordTransformationMethod.getInstance();
        }

        passwordField.setTransformationMethod(transformationMethod);
        // A visible password gets visibleIcon with the name visibility_off, the icon that offers
        // hiding it again, and textKey goes in as the colour key.
        Object icon = visibilityState.element ? visibleIcon : hiddenIcon;
        BindingContext context = bindingSource.createContext(valuesA, valuesB);
        String iconName = visibilityState.element ? "visibility_off" : "visibility";
        Integer colorKey = textKey;
        renderer.applyTintedImage(toggleButton, icon, context, iconName, colorKey);
        BindingContext binding = bindingSource.createContext(valuesA, valuesB);
        Keys template = RuleEvaluator.TEMPLATE;
        boolean visible = visibilityState.element;
        JSONObject stringsObject = strings.json;
        Object description;

        // opt returns null for a missing key, which selects the fallback text.
        if (visible) {
            Object hiddenDescription = stringsObject.opt("password_hide_description");
            description = hiddenDescription != null ? hiddenDescription : "Ocultar senha";
        } else {
            Object visibleDescription = stringsObject.opt("password_show_description");
            description = visibleDescription != null ? visibleDescription : "Mostrar senha";
        }

        toggleButton.setContentDescription(RuleEvaluator.resolveString(description, binding));
        // Swapping the transformation method can move the cursor, so it is put back after the last
        // character.
        passwordField.setSelection(passwordField.getText().length());
    }
}
