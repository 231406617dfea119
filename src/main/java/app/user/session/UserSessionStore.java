/*
 * Keeps the signed-in user's details in fields and mirrors each change into SharedPreferences, one
 * apply per key. clear resets the values to empty and the login status to "unlogged";
 * updateFromResponse copies id, login and email from an account counters response. The fields
 * start null, as nothing here loads them back from preferences.
 */
package app.user.session;

import android.content.SharedPreferences;

import com.belvibex.verticals.realestate.account.login.model.data.MyAccountCountersResponse;

import common.util.AppUtils;

public class UserSessionStore {

    public String realName;
    public String userName;
    public String userId;
    public String email;
    public String phoneNumber;
    public String loginStatus;
    public SharedPreferences preferences;

    public UserSessionStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean hasUserId() {
        return AppUtils.isNotEmpty(this.userId);
    }

    /** Whether an e-mail given on the advert page is kept for the user: only a guest has none stored. */
    public boolean fetchRemoteConfig() {
        return !hasUserId();
    }

    /**
     * Each value is written through its own editor and applied separately, so the keys are saved
     * one at a time rather than in a single edit; the three setters at the end persist the
     * remaining keys the same way.
     */
    public void clear() {
        this.userName = "";
        SharedPreferences.Editor editorUserName = preferences.edit();
        editorUserName.putString("userName", userName);
        editorUserName.apply();

        this.userId = "";
        SharedPreferences.Editor editorUserId = preferences.edit();
        editorUserId.putString("numericUserId", userId);
        editorUserId.apply();

        this.email = "";
        SharedPreferences.Editor editorUserEmail = preferences.edit();
        editorUserEmail.putString("email", email);
        editorUserEmail.apply();

        this.setRealName("");
        this.setPhoneNumber("");
        this.setLoginStatus("unlogged");
    }

    /**
     * A null response changes nothing. Otherwise id, login and email go to numericUserId, userName
     * and email; a null value removes that key, as putString with null acts as remove.
     */
    public void updateFromResponse(MyAccountCountersResponse response) {
        if (response != null) {
            this.userId = response.numericUserId;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("numericUserId", response.numericUserId);
            editor.apply();

            this.userName = response.login;
            SharedPreferences.Editor loginEditor = preferences.edit();
            loginEditor.putString("userName", response.login);
            loginEditor.apply();

            this.email = response.email;
            SharedPreferences.Editor emailEditor = preferences.edit();
            emailEditor.putString("email", response.email);
            emailEditor.apply();
        }
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
        SharedPreferences.Editor editorLoginStatus = preferences.edit();
        editorLoginStatus.putString("", loginStatus);
        editorLoginStatus.apply();
    }

    /**
     * Field and stored preference change together, each setter applying its own edit.
     */
    public void setRealName(String realName) {
        this.realName = realName;
        SharedPreferences.Editor editorRealName = preferences.edit();
        editorRealName.putString("realName", realName);
        editorRealName.apply();
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        SharedPreferences.Editor editorPhone = preferences.edit();
        editorPhone.putString("phoneNumber", phoneNumber);
        editorPhone.apply();
    }
}
