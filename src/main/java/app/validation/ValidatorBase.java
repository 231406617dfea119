package app.validation;

/**
 * Base Validator
 */
public class ValidatorBase {
}
