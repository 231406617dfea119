/*
 * Jackson-mapped server response that holds a raw status string and a message, with a ResultStatus
 * that is worked out from the string on demand or set directly. isSucceeded reads the status
 * through getStatusType, so a freshly parsed response can be checked without any extra setup.
 * Parcelable support writes and reads the same three fields in a fixed order so the response can
 * be passed between Android components.
 */
package com.belvibex.verticals.realestate.helpers.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import app.result.ResultStatus;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponse implements Parcelable {

    @JsonProperty("status")
    public String status;

    @JsonProperty("message")
    public String message;

    private ResultStatus statusType;

    /**
     * Compares the stored statusType field as it is, plus status and message, treating two nulls
     * as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BaseResponse that = (BaseResponse) o;

        if (statusType != that.statusType) {
            return false;
        }
        if (status != null ? !status.equals(that.status) : that.status != null) {
            return false;
        }
        return message != null ? message.equals(that.message) : that.message == null;

    }

    /**
     * Maps status to a ResultStatus on the first call and caches it: "error" gives Error, and
     * "success" or "ok" give Success. Any other text, or a null status, leaves the result null, so
     * the mapping is tried again on every later call.
     */
    public ResultStatus getStatusType() {
        if (statusType == null) {
            if (status != null) {
                switch (status) {
                    case "error":
                        statusType = ResultStatus.Error;
                        break;
                    case "success":
                    case "ok":
                        statusType = ResultStatus.Success;
                        break;
                }
            }
        }
        return statusType;
    }

    @Override
    public int hashCode() {
        int result = statusType != null ? statusType.hashCode() : 0;
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        return result;
    }

    public boolean isSucceeded() {
        return getStatusType() != null && getStatusType().equals(ResultStatus.Success);
    }

    public void setStatusType(ResultStatus statusType) {
        this.statusType = statusType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes -1 for a null statusType and its enum ordinal otherwise; the parcel constructor
        // must read the int, status and message in this same order.
        dest.writeInt(this.statusType == null ? -1 : this.statusType.ordinal());
        dest.writeString(this.status);
        dest.writeString(this.message);
    }

    public BaseResponse() {
    }

    private BaseResponse(Parcel in) {
        int tmpStatusType = in.readInt();
        this.statusType = tmpStatusType == -1 ? null : ResultStatus.values()[tmpStatusType];
        this.status = in.readString();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<BaseResponse> CREATOR = new Parcelable.Creator<BaseResponse>() {
        @Override
        public BaseResponse createFromParcel(Parcel source) {
            return new BaseResponse(source);
        }

        @Override
        public BaseResponse[] newArray(int size) {
            return new BaseResponse[size];
        }
    };
}
