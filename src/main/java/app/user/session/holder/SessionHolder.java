package app.user.session.holder;

/** The session binding of AppComponent; nothing reads its members. */
public class SessionHolder {
}
