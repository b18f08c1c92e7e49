/*
 * Turns a color state list XML resource into a ColorStateList. createFromXml moves to the first
 * start tag and hands off to parseSelector. parseSelector reads each direct item child of a
 * selector root into one color and one state set, and may call createFromXml again when an item's
 * color points at another XML resource. Each item's color is resolved, scaled by an alpha factor
 * and optionally rebuilt at a requested lightness. Colors and state sets are collected in parallel
 * growable arrays and then trimmed into the result.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import androidx.core.content.res.CamColor;

import google.android.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ColorStateListParser {
    /**
     * One reusable TypedValue per thread, so parsing on different threads never shares the object
     * that resources.getValue fills in.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    public static ColorStateList createFromXml(final Resources resources, final XmlResourceParser parser, final Resources.Theme theme)
            throws IOException, XmlPullParserException {
        final AttributeSet attributeSet = Xml.asAttributeSet(parser);

        // Skips text, comments and processing events until the first element; reaching
        // END_DOCUMENT first means the XML has no root and is rejected just below.
        int type;
        while (
                (type = parser.next()) != XmlPullParser.START_TAG
                        && type != XmlPullParser.END_DOCUMENT
        );

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        return parseSelector(resources, parser, attributeSet, theme);
    }

    public static ColorStateList parseSelector(
            final Resources resources,
            final XmlPullParser parser,
            final AttributeSet attributeSet,
            final Resources.Theme theme
    ) throws IOException, XmlPullParserException {
        final String name = parser.getName();
        // Only a selector root is accepted, and the parser is expected to sit on its start tag, as
        // createFromXml leaves it.
        if (!name.equals("selector")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
        }

        // Items are read only at exactly one level below the selector, so elements nested inside
        // an item are skipped.
        final int innerDepth = parser.getDepth() + 1;

        // colors[i] and stateSets[i] describe the same item, and colorsStateLists counts the
        // filled slots in both.
        int[][] stateSets = new int[20][];
        int[] colors = new int[20];
        int colorsStateLists = 0;

        for (int depth; ; ) {
            final int type = parser.next();

            if (type == XmlPullParser.END_DOCUMENT) {
                break;
            }

            depth = parser.getDepth();

            // An end tag shallower than the item level is the selector's own closing tag, so
            // parsing stops there even if the document continues.
            if (depth < innerDepth && type == XmlPullParser.END_TAG) {
                break;
            }

            if (type != XmlPullParser.START_TAG || depth > innerDepth || !parser.getName().equals("item")) {
                continue;
            }

            TypedArray styledAttributes = null;

            int styleId;
            float alpha;
            final float lumValue;

            // With a theme, theme attributes in the item can be resolved; without one, the raw
            // resource attributes are read.
            if (theme != null) {
                styledAttributes = theme.obtainStyledAttributes(
                        attributeSet,
                        R.styleable.ColorStateListItem,
                        0, 0
                );
            } else {
                styledAttributes = resources.obtainAttributes(attributeSet, R.styleable.ColorStateListItem);
            }
            final TypedArray listStyleAttributes = styledAttributes;

            // Index 0 yields a resource id only when the color attribute refers to a resource; -1
            // means a literal color or no value.
            final int color = listStyleAttributes.getResourceId(0, -1);
            if (color != -1) {
                TypedValue v = typedValueCache.get();

                if (v == null) {
                    v = new TypedValue();
                    typedValueCache.set((v));
                }

                // Passing true resolves references, so v.type describes the final value rather
                // than an intermediate reference.
                resources.getValue(color, v, true);

                // A referenced value that is not a color int is treated as a nested color state
                // list, whose default color is used. Any failure while loading or parsing it falls
                // back to reading the attribute as a plain color, with 0xffff00ff as the default.
                if(v.type < TypedValue.TYPE_FIRST_COLOR_INT || v.type > TypedValue.TYPE_LAST_COLOR_INT) {
                    try (XmlResourceParser nested = resources.getXml(color)) {
                        styleId = createFromXml(
                                resources,
                                nested,
                                theme
                        ).getDefaultColor();
                    } catch (Exception e) {
                        styleId = listStyleAttributes.getColor(0, 0xffff00ff);
                    }
                } else {
                    styleId = listStyleAttributes.getColor(0, 0xffff00ff);
                }

            } else {
                styleId = listStyleAttributes.getColor(0, 0xffff00ff);
            }

            // The alpha factor comes from index 1, then index 3, and is 1.0 (no change) when
            // neither is present.
            if (listStyleAttributes.hasValue(1)) {
                alpha = listStyleAttributes.getFloat(1, 1.0f);
            } else if (listStyleAttributes.hasValue(3)) {
                alpha = listStyleAttributes.getFloat(3, 1.0F);
            } else {
                alpha = 1.0F;
            }

            // Index 2 is consulted only on API 31 and higher; otherwise, or when it is absent,
            // index 4 is read, and -1 means no lightness was given.
            if (Build.VERSION.SDK_INT >= 31 && listStyleAttributes.hasValue(2)) {
                lumValue = listStyleAttributes.getFloat(2, -1.0f);
            } else {
                lumValue = listStyleAttributes.getFloat(4, -1.0f);
            }
            // Every value needed later is already held in locals, so the TypedArray can be
            // recycled before the state attributes are scanned.
            listStyleAttributes.recycle();

            final int attrCount = attributeSet.getAttributeCount();
            final int[] stateSet = new int[attrCount];
            int numStateSpec = 0;

            for (int i = 0; i < attrCount; ++i) {
                final int stateResId = attributeSet.getAttributeNameResource(i);

                // The color, both alpha attributes and lStar are value attributes, not states, so
                // they stay out of the state set.
                if (stateResId != android.R.attr.color && stateResId != android.R.attr.alpha
                        && stateResId != R.attr.alpha && stateResId != R.attr.lStar) {
                    final boolean stateValue = attributeSet.getAttributeBooleanValue(i, false);
                    // A true state is stored as its attribute id and a false state as the negated
                    // id, so state_pressed="true" with state_enabled="false" gives {pressed,
                    // -enabled}.
                    stateSet[
                            numStateSpec++
                            ] = stateValue ? stateResId : -stateResId;
                }
            }

            // stateSet was sized for every attribute; trimming keeps only the numStateSpec entries
            // actually written.
            final int[] stateSetTrimmed = StateSet.trimStateSet(stateSet, numStateSpec);

            // Only a lightness from 0 to 100 takes effect, so the -1 default never triggers a
            // color rebuild.
            final boolean lumReplaces = lumValue >= 0.0f && lumValue <= 100.0f;
            // The color is left exactly as read when alpha is 1.0 and no lightness applies.
            if (!(alpha == 1.0F && !lumReplaces)) {
                // The new alpha is computed from the color before any lightness rebuild and
                // rounded: an opaque color (255) with factor 0.5 gives 255 * 0.5 + 0.5 = 128.
                final int alphaComponent = ResultKt.clamp((int) ((float) Color.alpha(styleId) * alpha + 0.5F), 0, 255);

                if (lumReplaces) {
                    // Re-derive the color at the requested L*, keeping its hue and as much chroma
                    // as fits: CamColor.toColor, whose search the library keeps private.
                    final float[] hct = new float[3];
                    CamColor.getM3HCTfromColor(styleId, hct);
                    styleId = CamColor.toColor(hct[0], hct[1], lumValue);
                }

                // Keeps the red, green and blue bytes from the (possibly rebuilt) color and
                // replaces the top byte with the computed alpha.
                styleId = 0xffffff & styleId | alphaComponent << 24;
            }

            // Growth starts from the initial 20 slots: when the 21st item arrives the count is 20,
            // so the array becomes 40 and the 20 existing entries are copied over.
            if (colorsStateLists + 1 > colors.length) {
                final int[] newColors = new int[(colorsStateLists > 4) ? (colorsStateLists * 2) : 8];
                System.arraycopy(colors, 0, newColors, 0, colorsStateLists);
                colors = newColors;
            }
            colors[colorsStateLists] = styleId;

            if (colorsStateLists + 1 > stateSets.length) {
                final int[][] newSet = new int[(colorsStateLists > 4) ? (colorsStateLists * 2) : 8][];
                System.arraycopy(stateSets, 0, newSet, 0, colorsStateLists);
                stateSets = newSet;
            }
            stateSets[colorsStateLists] = stateSetTrimmed;
            ++colorsStateLists;
        }
        // Copies exactly colorsStateLists entries, so an empty selector yields a ColorStateList
        // with no states and no colors.
        final int[] colorsTrimmed = new int[colorsStateLists];
        final int[][] stateSetTrimmed2 = new int[colorsStateLists][];
        System.arraycopy(colors, 0, colorsTrimmed, 0, colorsStateLists);
        System.arraycopy(stateSets, 0, stateSetTrimmed2, 0, colorsStateLists);
        return new ColorStateList(stateSetTrimmed2, colorsTrimmed);
    }
}
