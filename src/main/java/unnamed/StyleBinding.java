/*
 * Re-applies part of a JSON component description to an Android view each time it is invoked with
 * a BindingContext, so the same binding can be rerun whenever the context changes. The kind value
 * picks one branch of invoke. The constructors store the view, the JSON or ComponentSpec, and a
 * helper object in the three Object fields, in slots that differ by kind, and each branch casts
 * them back to the types its constructor put there. Values are resolved through RuleEvaluator and
 * JsonViewBuilder against the context, and dp values become pixels through the builder's dpToPx.
 * Most properties change only when their key resolves to a value, but some are written on every
 * run, such as gravity, ellipsize, visibility and stroke width.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;

import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Applies properties from a component's JSON spec to its Android view, re-evaluated against a binding context.
 *
 * <p>{@code kind} selects the group of properties:</p>
 * <ul>
 *   <li>0 — edit text: hint, value, hint/selection/cursor colors</li>
 *   <li>1 — icon background color and corner radius</li>
 *   <li>2 — network name and local IP labels</li>
 *   <li>3 — shows one view and hides the other depending on a condition</li>
 *   <li>4 — text with a fallback value</li>
 *   <li>5 — text styling: color states, size, font, weight, decoration, shadow, alignment,
 *       lines, spacing, ellipsize</li>
 *   <li>6 — background styling: MaterialButton tint/stroke/ripple or state drawables with ripple,
 *       opacity, elevation, z_index, outline clipping</li>
 *   <li>other — visibility, enabled, selected, alpha, rotation, scale, translation, minimum size</li>
 * </ul>
 */
