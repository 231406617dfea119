package app.advert.detail.presenter;

import advert.detail.contract.AdDetailActions;

/**
 * Holds the layout actions for advert detail.
 */
public class AdDetailDependencies {

    public AdDetailActions layoutFactory;

    public AdDetailDependencies(final AdDetailActions layoutFactory) {
        this.layoutFactory = layoutFactory;
    }

}
