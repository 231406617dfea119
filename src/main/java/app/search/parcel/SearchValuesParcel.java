/*
 * Parcelable copy of a SearchValues' entered data (single value, range bounds and selected
 * options) for passing through Android parcels. The public constructor copies these from a
 * SearchValues, rebuilding each SelectedIndex from its index, label and key, and the private one
 * restores them from a Parcel. writeToParcel and the Parcel constructor must use the same order:
 * three strings, then the typed list.
 */
package app.search.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvibex.verticals.realestate.data.parameters.SelectedIndex;
import com.belvibex.verticals.realestate.database.module.data.search.SearchValues;

import io.realm.RealmList;

import java.util.ArrayList;

public class SearchValuesParcel implements Parcelable {

    public String value;

    public String valueFrom;

    public String valueTo;

    /**
     * Never null after either constructor; empty when the source had no selections.
     */
    public RealmList<SelectedIndex> selectedIndexes;


    /**
     * Factory Android calls to rebuild instances from a Parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<SearchValuesParcel> CREATOR = new Parcelable.Creator<SearchValuesParcel>() {
        @Override
        public SearchValuesParcel createFromParcel(Parcel in) {
            return new SearchValuesParcel(in);
        }

        @Override
        public SearchValuesParcel[] newArray(int size) {
            return new SearchValuesParcel[size];
        }
    };

    public SearchValuesParcel(SearchValues in) {
        this.value = in.getValue();
        this.valueFrom = in.getValueFrom();
        this.valueTo = in.getValueTo();

        RealmList<SelectedIndex> list = in.getSelectedIndexes();
        selectedIndexes = new RealmList<>();
        // A null source list leaves an empty list rather than null.
        if (list != null) {
            for (SelectedIndex selectedIndex : list) {
                selectedIndexes.add(new SelectedIndex(selectedIndex.getIndex(), selectedIndex.getLabel(),
                        selectedIndex.getKey()));
            }
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(value);
        parcel.writeString(valueFrom);
        parcel.writeString(valueTo);
        // Selections are copied into an ArrayList and written as a typed list of Parcelable
        // SelectedIndex items, read back with SelectedIndex.CREATOR.
        ArrayList<SelectedIndex> indexList = new ArrayList<>();
        indexList.addAll(selectedIndexes);
        parcel.writeTypedList(indexList);
    }

    /**
     * Reads in the order writeToParcel wrote; changing one side alone misaligns every later field.
     */
    private SearchValuesParcel(Parcel in) {
        this.value = in.readString();
        this.valueFrom = in.readString();
        this.valueTo = in.readString();
        selectedIndexes = new RealmList<>();
        ArrayList<SelectedIndex> indexes = new ArrayList<>();
        // Fills the temporary list in place, then moves its items into the fresh RealmList.
        in.readTypedList(indexes, SelectedIndex.CREATOR);
        selectedIndexes.addAll(indexes);
    }


}
