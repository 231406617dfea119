package app.core.main.shared.advert.detail.presenter.contract;

import advert.detail.contract.AdDetailView;

/**
 * Loads the advert of the detail screen; AdDetailPresenter does it.
 */
public interface AdLoader extends AdDetailView {
}
