/*
 * Declares an empty interface with no members, which LoginFragment implements.
 */
package app.login.router;

public interface LoginRouter {
}
