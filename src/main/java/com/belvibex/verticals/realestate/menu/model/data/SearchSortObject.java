/*
 * Describes one search sort option. Jackson reads it from JSON, Realm stores it by its key, and
 * Android passes it between components as a Parcelable. The parcel constructor and writeToParcel
 * must handle the same four values in the same order: key, label, eventName, then the categories
 * list.
 */
package com.belvibex.verticals.realestate.menu.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.belvibex.verticals.realestate.data.parameters.RealmInt;
import com.belvibex.verticals.realestate.data.serializer.RealmIntSerializer;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties (ignoreUnknown = true)
public class SearchSortObject extends RealmObject implements Parcelable {

	// Realm primary key: @Required keeps it non-null, and Realm stores at most one object per key
	// value.
	@PrimaryKey
	@Required
	public String key;
	public String label;
	@JsonProperty (value = "event_name")
	public String eventName;

	// Jackson fills this list through RealmIntSerializer instead of its default list handling.
	@JsonDeserialize (using = RealmIntSerializer.class)
	public RealmList<RealmInt> categories;

	// Starts with an empty list, so categories is non-null in objects built through the
	// no-argument constructor.
	public SearchSortObject() {
		categories = new RealmList<>();
	}

	public SearchSortObject(String key, String label, String eventName, RealmList<RealmInt> categories) {
		this.key = key;
		this.label = label;
		this.eventName = eventName;
		this.categories = categories;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public RealmList<RealmInt> getCategories() {
		return categories;
	}

	public void setCategories(RealmList<RealmInt> categories) {
		this.categories = categories;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}


	public SearchSortObject(Parcel in) {
		key = in.readString();
		label = in.readString();
		eventName = in.readString();
		// readTypedList fills a plain ArrayList using RealmInt.CREATOR, and the items are then
		// copied into a fresh RealmList.
		categories = new RealmList<>();
		List<RealmInt> items = new ArrayList<>();
		in.readTypedList(items, RealmInt.CREATOR);
		categories.addAll(items);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	// Copies categories into a new ArrayList for writeTypedList. An empty list writes zero items
	// and reads back as an empty RealmList.
	public ArrayList<RealmInt> convertToArrayList() {
		ArrayList<RealmInt> items = new ArrayList<>();
		items.addAll(categories);
		return items;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(key);
		dest.writeString(label);
		dest.writeString(eventName);
		dest.writeTypedList(convertToArrayList());
	}

	public static final Creator<SearchSortObject> CREATOR = new Creator<SearchSortObject>() {
		@Override
		public SearchSortObject createFromParcel(Parcel in) {
			return new SearchSortObject(in);
		}

		@Override
		public SearchSortObject[] newArray(int size) {
			return new SearchSortObject[size];
		}
	};
}
