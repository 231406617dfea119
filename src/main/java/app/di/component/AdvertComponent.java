package app.di.component;

import app.device.ApiLevelChecker;
import app.notify.ToastMessenger;
import app.rate.presenter.InstallationTimeStore;
import app.rate.presenter.RateFormPresenter;
import app.routing.navigation.Navigator;
import app.util.DeviceTokenHelper;

/**
 * The rate screen's subcomponent (RealEstateComponent.plus): its presenters, built around the
 * screen handed in through StorageHolder and ServiceHolder, and the helpers it uses.
 */
public interface AdvertComponent {

    InstallationTimeStore providePresenter();

    RateFormPresenter provideRateFormPresenter();

    Navigator provideNavigator();

    DeviceTokenHelper provideTracker();

    ToastMessenger provideMessenger();

    ApiLevelChecker provideDialogFactory();
}
