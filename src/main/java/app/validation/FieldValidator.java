/*
 * Checks one text field against rules set through its Builder: a required flag, optional minimum
 * and maximum lengths, and email and phone formats. At the first rule broken, it throws
 * ValidationException with that rule's message. The Builder collects settings in public fields,
 * and build() copies them into the validator, which also compiles its patterns. validate() checks
 * the rules in a fixed order, so only the first failure's message reaches the caller.
 */
package app.validation;

import com.belvibex.verticals.realestate.helpers.validators.ValidationException;

import common.util.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Validates field.
 */
public class FieldValidator {

    public boolean required;

    /**
     * Null means no lower bound; the bound is compared with the text's character count.
     */
    public Integer minLength;

    public Integer maxLength;

    public boolean emailCheck;

    public boolean phoneCheck;

    public String requiredMessage;

    public String minMessage;

    public String maxMessage;

    public String emailMessage;

    public String phoneMessage;

    /**
     * Compiled once per validator in the constructor and reused on each validate() call.
     */
    public Pattern emailPattern;

    public Pattern urlPattern;

    public Pattern phonePattern;

    private FieldValidator(Builder builder) {
        this.required = builder.required;
        this.minLength = builder.minLength;
        this.maxLength = builder.maxLength;
        this.emailCheck = builder.email;
        this.phoneCheck = builder.phone;
        this.requiredMessage = builder.requiredMessage;
        this.minMessage = builder.minMessage;
        this.maxMessage = builder.maxMessage;
        this.emailMessage = builder.emailMessage;
        this.phoneMessage = builder.phoneMessage;
        this.emailPattern = Pattern.compile("[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-\\+]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})");
        this.urlPattern = Pattern.compile("(ftp|http|https):\\/\\/(\\w+:{0,1}\\w*@)?(\\S+)(:[0-9]+)?(\\/|\\/([\\w#!:.?+=&%@!\\-\\/]))?" +
                "|www\\.(\\S+)(:[0-9]+)?(\\/|\\/([\\w#!:.?+=&%@!\\-\\/]))?");
        this.phonePattern = Pattern.compile("^[0-9 \\-,\\+\\(\\)]+$");
    }

    /**
     * matches() needs the whole text to fit the pattern, not just part of it.
     */
    public void validateMatch(Matcher matcher, String errorMessage) throws ValidationException {
        boolean match = matcher.matches();
        if (!match) {
            throw new ValidationException(errorMessage);
        }
    }

    /**
     * Validates field.
     * @param text arg to validate
     * @throws ValidationException exception validation
     */
    public void validate(String text) throws ValidationException {
        // An empty required field fails here with requiredMessage, before any length or format
        // rule is checked.
        if(required && text.length() == 0) {
            throw new ValidationException(requiredMessage);
        }

        // An empty optional field skips all remaining rules, so an empty optional email passes.
        if(required || AppUtils.isNotEmpty(text)) {
            // Bounds are inclusive: with minLength 3 and maxLength 5, "ab" fails while "abc"
            // through "abcde" pass.
            if(minLength != null && text.length() < minLength) {
                throw new ValidationException(minMessage);
            }
            if(maxLength != null && text.length() > maxLength) {
                throw new ValidationException(maxMessage);
            }
            if(emailCheck) {
                Matcher matcher = emailPattern.matcher(text);
                validateMatch(matcher, emailMessage);
            }
            // The text may only hold digits, spaces, commas, hyphens, plus signs and parentheses.
            // Each comma-separated part must then be 7 to 14 characters, spaces included. "123
            // 4567,+48 600 700 800" splits into "123 4567" (8, passes) and "+48 600 700 800" (15,
            // fails).
            if(phoneCheck) {
                Matcher matcher = phonePattern.matcher(text);
                validateMatch(matcher, phoneMessage);
                String [] phones = text.split(",");
                for(String phone: phones) {
                    if(phone.length() < 7 || phone.length() > 14) {
                        throw new ValidationException(phoneMessage);
                    }
                }
            }
        }
    }

    /**
     * Compares flags, length bounds and messages field by field; the patterns are left out, since
     * every instance compiles the same ones.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || FieldValidator.class != o.getClass()) return false;

        FieldValidator that = (FieldValidator) o;

        if (required != that.required) return false;
        if (emailCheck != that.emailCheck) return false;
        if (phoneCheck != that.phoneCheck) return false;
        if (!AppUtils.integersEqual(minLength, that.minLength)) return false;
        if (!AppUtils.integersEqual(maxLength, that.maxLength)) return false;
        if (!AppUtils.stringsEqual(requiredMessage, that.requiredMessage)) return false;
        if (!AppUtils.stringsEqual(minMessage, that.minMessage)) return false;
        if (!AppUtils.stringsEqual(maxMessage, that.maxMessage)) return false;
        if (!AppUtils.stringsEqual(emailMessage, that.emailMessage)) return false;
        if (!AppUtils.stringsEqual(null, null)) return false;
        if (!AppUtils.stringsEqual(null, null)) return false;
        return AppUtils.stringsEqual(phoneMessage, that.phoneMessage);
    }

    /**
     * Builder
     */
    public static class Builder {

        /**
         * required, email and phone have no setters and are set by assigning these fields
         * directly.
         */
        public boolean required;

        /**
         * Stays null unless setMinLength is called, which leaves the length unchecked.
         */
        public Integer minLength;

        public Integer maxLength;

        public boolean email;

        public boolean phone;

        public String requiredMessage;

        public String minMessage;

        public String maxMessage;

        public String emailMessage;

        public String phoneMessage;

        public Builder() {

        }

        /**
         *
         * @param minLength int value
         * @param minMessage message
         * @return Builder
         */
        public Builder setMinLength(int minLength, String minMessage) {
            // Each setter stores a bound together with its message and returns this builder for
            // chaining.
            this.minLength = minLength;
            this.minMessage = minMessage;
            return this;
        }

        /**
         *
         * @param maxLength int value
         * @param maxMessage message
         * @return Builder
         */
        public Builder setMaxLength(int maxLength, String maxMessage) {
            this.maxLength = maxLength;
            this.maxMessage = maxMessage;
            return this;
        }

        /**
         * Creates the validator from this builder's settings.
         * @return FieldValidator
         */
        public FieldValidator build() {
            // The constructor copies the values, so later changes to the builder do not affect
            // validators already built.
            return new FieldValidator(this);
        }

    }
    
}
