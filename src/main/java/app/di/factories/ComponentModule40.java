package app.di.factories;

/**
 * Module instance that RealEstateApplication hands to RealEstateComponent; it declares no provisions.
 */
public class ComponentModule40 {
}
