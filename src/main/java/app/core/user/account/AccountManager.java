package app.core.user.account;

/** The account binding of AppComponent; nothing reads its members. */
public class AccountManager {
}
