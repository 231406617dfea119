package app.realestate.mobile.core.shared.hashing;

/** The id generator binding of the app graph (ConfigProvider); nothing reads its members. */
public class IdGenerator {
}
