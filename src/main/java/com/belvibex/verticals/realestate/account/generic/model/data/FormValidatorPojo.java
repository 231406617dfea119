/*
 * Carries three form values and one flag for each. The flags, not null checks, say which values
 * are in use, because a value marked for checking may itself be null or empty.
 */
package com.belvibex.verticals.realestate.account.generic.model.data;

/**
 * The values of an account form and which of them the validator checks; made by its Builder.
 */
public class FormValidatorPojo {
    private String email;
    private String password;
    private String repeatPassword;
    /**
     * All flags start false, so a Builder given no calls builds a form for which nothing is
     * checked.
     */
    private boolean validateEmail;
    private boolean validatePassword;
    private boolean validateRepeatPassword;

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getRepeatPassword() {
        return repeatPassword;
    }

    public boolean isValidateEmail() {
        return validateEmail;
    }

    public boolean isValidatePassword() {
        return validatePassword;
    }

    public boolean isValidateRepeatPassword() {
        return validateRepeatPassword;
    }

    /**
     * Each validateX call sets a value and marks it for checking.
     */
    public static class Builder {
        /**
         * One instance is filled in place, and build returns that same instance each time. Later
         * validateX calls still change a form that was already built. For example, new
         * Builder().validateEmail("a@b").build() gives email "a@b" with validateEmail true, and
         * the two other values null with their flags false.
         */
        private final FormValidatorPojo pojo = new FormValidatorPojo();

        public Builder validateEmail(String email) {
            pojo.email = email;
            pojo.validateEmail = true;
            return this;
        }

        public Builder validatePassword(String password) {
            pojo.password = password;
            pojo.validatePassword = true;
            return this;
        }

        public Builder validateRepeatPassword(String repeatPassword) {
            pojo.repeatPassword = repeatPassword;
            pojo.validateRepeatPassword = true;
            return this;
        }

        public FormValidatorPojo build() {
            return pojo;
        }
    }
}
