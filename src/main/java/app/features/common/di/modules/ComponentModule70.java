package app.features.common.di.modules;

/**
 * Module instance that RealEstateApplication hands to RealEstateComponent; it declares no provisions.
 */
public class ComponentModule70 {
}
