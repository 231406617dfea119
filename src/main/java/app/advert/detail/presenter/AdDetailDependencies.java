package app.advert.detail.presenter;

import advert.detail.contract.AdDetailActions;

/**
 * Holds the layout actions for advert detail.
 */
public class AdDetailDependencies {

    public AdDetailActions layoutFactory;
    // The same actions as the gallery reads them back.
    public AdDetailActions view;

    public AdDetailDependencies(final AdDetailActions layoutFactory) {
        this.layoutFactory = layoutFactory;
        this.view = layoutFactory;
    }

}
