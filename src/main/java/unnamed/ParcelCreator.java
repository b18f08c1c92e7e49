/*
 * Rebuilds the app's parcelable config objects from a Parcel, with the constructor-time kind
 * choosing which type to read. Reads are positional, so each case must consume fields in exactly
 * the order the matching writer wrote them. Nested types are read inline by a fresh creator of the
 * nested kind on the same parcel: an app config reads its categories with kind 7, and each
 * category reads its style with kind 8 before its own config list.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.utils.AppConfigResponse;
import com.main.utils.AuthData;
import com.main.utils.CategoryResponse;
import com.main.utils.ComponentStyle;
import com.main.utils.ConfigResponse;
import com.main.utils.StyleConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The creator the hand-written parcelables share; kind picks the type. Each reads its fields back
 * in its writeToParcel order, nested objects inline.
 */
public final class ParcelCreator implements Parcelable.Creator<Object> {
    private final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 2: {
                List<CategoryResponse> categories = new ArrayList<>();
                // Each list is prefixed by its count, and a count of 0 or below yields an empty
                // list. For example, a leading 2 reads two whole categories, and the int after
                // them is the placeholder count.
                for (int n = parcel.readInt(); n > 0; n--) {
                    categories.add((CategoryResponse) new ParcelCreator(7).createFromParcel(parcel));
                }
                List<PlaceholderPair> placeholders = new ArrayList<>();
                for (int n = parcel.readInt(); n > 0; n--) {
                    placeholders.add(PlaceholderPair.CREATOR.createFromParcel(parcel));
                }
                return new AppConfigResponse(categories, placeholders);
            }
            case 3:
                return new AuthData(parcel.readString(), parcel.readString(), parcel.readString());
            case 7: {
                String id = parcel.readString();
                String name = parcel.readString();
                String color = parcel.readString();
                String icon = parcel.readString();
                // The style sits between the icon and the config count, so reading it here keeps
                // the parcel position aligned for the count that follows.
                ComponentStyle style = (ComponentStyle) new ParcelCreator(8).createFromParcel(parcel);
                List<ConfigResponse> configs = new ArrayList<>();
                for (int n = parcel.readInt(); n > 0; n--) {
                    configs.add(ConfigResponse.CREATOR.createFromParcel(parcel));
                }
                return new CategoryResponse(id, name, color, icon, style, configs);
            }
            case 8:
                return new ComponentStyle(parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString());
            case 24:
                return new StyleConfig(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
            // Any kind other than 2, 3, 7, 8 or 24 throws, with the kind in the message.
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        return new Object[size];
    }
}
