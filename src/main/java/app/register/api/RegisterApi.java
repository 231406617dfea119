/*
 * Wraps a RegisterService so callers reach the registration endpoints through one object.
 */
package app.register.api;

import app.register.api.service.RegisterService;

public class RegisterApi {

    public RegisterService service;

    public RegisterApi(RegisterService service) {
        this.service = service;
    }
}
