/*
 * Empty; FcmTokenRepositoryFactory only checks that it is non-null before building.
 */
package app.di.factories;

public class AppModule {}
