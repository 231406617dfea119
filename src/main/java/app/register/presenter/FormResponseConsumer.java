/*
 * RxJava success callback that unwraps the Retrofit Response and passes its RegisterResponse body
 * to RegisterPresenter.handleResponse, which updates the view.
 */
package app.register.presenter;

import com.belvibex.verticals.realestate.account.register.model.data.RegisterResponse;

import retrofit2.Response;

public final class FormResponseConsumer implements io.reactivex.functions.Consumer<Object> {
    public final RegisterPresenter presenter;

    public FormResponseConsumer(RegisterPresenter registerPresenter) {
        this.presenter = registerPresenter;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        RegisterPresenter registerPresenter = this.presenter;
        // Retrofit gives a null body for unsuccessful HTTP statuses, so those reach handleResponse
        // as null and show the form with no field errors.
        registerPresenter.handleResponse((RegisterResponse) ((Response) obj).body());
    }
}
