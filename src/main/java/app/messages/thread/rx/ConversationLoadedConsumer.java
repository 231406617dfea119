/*
 * Success consumer of the load chain: it stores the conversation on the screen, fills the advert
 * header when advert data is present, refreshes the answer list and menu, and only then ends
 * loading.
 */
package app.messages.thread.rx;

import android.view.View;

import com.belvibex.verticals.realestate.message.thread.model.data.ConversationResponse;
import com.belvibex.verticals.realestate.message.thread.view.activity.ConversationActivity;

import io.reactivex.functions.Consumer;

/** Shows a loaded conversation: the advert header, the answers, the menu and the title. */
public final class ConversationLoadedConsumer implements Consumer<Object> {

    public final ConversationPresenter presenter;

    public ConversationLoadedConsumer(ConversationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object it) {
        ConversationActivity view = presenter.view;
        // The cast holds because the load chain's item is the body of getConversation's response.
        ConversationResponse conversation = (ConversationResponse) it;
        // Stored first, because the menu rebuild, showArchiveStatus and AnswerSentConsumer all
        // read view.conversation.
        view.conversation = conversation;
        // Without adData the header is neither filled nor hidden, so it keeps whatever state it
        // had.
        if (conversation.adData != null) {
            view.adTitleView.setText(conversation.adData.title);
            view.adLocationView.setText(conversation.adData.location);
            view.adPriceView.setText(conversation.adData.price);
            view.adMeterView.setText(conversation.adData.meter);
            // A null or empty photo URL leaves the image view as it is instead of starting a load.
            if (conversation.adData.photo != null && !conversation.adData.photo.isEmpty()) {
                view.formatter.loadImmediately(conversation.adData.photo, view.adPhotoView);
            }
            view.adLayout.setVisibility(View.VISIBLE);
        }
        // The adapter reads the conversation object, so it is replaced before notifyDataSetChanged
        // redraws every row.
        view.conversationAdapter.conversation = conversation;
        view.conversationAdapter.notifyDataSetChanged();
        view.invalidateOptionsMenu();
        view.showArchiveStatus();
        // Loading ends last, once the screen already shows the new data.
        presenter.resetLoading();
    }
}
