package app.core.main.shared.advert.detail.presenter.contract;

import advert.detail.contract.AdDetailHost;

/**
 * The screen the advert loader (AdDetailPresenter) reports to.
 */
public interface AdLoaderView extends AdDetailHost {
}
