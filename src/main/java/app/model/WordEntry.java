/*
 * Holds one word pair together with an index and a language code, and can be passed between
 * Android components as a Parcel. writeToParcel and the private Parcel constructor use the same
 * field order (index, language, urdu, english), so the two must change together or values will be
 * read into the wrong fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WordEntry implements Parcelable {

    public int index = 0;

    public String urdu = "";
    public String english = "";
    public int language;

    /**
     * Leaves language at its default of 0, which RecordListAdapter displays as Urdu.
     */
    public WordEntry(int index, String urdu, String english) {
        this.index = index;
        this.urdu = urdu;
        this.english = english;
    }

    public WordEntry(int index, int language, String urdu, String english) {
        this.index = index;
        this.language = language;
        this.urdu = urdu;
        this.english = english;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeInt(this.language);
        dest.writeString(this.urdu);
        dest.writeString(this.english);
    }

    public static final Creator<WordEntry> CREATOR = new Creator<WordEntry>() {
        @Override
        public WordEntry createFromParcel(Parcel source) {
            return new WordEntry(source);
        }

        @Override
        public WordEntry[] newArray(int size) {
            return new WordEntry[size];
        }
    };

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    private WordEntry(Parcel parcel) {
        this.index = parcel.readInt();
        this.language = parcel.readInt();
        this.urdu = parcel.readString();
        this.english = parcel.readString();
    }
}
