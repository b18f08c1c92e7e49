/*
 * Binders that take a BindingContext and push values from JSON component specs onto views. They
 * cover a connect button whose label and icon depend on whether the connection is active, a title
 * and subtitle pair with colors, sizes and weights, a button icon with a "help" fallback, and an
 * image icon that is cleared when absent. Each call resolves values against the given context
 * through RuleEvaluator and JsonViewBuilder. Invoking the same binder again therefore re-applies
 * fresh values to the same views.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * One class holds four binders. mode is fixed by the constructor and picks the branch in invoke().
 * Field names do not describe the contents in every mode; in mode 1, for example, button holds the
 * title source.
 */
public final class ConfigViewBinder implements Function1<Object, Unit> {
    public final int mode;
    public final Object item;
    public final Object button;
    public final Object host;
    public final Object config;
    public final Object styler;

    /**
     * Mode 0. The config object is the last-resort button label, used when the spec has no usable
     * text keys.
     */
    public ConfigViewBinder(ComponentSpec componentSpec, JSONObject jSONObject, MaterialButton materialButton, JsonViewBuilder jsonViewBuilder, ParamBuilder paramBuilder) {
        this.mode = 0;
        this.item = componentSpec;
        this.config = jSONObject;
        this.button = materialButton;
        this.styler = jsonViewBuilder;
        this.host = paramBuilder;
    }

    /**
     * Mode 1. config is the title view, styler is the subtitle view, and button and host hold the
     * title and subtitle sources.
     */
    public ConfigViewBinder(TextView textView, Object title, TextView textView2, Object subtitle, JsonViewBuilder jsonViewBuilder, ComponentSpec componentSpec) {
        this.mode = 1;
        this.config = textView;
        this.button = title;
        this.styler = textView2;
        this.host = subtitle;
        this.item = componentSpec;
    }

    /**
     * Mode 2. item holds the icon spec and config holds the icon color source.
     */
    public ConfigViewBinder(JsonViewBuilder jsonViewBuilder, MaterialButton materialButton, Object icon, ParamBuilder paramBuilder, Object iconColor) {
        this.mode = 2;
        this.styler = jsonViewBuilder;
        this.button = materialButton;
        this.item = icon;
        this.host = paramBuilder;
        this.config = iconColor;
    }

    /**
     * Mode 3. config is the target image, button is the fallback icon name and host is the icon
     * color source.
     */
    public ConfigViewBinder(Object icon, ImageView imageView, JsonViewBuilder jsonViewBuilder, String fallbackIcon, Object iconColor) {
        this.mode = 3;
        this.item = icon;
        this.config = imageView;
        this.styler = jsonViewBuilder;
        this.button = fallbackIcon;
        this.host = iconColor;
    }

