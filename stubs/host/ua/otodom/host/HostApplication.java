package ua.otodom.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.impl.WorkManagerImpl;

import app.language.LanguagePreferences;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import com.solrarel.clm.clm_android_ninja_base.Ninja;
import com.solrarel.clm.clm_android_ninja_base.config.ConfigurationManager;
import com.solrarel.clm.clm_android_ninja_base.config.ConfigurationMatrixManager;
import com.solrarel.clm.clm_android_ninja_base.data.network.requests.BaseAsyncRequest;
import com.solrarel.clm.clm_android_ninja_base.mappers.MappingManager;
import com.solrarel.clm.clm_android_ninja_base.network.BasePostAsyncTask;
import com.solrarel.clm.clm_android_ninja_base.preferences.PreferencesManager;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * The app as the host runs it (robolectric.properties names it). Before the app's onCreate the
 * host does what a phone does at process start: names the default process after the package (so
 * WorkManager runs the app's work here) and installs the content providers the manifest declares.
 * Each test is a new process to the app, so WorkManager starts anew with it. The device is online
 * on a validated network, as a phone is once its connection checks pass, and it can call and text.
 */
public class HostApplication extends RealEstateApplication {

    @Override
    public void onCreate() {
        ShadowApplication.setProcessName(getPackageName());
        getApplicationInfo().processName = getPackageName();
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        shadowOf(getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        try {
            Field workManager = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            workManager.setAccessible(true);
            workManager.set(null, null);
            WorkManagerImpl.setDelegate(null);
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The tracking library's static state starts anew with the process too.
        Ninja.hydra = null;
        Ninja.trackers = new HashMap<>();
        ConfigurationManager.instance = null;
        ConfigurationMatrixManager.instance = null;
        MappingManager.instance = null;
        PreferencesManager.initialized = false;
        BasePostAsyncTask.EXECUTING = false;
        BaseAsyncRequest.EXECUTING = false;
        // So is the app's default language (set once a process, with the resources' locale).
        LanguagePreferences.defaultLanguage = null;
        super.onCreate();
    }
}
