/*
 * Empty module class that UserInfoFactory holds and only checks for null.
 */
package app.di.factories;

public class UserInfoModule {
}