public final class StyleBinding implements Function1<Object, Unit> {
    /**
     * Kind 1 binding: extra holds the builder used for dp conversion, spec holds the component,
     * and view holds the icon whose background is rebuilt.
     */
    public StyleBinding(JsonViewBuilder builder, ComponentSpec spec, ImageView view) {
        this.kind = 1; this.extra = builder; this.spec = spec; this.view = view;
    }
    /**
     * The caller must pass objects that match the branch kind selects, because invoke casts them
     * without checks and a mismatch throws ClassCastException.
     */
    public StyleBinding(ComponentSpec spec, View view, Object extra, int kind) {
        this.kind = kind; this.spec = spec; this.view = view; this.extra = extra;
    }
    /**
     * For kind 5 the slots are crossed: the style JSON goes into view and the TextView into spec,
     * which is the order case 5 reads them back in.
     */
    public StyleBinding(JsonViewBuilder builder, JSONObject style, TextView text) {
        this.kind = 5; this.extra = builder; this.view = style; this.spec = text;
    }
    /**
     * Kind 6 keeps the target view in view and the style JSON in spec.
     */
    public StyleBinding(View view, JsonViewBuilder builder, JSONObject style) {
        this.kind = 6; this.view = view; this.extra = builder; this.spec = style;
    }
    /**
     * The builder argument is not stored; case 2 needs only the two labels and the spec.
     */
    public StyleBinding(TextView networkText, ComponentSpec spec, TextView ipText, JsonViewBuilder builder) {
        this.kind = 2; this.view = networkText; this.spec = spec; this.extra = ipText;
    }
    /**
     * For kind 4, invoke reads view as the primary text value, spec as the TextView and extra as
     * the fallback value.
     */
    public StyleBinding(Object view, Object spec, Object extra, int kind) {
        this.kind = kind; this.view = view; this.spec = spec; this.extra = extra;
    }
    /**
     * item must be a BindingContext for every branch; it is cast without a check.
     */
    @Override public Unit invoke(Object item) {
        int kind = this.kind; Object spec = this.spec; Object view = this.view; Object extra = this.extra; Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: EditText et = (EditText) view; ComponentSpec cs = (ComponentSpec) spec; JsonViewBuilder b = (JsonViewBuilder) extra; BindingContext ctx = (BindingContext) item;
                JSONObject json = cs.json; et.setHint(RuleEvaluator.resolveString(json.opt("hint"), ctx));
                String newValue = RuleEvaluator.resolveString(json.opt("value"), ctx);
                // The text is replaced only when it differs, so rerunning with an unchanged value
                // keeps the user's cursor where it is. After a real change, the cursor moves to
                // the end of the new text.
                if (!Strings.isEqual(et.getText().toString(), newValue)) { et.setText(newValue); et.setSelection(et.getText().length()); }
                Integer num = JsonViewBuilder.parseColor(json.opt("hint_color"), ctx); if (num != null) et.setHintTextColor(num.intValue());
                Integer num2 = JsonViewBuilder.parseColor(json.opt("selection_color"), ctx); if (num2 != null) et.setHighlightColor(num2.intValue());
                Integer num3 = JsonViewBuilder.parseColor(json.opt("cursor_color"), ctx);
                // The cursor drawable is set only on API 29 and later. Its width is cursor_width
                // dp, defaulting to 2, and its height is left at 0.
                if (num3 != null) { int intValue2 = num3.intValue(); if (Build.VERSION.SDK_INT >= 29) { GradientDrawable g = new GradientDrawable(); g.setSize(b.dpToPx((float)json.optDouble("cursor_width", 2.0d)), 0); g.setColor(intValue2); et.setTextCursorDrawable(g); } }
                return unit;
            case 1: JsonViewBuilder b2 = (JsonViewBuilder) extra; ComponentSpec cs2 = (ComponentSpec) spec; View view3 = (ImageView) view; BindingContext ctx2 = (BindingContext) item;
                JSONObject json2 = cs2.json; Integer num4 = JsonViewBuilder.parseColor(json2.opt("icon_background"), ctx2);
                // A missing icon_background gives color 0 and a missing radius gives 0 dp, so the
                // background is still replaced on every run.
                int intValue3 = num4 != null ? num4.intValue() : 0; Double evalDouble = JsonViewBuilder.resolveNumber(json2.opt("icon_corner_radius"), ctx2);
                view3.setBackground(JsonViewBuilder.createRoundedBackground(intValue3, b2.dpToPx((float)(evalDouble != null ? evalDouble.doubleValue() : 0.0d)), null, 0));
                return unit;
            case 2: TextView tv = (TextView) view; ComponentSpec cs3 = (ComponentSpec) spec; TextView tv2 = (TextView) extra; BindingContext ctx3 = (BindingContext) item;
                JSONObject json3 = cs3.json; Object opt = json3.opt("network_text");
                // A missing network_text or ip_text key falls back to a default from
                // FormatUtils.getDefault, which is then resolved like any other value.
                tv.setText(RuleEvaluator.resolveString(opt == null ? FormatUtils.getDefault("binding", "app.network.name") : opt, ctx3));
                Object opt2 = json3.opt("ip_text"); tv2.setText(RuleEvaluator.resolveString(opt2 == null ? FormatUtils.getDefault("binding", "app.network.local_ip") : opt2, ctx3));
                Integer num5 = JsonViewBuilder.parseColor(json3.opt("ip_color"), ctx3); if (num5 != null) tv2.setTextColor(num5.intValue());
                return unit;
            case 3: ComponentSpec cs4 = (ComponentSpec) spec; View view4 = (View) view; View view5 = (View) extra; BindingContext ctx4 = (BindingContext) item;
                JSONObject json4 = cs4.json; JSONObject optJSONObject = json4.optJSONObject("condition");
                // condition takes precedence; visible_when is read only when condition is absent
                // or is not an object.
                boolean matchesCondition = RuleEvaluator.matchesCondition(optJSONObject == null ? json4.optJSONObject("visible_when") : optJSONObject, ctx4);
                // Either view may be null. When both exist, they always take opposite states, with
                // one VISIBLE and the other GONE.
                if (view4 != null) view4.setVisibility(matchesCondition ? View.VISIBLE : View.GONE);
                if (view5 != null) view5.setVisibility(matchesCondition ? View.GONE : View.VISIBLE);
                return unit;
            // The fallback in extra is resolved only when the primary value resolves to null or an
            // empty string.
            case 4: TextView tv3 = (TextView) spec; BindingContext ctx5 = (BindingContext) item; String resolveString = RuleEvaluator.resolveString(view, ctx5);
                if (StringUtils.isNullOrEmpty(resolveString)) resolveString = RuleEvaluator.resolveString(extra, ctx5);
                tv3.setText(resolveString); return unit;
            case 5: JsonViewBuilder b3 = (JsonViewBuilder) extra; JSONObject s = (JSONObject) view; TextView tv4 = (TextView) spec; BindingContext ctx6 = (BindingContext) item;
                // color wins over text_color. The pressed, disabled and selected colors are
                // optional and are passed to stateColors even when null.
                Object opt3 = s.opt("color"); if (opt3 == null) opt3 = s.opt("text_color");
                Integer num6 = JsonViewBuilder.parseColor(opt3, ctx6);
                if (num6 != null) tv4.setTextColor(JsonViewBuilder.stateColors(num6.intValue(), JsonViewBuilder.parseColor(s.opt("pressed_color"), ctx6), JsonViewBuilder.parseColor(s.opt("disabled_color"), ctx6), JsonViewBuilder.parseColor(s.opt("selected_color"), ctx6)));
                Object textSizeValue = RuleEvaluator.resolveValue(s.opt("text_size"), ctx6);
                // Only a positive number changes the size, so a resolved string, zero or a
                // negative value leaves the current size; setTextSize reads the value in sp.
                Float textSize = textSizeValue instanceof Number ? ((Number) textSizeValue).floatValue() : null;
                if (textSize != null && textSize > 0.0f) tv4.setTextSize(textSize);
                // An empty or missing font_family leaves the typeface unchanged.
                String rawTypefaceStr = s.optString("font_family", "");
                String typefaceStr = StringUtils.isNullOrEmpty(rawTypefaceStr) ? null : rawTypefaceStr;
                if (typefaceStr != null) {
                    android.graphics.Typeface typeface;
                    switch (typefaceStr) {
                        case "default": typeface = android.graphics.Typeface.SANS_SERIF; break;
                        case "sans": case "sans_serif": typeface = android.graphics.Typeface.SANS_SERIF; break;
                        case "monospace": case "mono": typeface = android.graphics.Typeface.MONOSPACE; break;
                        case "serif": typeface = android.graphics.Typeface.SERIF; break;
                        case "default_bold": typeface = android.graphics.Typeface.DEFAULT_BOLD; break;
                        default:
                            // Custom font family — look up a font resource of the app by its name
                            typeface = null;
                            // The name must be a letter followed by at most 63 letters, digits or
                            // underscores, 1 to 64 characters in all, before it is looked up as a
                            // font resource in the app's own package.
                            if (Pattern.compile("[A-Za-z][A-Za-z0-9_]{0,63}").matcher(typefaceStr).matches()) {
                                int resId = b3.context.getResources().getIdentifier(typefaceStr, "font", b3.context.getPackageName());
                                // getIdentifier returns 0 when no such resource exists. That, a
                                // restricted context, or any exception while loading leaves
                                // typeface null, and then the current typeface is kept.
                                if (resId != 0) {
                                    try {
                                        Context fontContext = b3.context;
                                        if (!fontContext.isRestricted()) {
                                            typeface = ResourcesCompat.getFont(fontContext, resId);
                                        }
                                    } catch (Throwable th) {
                                        typeface = null;
                                    }
                                }
                            }
                            break;
                    }
                    if (typeface != null) tv4.setTypeface(typeface);
                }
                // Text weight/style: whitelist valid options
                String rawWeight = s.optString("text_weight", s.optString("font_weight", ""));
                // text_weight wins over font_weight. The style is applied on top of the typeface
                // left by the font_family step, so it must run after that step. Values such as
                // "500" match no case and leave the style unchanged.
                if (rawWeight != null) switch (rawWeight) {
                    case "bold": case "700": case "800": case "900": tv4.setTypeface(tv4.getTypeface(), android.graphics.Typeface.BOLD); break;
                    case "italic": tv4.setTypeface(tv4.getTypeface(), android.graphics.Typeface.ITALIC); break;
                    case "bold_italic": tv4.setTypeface(tv4.getTypeface(), android.graphics.Typeface.BOLD_ITALIC); break;
                    case "normal": case "400": tv4.setTypeface(tv4.getTypeface(), android.graphics.Typeface.NORMAL); break;
                }
                // all_caps is applied only when the key exists, so a missing key keeps the
                // previous caps setting.
                if (s.has("all_caps")) tv4.setAllCaps(s.optBoolean("all_caps", false));
                String textDecoration = s.optString("text_decoration", "");
                if (textDecoration != null) switch (textDecoration) {
                    // underline and line_through each only add their flag, and only "none" clears
                    // both (the -25 mask removes exactly the 8 and 16 bits). Switching from
                    // underline to line_through across runs therefore keeps both flags.
                    case "underline": tv4.setPaintFlags(tv4.getPaintFlags() | 8); break;
                    case "line_through": case "strikethrough": tv4.setPaintFlags(tv4.getPaintFlags() | 16); break;
                    case "none": tv4.setPaintFlags(tv4.getPaintFlags() & -25); break;
                }
                JSONObject textShadow = s.optJSONObject("text_shadow");
                if (textShadow != null) {
                    // The shadow radius defaults to 2 dp and the offsets to 0 dp. Each is rounded
                    // to whole pixels by dpToPx before setShadowLayer, and a missing color uses
                    // the fixed fallback on the last line.
                    Double shadowRadius = JsonViewBuilder.resolveNumber(textShadow.opt("radius"), ctx6); int dpToPx = b3.dpToPx((float)(shadowRadius != null ? shadowRadius.doubleValue() : 2.0d));
                    Double shadowDx = JsonViewBuilder.resolveNumber(textShadow.opt("dx"), ctx6); int dpToPx2 = b3.dpToPx((float)(shadowDx != null ? shadowDx.doubleValue() : 0.0d));
                    Double shadowDy = JsonViewBuilder.resolveNumber(textShadow.opt("dy"), ctx6); int dpToPx3 = b3.dpToPx((float)(shadowDy != null ? shadowDy.doubleValue() : 0.0d));
                    Integer num7 = JsonViewBuilder.parseColor(textShadow.opt("color"), ctx6); tv4.setShadowLayer(dpToPx, dpToPx2, dpToPx3, num7 != null ? num7.intValue() : -16777216);
                }
                // The default is center only for a MaterialButton whose content_alignment is not
                // "start"; every other view defaults to start.
                String optString = s.optString("text_align", tv4 instanceof MaterialButton && !Strings.isEqual(s.optString("content_alignment", ""), "start") ? "center" : "start");
                // Unrecognized values fall back to start.
                int horizontalGravity = Strings.isEqual(optString, "center") ? Gravity.CENTER_HORIZONTAL : Strings.isEqual(optString, "end") ? Gravity.END : Gravity.START;
                // The vertical default is center for edit fields, buttons, check boxes and
                // switches, and top otherwise. For example, a plain TextView with text_align "end"
                // and no vertical key gets END | TOP.
                String verticalAlign = s.optString("text_vertical_align", ((tv4 instanceof EditText) || (tv4 instanceof MaterialButton) || (tv4 instanceof CheckBox) || (tv4 instanceof SwitchCompat)) ? "center" : "start");
                // Gravity is always set, so a missing key resets it to the defaults.
                tv4.setGravity(horizontalGravity | (Strings.isEqual(verticalAlign, "center") ? Gravity.CENTER_VERTICAL : Strings.isEqual(verticalAlign, "end") ? Gravity.BOTTOM : Gravity.TOP));
                // Out-of-range values are raised, not rejected: max_lines 0 becomes 1, and
                // min_lines -2 becomes 0.
                if (s.has("max_lines")) { int optInt = s.optInt("max_lines", Integer.MAX_VALUE); if (optInt < 1) optInt = 1; tv4.setMaxLines(optInt); }
                if (s.has("min_lines")) { int optInt2 = s.optInt("min_lines", 1); if (optInt2 < 0) optInt2 = 0; tv4.setMinLines(optInt2); }
                // line_spacing is added as extra pixels, converted from dp, with a multiplier of
                // 1, while letter_spacing is passed through unconverted.
                Double lineSpacing = JsonViewBuilder.resolveNumber(s.opt("line_spacing"), ctx6); if (lineSpacing != null) tv4.setLineSpacing(b3.dpToPx((float)lineSpacing.doubleValue()), 1.0f);
                Double letterSpacing = JsonViewBuilder.resolveNumber(s.opt("letter_spacing"), ctx6); if (letterSpacing != null) tv4.setLetterSpacing((float)letterSpacing.doubleValue());
                String optString3 = s.optString("ellipsize", "");
                // Ellipsize is always written, so a missing or unknown value resets it to null and
                // removes any earlier truncation.
                TextUtils.TruncateAt truncateAt = null;
                if (optString3 != null) {
                    switch (optString3) {
                        case "marquee": truncateAt = TextUtils.TruncateAt.MARQUEE; break;
                        case "start": truncateAt = TextUtils.TruncateAt.START; break;
                        case "middle": truncateAt = TextUtils.TruncateAt.MIDDLE; break;
                        case "end": truncateAt = TextUtils.TruncateAt.END; break;
                    }
                }
                tv4.setEllipsize(truncateAt);
                return unit;
            case 6: View view6 = (View) view; JsonViewBuilder b4 = (JsonViewBuilder) extra; JSONObject json5 = (JSONObject) spec; BindingContext ctx7 = (BindingContext) item;
                // A MaterialButton keeps its own tint, stroke and ripple handling only when no key
                // that needs a custom drawable is present. A gradient, per-corner radii, a dashed
                // border or an oval shape sends even a button down the drawable path below.
                if ((view6 instanceof MaterialButton) && !json5.has("gradient") && !json5.has("background_gradient") && !json5.has("corner_radii") && !json5.has("border_dash") && !Strings.isEqual(json5.optString("shape", ""), "oval")) {
                    MaterialButton mb = (MaterialButton) view6; Object opt4 = json5.opt("background"); if (opt4 == null) opt4 = json5.opt("background_color");
                    Integer num8 = JsonViewBuilder.parseColor(opt4, ctx7);
                    if (num8 != null) {
                        int intValue4 = num8.intValue(); JSONObject optJSONObject2 = json5.optJSONObject("pressed");
                        Integer num9 = JsonViewBuilder.parseColor(optJSONObject2 != null ? optJSONObject2.opt("background") : null, ctx7);
                        JSONObject optJSONObject3 = json5.optJSONObject("disabled");
                        Integer num10 = JsonViewBuilder.parseColor(optJSONObject3 != null ? optJSONObject3.opt("background") : null, ctx7);
                        JSONObject optJSONObject4 = json5.optJSONObject("selected");
                        // Each state color comes from the background key inside the pressed,
                        // disabled or selected sub-object; a missing sub-object gives null.
                        mb.setBackgroundTintList(JsonViewBuilder.stateColors(intValue4, num9, num10, JsonViewBuilder.parseColor(optJSONObject4 != null ? optJSONObject4.opt("background") : null, ctx7)));
                    }
                    Double cornerRadius = JsonViewBuilder.resolveNumber(json5.opt("corner_radius"), ctx7); if (cornerRadius != null) mb.setCornerRadius(b4.dpToPx((float)cornerRadius.doubleValue()));
                    Double borderWidth = JsonViewBuilder.resolveNumber(json5.opt("border_width"), ctx7); int dpToPx4 = b4.dpToPx((float)(borderWidth != null ? borderWidth.doubleValue() : 0.0d));
                    // The stroke width is set on every run, so a missing border_width sets it to
                    // 0, and a negative result is raised to 0.
                    if (dpToPx4 < 0) dpToPx4 = 0; mb.setStrokeWidth(dpToPx4);
                    Integer num11 = JsonViewBuilder.parseColor(json5.opt("border_color"), ctx7);
                    if (num11 != null) {
                        int intValue5 = num11.intValue(); JSONObject optJSONObject5 = json5.optJSONObject("pressed");
                        Integer num12 = JsonViewBuilder.parseColor(optJSONObject5 != null ? optJSONObject5.opt("border_color") : null, ctx7);
                        JSONObject optJSONObject6 = json5.optJSONObject("disabled");
                        Integer num13 = JsonViewBuilder.parseColor(optJSONObject6 != null ? optJSONObject6.opt("border_color") : null, ctx7);
                        JSONObject optJSONObject7 = json5.optJSONObject("selected");
                        mb.setStrokeColor(JsonViewBuilder.stateColors(intValue5, num12, num13, JsonViewBuilder.parseColor(optJSONObject7 != null ? optJSONObject7.opt("border_color") : null, ctx7)));
                    }
                    // ripple_color wins over ripple, here and in the drawable path below.
                    Object opt5 = json5.opt("ripple_color"); if (opt5 == null) opt5 = json5.opt("ripple");
                    Integer num14 = JsonViewBuilder.parseColor(opt5, ctx7);
                    if (num14 != null) mb.setRippleColor(ColorStateList.valueOf(num14.intValue()));
                } else {
                    Object opt6 = json5.opt("ripple_color"); if (opt6 == null) opt6 = json5.opt("ripple");
                    Integer num15 = JsonViewBuilder.parseColor(opt6, ctx7); Drawable buildBackground = b4.buildBackground(json5, json5, ctx7);
                    // A ripple without a background still needs a transparent base layer
                    if (buildBackground == null && num15 != null) { GradientDrawable g2 = new GradientDrawable(); g2.setColor(0); buildBackground = g2; }
                    if (buildBackground != null) {
                        // Each state drawable is built from its own sub-object, with the whole
                        // style passed as the second argument, as for the base drawable.
                        JSONObject optJSONObject8 = json5.optJSONObject("pressed"); GradientDrawable buildBackground2 = optJSONObject8 != null ? b4.buildBackground(optJSONObject8, json5, ctx7) : null;
                        JSONObject optJSONObject9 = json5.optJSONObject("focused"); GradientDrawable buildBackground3 = optJSONObject9 != null ? b4.buildBackground(optJSONObject9, json5, ctx7) : null;
                        JSONObject optJSONObject10 = json5.optJSONObject("disabled"); GradientDrawable buildBackground4 = optJSONObject10 != null ? b4.buildBackground(optJSONObject10, json5, ctx7) : null;
                        JSONObject optJSONObject11 = json5.optJSONObject("selected"); GradientDrawable buildBackground5 = optJSONObject11 != null ? b4.buildBackground(optJSONObject11, json5, ctx7) : null;
                        // A StateListDrawable is made only when at least one state drawable
                        // exists; otherwise the base drawable is used directly.
                        if (buildBackground2 != null || buildBackground4 != null || buildBackground5 != null || buildBackground3 != null) {
                            StateListDrawable s2 = new StateListDrawable();
                            // Entries are added in the order disabled, pressed, focused, selected,
                            // then the empty state set. A StateListDrawable uses the first entry
                            // that matches, so this order decides which state wins, and the empty
                            // set catches every other case.
                            if (buildBackground4 != null) s2.addState(new int[]{-16842910}, buildBackground4);
                            if (buildBackground2 != null) s2.addState(new int[]{16842919}, buildBackground2);
                            if (buildBackground3 != null) s2.addState(new int[]{16842908}, buildBackground3);
                            if (buildBackground5 != null) s2.addState(new int[]{16842913}, buildBackground5);
                            s2.addState(new int[0], buildBackground);
                            buildBackground = s2;
                        }
                        // The ripple wraps the whole state list, with no mask.
                        if (num15 != null) buildBackground = new RippleDrawable(ColorStateList.valueOf(num15.intValue()), buildBackground, null);
                    }
                    // When nothing was built, the view's existing background is left in place.
                    if (buildBackground != null) view6.setBackground(buildBackground);
                }
                Double opacity = JsonViewBuilder.resolveNumber(json5.opt("opacity"), ctx7); if (opacity != null) view6.setAlpha(MathUtils.clamp((float)opacity.doubleValue()));
                // elevation is converted from dp to pixels, but z_index is passed through
                // unconverted.
                Double elevation = JsonViewBuilder.resolveNumber(json5.opt("elevation"), ctx7); if (elevation != null) { ViewCompat.setElevation(view6, b4.dpToPx((float)elevation.doubleValue())); }
                Double zIndex = JsonViewBuilder.resolveNumber(json5.opt("z_index"), ctx7); if (zIndex != null) { ViewCompat.setZ(view6, (float)zIndex.doubleValue()); }
                // Outline clipping is only ever turned on here, never off.
                if (json5.optBoolean("clip_to_outline", false)) { view6.setClipToOutline(true); }
                return unit;
            default: ComponentSpec cs5 = (ComponentSpec) spec; View view7 = (View) view; JsonViewBuilder b5 = (JsonViewBuilder) extra; BindingContext ctx8 = (BindingContext) item;
                JSONObject json6 = cs5.json; JSONObject optJSONObject12 = json6.optJSONObject("visible_when");
                // A missing visible_when or visible counts as true, so the view is shown only when
                // both pass. Otherwise it becomes GONE, not INVISIBLE, and takes no space in the
                // layout.
                boolean matchesCondition2 = optJSONObject12 != null ? RuleEvaluator.matchesCondition(optJSONObject12, ctx8) : true;
                boolean isTruthy = json6.has("visible") ? RuleEvaluator.isTruthy(json6.opt("visible"), ctx8, true) : true;
                JSONObject optJSONObject13 = json6.optJSONObject("enabled_when");
                boolean matchesCondition3 = optJSONObject13 != null ? RuleEvaluator.matchesCondition(optJSONObject13, ctx8) : true;
                // Enabled follows the same rule with enabled_when and enabled, and is written on
                // every run.
                boolean isTruthy2 = json6.has("enabled") ? RuleEvaluator.isTruthy(json6.opt("enabled"), ctx8, true) : true;
                view7.setVisibility((matchesCondition2 && isTruthy) ? View.VISIBLE : View.GONE);
                view7.setEnabled(matchesCondition3 && isTruthy2);
                // selected is written only when the key exists, so a missing key keeps the view's
                // current selection.
                if (json6.has("selected")) view7.setSelected(RuleEvaluator.isTruthy(json6.opt("selected"), ctx8, false));
                Double alpha = JsonViewBuilder.resolveNumber(json6.opt("alpha"), ctx8); if (alpha != null) view7.setAlpha(MathUtils.clamp((float)alpha.doubleValue()));
                // Rotation and scale values are applied as given, while translation and minimum
                // sizes below are treated as dp and converted to pixels.
                Double rotation = JsonViewBuilder.resolveNumber(json6.opt("rotation"), ctx8); if (rotation != null) view7.setRotation((float)rotation.doubleValue());
                Double scaleX = JsonViewBuilder.resolveNumber(json6.opt("scale_x"), ctx8); if (scaleX != null) view7.setScaleX((float)scaleX.doubleValue());
                Double scaleY = JsonViewBuilder.resolveNumber(json6.opt("scale_y"), ctx8); if (scaleY != null) view7.setScaleY((float)scaleY.doubleValue());
                Double translationX = JsonViewBuilder.resolveNumber(json6.opt("translation_x"), ctx8); if (translationX != null) view7.setTranslationX(b5.dpToPx((float)translationX.doubleValue()));
                Double translationY = JsonViewBuilder.resolveNumber(json6.opt("translation_y"), ctx8); if (translationY != null) view7.setTranslationY(b5.dpToPx((float)translationY.doubleValue()));
                Double minWidth = JsonViewBuilder.resolveNumber(json6.opt("min_width"), ctx8); if (minWidth != null) view7.setMinimumWidth(b5.dpToPx((float)minWidth.doubleValue()));
                Double minHeight = JsonViewBuilder.resolveNumber(json6.opt("min_height"), ctx8); if (minHeight != null) view7.setMinimumHeight(b5.dpToPx((float)minHeight.doubleValue()));
                return unit;
        }
    }
    /**
     * What each slot holds depends on kind; for example, kind 5 keeps the TextView in spec and the
     * style JSON in view.
     */
    public final int kind;
    public final Object spec;
    public final Object view;
    public final Object extra;
}
