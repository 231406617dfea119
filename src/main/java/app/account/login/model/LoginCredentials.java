/*
 * Holds one credential string and lets Android carry it through a Parcel, writing the single value
 * out and reading it back in the same order.
 */
package app.account.login.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginCredentials implements Parcelable {
    public static final Creator<LoginCredentials> CREATOR = new Creator<LoginCredentials>() {
        public LoginCredentials createFromParcel(Parcel source) {
            return new LoginCredentials(source);
        }

        public LoginCredentials[] newArray(int size) {
            return new LoginCredentials[size];
        }
    };
    public String value;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
    }

    public LoginCredentials() {
        this.value = null;
    }

    public LoginCredentials(String value2) {
        this.value = value2;
    }

    /**
     * Reads the string in the order writeToParcel wrote it, so any added field needs the same
     * position in both methods.
     */
    public LoginCredentials(Parcel in) {
        this.value = in.readString();
    }
}
