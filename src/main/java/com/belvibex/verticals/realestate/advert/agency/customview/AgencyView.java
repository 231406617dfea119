/*
 * Custom card view for an agency on the ad detail screen. It inflates the agency card layout into
 * itself and implements AgencyCardView by forwarding each call to widgets held by the ad detail
 * fragment. Every forwarding method casts implContract to AdDetailFragment, so setImplContract
 * must be given that fragment before any of them runs. A null contract fails with a
 * NullPointerException, and another AgencyCardTag type fails the cast. The two bind methods choose
 * which of the fragment's phone listeners both contact layouts use.
 */
package com.belvibex.verticals.realestate.advert.agency.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.belvibex.verticals.realestate.advert.agency.model.data.Agency;

import app.agency.view.AgencyCardView;
import app.agency.view.AgencyCardTag;
import app.contacts.presenter.ContactsPresenter;
import app.image.ImageLoader;
import ad.details.fragment.AdDetailFragment;

import ua.otodom.R;

public class AgencyView extends RelativeLayout implements AgencyCardView {

    /**
     * The fragment that owns the widgets this view updates; it is stored as the tag interface but
     * cast to AdDetailFragment on each use.
     */
    public AgencyCardTag implContract;
    public Agency agency;
    public ImageLoader imageHelper;
    public ContactsPresenter contacts;
    public boolean ready;

    public AgencyView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated card children directly to this
        // RelativeLayout.
        layoutInflater.inflate(R.layout.layout_card_ad_agency, this);
        ready = false;
    }

    @Override
    public void setSeparatorVisibility(int visibility) {
        AdDetailFragment innerImplContract = (AdDetailFragment) implContract;
        // The agency separator is a wrapper, so its view is reached through getView before the
        // visibility is set.
        innerImplContract.agencySeparator.getView().setVisibility(visibility);
    }

    @Override
    public void setAgencyCardViewVisibility(final int visibility) {
        AdDetailFragment innerImplContract = (AdDetailFragment) implContract;
        innerImplContract.agencyCard.setVisibility(visibility);
    }

    @Override
    public void setFirstContactsLayoutVisibility(final int visibility) {
        AdDetailFragment innerImplContract = (AdDetailFragment) implContract;
        // Visibility values pass through unchanged, so callers give View.VISIBLE, View.INVISIBLE
        // or View.GONE.
        innerImplContract.agencyContainerLayouts.setVisibilityForLayoutOne(visibility);
    }

    @Override
    public void setSecondContactsLayoutVisibility(final int visibility) {
        AdDetailFragment innerImplContract = (AdDetailFragment) implContract;
        innerImplContract.agencyContainerLayouts.setVisibilityForLayoutTwo(visibility);
    }

    @Override
    public void setAgencyAddressVisibility(final int visibility) {
        AdDetailFragment innerImplContract = (AdDetailFragment) implContract;
        // Only the address part of the fragment's agency info view changes; the rest of that view
        // keeps its visibility.
        innerImplContract.agencyInfoView.getAddress().setVisibility(visibility);
    }

    public void setAgencyImageVisibility(final int visibility) {
        AdDetailFragment innerImplContract = (AdDetailFragment) implContract;
        innerImplContract.agencyPhotoView.getView().setVisibility(visibility);
    }

    @Override
    public void setChimVisibility(final int visibility) {
        AdDetailFragment innerImplContract = (AdDetailFragment) implContract;
        innerImplContract.agencyCenterShim.setVisibility(visibility);
    }

    @Override
    public void setTextOne(final String text) {
        AdDetailFragment innerImplContract = (AdDetailFragment) implContract;
        innerImplContract.agencyContactTexts.setTextForTextOne(text);
    }

    @Override
    public void setTextTwo(final String text) {
        AdDetailFragment innerImplContract = (AdDetailFragment) implContract;
        innerImplContract.agencyContactTexts.setTextForTextTwo(text);
    }

    public void setImplContract(final AgencyCardTag implContract) {
        this.implContract = implContract;
    }

    public void setImageHelper(final ImageLoader imageHelper) {
        this.imageHelper = imageHelper;
    }

    public void setAgency(final Agency agency) {
        this.agency = agency;
    }

    public void bindFirstClickListeners() {
        AdDetailFragment innerImplContract = (AdDetailFragment) implContract;
        // Both contact layouts get the phone options listener. bindSecondClickListeners replaces
        // it on both with the phone click listener, so whichever bind runs last decides what a tap
        // does.
        innerImplContract.agencyContainerLayouts.setClickListenerForLayoutOne(innerImplContract.phoneOptionsListener);
        innerImplContract.agencyContainerLayouts.setClickListenerForLayoutTwo(innerImplContract.phoneOptionsListener);
    }

    public void bindSecondClickListeners() {
        AdDetailFragment innerImplContract = (AdDetailFragment) implContract;
        innerImplContract.agencyContainerLayouts.setClickListenerForLayoutOne(innerImplContract.phoneClickListener);
        innerImplContract.agencyContainerLayouts.setClickListenerForLayoutTwo(innerImplContract.phoneClickListener);
    }
}
