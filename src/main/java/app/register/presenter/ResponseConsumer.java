/*
 * RxJava callback that behaves the same as FormResponseConsumer: it takes a Retrofit Response,
 * reads its body as a RegisterResponse and lets RegisterPresenter.handleResponse update the view.
 */
package app.register.presenter;

import com.belvibex.verticals.realestate.account.register.model.data.RegisterResponse;

import retrofit2.Response;

public final class ResponseConsumer implements io.reactivex.functions.Consumer<Object> {
    public final RegisterPresenter presenter;

    public ResponseConsumer(RegisterPresenter registerPresenter) {
        this.presenter = registerPresenter;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        RegisterPresenter registerPresenter = this.presenter;
        // An object that is not a Retrofit Response fails the cast with a ClassCastException.
        registerPresenter.handleResponse((RegisterResponse) ((Response) obj).body());
    }
}