    @Override
    public final Unit invoke(Object input) {
        Unit unit = Unit.INSTANCE;
        Object item = this.item;
        // Stays null unless mode 1 finds a positive subtitle size.
        Number subtitleSize = null;
        Object host = this.host;
        Object button = this.button;
        Object styler = this.styler;
        Object config = this.config;
        switch (this.mode) {
            case 0:
                ComponentSpec componentSpec = (ComponentSpec) item;
                Object label = (JSONObject) config;
                MaterialButton materialButton = (MaterialButton) button;
                JsonViewBuilder jsonViewBuilder = (JsonViewBuilder) styler;
                ParamBuilder paramBuilder = (ParamBuilder) host;
                BindingContext bindingContext = (BindingContext) input;
                // Calling getClass() throws NullPointerException if the context passed in is null.
                bindingContext.getClass();
                // The button counts as active only when the resolved path matches Boolean.TRUE.
                boolean active = LightBarController.areEqual(RuleEvaluator.resolvePath("app.connection.active", bindingContext), Boolean.TRUE);
                JSONObject jSONObject2 = componentSpec.json;
                // The label is tried in this order: active_text or inactive_text for the current
                // state, then text, then value, then the config object. JSONObject.NULL counts as
                // absent at each step. For example, an inactive spec holding only "text":
                // "Connect" shows "Connect".
                Object opt = active ? jSONObject2.opt("active_text") : jSONObject2.opt("inactive_text");
                if (opt == null || opt.equals(JSONObject.NULL)) {
                    opt = null;
                }
                if (opt == null) {
                    Object opt2 = jSONObject2.opt("text");
                    if (opt2 == null || opt2.equals(JSONObject.NULL)) {
                        opt2 = null;
                    }
                    if (opt2 != null) {
                        label = opt2;
                    } else {
                        Object opt3 = jSONObject2.opt("value");
                        if (opt3 != null && !opt3.equals(JSONObject.NULL)) {
                            label = opt3;
                        }
                    }
                } else {
                    label = opt;
                }
                materialButton.setText(RuleEvaluator.resolveString(label, bindingContext));
                // When active, active_icon is used and falls back to icon. When inactive, only
                // icon is used. The fallback icon names are "stop" when active and "power"
                // otherwise.
                Object opt4 = active ? jSONObject2.opt("active_icon") : jSONObject2.opt("icon");
                if (opt4 == null || opt4.equals(JSONObject.NULL)) {
                    opt4 = null;
                }
                if (opt4 == null && active) {
                    Object opt5 = jSONObject2.opt("icon");
                    if (opt5 == null || opt5.equals(JSONObject.NULL)) {
                        opt5 = null;
                    }
                    opt4 = opt5;
                }
                jsonViewBuilder.applyButtonIcon(materialButton, opt4, bindingContext, paramBuilder, active ? "stop" : "power", JsonViewBuilder.parseColor(jSONObject2.opt("icon_color"), bindingContext));
                return unit;
            case 1:
                TextView textView = (TextView) config;
                TextView textView2 = (TextView) styler;
                ComponentSpec componentSpec2 = (ComponentSpec) item;
                BindingContext bindingContext2 = (BindingContext) input;
                bindingContext2.getClass();
                // Both sources may be expressions and are resolved against the context before
                // display.
                textView.setText(RuleEvaluator.resolveString(button, bindingContext2));
                textView2.setText(RuleEvaluator.resolveString(host, bindingContext2));
                JSONObject jSONObject3 = componentSpec2.json;
                // Each color falls back to "color" only when the key is missing; a JSON null is
                // passed to parseColor as it is.
                Object opt6 = jSONObject3.opt("title_color");
                if (opt6 == null) {
                    opt6 = jSONObject3.opt("color");
                }
                Number parseColor2 = JsonViewBuilder.parseColor(opt6, bindingContext2);
                // A color that does not parse leaves the current text color in place.
                if (parseColor2 != null) {
                    textView.setTextColor(parseColor2.intValue());
                }
                Object opt7 = jSONObject3.opt("subtitle_color");
                if (opt7 == null) {
                    opt7 = jSONObject3.opt("color");
                }
                Number parseColor3 = JsonViewBuilder.parseColor(opt7, bindingContext2);
                if (parseColor3 != null) {
                    textView2.setTextColor(parseColor3.intValue());
                }
                // Sizes are applied only when they are strictly positive, in the scaled units of
                // setTextSize(float). For example, 18 sets 18 and 0 leaves the size unchanged.
                Object evalDouble = JsonViewBuilder.resolveNumber(jSONObject3.opt("title_size"), bindingContext2);
                if (evalDouble != null) {
                    double doubleValue = ((Number) evalDouble).doubleValue();
                    float f = (float) doubleValue;
                    Number titleSize = f;
                    // Written as a negated comparison so that NaN is rejected too.
                    if (!(f > 0.0f)) {
                        titleSize = null;
                    }
                    if (titleSize != null) {
                        textView.setTextSize(titleSize.floatValue());
                    }
                }
                Object evalDouble2 = JsonViewBuilder.resolveNumber(jSONObject3.opt("subtitle_size"), bindingContext2);
                if (evalDouble2 != null) {
                    double doubleValue2 = ((Number) evalDouble2).doubleValue();
                    float f2 = (float) doubleValue2;
                    if (f2 > 0.0f) {
                        subtitleSize = f2;
                    }
                    if (subtitleSize != null) {
                        textView2.setTextSize(subtitleSize.floatValue());
                    }
                }
                Typeface typeface = textView.getTypeface();
                // Weights default to bold for the title and normal for the subtitle, applied over
                // each view's current typeface.
                String optString = jSONObject3.optString("title_weight", "bold");
                optString.getClass();
                textView.setTypeface(typeface, JsonViewBuilder.parseTextStyle(optString));
                Typeface typeface2 = textView2.getTypeface();
                String optString2 = jSONObject3.optString("subtitle_weight", "normal");
                optString2.getClass();
                textView2.setTypeface(typeface2, JsonViewBuilder.parseTextStyle(optString2));
                return unit;
            case 2:
                JsonViewBuilder jsonViewBuilder2 = (JsonViewBuilder) styler;
                MaterialButton materialButton2 = (MaterialButton) button;
                ParamBuilder paramBuilder2 = (ParamBuilder) host;
                BindingContext bindingContext3 = (BindingContext) input;
                bindingContext3.getClass();
                // The icon spec goes to applyButtonIcon with "help" as the fallback name and a
                // color parsed from config.
                jsonViewBuilder2.applyButtonIcon(materialButton2, item, bindingContext3, paramBuilder2, "help", JsonViewBuilder.parseColor(config, bindingContext3));
                return unit;
            default:
                ImageView imageView = (ImageView) config;
                JsonViewBuilder jsonViewBuilder3 = (JsonViewBuilder) styler;
                String fallbackIcon = (String) button;
                BindingContext bindingContext4 = (BindingContext) input;
                bindingContext4.getClass();
                // A missing or JSON-null icon clears any Glide load and the drawable, and tags the
                // view "icon:none".
                if (item == null || item.equals(JSONObject.NULL)) {
                    Glide.with(imageView).clear(imageView);
                    imageView.setImageDrawable(null);
                    imageView.setTag("icon:none");
                } else {
                    // Otherwise the icon is loaded tinted, with the fallback name used by
                    // applyTintedImage.
                    jsonViewBuilder3.applyTintedImage(imageView, item, bindingContext4, fallbackIcon, JsonViewBuilder.parseColor(host, bindingContext4));
                }
                return unit;
        }
    }
}
