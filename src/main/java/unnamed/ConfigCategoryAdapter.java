/*
 * Builds each RecyclerView item as a card for one category map: a header with an icon, the name, a
 * templated count line and a count badge, then one clickable row per entry in the category's
 * "configs" list. Colours are read once from the spec's optional "palette" object, with hex
 * defaults. Texts, icons and tint colours come from spec keys with built-in fallbacks, resolved
 * through BindingContexts built from the builder's current state, its document, the shared
 * variables and the item map. The config whose id equals selectedId is drawn highlighted, and each
 * row hands its id and map to a ConfigClickListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Result.Failure;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

public final class ConfigCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int accentColor;
    public final int borderColor;
    public final ComponentSpec categoryData;
    /**
     * Category maps shown by the adapter; each is read for "configs", "icon" and "name". The list
     * starts empty, so the item count is 0 until it is replaced.
     */
    public List categories;
    public final int mutedColor;
    /**
     * The spec's optional "palette" object; when the spec has none it is null and readColor
     * returns every default.
     */
    public final JSONObject palette;
    /**
     * Id of the highlighted config row. It starts empty, and a blank id never counts as selected,
     * so no row is highlighted until a non-blank id is set.
     */
    public String selectedId;
    public final int selectedBgColor;
    public final int surfaceAltColor;
    public final int surfaceColor;
    public final int textColor;
    public final JsonViewBuilder uiFactory;
    /**
     * Variables passed into every BindingContext this adapter builds.
     */
    public final Map variables;

    public ConfigCategoryAdapter(JsonViewBuilder jsonViewBuilder, ComponentSpec componentSpec, Map map) {
        List emptyList = Collections.emptyList();
        this.uiFactory = jsonViewBuilder;
        this.categoryData = componentSpec;
        this.variables = map;
        this.categories = emptyList;
        this.selectedId = "";
        this.palette = componentSpec.json.optJSONObject("palette");
        // Each colour is parsed once here into a final int, so later edits to the palette JSON do
        // not reach this adapter.
        this.accentColor = readColor("accent", "#7CF5C4");
        this.surfaceColor = readColor("surface", "#13213A");
        this.surfaceAltColor = readColor("surface_alt", "#0D182B");
        this.selectedBgColor = readColor("selected", "#193D45");
        this.borderColor = readColor("border", "#294467");
        this.textColor = readColor("text", "#F7FAFC");
        this.mutedColor = readColor("muted", "#91A2BA");
    }

    @Override
    public final int getItemCount() {
        return this.categories.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LinearLayoutViewHolder holder = (LinearLayoutViewHolder) viewHolder;
        Map category = (Map) this.categories.get(position);
        LinearLayout card = holder.layout;
        // Holders are recycled and still carry the views of the item they showed before, so the
        // card is emptied and every view below is added anew.
        card.removeAllViews();
        JsonViewBuilder jsonViewBuilder = this.uiFactory;
        int border = this.borderColor;
        // The card's rounded background, border and 12dp bottom gap are set on each bind rather
        // than when the holder is created.
        card.setBackground(JsonViewBuilder.createRoundedBackground(this.surfaceColor, jsonViewBuilder.dpToPx(20.0f), Integer.valueOf(border), jsonViewBuilder.dpToPx(1.0f)));
        RecyclerView.LayoutParams listLayoutParams = new RecyclerView.LayoutParams(-1, -2);
        listLayoutParams.setMargins(0, 0, 0, jsonViewBuilder.dpToPx(12.0f));
        card.setLayoutParams(listLayoutParams);
        // The category's "configs" entries as maps; their count drives the count text, the badge
        // and the number of rows.
        List configs = JsonViewBuilder.toMapList(category.get("configs"));
        Context context = jsonViewBuilder.context;
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(0);
        header.setGravity(16);
        ImageView categoryIcon = new ImageView(context);
        categoryIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        StateHolder itemElementHolder = jsonViewBuilder.controller;
        AppState element = itemElementHolder.current();
        JSONObject definition = jsonViewBuilder.document;
        Map variableMap = this.variables;
        // This context belongs to the category itself and is used to resolve its icon and icon
        // colour.
        BindingContext bindingContext = new BindingContext(element, definition, variableMap, category);
        Object icon = category.get("icon");
        ComponentSpec componentSpec = this.categoryData;
        // An icon whose text is blank is treated like a missing one.
        if (icon != null && StringUtils.isBlank(icon.toString())) {
            icon = null;
        }
        // a blank or missing icon falls back to the spec's icon, then to the built-in server icon
        if (icon == null) {
            icon = componentSpec.json.opt("category_fallback_icon");
            if (icon == null || icon.equals(JSONObject.NULL)) {
                icon = null;
            }
            if (icon == null) {
                icon = FormatUtils.createSpec("resource", "server");
            }
        }
        ImageSource imageSource = JsonViewBuilder.toImageSource(icon, bindingContext);
        JSONObject json = componentSpec.json;
        // Resource icons are always tinted, and other icons only when "tint_remote_icons" is true.
        // The colour is "category_icon_color" if it parses, else the accent. When no tint applies,
        // null is passed on.
        boolean tintRemoteIcons = json.optBoolean("tint_remote_icons", false);
        boolean isResourceIcon = imageSource instanceof ResourceUri;
        int accent = this.accentColor;
        Integer categoryIconColor;
        if (isResourceIcon || tintRemoteIcons) {
            Integer parsedColor = JsonViewBuilder.parseColor(json.opt("category_icon_color"), bindingContext);
            categoryIconColor = parsedColor != null ? parsedColor.intValue() : accent;
        } else {
            categoryIconColor = null;
        }
        // Resource icons sit on a dark rounded 14dp chip with a 10dp inset. Other images fill the
        // 46dp box with a 1dp inset and no background.
        if (isResourceIcon) {
            categoryIcon.setBackground(JsonViewBuilder.createRoundedBackground(Color.parseColor("#203653"), jsonViewBuilder.dpToPx(14.0f), null, 0));
            categoryIcon.setPadding(jsonViewBuilder.dpToPx(10.0f), jsonViewBuilder.dpToPx(10.0f), jsonViewBuilder.dpToPx(10.0f), jsonViewBuilder.dpToPx(10.0f));
        } else {
            categoryIcon.setBackground(null);
            categoryIcon.setPadding(jsonViewBuilder.dpToPx(1.0f), jsonViewBuilder.dpToPx(1.0f), jsonViewBuilder.dpToPx(1.0f), jsonViewBuilder.dpToPx(1.0f));
        }
        jsonViewBuilder.applyTintedImage(categoryIcon, icon, bindingContext, "server", categoryIconColor);
        header.addView(categoryIcon, new LinearLayout.LayoutParams(jsonViewBuilder.dpToPx(46.0f), jsonViewBuilder.dpToPx(46.0f)));
        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(1);
        titles.setPadding(jsonViewBuilder.dpToPx(12.0f), 0, jsonViewBuilder.dpToPx(8.0f), 0);
        TextView nameView = new TextView(titles.getContext());
        Object nameValue = category.get("name");
        String name = nameValue != null ? nameValue.toString() : null;
        nameView.setText(name == null ? "" : name);
        int text = this.textColor;
        nameView.setTextColor(text);
        nameView.setTextSize(16.0f);
        nameView.setTypeface(nameView.getTypeface(), 1);
        titles.addView(nameView);
        TextView countView = new TextView(titles.getContext());
        AppState countElement = itemElementHolder.current();
        Map singletonMap = Collections.singletonMap("count", Integer.valueOf(configs.size()));
        singletonMap.getClass();
        // Copies the category map and adds or overrides "count" with the number of configs, so
        // templates can read {item.count} alongside the category's own fields.
        LinkedHashMap countItem = new LinkedHashMap(category);
        countItem.putAll(singletonMap);
        BindingContext countContext = new BindingContext(countElement, definition, variableMap, countItem);
        // Singular text is used only for exactly one config. Zero and two or more take the plural,
        // so 0 renders as "0 configurações" with the built-in template.
        Object countText = configs.size() == 1 ? json.opt("category_count_singular_text") : json.opt("category_count_plural_text");
        if (countText == null) {
            countText = FormatUtils.createSpec("template", configs.size() == 1 ? "{item.count} configuração" : "{item.count} configurações");
        }
        countView.setText(RuleEvaluator.resolveString(countText, countContext));
        int muted = this.mutedColor;
        countView.setTextColor(muted);
        countView.setTextSize(12.0f);
        titles.addView(countView);
        // Zero width with weight 1 lets the titles fill the space between the 46dp icon and the
        // 34x28dp badge.
        header.addView(titles, new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView badgeView = new TextView(context);
        badgeView.setText(String.valueOf(configs.size()));
        badgeView.setTextColor(accent);
        badgeView.setGravity(17);
        badgeView.setTextSize(12.0f);
        badgeView.setTypeface(badgeView.getTypeface(), 1);
        badgeView.setBackground(JsonViewBuilder.createRoundedBackground(Color.parseColor("#173849"), jsonViewBuilder.dpToPx(14.0f), null, 0));
        header.addView(badgeView, new LinearLayout.LayoutParams(jsonViewBuilder.dpToPx(34.0f), jsonViewBuilder.dpToPx(28.0f)));
        card.addView(header, new LinearLayout.LayoutParams(-1, -2));
        int index = 0;
        // index only chooses each row's top margin; the negative check guards against the counter
        // wrapping past Integer.MAX_VALUE.
        for (Object item : configs) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwCountOverflow();
                throw null;
            }
            Map config = (Map) item;
            Object idValue = config.get("id");
            String id = idValue != null ? idValue.toString() : null;
            // A missing id becomes empty, and an empty id can never be selected, even while
            // selectedId is itself empty.
            if (id == null) {
                id = "";
            }
            // Selection needs a non-blank id equal to selectedId. For example, id "" with
            // selectedId "" is not selected, while "a1" with "a1" is.
            boolean selected = !StringUtils.isBlank(id) && id.equals(this.selectedId);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(0);
            row.setGravity(16);
            row.setClickable(true);
            row.setFocusable(true);
            Object selectDescription = json.opt("select_config_description");
            if (selectDescription == null) {
                selectDescription = FormatUtils.createSpec("template", "Selecionar {item.name}");
            }
            AppState descriptionElement = itemElementHolder.current();
            // The accessibility label is resolved against the config map. The default template
            // gives "Selecionar " followed by the config's name.
            row.setContentDescription(RuleEvaluator.resolveString(selectDescription, new BindingContext(descriptionElement, definition, variableMap, config)));
            row.setPadding(jsonViewBuilder.dpToPx(12.0f), jsonViewBuilder.dpToPx(11.0f), jsonViewBuilder.dpToPx(10.0f), jsonViewBuilder.dpToPx(11.0f));
            // Selected rows get the selected background and an accent border; the others get the
            // alternate surface and the plain border.
            row.setBackground(JsonViewBuilder.createRoundedBackground(selected ? this.selectedBgColor : this.surfaceAltColor, jsonViewBuilder.dpToPx(15.0f), selected ? Integer.valueOf(accent) : Integer.valueOf(border), jsonViewBuilder.dpToPx(1.0f)));
            // The listener receives the config's id (empty when missing), the builder, this
            // adapter and the config map.
            row.setOnClickListener(new ConfigClickListener(id, jsonViewBuilder, this, config));
            AppState configElement = itemElementHolder.current();
            BindingContext configContext = new BindingContext(configElement, definition, variableMap, config);
            ImageView configIcon = new ImageView(context);
            configIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Object configIconValue = config.get("icon");
            // Config icons use the same fallbacks as the category icon: a blank value counts as
            // missing, then "config_fallback_icon" is tried (JSON null counts as missing), then
            // the "server" resource.
            if (configIconValue != null && StringUtils.isBlank(configIconValue.toString())) {
                configIconValue = null;
            }
            if (configIconValue == null) {
                configIconValue = json.opt("config_fallback_icon");
                if (configIconValue == null || configIconValue.equals(JSONObject.NULL)) {
                    configIconValue = null;
                }
                if (configIconValue == null) {
                    configIconValue = FormatUtils.createSpec("resource", "server");
                }
            }
            // The source is resolved here only to test whether it is a resource icon;
            // applyTintedImage still receives the raw value.
            boolean isResourceConfigIcon = JsonViewBuilder.toImageSource(configIconValue, configContext) instanceof ResourceUri;
            Integer configIconColor;
            if (isResourceConfigIcon || json.optBoolean("tint_remote_icons", false)) {
                // Both the tint key and its fallback depend on selection. Selected rows use
                // "selected_config_icon_color", else the accent; other rows use
                // "config_icon_color", else the muted colour.
                Integer parsedConfigColor = JsonViewBuilder.parseColor(json.opt(selected ? "selected_config_icon_color" : "config_icon_color"), configContext);
                configIconColor = parsedConfigColor != null ? parsedConfigColor.intValue() : selected ? accent : muted;
            } else {
                configIconColor = null;
            }
            if (isResourceConfigIcon) {
                configIcon.setPadding(jsonViewBuilder.dpToPx(7.0f), jsonViewBuilder.dpToPx(7.0f), jsonViewBuilder.dpToPx(7.0f), jsonViewBuilder.dpToPx(7.0f));
                configIcon.setBackground(JsonViewBuilder.createRoundedBackground(Color.parseColor(selected ? "#20505A" : "#192A43"), jsonViewBuilder.dpToPx(11.0f), null, 0));
            } else {
                configIcon.setPadding(jsonViewBuilder.dpToPx(1.0f), jsonViewBuilder.dpToPx(1.0f), jsonViewBuilder.dpToPx(1.0f), jsonViewBuilder.dpToPx(1.0f));
                configIcon.setBackground(null);
            }
            jsonViewBuilder.applyTintedImage(configIcon, configIconValue, configContext, "server", configIconColor);
            row.addView(configIcon, new LinearLayout.LayoutParams(jsonViewBuilder.dpToPx(38.0f), jsonViewBuilder.dpToPx(38.0f)));
            LinearLayout configTexts = new LinearLayout(context);
            configTexts.setOrientation(1);
            configTexts.setPadding(jsonViewBuilder.dpToPx(11.0f), 0, jsonViewBuilder.dpToPx(8.0f), 0);
            TextView configNameView = new TextView(configTexts.getContext());
            Object configNameValue = config.get("name");
            String configName = configNameValue != null ? configNameValue.toString() : null;
            if (configName == null) {
                configName = "";
            }
            configNameView.setText(configName);
            configNameView.setTextColor(text);
            configNameView.setTextSize(14.0f);
            configNameView.setTypeface(configNameView.getTypeface(), 1);
            configNameView.setMaxLines(1);
            configTexts.addView(configNameView);
            TextView subtitleView = new TextView(configTexts.getContext());
            Object descriptionValue = config.get("description");
            String description = descriptionValue != null ? descriptionValue.toString() : null;
            if (description == null) {
                description = "";
            }
            Object modeValue = config.get("mode");
            String mode = modeValue != null ? modeValue.toString() : null;
            if (mode == null) {
                mode = "";
            }
            Object separatorValue = json.opt("config_subtitle_separator");
            if (separatorValue == null) {
                separatorValue = "  •  ";
            }
            String separator = RuleEvaluator.resolveString(separatorValue, configContext);
            ArrayList subtitleParts = new ArrayList();
            // Joins description and mode and drops blank parts. Description "Fast" with mode "udp"
            // gives "Fast  •  udp" with the default separator; a blank mode leaves just "Fast";
            // both blank give an empty subtitle.
            for (Object part : ArraysKt.asIterable(new String[]{description, mode})) {
                if (!StringUtils.isBlank((String) part)) {
                    subtitleParts.add(part);
                }
            }
            subtitleView.setText(CollectionUtilsKt.joinToString(subtitleParts, separator, null, 62));
            subtitleView.setTextColor(muted);
            subtitleView.setTextSize(11.0f);
            subtitleView.setMaxLines(2);
            configTexts.addView(subtitleView);
            row.addView(configTexts, new LinearLayout.LayoutParams(0, -2, 1.0f));
            ImageView trailingIcon = new ImageView(context);
            trailingIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Only the selected marker gets padding and a chip background; the chevron gets
            // neither.
            if (selected) {
                trailingIcon.setPadding(jsonViewBuilder.dpToPx(5.0f), jsonViewBuilder.dpToPx(5.0f), jsonViewBuilder.dpToPx(5.0f), jsonViewBuilder.dpToPx(5.0f));
                trailingIcon.setBackground(JsonViewBuilder.createRoundedBackground(Color.parseColor("#173D40"), jsonViewBuilder.dpToPx(12.0f), null, 0));
            }
            // The trailing icon comes from "selected_icon" or "chevron_icon". JSON null counts as
            // missing, and the matching built-in resource is the fallback.
            Object trailingIconValue = selected ? json.opt("selected_icon") : json.opt("chevron_icon");
            if (trailingIconValue == null || trailingIconValue.equals(JSONObject.NULL)) {
                trailingIconValue = null;
            }
            if (trailingIconValue == null) {
                trailingIconValue = selected ? FormatUtils.createSpec("resource", "selected") : FormatUtils.createSpec("resource", "chevron_right");
            }
            String fallbackName = selected ? "selected" : "chevron_right";
            // Unlike the leading icons, the trailing icon is always tinted: accent when selected,
            // muted otherwise.
            jsonViewBuilder.applyTintedImage(trailingIcon, trailingIconValue, configContext, fallbackName, Integer.valueOf(selected ? accent : muted));
            row.addView(trailingIcon, new LinearLayout.LayoutParams(jsonViewBuilder.dpToPx(24.0f), jsonViewBuilder.dpToPx(24.0f)));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            // The first row sits 14dp below the header; each later row sits 8dp below the row
            // before it.
            layoutParams.topMargin = index == 0 ? jsonViewBuilder.dpToPx(14.0f) : jsonViewBuilder.dpToPx(8.0f);
            card.addView(row, layoutParams);
            index = nextIndex;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        JsonViewBuilder jsonViewBuilder = this.uiFactory;
        // viewType is ignored, so every holder is the same vertical layout with 14dp padding. Its
        // background and margins are set on bind.
        LinearLayout linearLayout = new LinearLayout(jsonViewBuilder.context);
        linearLayout.setOrientation(1);
        linearLayout.setPadding(jsonViewBuilder.dpToPx(14.0f), jsonViewBuilder.dpToPx(14.0f), jsonViewBuilder.dpToPx(14.0f), jsonViewBuilder.dpToPx(14.0f));
        return new LinearLayoutViewHolder(linearLayout);
    }

    // falls back to the default colour when the palette value cannot be parsed
    public final int readColor(String key, String defaultColor) {
        Object result;
        try {
            JSONObject paletteJson = this.palette;
            String colorValue;
            // optString returns the default when the key is absent, so a null palette and a
            // missing key both end up parsing the default.
            if (paletteJson == null || (colorValue = paletteJson.optString(key, defaultColor)) == null) {
                colorValue = defaultColor;
            }
            result = Integer.valueOf(Color.parseColor(colorValue));
        } catch (Throwable th) {
            result = new Failure(th);
        }
        return ((Number) (result instanceof Failure ? Integer.valueOf(Color.parseColor(defaultColor)) : result)).intValue();
    }
}
