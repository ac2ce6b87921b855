/*
 * Carries the display data for one item through an Android Parcel. writeToParcel writes fourteen
 * values in a fixed order. CREATOR rebuilds an item through the two-argument constructor, which
 * reads them back in that same order, so any change on one side must be mirrored in both readers.
 * The no-argument constructor supplies defaults for building items locally.
 */
package app.launch.navigation;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.text.codec.strings.StringDecoder;

/**
 * Parcelable data item.
 */
public class ParcelItem implements Parcelable {
    /**
     * Constants from different groups share values, e.g. STATE_ACTIVE and LAYOUT_PAIR are both 2,
     * so a field's meaning depends on which group it is compared against.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_DONE = 3;
    public static final int STATE_ACTIVE = 2;
    public static final int LAYOUT_PAIR = 2;
    public static final int MODE_DEFAULT = 0;
    public static final int ALIGN_START = 0;
    public static final int MODE_ALT = 1;
    public static final int ALIGN_CENTER = 1;
    public static final int LAYOUT_NONE = 0;
    public static final int SIZE_SMALL = 1;
    public static final int SIZE_LARGE = 3;
    public static final int SIZE_MEDIUM = 2;
    public static final int SIZE_XLARGE = 4;

    public int kind;
    public int rows;

    public int align;
    public int weight;
    public int spacing;

    public String description;
    public String subtitle;
    public String url;
    public String source;
    public String tag;
    public Bitmap icon;
    public int count;

    public ParcelItem() {
        // source is not assigned here and stays null; rows, weight, spacing and count start at 1.
        this.title = StringDecoder.decode(new byte[]{}, 47);
        this.kind = LAYOUT_NONE;
        this.rows = MODE_ALT;
        this.align = ALIGN_START;
        this.weight = MODE_ALT;
        this.spacing = MODE_ALT;
        this.label = StringDecoder.decode(new byte[]{}, 91);
        this.description = "";
        this.subtitle = "";
        this.url = null;
        this.tag = null;
        this.icon = null;
        this.count = MODE_ALT;
    }

    public String label;

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.title);
        out.writeString(this.label);
        out.writeInt(this.kind);
        out.writeInt(this.rows);
        out.writeInt(this.align);
        out.writeInt(this.weight);
        out.writeInt(this.spacing);
        out.writeString(this.description);
        out.writeString(this.subtitle);
        out.writeString(this.url);
        out.writeString(this.source);
        out.writeString(this.tag);
        // writeParcelable accepts a null icon and records it, so the reader gets null back.
        out.writeParcelable(this.icon, 0);
        out.writeInt(this.count);
    }
    public String title;

    /**
     * Reads an item that also carries the source field after the url.
     */
    public ParcelItem(Parcel in) {
        // Reads the same fourteen values in the order writeToParcel writes them and loads the icon
        // with Bitmap's class loader; CREATOR does not call this constructor.
        this.title = in.readString();
        this.label = in.readString();
        this.kind = in.readInt();
        this.rows = in.readInt();
        this.align = in.readInt();
        this.weight = in.readInt();
        this.spacing = in.readInt();
        this.description = in.readString();
        this.subtitle = in.readString();
        this.url = in.readString();
        this.source = in.readString();
        this.tag = in.readString();
        this.icon = (Bitmap)in.readParcelable(Bitmap.class.getClassLoader());
        this.count = in.readInt();
    }
    public static final Creator<ParcelItem> CREATOR = new Creator<ParcelItem>() {
        /**
         * Reads a parcelled item.
         */
        @Override
        public ParcelItem createFromParcel(Parcel in) {
            // The byte argument only selects the two-argument constructor.
            return new ParcelItem(in, (byte) 0);
        }

        @Override
        public ParcelItem[] newArray(int size) {
            // Returns an array of nulls for the Parcel framework to fill.
            return new ParcelItem[size];
        }
    };

    /**
     * Reads an item in the layout written by writeToParcel.
     */
    public ParcelItem(Parcel in, byte marker) {
        // The marker's value is never read. Passing null to readParcelable rebuilds the icon with
        // the default class loader.
        this.title = in.readString();
        this.label = in.readString();
        this.kind = in.readInt();
        this.rows = in.readInt();
        this.align = in.readInt();
        this.weight = in.readInt();
        this.spacing = in.readInt();
        this.description = in.readString();
        this.subtitle = in.readString();
        this.url = in.readString();
        this.source = in.readString();
        this.tag = in.readString();
        this.icon = (Bitmap)in.readParcelable(null);
        this.count = in.readInt();
    }
}
