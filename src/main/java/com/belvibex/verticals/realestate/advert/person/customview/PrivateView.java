/*
 * A card for a private person's contact details. The constructor inflates the card layout into
 * this view. Every AdReportView method, and both bind methods, casts implContract to
 * AdDetailFragment and changes views and listeners held by that fragment rather than its own
 * children. setImplContract must therefore be given an AdDetailFragment before any of them runs: a
 * null contract throws NullPointerException and any other type throws ClassCastException. agent
 * and expanded are only stored here.
 */
package com.belvibex.verticals.realestate.advert.person.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.belvibex.verticals.realestate.advert.agent.model.data.Agent;

import app.contacts.presenter.ContactsPresenter;
import ad.details.fragment.AdDetailFragment;
import app.report.view.AdReportMarker;
import app.report.view.AdReportView;

import ua.otodom.R;

public class PrivateView extends RelativeLayout implements AdReportView {

    /**
     * Set through setImplContract; at runtime it must be an AdDetailFragment, because every method
     * below relies on that cast.
     */
    public AdReportMarker implContract;
    public Agent agent;
    public boolean expanded;
    public ContactsPresenter contactPresenter;

    public PrivateView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout as this RelativeLayout's children.
        layoutInflater.inflate(R.layout.layout_card_ad_private_person, this);
        this.expanded = false;
    }

    public void setAgent(Agent agent) {
        this.agent = agent;
    }

    public void setImplContract(AdReportMarker implContract) {
        this.implContract = implContract;
    }

    @Override
    public void setPrivateCardViewVisibility(int visibility) {
        ((AdDetailFragment) implContract).privateCard.setVisibility(visibility);
    }

    @Override
    public void setPhoneAreaVisibility(int visibility) {
        // One call moves the whole phone area together: both contact layouts, the contact view,
        // the shim and the separator. The last two go through this class's own setters.
        AdDetailFragment detailFragment = (AdDetailFragment) implContract;
        detailFragment.privateContainerLayouts.getLayoutOne().setVisibility(visibility);
        detailFragment.privateContainerLayouts.getLayoutTwo().setVisibility(visibility);
        detailFragment.privateInfoView.getContact().setVisibility(visibility);
        setChimVisibility(visibility);
        setSeparatorVisibility(visibility);
    }

    @Override
    public void setFirstContactsLayoutVisibility(int visibility) {
        ((AdDetailFragment) implContract).privateContainerLayouts.setVisibilityForLayoutOne(visibility);
    }

    @Override
    public void setSecondContactsLayoutVisibility(int visibility) {
        ((AdDetailFragment) implContract).privateContainerLayouts.setVisibilityForLayoutTwo(visibility);
    }

    @Override
    public void setTextOne(String text) {
        ((AdDetailFragment)implContract).privateContactTexts.setTextForTextOne(text);
    }

    @Override
    public void setTextTwo(String text) {
        ((AdDetailFragment)implContract).privateContactTexts.setTextForTextTwo(text);
    }

    @Override
    public void setSeparatorVisibility(int visible) {
        ((AdDetailFragment) implContract).privateSeparator.setVisibility(visible);
    }

    @Override
    public void setChimVisibility(int visibility) {
        ((AdDetailFragment) implContract).privateCenterShim.setVisibility(visibility);
    }

    /**
     * Both contact layouts get the fragment's phoneOptionsListener. bindSecondaryClickListeners
     * sets the same two layouts to phoneClickListener instead.
     */
    public void bindPrimaryClickListeners() {
        AdDetailFragment detailFragment = (AdDetailFragment) implContract;
        detailFragment.privateContainerLayouts.setClickListenerForLayoutOne(detailFragment.phoneOptionsListener);
        detailFragment.privateContainerLayouts.setClickListenerForLayoutTwo(detailFragment.phoneOptionsListener);
    }

    public void bindSecondaryClickListeners() {
        AdDetailFragment detailFragment = (AdDetailFragment) implContract;
        detailFragment.privateContainerLayouts.setClickListenerForLayoutOne(detailFragment.phoneClickListener);
        detailFragment.privateContainerLayouts.setClickListenerForLayoutTwo(detailFragment.phoneClickListener);
    }

}
