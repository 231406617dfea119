/*
 * Custom card view for an agent on the ad detail screen, working like the agency card. It inflates
 * the agent card layout into itself and implements AgentCardView by forwarding each call to
 * widgets that belong to the ad detail fragment. Each forwarding method casts implContract to
 * AdDetailFragment, so setImplContract must receive that fragment first. Unlike the agency card,
 * it has no address or image setters, and its separator is set directly rather than through a
 * wrapper.
 */
package com.belvibex.verticals.realestate.advert.agent.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.belvibex.verticals.realestate.advert.agent.model.data.Agent;

import app.agent.view.AgentCardView;
import app.agent.view.AgentCardTag;
import app.contacts.presenter.ContactsPresenter;
import app.image.ImageLoader;
import ad.details.fragment.AdDetailFragment;

import ua.otodom.R;

public class AgentView extends RelativeLayout implements AgentCardView {

    /**
     * Stored as the tag interface and cast to AdDetailFragment in every forwarding method; if it
     * is null, those methods throw.
     */
    public AgentCardTag implContract;
    public Agent agent;
    public ImageLoader imageHelper;
    public ContactsPresenter contacts;
    public boolean ready;
    // Whether the full phone numbers are shown; the detail fragment sets it when they are revealed.
    public boolean expanded;

    public AgentView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root places the card's children inside this RelativeLayout.
        layoutInflater.inflate(R.layout.layout_card_ad_agent, this);
        ready = false;
    }

    @Override
    public void setSeparatorVisibility(int visibility) {
        AdDetailFragment innerImplContract = (AdDetailFragment) implContract;
        // The agent separator is a plain view here, so its visibility is set on it directly.
        innerImplContract.agentSeparator.setVisibility(visibility);
    }

    @Override
    public void setAgentCardViewVisibility(final int visibility) {
        AdDetailFragment innerImplContract = (AdDetailFragment) implContract;
        innerImplContract.agentCard.setVisibility(visibility);
    }

    @Override
    public void setFirstContactsLayoutVisibility(final int visibility) {
        AdDetailFragment innerImplContract = (AdDetailFragment) implContract;
        // The visibility int goes unchanged to the fragment's first contact layout; the second
        // layout is toggled separately below.
        innerImplContract.agentContainerLayouts.setVisibilityForLayoutOne(visibility);
    }

    @Override
    public void setSecondContactsLayoutVisibility(final int visibility) {
        AdDetailFragment innerImplContract = (AdDetailFragment) implContract;
        innerImplContract.agentContainerLayouts.setVisibilityForLayoutTwo(visibility);
    }

    @Override
    public void setChimVisibility(final int visibility) {
        AdDetailFragment innerImplContract = (AdDetailFragment) implContract;
        // Toggles the fragment's agent center shim, which is not a child of this view.
        innerImplContract.agentCenterShim.setVisibility(visibility);
    }

    @Override
    public void setTextOne(final String text) {
        AdDetailFragment innerImplContract = (AdDetailFragment) implContract;
        innerImplContract.agentContactTexts.setTextForTextOne(text);
    }

    @Override
    public void setTextTwo(final String text) {
        AdDetailFragment innerImplContract = (AdDetailFragment) implContract;
        innerImplContract.agentContactTexts.setTextForTextTwo(text);
    }

    public void setImplContract(final AgentCardTag implContract) {
        this.implContract = implContract;
    }

    public void setImageHelper(final ImageLoader imageHelper) {
        this.imageHelper = imageHelper;
    }

    public void setAgent(final Agent agent) {
        this.agent = agent;
    }

    public void bindFirstClickListeners() {
        AdDetailFragment innerImplContract = (AdDetailFragment) implContract;
        // Gives both contact layouts the phone options listener. bindSecondClickListeners swaps
        // both to the phone click listener, so the last bind called decides what a tap does.
        innerImplContract.agentContainerLayouts.setClickListenerForLayoutOne(innerImplContract.phoneOptionsListener);
        innerImplContract.agentContainerLayouts.setClickListenerForLayoutTwo(innerImplContract.phoneOptionsListener);
    }

    public void bindSecondClickListeners() {
        AdDetailFragment innerImplContract = (AdDetailFragment) implContract;
        innerImplContract.agentContainerLayouts.setClickListenerForLayoutOne(innerImplContract.phoneClickListener);
        innerImplContract.agentContainerLayouts.setClickListenerForLayoutTwo(innerImplContract.phoneClickListener);
    }
}
