/*
 * Fills a TextView from a JSON component spec as a one-argument Kotlin function, and the
 * constructor used fixes which of two branches invoke takes. Kind 0 shows account-check data from
 * the BindingContext's checkUser map: the loading text, the error, the assembled account fields or
 * an empty message. Kind 1 sets plain text, centered gravity, color and size from the spec. Both
 * resolve text through RuleEvaluator and colors through JsonViewBuilder.parseColor against the
 * context passed to invoke.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class TextViewRenderer implements Function1<Object, Unit> {
    public final ComponentSpec node;
    // 0 renders the account check result, any other kind a plain text component
    public final int kind;
    public final TextView view;

    /**
     * The parameter order (view, node, builder) selects kind 1, the plain text branch.
     */
    public TextViewRenderer(TextView view, ComponentSpec node, JsonViewBuilder builder) {
        kind = 1;
        this.view = view;
        this.node = node;
    }

    /**
     * Applies the component to the view and returns Unit for either kind. A null context throws
     * NullPointerException at getClass before the view is touched.
     */
    @Override
    public final Unit invoke(Object context) {
        Unit value;
        switch (this.kind) {
            case 0:
                Object obj;
                BindingContext ctx = (BindingContext) context;
                ctx.getClass();
                // Every key below is read from this one map, and an absent key gives null from
                // Map.get.
                Map<String, Object> data = ctx.app.checkUser;
                Object errorObj = data.get("error");
                ComponentSpec spec = this.node;
                JSONObject json = spec.json;
                // A missing error becomes the empty string, so the blank check below treats it as
                // no error.
                String resolvedError = errorObj != null ? errorObj.toString() : null;
                if (resolvedError == null) {
                    resolvedError = "";
                }

                TextView textView = this.view;
                Integer errorColor = JsonViewBuilder.parseColor(json.opt("color"), ctx);
                // When parseColor yields null the fixed fallback color is used, so this branch
                // always sets a text color.
                textView.setTextColor(errorColor != null ? errorColor.intValue() : Color.parseColor("#E8EEF8"));
                // Loading takes precedence over the error and the account fields. The fields are
                // assembled only when the error text is blank; otherwise the error is
                // shown as it is.
                if (Strings.areEqual(data.get("loading"), true)) {
                    // JSONObject.opt returns null for an absent key, which brings in the default
                    // loading string.
                    obj = json.opt("loading_text");
                    if (obj == null) {
                        obj = "Consultando dados da conta…";
                    }
                    resolvedError = RuleEvaluator.resolveString(obj, ctx);
                } else if (StringUtils.isBlank(resolvedError)) {
                    List<String> parts = new ArrayList<>();
                    String userPart = null;
                    String connectionsPart = null;
                    String expirationPart = null;
                    String statusPart = null;
                    // Each field part is built only when its key is non-null in the map, and each
                    // text key falls back to a template that references that field.
                    if (data.get("username") != null) {
                        obj = json.opt("username_text");
                        if (obj == null) {
                            obj = FormatUtils.jsonOf("template", "Usuário\n{app.check_user.username}");
                        }
                        userPart = RuleEvaluator.resolveString(obj, ctx);
                    }

                    if (data.get("active_connections") != null) {
                        obj = json.opt("connections_text");
                        if (obj == null) {
                            obj = FormatUtils.jsonOf("template",
                                    "Conexões\n{app.check_user.active_connections} de {app.check_user.limit_connections}");
                        }
                        connectionsPart = RuleEvaluator.resolveString(obj, ctx);
                    }

                    if (data.get("expiration_date") != null) {
                        obj = json.opt("expiration_text");
                        if (obj == null) {
                            obj = FormatUtils.jsonOf("template", "Expiração\n{app.check_user.expiration_date}");
                        }
                        expirationPart = RuleEvaluator.resolveString(obj, ctx);
                    }

                    if (data.get("remaining_days") != null) {
                        obj = json.opt("remaining_days_text");
                        if (obj == null) {
                            obj = FormatUtils.jsonOf("template", "Dias restantes\n{app.check_user.remaining_days}");
                        }
                        statusPart = RuleEvaluator.resolveString(obj, ctx);
                    }

                    // Parts keep the fixed order user, connections, expiration, remaining days,
                    // and null parts are dropped; e.g. with only username and expiration_date
                    // present, two parts remain.
                    for (String part : Arrays.asList(userPart, connectionsPart, expirationPart, statusPart)) {
                        if (part != null) {
                            parts.add(part);
                        }
                    }
                    // Parts are joined with a blank line between them, and with no parts the
                    // result is empty, which the check below catches.
                    resolvedError = CollectionUtilsKt.joinToString(parts, "\n\n", null, 62);
                    // When the joined text is still blank, empty_text or its default is shown
                    // instead.
                    if (StringUtils.isBlank(resolvedError)) {
                        obj = json.opt("empty_text");
                        if (obj == null) {
                            obj = "Nenhum dado disponível.";
                        }
                        resolvedError = RuleEvaluator.resolveString(obj, ctx);
                    }
                }
                // Whichever text was chosen (loading, error, fields or empty text) replaces the
                // view's text.
                textView.setText(resolvedError);
                value = Unit.INSTANCE;
                break;
            default:
                BindingContext ctx2 = (BindingContext) context;
                ctx2.getClass();
                ComponentSpec spec2 = this.node;
                // The value key is used only when text is absent, and if both are absent null is
                // passed to resolveString.
                Object text = spec2.json.opt("text");
                if (Objects.isNull(text)) {
                    text = spec2.json.opt("value");
                }
                this.view.setText(RuleEvaluator.resolveString(text, ctx2));
                // Gravity is always centered in this branch, whatever the spec says.
                this.view.setGravity(Gravity.CENTER);
                Object colorValue = spec2.json.opt("color");
                if (Objects.isNull(colorValue)) {
                    // color takes precedence over text_color.
                    colorValue = spec2.json.opt("text_color");
                }

                Integer color = JsonViewBuilder.parseColor(colorValue, ctx2);
                // Unlike kind 0 there is no fallback here: an absent or unparsable color leaves
                // the view's current color in place.
                if (color != null) {
                    this.view.setTextColor(color.intValue());
                }

                Object sizeValue = RuleEvaluator.resolveValue(spec2.json.opt("text_size"), ctx2);
                // Only a Number result counts, and only a positive one is applied; e.g. 14 sets
                // size 14, while 0, a negative value or a non-Number leave the size unchanged.
                Number size = sizeValue instanceof Number ? (Number) sizeValue : null;
                if (size != null) {
                    float textSize = size.floatValue();
                    if (textSize > 0.0F) {
                        this.view.setTextSize(textSize);
                    }
                }

                value = Unit.INSTANCE;
        }
        return value;
    }

    /**
     * The parameter order (view, builder, node) selects kind 0, the account-check branch.
     */
    public TextViewRenderer(TextView view, JsonViewBuilder builder, ComponentSpec node) {
        kind = 0;
        this.view = view;
        this.node = node;
    }
}
