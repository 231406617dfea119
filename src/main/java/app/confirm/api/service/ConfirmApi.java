package app.confirm.api.service;

import com.belvibex.verticals.realestate.account.confirm.model.data.ConfirmResponse;
import com.belvibex.verticals.realestate.account.confirm.model.data.EmailAlertResponse;

import j.b.u;

import q.g0.f_2;
import q.g0.t;
import q.y;

public interface ConfirmApi {

  /**
   * Parameter names are sent as the listed query keys; password and repeat password map to "p" and
   * "vk".
   */
  @f_2("account/confirm/?json=1")
  u<y<ConfirmResponse>> confirmAccount(
      @t("email") String email,
      @t("hash") String token,
      @t("ts") String ts,
      @t("p") String password,
      @t("vk") String repeatPassword);

  /**
   * Same email, hash and timestamp keys as account confirmation, plus the ad id.
   */
  @f_2("account/confirmalert/?json=1")
  u<y<EmailAlertResponse>> confirmAlert(
      @t("email") String email,
      @t("hash") String token,
      @t("ts") String ts,
      @t("adId") String adId
  );
}
