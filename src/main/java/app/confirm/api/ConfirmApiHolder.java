/*
 * Holds a single ConfirmApi instance, which is passed into ConfirmEmailPresenter.
 */
package app.confirm.api;

import app.confirm.api.service.ConfirmApi;

public class ConfirmApiHolder {

  public final ConfirmApi api;

  public ConfirmApiHolder(ConfirmApi api) {
    this.api = api;
  }
}
