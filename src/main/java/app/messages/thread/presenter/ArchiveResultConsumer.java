/*
 * Receives the unwrapped result of an archive or restore request and passes it, unchanged, to the
 * conversation screen's onStatusChanged.
 */
package app.messages.thread.presenter;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;

import app.messages.thread.rx.ConversationPresenter;
import io.reactivex.functions.Consumer;

/** The conversation was archived (or restored): the screen flips its archived state. */
public class ArchiveResultConsumer implements Consumer<BaseResponse> {

    public final ConversationPresenter presenter;

    public ArchiveResultConsumer(ConversationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(BaseResponse response) {
        // presenter.view is read when the result arrives, so the screen attached at that moment
        // gets the response.
        presenter.view.onStatusChanged(response);
    }
}
