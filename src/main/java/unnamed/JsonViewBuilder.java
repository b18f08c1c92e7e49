/*
 * Turns a tree of JSON component specs into Android views. createView builds the widget for each
 * ComponentType, recurses into children through addChildren, createStackLayout or its own loops,
 * and places each child with addChildView, which turns width, height, margin, weight and align
 * keys into layout params. Values that can depend on data are not applied directly: they are
 * handed to ParamBuilder.bind with the values and functions maps. Listeners, adapters and image
 * targets register teardown work through ParamBuilder.addCleanup, so one ParamBuilder has to be
 * passed down the whole tree. Static helpers resolve colors, numbers, images, insets, sizes and
 * gravity, and enforce scheme and size limits on image data.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;

import google.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result.Failure;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonViewBuilder {
    /**
     * Every view this builder creates uses this context, and getDensity and resolveIconRes read
     * display metrics and resources from it.
     */
    public final Context context;
    public final CoroutineScope runtime;
    public final StateHolder controller;
    public final JSONObject document;
    public final JsonViewHost host;

    public JsonViewBuilder(Context context, CoroutineScope runtime, StateHolder controller, JSONObject document,
            JsonViewHost host) {
        this.context = context;
        this.runtime = runtime;
        this.controller = controller;
        this.document = document;
        this.host = host;
    }

    /**
     * Resolves the value through RuleEvaluator against the binding context, then parses the text
     * with Color.parseColor. Blank text gives null, and so does any exception from parsing.
     * Callers therefore only ever see a color int or null, and they treat null as "not set".
     */
    public static Integer parseColor(Object value, BindingContext bindingContext) {
        Keys template = RuleEvaluator.TEMPLATE;
        String text = RuleEvaluator.resolveString(value, bindingContext);
        boolean blank = StringUtils.isBlank(text);
        Object fallback = null;
        if (blank) {
            text = null;
        }
        if (text == null) {
            return null;
        }
        // The Failure wrapper only carries the caught exception so that the final cast can pick
        // the null fallback. For example, "#GG0000" makes parseColor throw, and the method returns
        // null instead of propagating the exception.
        Object result;
        try {
            result = Color.parseColor(text);
        } catch (Throwable e) {
            result = new Failure(e);
        }
        return (Integer) (!(result instanceof Failure) ? result : fallback);
    }

    /**
     * Classifies an image spec into one of three kinds: a resource name, a remote URL or inline
     * bytes. A JSONObject without binding or token keys is read literally. Any other value,
     * including a bound object after resolution, is turned into trimmed text and classified by its
     * prefix. The method returns null when nothing usable is found, and callers then fall back to
     * a named icon.
     */
    public static ImageSource toImageSource(Object value, BindingContext bindingContext) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            // Literal objects are checked in the order resource, url, base64. An object that has
            // both resource and url therefore becomes a resource, and an object with none of the
            // three gives null.
            if (!object.has("binding") && !object.has("token")) {
                if (object.has("resource")) {
                    return new ResourceUri(object.optString("resource"));
                }
                if (object.has("url")) {
                    String url = object.optString("url");
                    // A literal url object accepts only https. Any other scheme returns null here
                    // rather than being treated as a resource name.
                    if (!url.startsWith("https://")) {
                        url = null;
                    }
                    if (url != null) {
                        return new UrlImageSource(url);
                    }
                    return null;
                }
                if (object.has("base64")) {
                    String data = object.optString("base64");
                    return decodeBase64Image(data);
                }
                return null;
            }
            Keys template = RuleEvaluator.TEMPLATE;
            // Objects that carry binding or token are resolved against the context first, and the
            // result then goes through the same string rules as plain values.
            value = RuleEvaluator.resolveValue(value, bindingContext);
        }
        String text;
        String trimmed;
        if (value != null && (text = value.toString()) != null) {
            trimmed = StringUtils.trim(text).toString();
        } else {
            trimmed = null;
        }
        if (trimmed == null) {
            trimmed = "";
        }
        if (!StringUtils.isBlank(trimmed)) {
            if (trimmed.startsWith("https://")) {
                return new UrlImageSource(trimmed);
            }
            if (trimmed.startsWith("data:image/")) {
                return decodeBase64Image(trimmed);
            }
            return new ResourceUri(trimmed);
        }
        return null;
    }

    /**
     * Builds a filled rectangle whose cornerRadius is already in pixels; callers pass dpToPx
     * results. A stroke is added only when a stroke color is given and the width is positive, so
     * passing null and 0 gives a plain rounded fill.
     */
    public static GradientDrawable createRoundedBackground(int color, int cornerRadius, Integer strokeColor,
            int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        // Shape 0 is the rectangle shape, the same value buildBackground uses for anything that is
        // not "oval".
        drawable.setShape(0);
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        if (strokeColor != null && strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor.intValue());
        }
        return drawable;
    }

    /**
     * Maps a weight name to a Typeface style. "italic" gives 2 and "bold_italic" gives 3. "bold",
     * "700", "800" and "900" break out of the switch to the shared return of 1. Every other name,
     * including "400", gives 0.
     */
    public static int parseTextStyle(String weight) {
        switch (weight) {
            case "italic":
                return 2;
            case "700":
                break;
            case "800":
                break;
            case "900":
                break;
            case "bold":
                break;
            case "bold_italic":
                return 3;
            default:
                return 0;
        }
        return 1;
    }

    /**
     * Returns an action only when the object names one of JsonLayoutValidator.knownActions. A null
     * object, an unknown name or a missing name all give null, and callers then skip wiring any
     * listener. A blank target becomes null, params may be null, and the whole source object is
     * kept as the last argument.
     */
    public static EditorAction parseAction(JSONObject object) {
        String noTarget = null;
        if (object != null) {
            String action = object.optString("action", "");
            if (JsonLayoutValidator.knownActions.contains(action)) {
                String target = object.optString("target", "");
                String resolvedTarget = !StringUtils.isBlank(target) ? target : noTarget;
                JSONObject params = object.optJSONObject("params");
                return new EditorAction(action, resolvedTarget, params, object);
            }
        }
        return null;
    }

    // Bits of defaults select fallbacks: 0x10 wrap width, 0x20 wrap height (else fill), 0x40 ignore the given gravity.
    public static void addChildView(JsonViewBuilder builder, ViewGroup group, View view, JSONObject object,
            ParamBuilder paramBuilder, int width, Integer gravity, int defaults) {
        // Height starts as wrap (-2) and becomes fill (-1) unless bit 0x20 is set; width keeps the
        // caller's value unless bit 0x10 forces wrap. Callers pass 112 (0x10|0x20|0x40) for wrap
        // in both directions with the given gravity dropped, and 48 (0x10|0x20) for wrap in both
        // directions with their gravity kept.
        int height = -2;
        if ((defaults & 0x10) != 0) {
            width = -2;
        }
        if ((defaults & 0x20) == 0) {
            height = -1;
        }
        Number weightNumber = null;
        if ((defaults & 0x40) != 0) {
            gravity = null;
        }
        // Explicit width and height keys override these fallbacks. A percentage string yields wrap
        // here plus a fraction, which is applied after layout by the listener registered below.
        DimensionSpec widthSpec = builder.parseSize(width, object.opt("width"));
        int widthPx = widthSpec.size;
        DimensionSpec heightSpec = builder.parseSize(height, object.opt("height"));
        int heightPx = heightSpec.size;
        EdgeInsets margin = builder.parseInsets(object.opt("margin"));
        Object weightValue = object.opt("weight");
        if (weightValue instanceof Number) {
            weightNumber = (Number) weightValue;
        }
        float weight;
        // A missing, non-numeric or negative weight counts as 0, so only a positive number takes
        // part in weight distribution.
        if (weightNumber == null || (weight = weightNumber.floatValue()) < 0.0F) {
            weight = 0.0F;
        }
        // The child's own align key is read only when no gravity is left at this point. With 0x40
        // set that is always true; with 48 and a non-null gravity the align key is ignored.
        if (gravity == null) {
            gravity = parseGravity(object.optString("align", ""));
        }
        boolean linear = group instanceof LinearLayout;
        int noGravity = 0;
        ViewGroup.MarginLayoutParams params;
        if (linear) {
            // In a LinearLayout, a positive weight zeroes the size along the main axis so the
            // weight alone decides it. Orientation 0 is horizontal, so weight 1 in a row gives
            // width 0 with the height unchanged; in a column the height becomes 0 instead.
            if (weight > 0.0F) {
                if (((LinearLayout) group).getOrientation() == 0) {
                    widthPx = 0;
                } else {
                    heightPx = 0;
                }
            }
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(widthPx, heightPx, weight);
            params = linearParams;
            if (gravity != null) {
                linearParams.gravity = gravity;
            }
        } else if (group instanceof FrameLayout) {
            // A FrameLayout needs a gravity int, so 0 is used when no gravity was resolved.
            params = new FrameLayout.LayoutParams(widthPx, heightPx, gravity != null ? gravity.intValue() : noGravity);
        } else {
            // Any other parent gets only size and margins. Gravity and weight have no field to go
            // into there and are dropped.
            params = new ViewGroup.MarginLayoutParams(widthPx, heightPx);
        }
        params.setMargins(margin.start, margin.top, margin.end, margin.bottom);
        group.addView(view, params);
        Float widthFraction = widthSpec.fraction;
        Float heightFraction = heightSpec.fraction;
        // Sizes given as fractions can only be computed from the parent's measured size. The
        // listener is therefore attached to the parent, posted once so that it also runs after the
        // first layout pass, and paired with a Disposer registered as cleanup.
        if (widthFraction == null && heightFraction == null) {
            return;
        }
        FractionalSizeListener listener = new FractionalSizeListener(view, widthFraction, heightFraction, group);
        group.addOnLayoutChangeListener(listener);
        group.post(new FractionalSizeTask(listener));
        paramBuilder.addCleanup(new Disposer(group, 2, listener));
    }

    /**
     * Maps align names to gravity ints. "left" returns the same value as "start", and "right" the
     * same value as "end", so the two pairs behave identically. A null or unknown name gives null,
     * which callers treat as "no gravity" and either fall back or leave the default.
     */
    public static Integer parseGravity(String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case "top_start": {
                return 8388659;
            }
            case "top_end": {
                return 8388661;
            }
            case "top_center": {
                return 49;
            }
            case "top": {
                return 48;
            }
            case "start": {
                return 8388611;
            }
            case "right": {
                return 8388613;
            }
            case "left": {
                return 8388611;
            }
            case "fill": {
                return 119;
            }
            case "end": {
                return 8388613;
            }
            case "center_vertical": {
                return 16;
            }
            case "center_start": {
                return 8388627;
            }
            case "center_horizontal": {
                return 1;
            }
            case "center_end": {
                return 8388629;
            }
            case "center": {
                return 17;
            }
            case "bottom_start": {
                return 8388691;
            }
            case "bottom_end": {
                return 8388693;
            }
            case "bottom_center": {
                return 81;
            }
            case "bottom": {
                return 80;
            }
            default:
                return null;
        }
    }

    /**
     * Normalizes a Map or a JSONObject into a map with string keys. Entries of a Map whose keys
     * are not strings are dropped, and JSONObject.NULL values become real nulls. Any other input,
     * including null, gives null; toMapList relies on that to skip non-object elements.
     */
    public static Map toStringMap(Object value) {
        if (value instanceof Map) {
            Iterable entries = ((Map) value).entrySet();
            ArrayList list = new ArrayList<>();
            for (Object item : entries) {
                if (((Map.Entry) item).getKey() instanceof String) {
                    list.add(item);
                }
            }
            // The LinkedHashMap keeps the source's iteration order. Its capacity is computed from
            // the count of surviving entries, with a floor of 16, so small maps never start out
            // below that.
            int capacity = MapsKt.mapCapacity(CollectionsUtils.sizeOrDefault(list));
            int initialCapacity = capacity < 16 ? 16 : capacity;
            Map map = new LinkedHashMap<>(initialCapacity);
            int size = list.size();
            int index = 0;
            while (index < size) {
                Object item = list.get(index);
                index++;
                Map.Entry entry = (Map.Entry) item;
                Object key = entry.getKey();
                map.put((String) key, entry.getValue());
            }
            return map;
        }
        if (value instanceof JSONObject) {
            // Keys are copied in the order JSONObject.keys returns them, and the map that comes
            // out of MapsKt.build is what callers receive.
            Map builder = MapsKt.createMapBuilder();
            JSONObject object = (JSONObject) value;
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object item = object.opt(key);
                if (Equality.areEqual(item, JSONObject.NULL)) {
                    item = null;
                }
                builder.put(key, item);
            }
            return MapsKt.build(builder);
        }
        return null;
    }

    /**
     * Turns a List or a JSONArray into a list of string-keyed maps and skips elements that are not
     * maps or objects. For example, [{"a":1}, 5] gives a single map. Any other input, including
     * null, gives an empty list rather than null.
     */
    public static List toMapList(Object value) {
        if (value instanceof List) {
            Iterable iterable = (Iterable) value;
            ArrayList list = new ArrayList<>();
            for (Object item : iterable) {
                Map map = toStringMap(item);
                if (map != null) {
                    list.add(map);
                }
            }
            return list;
        }
        if (value instanceof JSONArray) {
            List builder = CollectionsKt.createListBuilder();
            JSONArray array = (JSONArray) value;
            int length = array.length();
            for (int i = 0; i < length; i++) {
                Map map = toStringMap(array.opt(i));
                if (map != null) {
                    builder.add(map);
                }
            }
            return CollectionsKt.build(builder);
        }
        return Collections.emptyList();
    }

    /**
     * Does not load anything immediately. It binds a ConfigViewBinder holding the icon spec, the
     * view, this builder, the name "help" and the tint, so the icon is applied whenever bound
     * values are evaluated.
     */
    public static void bindIcon(JsonViewBuilder builder, ImageView view, Object icon, Object tint, Map values,
            Map functions, ParamBuilder paramBuilder) {
        paramBuilder.bind(values, functions, new ConfigViewBinder(icon, view, builder, "help", tint));
    }

    /**
     * Builds a two-entry color list: the checked state gets checkedColor and every other state
     * gets defaultColor. When one color is missing, the other fills both slots; for example, red
     * and null give red in both states. The method returns null only when both colors are null.
     */
    public static ColorStateList checkedColors(Integer checkedColor, Integer defaultColor) {
        if (checkedColor == null && defaultColor == null) {
            return null;
        }
        int baseColor;
        if (defaultColor != null) {
            baseColor = defaultColor;
        } else {
            baseColor = checkedColor;
        }
        int[][] states = {{android.R.attr.state_checked}, new int[0]};
        int[] colors = {checkedColor != null ? checkedColor.intValue() : baseColor, baseColor};
        return new ColorStateList(states, colors);
    }

    /**
     * With no state colors, returns a single-color list. Otherwise entries are added in the order
     * disabled, pressed, selected, and then the catch-all default. ColorStateList picks the first
     * entry that matches, so a view that is disabled and pressed shows the disabled color.
     */
    public static ColorStateList stateColors(int defaultColor, Integer pressedColor, Integer disabledColor,
            Integer selectedColor) {
        if (pressedColor == null && disabledColor == null && selectedColor == null) {
            ColorStateList list = ColorStateList.valueOf(defaultColor);
            return list;
        }
        ArrayList states = new ArrayList<>();
        ArrayList colors = new ArrayList<>();
        if (disabledColor != null) {
            int color = disabledColor.intValue();
            // The negated attribute matches whenever the view is not enabled.
            states.add(new int[]{-android.R.attr.state_enabled});
            colors.add(Integer.valueOf(color));
        }
        if (pressedColor != null) {
            int color = pressedColor.intValue();
            states.add(new int[]{android.R.attr.state_pressed});
            colors.add(Integer.valueOf(color));
        }
        if (selectedColor != null) {
            int color = selectedColor.intValue();
            states.add(new int[]{android.R.attr.state_selected});
            colors.add(Integer.valueOf(color));
        }
        // The empty state set matches every state, so it has to come last; placed earlier, it
        // would hide the entries after it.
        states.add(new int[0]);
        colors.add(Integer.valueOf(defaultColor));
        return new ColorStateList((int[][]) states.toArray(new int[0][]), CollectionUtilsKt.toIntArray(colors));
    }

    /**
     * Combines a horizontal part from content_alignment (center 1, end 8388613, anything else
     * start) with a vertical part from vertical_alignment (center 16, end 80, anything else 48).
     * When vertical_alignment is absent, rows (orientation 0) default to center and columns to
     * start. For example, a row with content_alignment "center" gives 16|1 = 17.
     */
    public static int parseContentGravity(JSONObject object, int orientation) {
        String alignment = object.optString("content_alignment", "");
        int horizontal = Equality.areEqual(alignment, "center") ? 1
                : Equality.areEqual(alignment, "end") ? 8388613 : 8388611;
        String vertical = object.optString("vertical_alignment", orientation == 0 ? "center" : "start");
        return (Equality.areEqual(vertical, "center") ? 16 : Equality.areEqual(vertical, "end") ? 80 : 48)
                | horizontal;
    }

    /**
     * Resolves the key as a possibly bound number and falls back to the given dp value when it is
     * missing or not numeric, then converts to pixels. buildBackground passes the corner_radii
     * "all" value as the fallback for each corner.
     */
    public static final float resolveRadius(JsonViewBuilder builder, JSONObject object,
            BindingContext bindingContext, float fallback, String key) {
        Double radius = resolveNumber(object.opt(key), bindingContext);
        return builder.dpToPx(radius != null ? (float) radius.doubleValue() : fallback);
    }

    /**
     * Accepts raw base64 or a data:image/ URI and checks limits at each stage: at most 1048576
     * characters of encoded text, 1 to 524288 decoded bytes, and positive image bounds of at most
     * 2048 on each side. Only the bounds are decoded here, so no bitmap is allocated for the
     * check. A failure at any stage gives null.
     */
    public static BytesImageSource decodeBase64Image(String data) {
        if (data.startsWith("data:image/")) {
            // Everything after the first "base64," is kept. A data URI without that marker becomes
            // empty and is then rejected as blank.
            data = StringUtils.substringAfter(data, "base64,", "");
        }
        if (!StringUtils.isBlank(data) && data.length() <= 1048576) {
            Object result;
            try {
                result = Base64.decode(data, 0);
            } catch (Throwable e) {
                result = new Failure(e);
            }
            // Base64.decode throws on malformed input, and the Failure holder turns that into null
            // bytes, which the length check rejects.
            byte[] bytes = (byte[]) (result instanceof Failure ? null : result);
            if (bytes != null && bytes.length != 0 && bytes.length <= 524288) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                // With inJustDecodeBounds set, undecodable bytes leave outWidth at a non-positive
                // value, which rejects them just like an image that is too large.
                int outWidth = options.outWidth;
                if (outWidth > 0) {
                    int outHeight = options.outHeight;
                    if (outHeight > 0 && outWidth <= 2048 && outHeight <= 2048) {
                        return new BytesImageSource(bytes);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Resolves the value through RuleEvaluator, then accepts a number directly or a string that
     * parses as a double. For example, "12.5" gives 12.5, while "12px", booleans, objects and null
     * all give null, which callers treat as "use the default".
     */
    public static Double resolveNumber(Object value, BindingContext bindingContext) {
        Keys template = RuleEvaluator.TEMPLATE;
        Object resolved = RuleEvaluator.resolveValue(value, bindingContext);
        if (resolved instanceof Number) {
            return ((Number) resolved).doubleValue();
        }
        if (resolved instanceof String) {
            return StringsKt.toDoubleOrNull((String) resolved);
        }
        return null;
    }

    /**
     * Builds a RecyclerView whose items are rendered from spec.itemTemplate by a CarouselAdapter.
     * Without a template, the unbound recycler is returned as is. The adapter's release method is
     * registered as cleanup. With an emptyState spec, the recycler and the overlay view are
     * stacked in a FrameLayout, and both are handed to a ViewBinder together with source and the
     * adapter.
     */
    public final ViewGroup createCarousel(ComponentSpec spec, String source, Map values, Map functions,
            ParamBuilder paramBuilder) {
        JSONObject json = spec.json;
        RecyclerView view = createRecycler(spec);
        ComponentSpec itemTemplate = spec.itemTemplate;
        if (itemTemplate == null) {
            return view;
        }
        // item_gap is passed to the adapter as the raw JSON number without dp conversion, and an
        // orientation of exactly "horizontal" sets the flag; any other value, or none, counts as
        // vertical.
        CarouselAdapter adapter = new CarouselAdapter(this, itemTemplate, values,
                (float) json.optDouble("item_gap", 0.0),
                Equality.areEqual(json.optString("orientation", "vertical"), "horizontal"));
        view.setAdapter(adapter);
        paramBuilder.addCleanup(new ActionInvoker(0, adapter, CarouselAdapter.class, "release", "release()V", 2));
        ComponentSpec overlay = spec.emptyState;
        if (overlay == null) {
            // Without an overlay, the adapter is bound to source through a UiActionHandler of kind
            // 3, and the bare recycler is returned.
            paramBuilder.bind(values, functions, new UiActionHandler(adapter, this, source, 3));
            return view;
        }
        ViewGroup group = new FrameLayout(context);
        // The recycler fills the frame, and the overlay is added after it, so it draws on top.
        group.addView(view, new FrameLayout.LayoutParams(-1, -1));
        View overlayView = createView(overlay, values, functions, paramBuilder);
        // The overlay is placed with defaults 112, so it wraps in both directions unless its own
        // width or height keys say otherwise, and its align key decides its gravity.
        addChildView(this, group, overlayView, overlay.json, paramBuilder, 0, null, 112);
        paramBuilder.bind(values, functions, new ViewBinder(this, source, adapter, view, overlayView));
        return group;
    }

    /**
     * Resolves the image source and falls back to fallbackIcon as a resource name when the spec is
     * missing or invalid. A tag built from the source key and the tint, or "none", lets repeated
     * binds with the same image and tint return early. Resources, URLs and bytes are then applied
     * in three different ways.
     */
    public final void applyTintedImage(ImageView view, Object iconSpec, BindingContext bindingContext,
            String fallbackIcon, Integer tint) {
        ImageSource source = toImageSource(iconSpec, bindingContext);
        if (source == null) {
            source = new ResourceUri(fallbackIcon);
        }
        String key = (String) source.key;
        Object tintKey = tint == null ? "none" : tint;
        String tag = new StringBuilder(key).append(":tint:").append(tintKey).toString();
        // The same tag means this image and tint are already shown. Returning here avoids
        // restarting a Glide load or decoding the bytes again every time bound values change.
        if (Equality.areEqual(view.getTag(), tag)) {
            return;
        }
        view.setTag(tag);
        // A null tint clears any earlier color filter, so a view that is rebound without a tint
        // does not keep the old one.
        if (tint == null) {
            view.clearColorFilter();
        } else {
            view.setColorFilter(tint.intValue());
        }
        if (source instanceof ResourceUri) {
            // Any Glide request still pending on the view is cleared before the resource is set
            // directly, so a late URL load cannot overwrite the new image.
            Glide.with(view).clear(view);
            view.setImageResource(resolveIconRes(((ResourceUri) source).resourceName));
            return;
        }
        if (source instanceof UrlImageSource) {
            String url = ((UrlImageSource) source).url;
            // Remote images load through Glide, with the fallback icon used both as the
            // placeholder and as the error image.
            Glide.with(view).load(url).placeholder(resolveIconRes(fallbackIcon)).error(resolveIconRes(fallbackIcon))
                    .into(view);
            return;
        }
        if (!(source instanceof BytesImageSource)) {
            // Any ImageSource of a type other than the three handled above throws.
            throw new NoWhenBranchMatchedException();
        }
        Glide.with(view).clear(view);
        byte[] bytes = ((BytesImageSource) source).bytes;
        // decodeByteArray returns null for bytes it cannot decode; in that case the fallback icon
        // is shown instead of leaving an empty view.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            return;
        }
        view.setImageResource(resolveIconRes(fallbackIcon));
    }

    /**
     * Applies an icon spec to a MaterialButton, with the same tag check as applyTintedImage. A
     * null or JSON-null spec removes the icon and sets the tag to "icon:none", so a later non-null
     * spec always differs from the tag. URL icons go through a custom Glide target that is
     * registered for cleanup.
     */
    public final void applyButtonIcon(MaterialButton button, Object iconSpec, BindingContext bindingContext,
            ParamBuilder paramBuilder, String fallbackIcon, Integer tint) {
        ColorStateList noTint = null;
        if (iconSpec != null && !iconSpec.equals(JSONObject.NULL)) {
            ImageSource source = toImageSource(iconSpec, bindingContext);
            if (source == null) {
                source = new ResourceUri(fallbackIcon);
            }
            String key = (String) source.key;
            Object tintKey = tint == null ? "none" : tint;
            String tag = new StringBuilder(key).append(":tint:").append(tintKey).toString();
            if (Equality.areEqual(button.getTag(), tag)) {
                return;
            }
            button.setTag(tag);
            // A null tint passes a null ColorStateList, which removes any earlier icon tint.
            button.setIconTint(tint != null ? ColorStateList.valueOf(tint.intValue()) : noTint);
            if (source instanceof ResourceUri) {
                button.setIconResource(resolveIconRes(((ResourceUri) source).resourceName));
                return;
            }
            if (source instanceof BytesImageSource) {
                byte[] bytes = ((BytesImageSource) source).bytes;
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                Context context = this.context;
                // When the bytes cannot be decoded, the fallback icon is loaded as a drawable from
                // this builder's context.
                button.setIcon(bitmap != null ? new BitmapDrawable(context.getResources(), bitmap)
                        : context.getDrawable(resolveIconRes(fallbackIcon)));
                return;
            }
            if (!(source instanceof UrlImageSource)) {
                throw new NoWhenBranchMatchedException();
            }
            // Glide needs a target size, so the button's current icon size is used with a floor of
            // 24 dp. For example, an icon size of 0 at density 2 gives a 48 by 48 pixel target.
            int iconSize = button.getIconSize();
            int minWidth = dpToPx(24.0F);
            int width = iconSize < minWidth ? minWidth : iconSize;
            int currentIconSize = button.getIconSize();
            int minHeight = dpToPx(24.0F);
            int height = currentIconSize < minHeight ? minHeight : currentIconSize;
            ButtonIconTarget target = new ButtonIconTarget(button, tag, width, height);
            String url = ((UrlImageSource) source).url;
            Glide.with(button).load(url).placeholder(resolveIconRes(fallbackIcon)).error(resolveIconRes(fallbackIcon))
                    .into(target);
            // The custom target is registered for cleanup through a Disposer that holds this
            // builder, the button and the target.
            paramBuilder.addCleanup(new Disposer(this, button, target));
            return;
        }
        button.setIcon(null);
        button.setTag("icon:none");
    }

    /**
     * Builds a GradientDrawable from a style object. Most properties are looked up in style first
     * and in base second. The method returns null when nothing visible is configured, and callers
     * take null as "leave the background alone". Sizes read here are dp and are converted with
     * dpToPx.
     */
    public final GradientDrawable buildBackground(JSONObject style, JSONObject base, BindingContext bindingContext) {
        Object background = style.opt("background");
        // "background" takes precedence over "background_color". The fill color is not looked up
        // in base.
        Integer color = parseColor(background == null ? style.opt("background_color") : background, bindingContext);
        JSONObject gradient = style.optJSONObject("gradient");
        // The gradient is looked up in style.gradient, then style.background_gradient, then
        // base.gradient. The base lookup is dropped when style and base are the same object.
        if (gradient == null) {
            gradient = style.optJSONObject("background_gradient");
            if (gradient == null) {
                gradient = base.optJSONObject("gradient");
                if (style == base) {
                    gradient = null;
                }
            }
        }
        Object borderColorValue = style.opt("border_color");
        Integer borderColor = parseColor(borderColorValue == null ? base.opt("border_color") : borderColorValue,
                bindingContext);
        // The border width comes from style, then from base, and is 0 when neither resolves to a
        // number. The corner radius below follows the same rule.
        Double borderWidthValue = resolveNumber(style.opt("border_width"), bindingContext);
        double borderWidthDouble;
        float borderWidth;
        if (borderWidthValue != null) {
            borderWidthDouble = borderWidthValue;
            borderWidth = (float) borderWidthDouble;
        } else {
            Double baseBorderWidth = resolveNumber(base.opt("border_width"), bindingContext);
            if (baseBorderWidth == null) {
                borderWidth = 0.0F;
            } else {
                borderWidthDouble = baseBorderWidth;
                borderWidth = (float) borderWidthDouble;
            }
        }
        Double cornerRadiusValue = resolveNumber(style.opt("corner_radius"), bindingContext);
        double cornerRadiusDouble;
        float cornerRadius;
        if (cornerRadiusValue != null) {
            cornerRadiusDouble = cornerRadiusValue;
            cornerRadius = (float) cornerRadiusDouble;
        } else {
            Double baseCornerRadius = resolveNumber(base.opt("corner_radius"), bindingContext);
            if (baseCornerRadius == null) {
                cornerRadius = 0.0F;
            } else {
                cornerRadiusDouble = baseCornerRadius;
                cornerRadius = (float) cornerRadiusDouble;
            }
        }
        JSONObject cornerRadii = style.optJSONObject("corner_radii");
        if (cornerRadii == null) {
            cornerRadii = base.optJSONObject("corner_radii");
        }
        String shape = style.optString("shape", base.optString("shape", "rectangle"));
        // Returns null when there is no fill color, gradient, border color, positive radius,
        // corner_radii object or oval shape. A border width on its own does not count, because a
        // stroke needs a color.
        if (color == null && gradient == null && borderColor == null && cornerRadius <= 0.0F && cornerRadii == null
                && !Equality.areEqual(shape, "oval")) {
            return null;
        }
        GradientDrawable drawable = new GradientDrawable();
        // "oval" selects shape 1; every other shape name, including unknown ones, gives the
        // rectangle shape 0.
        drawable.setShape(Equality.areEqual(shape, "oval") ? 1 : 0);
        if (gradient != null) {
            // A "colors" array takes precedence. Without it, from, via and to are read in that
            // order. Entries that do not parse are skipped rather than shifting the gradient to a
            // default color.
            JSONArray array = gradient.optJSONArray("colors");
            List builder = CollectionsKt.createListBuilder();
            if (array != null) {
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    Number number = parseColor(array.opt(i), bindingContext);
                    if (number != null) {
                        builder.add(Integer.valueOf(number.intValue()));
                    }
                }
            } else {
                Number from = parseColor(gradient.opt("from"), bindingContext);
                if (from != null) {
                    builder.add(Integer.valueOf(from.intValue()));
                }
                Number via = parseColor(gradient.opt("via"), bindingContext);
                if (via != null) {
                    builder.add(Integer.valueOf(via.intValue()));
                }
                Number to = parseColor(gradient.opt("to"), bindingContext);
                if (to != null) {
                    builder.add(Integer.valueOf(to.intValue()));
                }
            }
            List colors = CollectionsKt.build(builder);
            // Fewer than two usable colors cannot form a gradient, so the drawable gets a solid
            // fill: the single gradient color, else the plain fill color, else 0.
            if (colors.size() < 2) {
                Integer first = (Integer) CollectionUtilsKt.firstOrNull(colors);
                drawable.setColor(first != null ? first.intValue() : color != null ? color.intValue() : 0);
            } else {
                // "radial" gives type 1 and "sweep" type 2; any other name is linear (0).
                String gradientType = gradient.optString("type", "linear");
                int type;
                if (Equality.areEqual(gradientType, "radial")) {
                    type = 1;
                } else if (Equality.areEqual(gradientType, "sweep")) {
                    type = 2;
                } else {
                    type = 0;
                }
                drawable.setGradientType(type);
                Double angle = resolveNumber(gradient.opt("angle"), bindingContext);
                GradientDrawable.Orientation orientation;
                // Angle snapped to the nearest multiple of 45 degrees.
                switch ((int) ((((angle != null ? (float) angle.doubleValue() : 0.0F) % 360.0F + 360.0F) % 360.0F
                        + 22.5F) / 45.0F) % 8) {
                    // The angle is normalized into 0 to 360 before snapping. For example, -90
                    // becomes 270, plus 22.5 is 292.5, and divided by 45 that truncates to 6,
                    // which gives TOP_BOTTOM. An angle of 350 gives 372.5 / 45 = 8, and 8 % 8 = 0,
                    // which gives LEFT_RIGHT, the same as no angle.
                    case 0:
                        orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                        break;
                    case 1:
                        orientation = GradientDrawable.Orientation.BL_TR;
                        break;
                    case 2:
                        orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                        break;
                    case 3:
                        orientation = GradientDrawable.Orientation.BR_TL;
                        break;
                    case 4:
                        orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                        break;
                    case 5:
                        orientation = GradientDrawable.Orientation.TR_BL;
                        break;
                    case 6:
                        orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                        break;
                    default:
                        orientation = GradientDrawable.Orientation.TL_BR;
                        break;
                }
                drawable.setOrientation(orientation);
                Double centerX = resolveNumber(gradient.opt("center_x"), bindingContext);
                // Both centers default to 0.5, the middle of the drawable. They apply to radial
                // and sweep gradients.
                float gradientCenterX = centerX != null ? (float) centerX.doubleValue() : 0.5F;
                Double centerY = resolveNumber(gradient.opt("center_y"), bindingContext);
                drawable.setGradientCenter(gradientCenterX, centerY != null ? (float) centerY.doubleValue() : 0.5F);
                // Only radial gradients use a radius, which defaults to 120 dp and is converted to
                // pixels.
                if (type == 1) {
                    Double radius = resolveNumber(gradient.opt("radius"), bindingContext);
                    drawable.setGradientRadius(dpToPx(radius != null ? (float) radius.doubleValue() : 120.0F));
                }
                drawable.setColors(CollectionUtilsKt.toIntArray(colors));
            }
        } else {
            drawable.setColor(color != null ? color.intValue() : 0);
        }
        // Per-corner radii replace the uniform radius. Each corner falls back to "all" and then to
        // 0. The array repeats each value for the x and y radius, in the order top-left,
        // top-right, bottom-right, bottom-left, with the start corners in the left slots.
        if (cornerRadii != null) {
            Double allValue = resolveNumber(cornerRadii.opt("all"), bindingContext);
            float all;
            if (allValue != null) {
                all = (float) allValue.doubleValue();
            } else {
                all = 0.0F;
            }
            float topStart = resolveRadius(this, cornerRadii, bindingContext, all, "top_start");
            float topEnd = resolveRadius(this, cornerRadii, bindingContext, all, "top_end");
            float bottomEnd = resolveRadius(this, cornerRadii, bindingContext, all, "bottom_end");
            float bottomStart = resolveRadius(this, cornerRadii, bindingContext, all, "bottom_start");
            drawable.setCornerRadii(new float[]{topStart, topStart, topEnd, topEnd, bottomEnd, bottomEnd,
                    bottomStart, bottomStart});
        } else {
            drawable.setCornerRadius(dpToPx(cornerRadius));
        }
        // A stroke needs both a border color and a positive width. A positive border_dash, looked
        // up in style and then in base, makes it dashed, with border_dash_gap defaulting to 0.
        if (borderColor != null && borderWidth > 0.0F) {
            Object dashValue = style.opt("border_dash");
            Double dash = resolveNumber(dashValue == null ? base.opt("border_dash") : dashValue, bindingContext);
            float dashWidth;
            if (dash != null) {
                dashWidth = (float) dash.doubleValue();
            } else {
                dashWidth = 0.0F;
            }
            Object dashGapValue = style.opt("border_dash_gap");
            Double dashGap = resolveNumber(dashGapValue == null ? base.opt("border_dash_gap") : dashGapValue,
                    bindingContext);
            float dashGapWidth = dashGap != null ? (float) dashGap.doubleValue() : 0.0F;
            if (dashWidth > 0.0F) {
                drawable.setStroke(dpToPx(borderWidth), borderColor.intValue(), dpToPx(dashWidth),
                        dpToPx(dashGapWidth));
                return drawable;
            }
            drawable.setStroke(dpToPx(borderWidth), borderColor.intValue());
        }
        return drawable;
    }

    /**
     * A number applies the same dp value to all four sides. An object resolves each side from its
     * own key, then from horizontal or vertical, then from all, then 0. Anything else gives zero
     * insets. All results are in pixels.
     */
    public final EdgeInsets parseInsets(Object value) {
        if (value instanceof Number) {
            int all = dpToPx(((Number) value).floatValue());
            return new EdgeInsets(all, all, all, all);
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Object allValue = object.opt("all");
            boolean allIsNumber = allValue instanceof Number;
            Number bottomNumber = null;
            Number allNumber;
            if (allIsNumber) {
                allNumber = (Number) allValue;
            } else {
                allNumber = null;
            }
            // Only numeric values count; a string such as "8" in any of these keys is treated as
            // missing.
            int all = dpToPx(allNumber != null ? allNumber.floatValue() : 0.0F);
            Object horizontalValue = object.opt("horizontal");
            Number horizontalNumber;
            if (horizontalValue instanceof Number) {
                horizontalNumber = (Number) horizontalValue;
            } else {
                horizontalNumber = null;
            }
            // "all" is already in pixels, so it is divided by density to get back to dp before
            // dpToPx converts again. For example, all 8 at density 2 gives 16 px, so horizontal
            // falls back to 16 / 2 = 8 dp and comes back as 16 px.
            int horizontal = dpToPx(horizontalNumber != null ? horizontalNumber.floatValue() : all / getDensity());
            Object verticalValue = object.opt("vertical");
            Number verticalNumber;
            if (verticalValue instanceof Number) {
                verticalNumber = (Number) verticalValue;
            } else {
                verticalNumber = null;
            }
            int vertical = dpToPx(verticalNumber != null ? verticalNumber.floatValue() : all / getDensity());
            Object startValue;
            Number startNumber;
            Object topValue;
            Number topNumber;
            Object endValue;
            Number endNumber;
            Object bottomValue;
            // Sides are built in the order start, top, end, bottom. Start and end fall back to the
            // horizontal value, and top and bottom to the vertical one.
            return new EdgeInsets(
                    dpToPx((startNumber = (startValue = object.opt("start")) instanceof Number
                            ? (Number) startValue : null) != null
                            ? startNumber.floatValue() : horizontal / getDensity()),
                    dpToPx((topNumber = (topValue = object.opt("top")) instanceof Number
                            ? (Number) topValue : null) != null
                            ? topNumber.floatValue() : vertical / getDensity()),
                    dpToPx((endNumber = (endValue = object.opt("end")) instanceof Number
                            ? (Number) endValue : null) != null
                            ? endNumber.floatValue() : horizontal / getDensity()),
                    dpToPx((bottomNumber = (bottomValue = object.opt("bottom")) instanceof Number
                            ? (Number) bottomValue : bottomNumber) != null
                            ? bottomNumber.floatValue() : vertical / getDensity()));
        }
        return new EdgeInsets(0, 0, 0, 0);
    }

    /**
     * Appends the view of each child spec in order. Between consecutive children it inserts a
     * Space of "gap" dp along the layout's orientation, 1 px across the other axis. Children are
     * placed with defaults 112, so they wrap in both directions unless their own width or height
     * keys say otherwise.
     */
    public final void addChildren(LinearLayout layout, ComponentSpec spec, Map values, Map functions,
            ParamBuilder paramBuilder) {
        float gap = (float) spec.json.optDouble("gap", 0.0);
        Iterator iterator = spec.children.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            int nextIndex = index + 1;
            // Guards against the index wrapping past Integer.MAX_VALUE, which would otherwise make
            // it negative.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ComponentSpec child = (ComponentSpec) next;
            // No spacer goes before the first child, and a gap of zero or less adds none at all.
            if (index > 0 && gap > 0.0F) {
                int gapPx = dpToPx(gap);
                layout.addView(new Space(context),
                        layout.getOrientation() == 0 ? new LinearLayout.LayoutParams(gapPx, 1)
                        : new LinearLayout.LayoutParams(1, gapPx));
            }
            addChildView(this, layout, createView(child, values, functions, paramBuilder), child.json, paramBuilder,
                    0, null, 112);
            index = nextIndex;
        }
    }

    /**
     * Applies the props shared by every component type after the specific widget has been built,
     * and it always receives the outermost widget view; for decorated inputs that is the
     * container. Each prop is applied only when its key is present, so a widget's built-in
     * defaults, such as a button's padding, stay in place otherwise. Style and content description
     * go through bindings so that they can follow data.
     */
    public final void applyCommonProps(View view, ComponentSpec spec, Map values, Map functions,
            ParamBuilder paramBuilder) {
        JSONObject json = spec.json;
        // Padding is set only when the key exists, so a widget's own default padding is not
        // replaced with zero.
        if (json.has("padding")) {
            EdgeInsets padding = parseInsets(json.opt("padding"));
            view.setPadding(padding.start, padding.top, padding.end, padding.bottom);
        }
        JSONObject style = json.optJSONObject("style");
        if (style != null) {
            paramBuilder.bind(values, functions, new StyleBinding(view, this, style));
        }
        Object description = json.opt("content_description");
        if (description != null) {
            paramBuilder.bind(values, functions, new UiActionHandler(view, 9, description));
        }
        Object maxWidthValue = json.opt("max_width");
        boolean maxWidthIsNumber = maxWidthValue instanceof Number;
        Float aspectRatio = null;
        Number maxWidthNumber;
        if (maxWidthIsNumber) {
            maxWidthNumber = (Number) maxWidthValue;
        } else {
            maxWidthNumber = null;
        }
        Float maxWidth;
        if (maxWidthNumber != null) {
            maxWidth = maxWidthNumber.floatValue();
        } else {
            maxWidth = null;
        }
        Object maxHeightValue = json.opt("max_height");
        Number maxHeightNumber;
        if (maxHeightValue instanceof Number) {
            maxHeightNumber = (Number) maxHeightValue;
        } else {
            maxHeightNumber = null;
        }
        Float maxHeight;
        if (maxHeightNumber != null) {
            maxHeight = maxHeightNumber.floatValue();
        } else {
            maxHeight = null;
        }
        // TextView and ImageView have native max sizes, and ImageView honours them only with
        // adjustViewBounds on. Other views get a MaxSizeLayoutListener, paired with a Disposer
        // registered as cleanup.
        if (maxWidth != null || maxHeight != null) {
            if (view instanceof TextView) {
                if (maxWidth != null) {
                    float width = maxWidth.floatValue();
                    ((TextView) view).setMaxWidth(dpToPx(width));
                }
                if (maxHeight != null) {
                    float height = maxHeight.floatValue();
                    ((TextView) view).setMaxHeight(dpToPx(height));
                }
            } else if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                imageView.setAdjustViewBounds(true);
                if (maxWidth != null) {
                    imageView.setMaxWidth(dpToPx(maxWidth.floatValue()));
                }
                if (maxHeight != null) {
                    imageView.setMaxHeight(dpToPx(maxHeight.floatValue()));
                }
            } else {
                MaxSizeLayoutListener listener = new MaxSizeLayoutListener(maxWidth, maxHeight, this);
                view.addOnLayoutChangeListener(listener);
                paramBuilder.addCleanup(new Disposer(view, 4, listener));
            }
        }
        Object ratioValue = json.opt("aspect_ratio");
        Number ratioNumber;
        if (ratioValue instanceof Number) {
            ratioNumber = (Number) ratioValue;
        } else {
            ratioNumber = null;
        }
        if (ratioNumber != null) {
            float ratio = ratioNumber.floatValue();
            Float boxedRatio = ratio;
            // Only a positive aspect ratio attaches a listener; 0 or a negative value is ignored
            // silently.
            if (ratio > 0.0F) {
                aspectRatio = boxedRatio;
            }
            if (aspectRatio != null) {
                float positiveRatio = aspectRatio;
                AspectRatioLayoutListener listener = new AspectRatioLayoutListener(positiveRatio);
                view.addOnLayoutChangeListener(listener);
                paramBuilder.addCleanup(new Disposer(view, 3, listener));
            }
        }
        // The focusable value defaults to true when the key is present but not a boolean. Focus in
        // touch mode mirrors the result, so a focusable view can also take focus from taps.
        if (json.has("focusable")) {
            view.setFocusable(json.optBoolean("focusable", true));
            view.setFocusableInTouchMode(view.isFocusable());
        }
        // "clip" clips to the outline, which follows a rounded background.
        if (Equality.areEqual(json.optString("overflow", ""), "clip")) {
            view.setClipToOutline(true);
        }
        // This StyleBinding of kind 7 is bound for every component, whatever keys its JSON has.
        paramBuilder.bind(values, functions, new StyleBinding(spec, view, this, 7));
        JSONObject onPress = json.optJSONObject("on_press");
        if (onPress != null) {
            bindOnPress(view, onPress, values, functions, paramBuilder);
        }
        JSONObject onLongPress = json.optJSONObject("on_long_press");
        // A long-press action is wired only when it parses to a known action; otherwise long
        // clicks are left as the widget's default.
        if (onLongPress != null) {
            EditorAction action = parseAction(onLongPress);
            if (action != null) {
                view.setLongClickable(true);
                view.setOnLongClickListener(new ActionLongClickListener(this, action, paramBuilder, values, functions));
            }
        }
    }

    /**
     * A null object or an unknown action leaves the view unchanged, not even clickable. Otherwise
     * every click runs the action through an ActionClickListener that holds this builder, the
     * ParamBuilder and the current values and functions.
     */
    public final void bindOnPress(View view, JSONObject object, Map values, Map functions,
            ParamBuilder paramBuilder) {
        EditorAction action = parseAction(object);
        if (action == null) {
            return;
        }
        view.setClickable(true);
        view.setOnClickListener(new ActionClickListener(this, action, paramBuilder, values, functions));
    }

    /**
     * Reads "checked", or "value" as a fallback. Only an object with mode two_way and a binding
     * under "app.vars." yields a variable, with the prefix stripped; for example, "app.vars.auto"
     * gives "auto". The listener is installed when there is a variable, an on_change action or
     * both. Otherwise user toggles are not reported anywhere.
     */
    public final void bindChecked(CompoundButton button, ComponentSpec spec, Map values, Map functions,
            ParamBuilder paramBuilder) {
        JSONObject json = spec.json;
        Object checked = json.opt("checked");
        if (checked == null) {
            checked = json.opt("value");
        }
        boolean isObject = checked instanceof JSONObject;
        String variable = null;
        JSONObject binding;
        if (isObject) {
            binding = (JSONObject) checked;
        } else {
            binding = null;
        }
        if (binding != null) {
            if (!Equality.areEqual(binding.optString("mode", ""), "two_way")) {
                binding = null;
            }
            if (binding != null) {
                String path = binding.optString("binding", "");
                if (path != null) {
                    // Paths under any other root, for example "app.credentials.", give no variable
                    // for check state.
                    if (!path.startsWith("app.vars.")) {
                        path = null;
                    }
                    if (path != null) {
                        variable = StringUtils.removePrefix(path, "app.vars.");
                    }
                }
            }
        }
        EditorAction onChange = parseAction(json.optJSONObject("on_change"));
        if (variable == null && onChange == null) {
            return;
        }
        button.setOnCheckedChangeListener(
                new CheckedChangeHandler(variable, this, paramBuilder, values, functions, onChange));
    }

    /**
     * Text styling from the JSON is handed to a StyleBinding through the ParamBuilder, so it is
     * applied whenever bound values are evaluated.
     */
    public final void bindText(TextView view, JSONObject object, Map values, Map functions,
            ParamBuilder paramBuilder) {
        paramBuilder.bind(values, functions, new StyleBinding(this, object, view));
    }

    public final float getDensity() {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * A number is dp converted to pixels. "fill" gives -1 and "wrap" gives -2, the LayoutParams
     * MATCH_PARENT and WRAP_CONTENT values. A percent such as "50%" gives wrap plus a fraction of
     * 0.5 for addChildView's listener, and an unparsable one such as "x%" gives wrap with no
     * fraction. Any other string or type gives the fallback.
     */
    public final DimensionSpec parseSize(int fallback, Object value) {
        boolean isNumber = value instanceof Number;
        Float noFraction = null;
        if (isNumber) {
            return new DimensionSpec(dpToPx(((Number) value).floatValue()), null);
        }
        if (value instanceof String) {
            if (value.equals("fill")) {
                return new DimensionSpec(-1, null);
            }
            if (value.equals("wrap")) {
                return new DimensionSpec(-2, null);
            }
            if (StringUtils.endsWithPercent((CharSequence) value)) {
                Float percent;
                return new DimensionSpec(-2,
                        (percent = StringsKt.toFloatOrNull(StringUtils.dropLastChar((String) value))) != null
                        ? Float.valueOf(percent.floatValue() / 100.0F) : noFraction);
            }
            return new DimensionSpec(fallback, null);
        }
        return new DimensionSpec(fallback, null);
    }

    /**
     * Multiplies the dp value by the display density and hands the product to
     * ViewUtils.roundToInt; every dimension in this class goes through here.
     */
    public final int dpToPx(float value) {
        return ViewUtils.roundToInt(getDensity() * value);
    }

    /**
     * Known icon aliases map to bundled or platform drawables, and several aliases share one
     * drawable, for example "back" and "arrow_back", "logs" and "menu", or "connect" and "power".
     * Names without an alias are looked up as resources. Anything unresolved gives the platform
     * help icon, so the result is never 0.
     */
    public final int resolveIconRes(String name) {
        int res;
        switch (name) {
            case "arrow_back":
                res = R.drawable.ic_arrow_left;
                break;
            case "eye_off":
                res = R.drawable.ic_visibility_off;
                break;
            case "account":
                res = android.R.drawable.ic_menu_info_details;
                break;
            case "server":
                res = R.drawable.ic_server;
                break;
            case "update":
                res = R.drawable.ic_refresh;
                break;
            case "battery":
                res = R.drawable.ic_battery;
                break;
            case "gallery":
                res = android.R.drawable.ic_menu_gallery;
                break;
            case "apn":
                res = R.drawable.ic_apn;
                break;
            case "eye":
                res = R.drawable.ic_visibility;
                break;
            case "back":
                res = R.drawable.ic_arrow_left;
                break;
            case "info":
                res = android.R.drawable.ic_menu_info_details;
                break;
            case "lock":
                res = R.drawable.ic_lock;
                break;
            case "logs":
                res = R.drawable.ic_menu;
                break;
            case "menu":
                res = R.drawable.ic_menu;
                break;
            case "next":
                res = R.drawable.ic_chevron_right;
                break;
            case "stop":
                res = android.R.drawable.ic_media_pause;
                break;
            case "user":
                res = R.drawable.ic_user;
                break;
            case "check":
                res = R.drawable.ic_check;
                break;
            case "clear":
                res = R.drawable.ic_clear;
                break;
            case "close":
                res = R.drawable.ic_close;
                break;
            case "power":
                res = android.R.drawable.ic_lock_power_off;
                break;
            case "visibility_off":
                res = R.drawable.ic_visibility_off;
                break;
            case "chevron_right":
                res = R.drawable.ic_chevron_right;
                break;
            case "connect":
                res = android.R.drawable.ic_lock_power_off;
                break;
            case "refresh":
                res = R.drawable.ic_refresh;
                break;
            case "hotspot":
                res = R.drawable.ic_hotspot;
                break;
            case "selected":
                res = R.drawable.ic_check;
                break;
            case "routing":
                res = R.drawable.ic_hotspot;
                break;
            case "network":
                res = R.drawable.ic_network;
                break;
            case "visibility":
                res = R.drawable.ic_visibility;
                break;
            default:
                res = 0;
                break;
        }
        if (res != 0) {
            return res;
        }
        // Only plain resource names are looked up among drawables and mipmaps.
        Pattern pattern = Pattern.compile("[A-Za-z][A-Za-z0-9_]{0,127}");
        if (pattern.matcher(name).matches()) {
            Context context = this.context;
            // The drawable type is tried before mipmap, so when both exist under the same name the
            // drawable wins.
            int identifier = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (identifier != 0) {
                return identifier;
            }
            int mipmapIdentifier = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
            if (mipmapIdentifier != 0) {
                return mipmapIdentifier;
            }
        }
        return android.R.drawable.ic_menu_help;
    }

    /**
     * Orientation 1 is vertical and is used unless the value is exactly "horizontal". span_count
     * is clamped to 1 through 12, so 20 becomes 12 and 0 becomes 1, and any value above 1 switches
     * to a grid. Item animations are off, padding does not clip the content, and nested scrolling
     * stays on unless disabled.
     */
    public final RecyclerView createRecycler(ComponentSpec spec) {
        JSONObject json = spec.json;
        int orientation = !Equality.areEqual(json.optString("orientation", "vertical"), "horizontal") ? 1 : 0;
        boolean reverse = json.optBoolean("reverse", false);
        int spanCount = RangesKt.coerceIn(json.optInt("span_count", 1), 1, 12);
        Context context = this.context;
        RecyclerView view = new RecyclerView(context, null);
        LinearLayoutManager manager;
        if (spanCount > 1) {
            manager = new GridLayoutManager(view.getContext(), spanCount, orientation, reverse);
        } else {
            manager = new LinearLayoutManager(view.getContext(), orientation, reverse);
        }
        view.setLayoutManager(manager);
        view.setItemAnimator(null);
        view.setClipToPadding(false);
        view.setNestedScrollingEnabled(json.optBoolean("nested_scroll", true));
        return view;
    }

    /**
     * Uses the spec's "source" and falls back to defaultSource when that is blank. With an item
     * template, the list is rendered as a carousel. Otherwise an ItemAdapter of the given itemKind
     * is bound to the source through a UiActionHandler of kind 5, and its release method is
     * registered as cleanup.
     */
    public final ViewGroup createDataList(ComponentSpec spec, String defaultSource, String itemKind, Map values,
            Map functions, ParamBuilder paramBuilder) {
        String source = spec.json.optString("source", "");
        if (StringUtils.isBlank(source)) {
            source = defaultSource;
        }
        if (spec.itemTemplate != null) {
            return createCarousel(spec, source, values, functions, paramBuilder);
        }
        RecyclerView view = createRecycler(spec);
        ItemAdapter adapter = new ItemAdapter(this, itemKind, values);
        view.setAdapter(adapter);
        paramBuilder.bind(values, functions, new UiActionHandler(adapter, this, source, 5));
        paramBuilder.addCleanup(new ActionInvoker(0, adapter, ItemAdapter.class, "release", "release()V", 1));
        return view;
    }

    /**
     * Lays out up to nine area cells, each a full-size layer stacked in the same FrameLayout,
     * visited in a fixed order. An area key is a vertical.horizontal pair. For example,
     * "end.center" gives 80 | 1 = 81, and "center.center" gives 16 | 1 = 17. Positions missing
     * from spec.areas are skipped.
     */
    public final FrameLayout createStackLayout(ComponentSpec spec, Map values, Map functions,
            ParamBuilder paramBuilder) {
        Context context;
        FrameLayout layout = new FrameLayout(context = this.context);
        for (String position : CollectionsKt.listOf(new String[]{"start.start", "start.center",
                "start.end", "center.start", "center.center", "center.end", "end.start", "end.center",
                "end.end"})) {
            AreaCell slot = (AreaCell) spec.areas.get(position);
            if (slot == null) {
                continue;
            }
            float gap = slot.gap;
            String layoutType = slot.flow;
            char[] separators = new char[1];
            int index = 0;
            separators[0] = '.';
            List parts = StringUtils.split(position, separators);
            String vertical = (String) parts.get(0);
            String horizontal = (String) parts.get(1);
            int gravity = (Equality.areEqual(vertical, "start") ? 48 : Equality.areEqual(vertical, "end") ? 80 : 16)
                    | (Equality.areEqual(horizontal, "start") ? 8388611
                    : Equality.areEqual(horizontal, "end") ? 8388613 : 1);
            ViewGroup group;
            // A "stack" flow makes the cell a FrameLayout. Any other flow makes a LinearLayout,
            // laid out as a row only for "row" and as a column otherwise, with the cell gravity as
            // its content gravity.
            if (layoutType.equals("stack")) {
                group = new FrameLayout(context);
            } else {
                LinearLayout linearLayout = new LinearLayout(context);
                group = linearLayout;
                linearLayout.setOrientation(!layoutType.equals("row") ? 1 : 0);
                linearLayout.setGravity(gravity);
            }
            layout.addView(group, new FrameLayout.LayoutParams(-1, -1));
            // Children are ordered by ZIndexComparator before they are added, and later children
            // draw above earlier ones.
            for (Object item : CollectionUtilsKt.sortedWith(slot.items, new ZIndexComparator())) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                ComponentSpec child = (ComponentSpec) item;
                // Gap spacers are only added in linear cells; in stack cells the children overlap
                // and a gap has no meaning.
                if (index > 0 && gap > 0.0F && group instanceof LinearLayout) {
                    Space space = new Space(context);
                    int gapPx = dpToPx(gap);
                    group.addView(space,
                            ((LinearLayout) group).getOrientation() == 0 ? new LinearLayout.LayoutParams(gapPx, 1)
                            : new LinearLayout.LayoutParams(1, gapPx));
                }
                // Each child gets the cell gravity with defaults 48. Because that gravity is never
                // null, the child's own align key is not read inside area cells.
                addChildView(this, group, createView(child, values, functions, paramBuilder), child.json,
                        paramBuilder, 0, gravity, 48);
                index = nextIndex;
            }
        }
        return layout;
    }

    public final LinearLayout createLinearLayout(ComponentSpec spec, int orientation, Map values, Map functions,
            ParamBuilder paramBuilder) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        JSONObject json = spec.json;
        layout.setGravity(parseContentGravity(json, orientation));
        // Children are clipped unless overflow is "visible".
        layout.setClipChildren(!Equality.areEqual(json.optString("overflow", ""), "visible"));
        addChildren(layout, spec, values, functions, paramBuilder);
        return layout;
    }

    /**
     * Builds the view for one spec according to its type, recursing for containers, then applies
     * the common props to it. An overflow of "scroll_vertical" or "scroll_horizontal" finally
     * wraps the result in a scroll view. The returned view is what the parent places, so in that
     * case the wrapper receives the layout params while padding and style stay on the inner view.
     */
    public final View createView(ComponentSpec spec, Map values, Map functions, ParamBuilder paramBuilder) {
        try {
            JSONObject json = spec.json;
            ComponentType type = spec.type;
            int ordinal = type.ordinal();
            Context context = this.context;
            View view;
            // Cases follow the declaration order of ComponentType.
            switch (ordinal) {
                case 0:
                    view = createStackLayout(spec, values, functions, paramBuilder);
                    break;
                case 1:
                    view = createLinearLayout(spec, 0, values, functions, paramBuilder);
                    break;
                case 2:
                    view = createLinearLayout(spec, 1, values, functions, paramBuilder);
                    break;
                case 3:
                    {
                        FrameLayout frame = new FrameLayout(context);
                        view = frame;
                        JSONObject frameJson = spec.json;
                        frame.setClipChildren(!Equality.areEqual(frameJson.optString("overflow", ""), "visible"));
                        // The frame's content_alignment is only a default: a child's own align key
                        // takes precedence over it. Children are added in z-index order.
                        Integer contentGravity = parseGravity(frameJson.optString("content_alignment", ""));
                        for (ComponentSpec child : (List<ComponentSpec>) CollectionUtilsKt.sortedWith(spec.children,
                                new ZIndexComparator())) {
                            View childView = createView(child, values, functions, paramBuilder);
                            JSONObject childJson = child.json;
                            Integer childGravity = parseGravity(childJson.optString("align", ""));
                            // Defaults 48 keep the gravity passed here, so the align key is not
                            // read a second time inside addChildView.
                            addChildView(this, frame, childView, childJson, paramBuilder, 0,
                                    childGravity == null ? contentGravity : childGravity, 48);
                        }
                        break;
                    }
                case 4:
                    {
                        LinearLayout container = new LinearLayout(context);
                        view = container;
                        // Orientation is vertical unless it is exactly "row", and the content
                        // gravity follows the chosen orientation.
                        container.setOrientation(
                                !Equality.areEqual(json.optString("orientation", "column"), "row") ? 1 : 0);
                        container.setGravity(parseContentGravity(json, container.getOrientation()));
                        addChildren(container, spec, values, functions, paramBuilder);
                        break;
                    }
                case 5:
                    {
                        int horizontal = Equality.areEqual(json.optString("direction", "vertical"), "horizontal")
                                ? 1 : 0;
                        boolean scrollbars = json.optBoolean("scrollbars", true);
                        LinearLayout content = new LinearLayout(context);
                        // Content runs along the scroll axis: a horizontal scroller gets a row
                        // (orientation 0) and a vertical one a column. The content wraps along the
                        // scroll axis and fills the cross axis.
                        content.setOrientation(horizontal ^ 1);
                        content.setGravity(parseContentGravity(json, content.getOrientation()));
                        FrameLayout scroller;
                        if (horizontal != 0) {
                            HorizontalScrollView horizontalScroller = new HorizontalScrollView(context);
                            scroller = horizontalScroller;
                            horizontalScroller.setFillViewport(json.optBoolean("fill_viewport", false));
                            scroller.setHorizontalScrollBarEnabled(scrollbars);
                        } else {
                            ScrollView verticalScroller = new ScrollView(context);
                            scroller = verticalScroller;
                            verticalScroller.setFillViewport(json.optBoolean("fill_viewport", false));
                            scroller.setVerticalScrollBarEnabled(scrollbars);
                        }
                        int width = horizontal != 0 ? -2 : -1;
                        int height = horizontal != 0 ? -1 : -2;
                        scroller.addView(content, new ViewGroup.LayoutParams(width, height));
                        addChildren(content, spec, values, functions, paramBuilder);
                        view = scroller;
                        break;
                    }
                case 6:
                    view = new Space(context);
                    break;
                case 7:
                    {
                        view = new View(context);
                        // The thickness (default 1 dp) is used as both minimum height and minimum
                        // width, so the divider's actual direction comes from its layout params.
                        float thickness = (float) json.optDouble("thickness", 1.0);
                        view.setMinimumHeight(dpToPx(thickness));
                        view.setMinimumWidth(dpToPx(thickness));
                        paramBuilder.bind(values, functions, new UiActionHandler(view, this, spec, 6));
                        break;
                    }
                case 8:
                case 18:
                case 21:
                    {
                        TextView textView = new TextView(context);
                        view = textView;
                        // Badges alone are centered and get 8 by 3 dp padding. The other text
                        // types keep TextView's default padding and gravity.
                        if (type == ComponentType.BADGE) {
                            textView.setGravity(Gravity.CENTER);
                            textView.setPadding(dpToPx(8.0F), dpToPx(3.0F), dpToPx(8.0F), dpToPx(3.0F));
                        }
                        Object valueSpec = json.opt("value");
                        // "value" takes precedence over "text". "empty_text" goes to the same
                        // binding.
                        Object text = valueSpec == null ? json.opt("text") : valueSpec;
                        Object emptyText = json.opt("empty_text");
                        paramBuilder.bind(values, functions, new StyleBinding(text, view, emptyText, 4));
                        bindText(textView, json, values, functions, paramBuilder);
                        break;
                    }
                case 9:
                    {
                        ImageView imageView = new ImageView(context);
                        String scaleName = json.optString("scale_type", "fit");
                        ImageView.ScaleType scaleType;
                        // The default "fit" and every unknown name fall to FIT_CENTER.
                        if (scaleName != null) {
                            switch (scaleName) {
                                case "center":
                                    scaleType = ImageView.ScaleType.CENTER;
                                    break;
                                case "fit_xy":
                                    scaleType = ImageView.ScaleType.FIT_XY;
                                    break;
                                case "fit_end":
                                    scaleType = ImageView.ScaleType.FIT_END;
                                    break;
                                case "center_inside":
                                    scaleType = ImageView.ScaleType.CENTER_INSIDE;
                                    break;
                                case "fit_start":
                                    scaleType = ImageView.ScaleType.FIT_START;
                                    break;
                                case "center_crop":
                                    scaleType = ImageView.ScaleType.CENTER_CROP;
                                    break;
                                default:
                                    scaleType = ImageView.ScaleType.FIT_CENTER;
                                    break;
                            }
                        } else {
                            scaleType = ImageView.ScaleType.FIT_CENTER;
                        }
                        imageView.setScaleType(scaleType);
                        Object source = json.opt("source");
                        Object tintValue = json.opt("tint");
                        // "tint" takes precedence over "color". "gallery" is passed to the binder
                        // as the fallback icon name.
                        Object tint = tintValue == null ? json.opt("color") : tintValue;
                        paramBuilder.bind(values, functions, new ConfigViewBinder(source, imageView, this, "gallery",
                                tint));
                        view = imageView;
                        break;
                    }
                case 10:
                    {
                        ImageView imageView = new ImageView(context);
                        view = imageView;
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        Object iconValue = json.opt("icon");
                        // "icon" takes precedence over "name", and "icon_color" over "color".
                        Object icon = iconValue == null ? json.opt("name") : iconValue;
                        Object iconColor = json.opt("icon_color");
                        bindIcon(this, imageView, icon, iconColor == null ? json.opt("color") : iconColor, values,
                                functions, paramBuilder);
                        break;
                    }
                case 11:
                    {
                        // This alignment replaces the MaterialButton with a clickable frame: a
                        // centered label, and an icon pinned at the start, 38 dp in by default.
                        // Unlike parseTextStyle, text_weight here only knows bold and 700 to 900;
                        // "italic" is ignored.
                        if (Equality.areEqual(json.optString("content_alignment"), "center_with_leading_icon")) {
                            FrameLayout frame = new FrameLayout(context);
                            frame.setClickable(true);
                            frame.setFocusable(true);
                            TextView label = new TextView(context);
                            label.setGravity(Gravity.CENTER);
                            label.setTextAlignment(4);
                            Typeface typeface = label.getTypeface();
                            String textWeight = json.optString("text_weight");
                            int textStyle;
                            if (textWeight != null) {
                                switch (textWeight) {
                                    case "700":
                                        textStyle = 1;
                                        break;
                                    case "800":
                                        textStyle = 1;
                                        break;
                                    case "900":
                                        textStyle = 1;
                                        break;
                                    case "bold":
                                        textStyle = 1;
                                        break;
                                    default:
                                        textStyle = 0;
                                        break;
                                }
                            } else {
                                textStyle = 0;
                            }
                            label.setTypeface(typeface, textStyle);
                            frame.addView(label, new FrameLayout.LayoutParams(-1, -1, 17));
                            ImageView iconView = new ImageView(context);
                            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            int iconSizePx = dpToPx((float) json.optDouble("icon_size", 20.0));
                            ViewGroup.MarginLayoutParams iconParams = new FrameLayout.LayoutParams(iconSizePx,
                                    iconSizePx, 8388627);
                            iconParams.setMarginStart(dpToPx((float) json.optDouble("icon_start_margin", 38.0)));
                            frame.addView(iconView, iconParams);
                            paramBuilder.bind(values, functions, new TextViewRenderer(label, spec, this));
                            Object icon = json.opt("icon");
                            Object iconColor = json.opt("icon_color");
                            bindIcon(this, iconView, icon, iconColor == null ? json.opt("color") : iconColor, values,
                                    functions, paramBuilder);
                            JSONObject onPress = json.optJSONObject("on_press");
                            view = frame;
                            // on_press may be absent, in which case bindOnPress leaves the frame
                            // without a click listener.
                            bindOnPress(view, onPress, values, functions, paramBuilder);
                            break;
                        }
                        MaterialButton button = new MaterialButton(context, null);
                        button.setAllCaps(json.optBoolean("all_caps", false));
                        button.setMaxLines(1);
                        button.setEllipsize(TextUtils.TruncateAt.END);
                        button.setIconSize(dpToPx((float) json.optDouble("icon_size", 20.0)));
                        button.setIconPadding(dpToPx((float) json.optDouble("icon_padding", 10.0)));
                        // The empty default and unknown names give 2, the same value case 24
                        // reaches with its "text_start" default.
                        String iconGravityName = json.optString("icon_gravity", "");
                        int iconGravity;
                        if (iconGravityName != null) {
                            switch (iconGravityName) {
                                case "text_end":
                                    iconGravity = 4;
                                    break;
                                case "end":
                                    iconGravity = 3;
                                    break;
                                case "top":
                                    iconGravity = 16;
                                    break;
                                case "start":
                                    iconGravity = 1;
                                    break;
                                default:
                                    iconGravity = 2;
                                    break;
                            }
                        } else {
                            iconGravity = 2;
                        }
                        button.setIconGravity(iconGravity);
                        JSONObject insets = json.optJSONObject("insets");
                        Object insetTopValue;
                        if (insets != null) {
                            insetTopValue = insets.opt("top");
                        } else {
                            insetTopValue = null;
                        }
                        Number insetTop;
                        if (insetTopValue instanceof Number) {
                            insetTop = (Number) insetTopValue;
                        } else {
                            insetTop = null;
                        }
                        // Top and bottom insets are 0 unless the "insets" object sets a number, so
                        // the button's own default insets are replaced.
                        button.setInsetTop(dpToPx(insetTop != null ? insetTop.floatValue() : 0.0F));
                        Object insetBottomValue;
                        if (insets != null) {
                            insetBottomValue = insets.opt("bottom");
                        } else {
                            insetBottomValue = null;
                        }
                        Number insetBottom;
                        if (insetBottomValue instanceof Number) {
                            insetBottom = (Number) insetBottomValue;
                        } else {
                            insetBottom = null;
                        }
                        button.setInsetBottom(dpToPx(insetBottom != null ? insetBottom.floatValue() : 0.0F));
                        // Start alignment also sets 18 dp start and end padding and keeps the
                        // button's existing vertical padding.
                        if (Equality.areEqual(json.optString("content_alignment"), "start")) {
                            button.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
                            button.setTextAlignment(5);
                            button.setPaddingRelative(dpToPx(18.0F), button.getPaddingTop(), dpToPx(18.0F),
                                    button.getPaddingBottom());
                        }
                        Object textValue = json.opt("text");
                        // Buttons read "text" before "value", the reverse of the text components.
                        Object text = textValue == null ? json.opt("value") : textValue;
                        paramBuilder.bind(values, functions, new UiActionHandler(button, 8, text));
                        bindText(button, json, values, functions, paramBuilder);
                        Object icon = json.opt("icon");
                        Object iconColorValue = json.opt("icon_color");
                        Object iconColor = iconColorValue == null ? json.opt("color") : iconColorValue;
                        ConfigViewBinder iconBinder = new ConfigViewBinder(this, button, icon, paramBuilder, iconColor);
                        view = button;
                        paramBuilder.bind(values, functions, iconBinder);
                        bindOnPress(view, json.optJSONObject("on_press"), values, functions, paramBuilder);
                        break;
                    }
                case 12:
                    {
                        ImageButton button = new ImageButton(context);
                        button.setPadding(dpToPx(10.0F), dpToPx(10.0F), dpToPx(10.0F), dpToPx(10.0F));
                        // A transparent fill with a 24 dp radius is placed as the background, in
                        // place of the ImageButton's default one.
                        button.setBackground(createRoundedBackground(0, dpToPx(24.0F), null, 0));
                        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        view = button;
                        Object icon = json.opt("icon");
                        Object iconColor = json.opt("icon_color");
                        bindIcon(this, button, icon, iconColor == null ? json.opt("color") : iconColor, values,
                                functions, paramBuilder);
                        bindOnPress(view, json.optJSONObject("on_press"), values, functions, paramBuilder);
                        break;
                    }
                case 13:
                case 14:
                    {
                        String defaultInputType = "text";
                        int isPassword;
                        if (type == ComponentType.PASSWORD_INPUT) {
                            isPassword = 1;
                        } else {
                            isPassword = 0;
                        }
                        // A password-type component always gets input type 129 and a masking
                        // transformation, whatever input_type says. A plain input whose input_type
                        // is "password" is masked the same way, but it never gets the toggle
                        // below, which requires the password type. Unknown input types map to 1.
                        String inputType = json.optString("input_type", isPassword != 0 ? "password"
                                : defaultInputType);
                        EditText text = new EditText(context);
                        text.setInputType(isPassword == 0 && !Equality.areEqual(inputType, "password")
                                ? Equality.areEqual(inputType, "number") ? 2
                                : Equality.areEqual(inputType, "decimal") ? 8194
                                : Equality.areEqual(inputType, "email") ? 33
                                : Equality.areEqual(inputType, "phone") ? 3
                                : Equality.areEqual(inputType, "url") ? 17
                                : Equality.areEqual(inputType, "multiline") ? 131073 : 1
                                : 129);
                        // Only "multiline" allows more than one line; every other input type is
                        // single-line.
                        text.setSingleLine(!Equality.areEqual(inputType, "multiline"));
                        if (isPassword != 0 || Equality.areEqual(inputType, "password")) {
                            text.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        String imeAction = json.optString("ime_action", "");
                        int imeOptions;
                        if (imeAction != null) {
                            switch (imeAction) {
                                case "search":
                                    imeOptions = 3;
                                    break;
                                case "go":
                                    imeOptions = 2;
                                    break;
                                case "done":
                                    imeOptions = 6;
                                    break;
                                case "next":
                                    imeOptions = 5;
                                    break;
                                case "send":
                                    imeOptions = 4;
                                    break;
                                default:
                                    // An unknown or empty ime_action keeps the EditText's current
                                    // IME options.
                                    imeOptions = text.getImeOptions();
                                    break;
                            }
                        } else {
                            imeOptions = text.getImeOptions();
                        }
                        text.setImeOptions(imeOptions);
                        if (json.has("max_length")) {
                            // 512 applies only when max_length is present but not an int, and the
                            // limit is at least 1 character. max_lines below behaves the same way,
                            // with a default of 1.
                            int maxLength = json.optInt("max_length", 512);
                            int length = maxLength < 1 ? 1 : maxLength;
                            text.setFilters((InputFilter[]) new InputFilter.LengthFilter[]{
                                    new InputFilter.LengthFilter(length)});
                        }
                        if (json.has("max_lines")) {
                            int maxLines = json.optInt("max_lines", 1);
                            text.setMaxLines(maxLines < 1 ? 1 : maxLines);
                        }
                        // Read-only inputs cannot take focus or show a cursor, but text set by
                        // bindings still shows.
                        if (json.optBoolean("read_only", false)) {
                            text.setFocusable(false);
                            text.setFocusableInTouchMode(false);
                            text.setCursorVisible(false);
                        }
                        if (json.optBoolean("select_all_on_focus", false)) {
                            text.setSelectAllOnFocus(true);
                        }
                        if (json.optBoolean("auto_focus", false)) {
                            // The auto-focus task is posted so that it runs after the view is
                            // attached, not during construction.
                            text.post(new ObserverTask(9, text));
                        }
                        JSONObject onSubmitJson = json.optJSONObject("on_submit");
                        if (onSubmitJson != null) {
                            EditorAction onSubmit = parseAction(onSubmitJson);
                            if (onSubmit != null) {
                                text.setOnEditorActionListener(
                                        new EditorActionHandler(this, onSubmit, paramBuilder, values, functions));
                            }
                        }
                        EditorAction onChange = parseAction(json.optJSONObject("on_change"));
                        if (onChange != null) {
                            text.addTextChangedListener(new TextChangeActionWatcher(this, values, functions, onChange));
                        }
                        EditorAction onFocus = parseAction(json.optJSONObject("on_focus"));
                        EditorAction onBlur = parseAction(json.optJSONObject("on_blur"));
                        if (onFocus != null || onBlur != null) {
                            text.setOnFocusChangeListener(
                                    new FocusChangeHandler(onFocus, onBlur, this, paramBuilder, values, functions));
                        }
                        bindText(text, json, values, functions, paramBuilder);
                        paramBuilder.bind(values, functions, new StyleBinding(text, spec, this, 0));
                        Object valueSpec = json.opt("value");
                        JSONObject valueBinding;
                        if (valueSpec instanceof JSONObject) {
                            valueBinding = (JSONObject) valueSpec;
                        } else {
                            valueBinding = null;
                        }
                        // Two-way text binding needs an object with mode two_way. Paths under
                        // "app.credentials." use kind 0 and paths under "app.vars." kind 1. Any
                        // other path breaks out of the block without a watcher, so edits are not
                        // written back.
                        twoWay: {
                            if (valueBinding != null
                                    && Equality.areEqual(valueBinding.optString("mode", ""), "two_way")) {
                                String path = valueBinding.optString("binding", "");
                                TwoWayBinding twoWayBinding;
                                if (path.startsWith("app.credentials.")) {
                                    twoWayBinding = new TwoWayBinding(path, this, paramBuilder, values, functions, 0);
                                } else {
                                    if (!path.startsWith("app.vars.")) {
                                        break twoWay;
                                    }
                                    twoWayBinding = new TwoWayBinding(path, this, paramBuilder, values, functions, 1);
                                }
                                text.addTextChangedListener(new TextWatcherAdapter(2, twoWayBinding));
                            }
                        }
                        boolean hasIcon = json.has("icon");
                        int showToggle;
                        if (isPassword != 0 && json.optBoolean("password_toggle", true)) {
                            showToggle = 1;
                        } else {
                            showToggle = 0;
                        }
                        // Without an icon and without a password toggle, the bare EditText is the
                        // component. Otherwise it is wrapped in a FrameLayout container.
                        if (!hasIcon && showToggle == 0) {
                            view = text;
                            break;
                        }
                        FrameLayout container = new FrameLayout(context);
                        // The container takes its drawable state from its children, so a
                        // background on the container can react to the EditText gaining focus.
                        // applyCommonProps and the style bindings act on the container, not on the
                        // EditText.
                        container.setAddStatesFromChildren(true);
                        float iconContainerSize = (float) json.optDouble("icon_container_size", 40.0);
                        float iconSize = (float) json.optDouble("icon_size", 16.0);
                        float iconStartMargin = (float) json.optDouble("icon_start_margin", 0.0);
                        float toggleTouchSize = (float) json.optDouble("password_toggle_touch_size", 40.0);
                        float toggleIconSize = (float) json.optDouble("password_toggle_icon_size", 20.0);
                        float toggleEndMargin = (float) json.optDouble("password_toggle_end_margin", 0.0);
                        float inputStartPadding = (float) json.optDouble("input_start_padding", 12.0);
                        float inputVerticalPadding = (float) json.optDouble("input_vertical_padding", 0.0);
                        // Without an explicit height, the container is at least as tall as the
                        // larger of the icon box and the toggle touch area that are actually
                        // present; with the defaults, both are 40 dp.
                        if (!json.has("height")) {
                            Float iconHeight = iconContainerSize;
                            if (!hasIcon) {
                                iconHeight = null;
                            }
                            float iconMinHeight = iconHeight != null ? iconHeight.floatValue() : 0.0F;
                            Float toggleHeight = toggleTouchSize;
                            if (showToggle == 0) {
                                toggleHeight = null;
                            }
                            container.setMinimumHeight(dpToPx(Math.max(iconMinHeight,
                                    toggleHeight != null ? toggleHeight.floatValue() : 0.0F)));
                        }
                        // The EditText loses its own background, font padding and minimum heights,
                        // so it sits flush inside the container.
                        text.setBackground(null);
                        text.setIncludeFontPadding(false);
                        text.setMinHeight(0);
                        text.setMinimumHeight(0);
                        text.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
                        // The padding keeps the text clear of the overlays. With the defaults, an
                        // icon gives 0 + 40 + 2 = 42 dp of start padding and a toggle 40 + 0 + 2 =
                        // 42 dp of end padding. A side without an overlay gets
                        // input_start_padding, 12 dp by default.
                        float endPadding = showToggle != 0 ? toggleTouchSize + toggleEndMargin + 2.0F
                                : inputStartPadding;
                        text.setPadding(dpToPx(hasIcon ? iconStartMargin + iconContainerSize + 2.0F
                                : inputStartPadding), dpToPx(inputVerticalPadding), dpToPx(endPadding),
                                dpToPx(inputVerticalPadding));
                        container.addView(text, new FrameLayout.LayoutParams(-1, -1, 16));
                        if (hasIcon) {
                            Context iconContext = container.getContext();
                            ImageView iconView = new ImageView(iconContext);
                            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            // The icon is centered in its box by equal padding. With the defaults,
                            // that is (40 - 16) / 2 = 12 dp, and an icon larger than its box gets
                            // 0 rather than negative padding.
                            float iconInset = (iconContainerSize - iconSize) / 2.0F;
                            if (iconInset < 0.0F) {
                                iconInset = 0.0F;
                            }
                            iconView.setPadding(dpToPx(iconInset), dpToPx(iconInset), dpToPx(iconInset),
                                    dpToPx(iconInset));
                            Object icon = json.opt("icon");
                            Object iconColor = json.opt("icon_color");
                            bindIcon(this, iconView, icon, iconColor == null ? json.opt("color") : iconColor, values,
                                    functions, paramBuilder);
                            paramBuilder.bind(values, functions, new StyleBinding(this, spec, iconView));
                            int iconWidth = dpToPx(iconContainerSize);
                            int iconHeightPx = dpToPx(iconContainerSize);
                            ViewGroup.MarginLayoutParams iconParams = new FrameLayout.LayoutParams(iconWidth,
                                    iconHeightPx, 8388627);
                            iconParams.setMarginStart(dpToPx(iconStartMargin));
                            container.addView(iconView, iconParams);
                        }
                        if (showToggle != 0) {
                            // The binding context is created once here, so the toggle's colors,
                            // icons and description are resolved when the view is built rather
                            // than rebound later.
                            BindingContext bindingContext = paramBuilder.createContext(values, functions);
                            Object showIcon = json.opt("password_show_icon");
                            if (showIcon == null || showIcon.equals(JSONObject.NULL)) {
                                showIcon = null;
                            }
                            // Missing or JSON-null icons default to the "visibility" and
                            // "visibility_off" resources.
                            if (showIcon == null) {
                                showIcon = FormatUtils.jsonOf("resource", "visibility");
                            }
                            Object hideIconValue = json.opt("password_hide_icon");
                            if (hideIconValue == null || hideIconValue.equals(JSONObject.NULL)) {
                                hideIconValue = null;
                            }
                            Object hideIcon = hideIconValue == null ? FormatUtils.jsonOf("resource", "visibility_off")
                                    : hideIconValue;
                            Context toggleContext = container.getContext();
                            ImageButton toggle = new ImageButton(toggleContext);
                            toggle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            Integer toggleColor = parseColor(json.opt("password_toggle_icon_color"), bindingContext);
                            // Without password_toggle_icon_color, a fixed default tint is used;
                            // the background defaults to transparent and is a circle, since its
                            // radius is half the touch size.
                            int toggleTint = toggleColor != null ? toggleColor.intValue()
                                    : Color.parseColor("#A7B4C8");
                            Integer toggleBackground = parseColor(json.opt("password_toggle_background"),
                                    bindingContext);
                            toggle.setBackground(createRoundedBackground(
                                    toggleBackground != null ? toggleBackground.intValue() : 0,
                                    dpToPx(toggleTouchSize / 2.0F), null, 0));
                            Keys template = RuleEvaluator.TEMPLATE;
                            Object showDescription = json.opt("password_show_description");
                            toggle.setContentDescription(RuleEvaluator.resolveString(
                                    showDescription == null ? "Mostrar senha" : showDescription, bindingContext));
                            // With the defaults, the toggle icon is inset by (40 - 20) / 2 = 10 dp
                            // on each side, and never by a negative amount.
                            float toggleInset = (toggleTouchSize - toggleIconSize) / 2.0F;
                            if (toggleInset < 0.0F) {
                                toggleInset = 0.0F;
                            }
                            toggle.setPadding(dpToPx(toggleInset), dpToPx(toggleInset), dpToPx(toggleInset),
                                    dpToPx(toggleInset));
                            applyTintedImage(toggle, showIcon, bindingContext, "visibility", toggleTint);
                            // This flag starts false and is shared with the click listener, which
                            // receives the hide and show icons, the tint and the EditText.
                            Ref.BooleanRef revealed = new Ref.BooleanRef();
                            toggle.setOnClickListener(new PasswordToggleListener(revealed, text, this, toggle,
                                    hideIcon, showIcon, paramBuilder, values, functions, toggleTint, spec));
                            int toggleWidth = dpToPx(toggleTouchSize);
                            int toggleHeightPx = dpToPx(toggleTouchSize);
                            ViewGroup.MarginLayoutParams toggleParams = new FrameLayout.LayoutParams(toggleWidth,
                                    toggleHeightPx, 8388629);
                            toggleParams.setMarginEnd(dpToPx(toggleEndMargin));
                            container.addView(toggle, toggleParams);
                        }
                        view = container;
                        break;
                    }
                case 15:
                    {
                        CheckBox box = new CheckBox(context);
                        view = box;
                        // "text" takes precedence over "value" for the label. The check state
                        // comes from a UiActionHandler of kind 7, and bindChecked writes changes
                        // back.
                        Object textValue = json.opt("text");
                        Object text = textValue == null ? json.opt("value") : textValue;
                        paramBuilder.bind(values, functions, new UiActionHandler(view, 8, text));
                        bindText(box, json, values, functions, paramBuilder);
                        paramBuilder.bind(values, functions, new UiActionHandler(spec, box, this, 7));
                        bindChecked(box, spec, values, functions, paramBuilder);
                        bindOnPress(view, json.optJSONObject("on_press"), values, functions, paramBuilder);
                        break;
                    }
                case 16:
                    {
                        SwitchCompat toggle = new SwitchCompat(context);
                        view = toggle;
                        // A switch reads only "text", not "value", for its label, and binds its
                        // check state with kind 4.
                        Object text = json.opt("text");
                        paramBuilder.bind(values, functions, new UiActionHandler(view, 8, text));
                        bindText(toggle, json, values, functions, paramBuilder);
                        paramBuilder.bind(values, functions, new UiActionHandler(spec, toggle, this, 4));
                        bindChecked(toggle, spec, values, functions, paramBuilder);
                        bindOnPress(view, json.optJSONObject("on_press"), values, functions, paramBuilder);
                        break;
                    }
                case 17:
                    {
                        // Only "circular" gives the indeterminate spinner style; every other
                        // variant is a horizontal bar. max defaults to 100 and is at least 1.
                        boolean circular = Equality.areEqual(json.optString("variant", "linear"), "circular");
                        ProgressBar bar;
                        if (circular) {
                            bar = new ProgressBar(context);
                        } else {
                            bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                        }
                        int max = json.optInt("max", 100);
                        bar.setMax(max < 1 ? 1 : max);
                        paramBuilder.bind(values, functions, new ProgressBinding(spec, circular, bar, this));
                        view = bar;
                        break;
                    }
                case 19:
                case 20:
                    {
                        // No default source applies here: an empty "source" is passed through to
                        // the carousel as is.
                        String source = json.optString("source", "");
                        view = createCarousel(spec, source, values, functions, paramBuilder);
                        break;
                    }
                case 22:
                    {
                        FrameLayout frame = new FrameLayout(context);
                        view = frame;
                        // Both the main view and the else view are created and stacked in the same
                        // frame, with the later one on top, and a StyleBinding of kind 3 receives
                        // both views. A missing branch is passed as null.
                        ComponentSpec primary = spec.child;
                        View primaryView;
                        if (primary != null) {
                            primaryView = createView(primary, values, functions, paramBuilder);
                            addChildView(this, frame, primaryView, primary.json, paramBuilder, 0, null, 112);
                        } else {
                            primaryView = null;
                        }
                        ComponentSpec fallback = spec.elseChild;
                        View fallbackView;
                        if (fallback != null) {
                            fallbackView = createView(fallback, values, functions, paramBuilder);
                            addChildView(this, frame, fallbackView, fallback.json, paramBuilder, 0, null, 112);
                        } else {
                            fallbackView = null;
                        }
                        paramBuilder.bind(values, functions, new StyleBinding(spec, primaryView, fallbackView, 3));
                        break;
                    }
                case 23:
                    {
                        LinearLayout column = new LinearLayout(context);
                        column.setOrientation(1);
                        Context titleContext = column.getContext();
                        TextView title = new TextView(titleContext);
                        Context subtitleContext = column.getContext();
                        TextView subtitle = new TextView(subtitleContext);
                        column.addView(title);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                        params.topMargin = dpToPx((float) json.optDouble("status_spacing", 0.0));
                        column.addView(subtitle, params);
                        // Missing or JSON-null title and subtitle default to bindings on
                        // app.connection.status_text and app.connection.status_subtext.
                        // status_spacing sets the gap above the subtitle.
                        Object titleSpec = json.opt("title");
                        if (titleSpec == null || titleSpec.equals(JSONObject.NULL)) {
                            titleSpec = null;
                        }
                        if (titleSpec == null) {
                            titleSpec = FormatUtils.jsonOf("binding", "app.connection.status_text");
                        }
                        Object subtitleValue = json.opt("subtitle");
                        if (subtitleValue == null || subtitleValue.equals(JSONObject.NULL)) {
                            subtitleValue = null;
                        }
                        Object subtitleSpec = subtitleValue == null
                                ? FormatUtils.jsonOf("binding", "app.connection.status_subtext") : subtitleValue;
                        paramBuilder.bind(values, functions,
                                new ConfigViewBinder(title, titleSpec, subtitle, subtitleSpec, this, spec));
                        view = column;
                        break;
                    }
                case 24:
                    {
                        MaterialButton button = new MaterialButton(context, null);
                        button.setAllCaps(json.optBoolean("all_caps", false));
                        button.setMaxLines(1);
                        button.setEllipsize(TextUtils.TruncateAt.END);
                        String iconGravityName = json.optString("icon_gravity", "text_start");
                        int iconGravity;
                        if (iconGravityName != null) {
                            switch (iconGravityName) {
                                case "text_end":
                                    iconGravity = 4;
                                    break;
                                case "end":
                                    iconGravity = 3;
                                    break;
                                case "top":
                                    iconGravity = 16;
                                    break;
                                case "start":
                                    iconGravity = 1;
                                    break;
                                default:
                                    iconGravity = 2;
                                    break;
                            }
                        } else {
                            iconGravity = 2;
                        }
                        button.setIconGravity(iconGravity);
                        button.setIconPadding(dpToPx((float) json.optDouble("icon_padding", 10.0)));
                        button.setIconSize(dpToPx((float) json.optDouble("icon_size", 20.0)));
                        JSONObject insets = json.optJSONObject("insets");
                        Object insetTopValue;
                        if (insets != null) {
                            insetTopValue = insets.opt("top");
                        } else {
                            insetTopValue = null;
                        }
                        Number insetTop;
                        if (insetTopValue instanceof Number) {
                            insetTop = (Number) insetTopValue;
                        } else {
                            insetTop = null;
                        }
                        button.setInsetTop(dpToPx(insetTop != null ? insetTop.floatValue() : 0.0F));
                        Object insetBottomValue;
                        if (insets != null) {
                            insetBottomValue = insets.opt("bottom");
                        } else {
                            insetBottomValue = null;
                        }
                        Number insetBottom;
                        if (insetBottomValue instanceof Number) {
                            insetBottom = (Number) insetBottomValue;
                        } else {
                            insetBottom = null;
                        }
                        button.setInsetBottom(dpToPx(insetBottom != null ? insetBottom.floatValue() : 0.0F));
                        // The label always binds to app.connection.button_text through the
                        // ConfigViewBinder, whatever text key the spec has. on_press defaults to
                        // the connection.toggle action.
                        JSONObject buttonText = new JSONObject().put("binding", "app.connection.button_text");
                        ConfigViewBinder binder = new ConfigViewBinder(spec, buttonText, button, this, paramBuilder);
                        view = button;
                        paramBuilder.bind(values, functions, binder);
                        bindText(button, json, values, functions, paramBuilder);
                        JSONObject onPress = json.optJSONObject("on_press");
                        bindOnPress(view, onPress == null ? FormatUtils.jsonOf("action", "connection.toggle")
                                : onPress, values, functions, paramBuilder);
                        break;
                    }
                case 25:
                    {
                        FrameLayout selector = new FrameLayout(context);
                        selector.setClickable(true);
                        selector.setFocusable(true);
                        // The minimum height defaults to 58 dp. The label starts after the icon
                        // box, so with the defaults its start margin is 40 + 18 + 13 = 71 dp, and
                        // it ends 16 dp before the edge.
                        selector.setMinimumHeight(dpToPx((float) json.optDouble("selector_min_height", 58.0)));
                        float iconStartMargin = (float) json.optDouble("icon_start_margin", 18.0);
                        float iconContainerSize = (float) json.optDouble("icon_container_size", 40.0);
                        float iconInnerPadding = (float) json.optDouble("icon_inner_padding", 9.0);
                        float iconPadding = (float) json.optDouble("icon_padding", 13.0);
                        float textEndMargin = (float) json.optDouble("text_end_margin", 16.0);
                        ImageView iconView = new ImageView(context);
                        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        iconView.setPadding(dpToPx(iconInnerPadding), dpToPx(iconInnerPadding),
                                dpToPx(iconInnerPadding), dpToPx(iconInnerPadding));
                        int iconWidth = dpToPx(iconContainerSize);
                        int iconHeight = dpToPx(iconContainerSize);
                        ViewGroup.MarginLayoutParams iconParams = new FrameLayout.LayoutParams(iconWidth, iconHeight,
                                8388627);
                        iconParams.setMarginStart(dpToPx(iconStartMargin));
                        selector.addView(iconView, iconParams);
                        TextView label = new TextView(context);
                        label.setIncludeFontPadding(false);
                        label.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
                        ViewGroup.MarginLayoutParams labelParams = new FrameLayout.LayoutParams(-1, -1, 16);
                        labelParams.setMarginStart(dpToPx(iconContainerSize + iconStartMargin + iconPadding));
                        labelParams.setMarginEnd(dpToPx(textEndMargin));
                        selector.addView(label, labelParams);
                        paramBuilder.bind(values, functions, new ViewBinder(spec, label, this, iconView));
                        bindText(label, json, values, functions, paramBuilder);
                        JSONObject onPressValue = json.optJSONObject("on_press");
                        // Without on_press, tapping the selector runs config.open_selector.
                        JSONObject onPress = onPressValue == null
                                ? FormatUtils.jsonOf("action", "config.open_selector") : onPressValue;
                        view = selector;
                        bindOnPress(view, onPress, values, functions, paramBuilder);
                        break;
                    }
                case 26:
                    {
                        // An explicit "fields" array is used after dropping blank names, so an
                        // empty array gives no fields at all. Without the key, the default is
                        // username, password and uuid.
                        JSONArray array = json.optJSONArray("fields");
                        List fields;
                        if (array != null) {
                            IntRange range = RangesKt.until(0, array.length());
                            ArrayList names = new ArrayList<>();
                            fields = names;
                            Iterator iterator = range.iterator();
                            while (true) {
                                IntIterator rangeIterator = (IntIterator) iterator;
                                if (!rangeIterator.hasNext()) {
                                    break;
                                }
                                String name = array.optString(rangeIterator.nextInt());
                                if (StringUtils.isBlank(name)) {
                                    name = null;
                                }
                                if (name != null) {
                                    names.add(name);
                                }
                            }
                        } else {
                            fields = CollectionsKt.listOf(new String[]{"username", "password", "uuid"});
                        }
                        int gap = dpToPx((float) json.optDouble("gap", 0.0));
                        Object fieldHeightValue = json.opt("field_height");
                        Number fieldHeightNumber;
                        if (fieldHeightValue instanceof Number) {
                            fieldHeightNumber = (Number) fieldHeightValue;
                        } else {
                            fieldHeightNumber = null;
                        }
                        Number fieldHeight = fieldHeightNumber != null
                                ? Float.valueOf(fieldHeightNumber.floatValue()) : null;
                        JSONObject fieldStyle = json.optJSONObject("field_style");
                        LinearLayout column = new LinearLayout(context);
                        column.setOrientation(1);
                        Iterator iterator = fields.iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            int nextIndex = index + 1;
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            String field = (String) next;
                            // Any field other than username or password gets the label "UUID".
                            // Only password and uuid are masked.
                            String label = Equality.areEqual(field, "username") ? "Username"
                                    : Equality.areEqual(field, "password") ? "Password" : "UUID";
                            Context fieldContext = column.getContext();
                            EditText text = new EditText(fieldContext);
                            text.setSingleLine(true);
                            if (Equality.areEqual(field, "password") || Equality.areEqual(field, "uuid")) {
                                text.setInputType(129);
                                text.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            }
                            bindText(text, json, values, functions, paramBuilder);
                            if (fieldStyle != null) {
                                paramBuilder.bind(values, functions, new StyleBinding(text, this, fieldStyle));
                            }
                            // The component's own padding is applied to every field as well, and
                            // applyCommonProps later applies it again to the column.
                            Object paddingValue = json.opt("padding");
                            if (paddingValue != null) {
                                EdgeInsets padding = parseInsets(paddingValue);
                                text.setPadding(padding.start, padding.top, padding.end, padding.bottom);
                            }
                            paramBuilder.bind(values, functions, new ViewBinder(text, spec, field, label, this));
                            TextView fieldView = text;
                            fieldView.addTextChangedListener(
                                    new CredentialFieldWatcher(this, field, paramBuilder, values, functions));
                            // field_height is dp and applies to every field; without it, fields
                            // wrap. Fields after the first are separated by the gap.
                            int height = fieldHeight != null ? dpToPx(fieldHeight.floatValue()) : -2;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, height);
                            if (index > 0) {
                                params.topMargin = gap;
                            }
                            column.addView(fieldView, params);
                            index = nextIndex;
                        }
                        view = column;
                        break;
                    }
                case 27:
                    {
                        // The pair is a row unless orientation is exactly "column".
                        int vertical = Equality.areEqual(json.optString("orientation", "row"), "column") ? 1 : 0;
                        LinearLayout pair = new LinearLayout(context);
                        pair.setOrientation(vertical);
                        pair.setGravity(parseContentGravity(json, pair.getOrientation()));
                        Context firstContext = pair.getContext();
                        TextView first = new TextView(firstContext);
                        Context secondContext = pair.getContext();
                        TextView second = new TextView(secondContext);
                        bindText(first, json, values, functions, paramBuilder);
                        bindText(second, json, values, functions, paramBuilder);
                        int gap = dpToPx((float) json.optDouble("gap", 0.0));
                        boolean weighted = json.optBoolean("weighted", true);
                        int width;
                        // In a weighted row, both texts get width 0 and weight 1, so they split
                        // the width equally. In a column, or without weighting, they wrap.
                        if (weighted && vertical == 0) {
                            width = 0;
                        } else {
                            width = -2;
                        }
                        float weight;
                        if (weighted && vertical == 0) {
                            weight = 1.0F;
                        } else {
                            weight = 0.0F;
                        }
                        pair.addView(first, new LinearLayout.LayoutParams(width, -2, weight));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, -2, weight);
                        // The gap goes above the second text in a column and before it in a row.
                        if (vertical != 0) {
                            params.topMargin = gap;
                        } else {
                            params.setMarginStart(gap);
                        }
                        pair.addView(second, params);
                        paramBuilder.bind(values, functions, new StyleBinding(first, spec, second, this));
                        view = pair;
                        break;
                    }
                case 28:
                    view = createDataList(spec, "app.logs.items", "logs", values, functions, paramBuilder);
                    break;
                case 29:
                    {
                        // Categories with an item template use the generic data list. Otherwise a
                        // ConfigCategoryAdapter is bound with an empty functions map, and its
                        // release method is registered as cleanup.
                        if (spec.itemTemplate != null) {
                            view = createDataList(spec, "app.categories", "categories", values, functions,
                                    paramBuilder);
                            break;
                        }
                        RecyclerView list = new RecyclerView(context, null);
                        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
                        list.setItemAnimator(null);
                        list.setClipToPadding(false);
                        ConfigCategoryAdapter adapter = new ConfigCategoryAdapter(this, spec, values);
                        list.setAdapter(adapter);
                        CategoryListBinding binding = new CategoryListBinding(adapter);
                        paramBuilder.bind(values, Collections.emptyMap(), binding);
                        paramBuilder.addCleanup(new ActionInvoker(0, adapter, ConfigCategoryAdapter.class, "release",
                                "release()V", 0));
                        view = list;
                        break;
                    }
                case 30:
                    view = createDataList(spec, "app.configs", "configs", values, functions, paramBuilder);
                    break;
                case 31:
                    {
                        LinearLayout block = new LinearLayout(context);
                        block.setOrientation(1);
                        Context textContext = block.getContext();
                        TextView textView = new TextView(textContext);
                        // The text block uses 15 sp text and line spacing multiplied by 1.25. Its
                        // content comes from a TextViewRenderer bound to the spec.
                        textView.setTextSize(15.0F);
                        textView.setLineSpacing(0.0F, 1.25F);
                        block.addView(textView, new LinearLayout.LayoutParams(-1, -2));
                        paramBuilder.bind(values, functions, new TextViewRenderer(textView, this, spec));
                        view = block;
                        break;
                    }
                default:
                    // Any type ordinal without a case here throws instead of returning a null
                    // view.
                    throw new NoWhenBranchMatchedException();
            }
            // Common props run on the built widget before any scroll wrapping, so padding, style
            // and click handling stay on the content.
            applyCommonProps(view, spec, values, functions, paramBuilder);
            String overflow = spec.json.optString("overflow", "");
            FrameLayout scroller;
            // The scroll wrappers fill the viewport, and the content fills the cross axis: a
            // vertical scroller gives it full width, a horizontal one full height. Other overflow
            // values return the view unwrapped.
            if (Equality.areEqual(overflow, "scroll_vertical")) {
                ScrollView verticalScroller = new ScrollView(context);
                scroller = verticalScroller;
                verticalScroller.setFillViewport(true);
                verticalScroller.addView(view, new ViewGroup.LayoutParams(-1, -2));
            } else {
                if (!Equality.areEqual(overflow, "scroll_horizontal")) {
                    return view;
                }
                HorizontalScrollView horizontalScroller = new HorizontalScrollView(context);
                scroller = horizontalScroller;
                horizontalScroller.setFillViewport(true);
                horizontalScroller.addView(view, new ViewGroup.LayoutParams(-2, -1));
            }
            view = scroller;
            return view;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
