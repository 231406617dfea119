/*
 * Shows a dialog that lists ad report reasons from the startup Realm database, with a free-text
 * field, and sends the chosen reason key and text for the ad id given in the arguments. onAttach
 * takes the dependencies from the application component, and onCreate, which runs after it, builds
 * the presenter from them. The Send button reaches into the presenter to start two streams: one
 * loads the ad and logs a tracking event, the other posts the report. The report's handlers write
 * back into this fragment's sending flag and problem label. The selected position is saved and
 * restored when the fragment is recreated.
 */
package app.report.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvibex.verticals.realestate.advert.report.model.data.AdReportReason;
import com.belvibex.verticals.realestate.database.module.data.StartupObject;

import androidx.appcompat.app.AlertDialog;

import app.advert.cache.AdvertListManager;
import app.network.AppConfig;
import app.di.component.RealEstateComponent;
import app.listing.tracking.AdTracker;
import g.c.a.a.app.realm.RealmConfigManager;
import app.advert.statistics.callback.Callback2;
import app.report.presenter.IgnoreErrorConsumer;
import app.report.presenter.ReportErrorHandler;
import app.report.presenter.ReportEventTracker;
import app.report.presenter.ReportPresenceFilter;
import app.report.presenter.ReportPresenter;
import app.report.presenter.ReportResponseMapper;
import app.report.presenter.ReportSuccessConsumer;
import app.report.presenter.contract.ReportPresenterContract;
import app.rx.SchedulerTransformers;
import search.storage.SearchRepository;
import app.ui.base2.RealEstateBaseFragment;
import app.device.ApiLevelChecker;
import common.util.AppUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ua.otodom.R;

/**
 * Implements Callback2 so it can be passed to the presenter as its view; the response handlers
 * cast that view back to this class.
 */
public class ReportAdDialogFragment extends RealEstateBaseFragment implements Callback2 {
    public AdvertListManager appSettings;
    public SchedulerTransformers sessionStore;
    public AdTracker tracker;
    public String advertId;
    public AppConfig adRepository;
    public RealmConfigManager configStore;
    public ListView reasonList;
    public EditText reasonInput;
    public TextView problemLabel;
    public List<AdReportReason> reasons;
    /**
     * -1 means no reason has been chosen, and a send click then posts an empty reason key.
     */
    public int selectedPosition = -1;
    /**
     * Set on the first send click and cleared by the success or error handler, so further clicks
     * while a request is pending start nothing.
     */
    public boolean sending = false;
    public ReportPresenterContract presenter;
    public ApiLevelChecker featureChecker;

    @Override
    public void onAttach(Context context){
        super.onAttach(context);

        // Fields are filled from the component's providers here so that onCreate, which runs after
        // onAttach, can pass them to the presenter.
        RealEstateComponent component = getRealEstateApplication().component;
        adRepository = component.apiConfigProvider.get();
        tracker = component.adTrackerProvider.get();
        configStore = component.realmConfigManagerProvider.get();
        sessionStore = component.schedulerTransformersProvider.get();
        featureChecker = component.apiLevelCheckerProvider.get();
        appSettings = component.adsServiceProvider.get();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            // The ad id used for both the ad load and the report request; it stays null if the
            // argument is missing.
            advertId = args.getString("advert");
        }

        if (savedInstanceState != null ) {
            selectedPosition = savedInstanceState.getInt("selectedPosition", -1);
        }

        // Passes this fragment as the view, which the handlers later cast back to
        // ReportAdDialogFragment.
        presenter = new ReportPresenter(this, adRepository, sessionStore, appSettings, new SearchRepository(this.configStore), tracker);

        Realm startupRealm = Realm.getInstance(configStore.configFor("startup_db"));
        // copyFromRealm detaches the reasons so they stay usable after the Realm instance is
        // closed on the next line.
        reasons = startupRealm.copyFromRealm(startupRealm.where(StartupObject.class).findFirst().getAdReportReasons());
        startupRealm.close();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog;
        AlertDialog.Builder builder;
        // The StyleDialog theme is applied only when the API level check passes; otherwise the
        // default dialog theme is used.
        if (featureChecker.isLollipopMr1OrLater()) {
            builder = new AlertDialog.Builder(requireActivity(), R.style.StyleDialog);
        } else {
            builder = new AlertDialog.Builder(requireActivity());
        }
        LayoutInflater inflater = this.requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layout_report_ad, null);

        reasonList = dialogView.findViewById(R.id.layout_report_ad_lv_report);
        reasonInput = dialogView.findViewById(R.id.layout_report_ad_et_reason);
        problemLabel = dialogView.findViewById(R.id.layout_report_ad_tv_problem);

        // Labels are built in the same order as reasons, so one list position indexes both.
        List<String> reasonsString = new ArrayList<>();

        for (AdReportReason reason : reasons) {
            reasonsString.add(reason.getValue());
        }

        reasonList.setAdapter(new ArrayAdapter<>(this.getContext(), R.layout.item_report_reason, reasonsString));
        reasonList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        reasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves focus to the text field and forces the soft keyboard open so the user can
                // add details right after picking a reason; the position is recorded last.
                reasonInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInputFromWindow(reasonInput.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                selectedPosition = position;
            }
        });

        // Content view and title of the dialog
        builder.setView(dialogView);
        builder.setTitle(getString(R.string.ad_details_report));

        // The listener set in onShow replaces this button's default click handling, so a click
        // does not dismiss the dialog by itself; only the success handler dismisses it.
        builder.setPositiveButton(getString(R.string.send), null);
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });

        dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The button is looked up once the dialog is shown; the null check skips the
                // wiring if it is absent.
                Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (b != null) {
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!sending) {
                                sending = true;

                                String reason = "";

                                // Example: with three reasons and the second one tapped,
                                // selectedPosition is 1 and the key of reasons.get(1) is sent;
                                // with none tapped the key stays empty.
                                if (selectedPosition != -1 && AppUtils.isNotEmpty(reasons)) {
                                    reason = reasons.get(selectedPosition).getKey();
                                }

                                String text = reasonInput.getText().toString();
                                ReportPresenter reportPresenter = (ReportPresenter) presenter;
                                // Tracking stream: loads the ad and logs a report event. It runs
                                // independently of the report request below, and its errors are
                                // swallowed.
                                reportPresenter.reportService.loadAd(advertId)
                                        .compose(reportPresenter.userSession.singleSchedulers)
                                        .subscribe(new ReportEventTracker(reportPresenter), IgnoreErrorConsumer.instance);
                                // Report stream: the mapper turns a failed response or a field
                                // error into ReportAdException, the filter drops the result when
                                // the presenter has no view, and the outcome goes to the success
                                // or error handler, each of which clears sending.
                                reportPresenter.adRepository.api.reportAd(advertId, reason, text)
                                        .map(ReportResponseMapper.instance)
                                        .filter(new ReportPresenceFilter(reportPresenter))
                                        .compose(reportPresenter.userSession.maybeSchedulers)
                                        .subscribe(new ReportSuccessConsumer(reportPresenter), new ReportErrorHandler(reportPresenter));
                            }
                        }
                    });
                }
            }
        });
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate and onViewStateRestored read back.
        outState.putInt("selectedPosition", selectedPosition);
    }


    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // Reads the selection again after the view state is restored, defaulting to -1 when
            // the key is absent.
            selectedPosition = savedInstanceState.getInt("selectedPosition", -1);
        }
    }
}
