/*
 * Dialog form for editing the contact name and phone number; it loads the current values from the
 * server and saves edits back. The fragment callbacks run in order: onAttach fetches dependencies,
 * onCreate builds the presenter and field parameters from them, onCreateDialog inflates and wires
 * the form, and onActivityCreated starts the load. The listener and consumer classes reach back
 * through the presenter and read or change its public view fields.
 */
package app.personaldetails.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belvibex.verticals.realestate.views.InputTextEdit;

import androidx.appcompat.app.AlertDialog;

import app.device.ApiLevelChecker;
import app.di.component.RealEstateComponent;
import app.ui.retry.ErrorHandler;
import app.model2.SearchParams;
import app.notify.ToastMessenger;
import app.personaldetails.network.ProfileApiWrapper;
import app.personaldetails.network.api.PersonalProfileApi;
import app.personaldetails.rx.HideLoadingConsumer;
import app.personaldetails.rx.PresenterAttachedPredicate;
import app.personaldetails.rx.ProfileDefinitionMapper;
import app.personaldetails.rx.ProfileLoadedConsumer;
import app.personaldetails.rx.ProfilePresenter;
import app.personaldetails.rx.contract.ProfilePresenterContract;
import app.rx.SchedulerTransformers;
import app.settings.listener.SettingsListener;
import app.ui.base2.RealEstateBaseFragment;
import app.ui.input.FormInputView;
import app.user.session.UserSessionStore;
import app.validation.ValidatorBase;
import app.validation.FieldValidator;

import java.util.HashMap;

import retrofit2.Retrofit;

import ua.otodom.R;

/**
 * Dialog allowing the user to change their contact name and phone number.
 */
public class PersonalDetailsDialog extends RealEstateBaseFragment {

	public ProfilePresenterContract presenter;

	public UserSessionStore userSession;

	public ProfileApiWrapper profileApi;

	public ErrorHandler errorDisplayer;

	public ToastMessenger accountHelper;

	public ValidatorBase validatorFactory;

	public SchedulerTransformers schedulers;

	public ApiLevelChecker featureFlags;

	/**
	 * Read by ProfilePresenter.isDialogActive, which treats the dialog as inactive while this is
	 * null. After a successful save it is cast to SettingsFragment.
	 */
	public static SettingsListener settingsComponent;

	public View layoutContainer;

	public View loadingView;

	public InputTextEdit nameInput;

	public InputTextEdit phoneInput;

	/**
	 * ProfileLoadedConsumer writes the fetched values into their title fields and binds them to
	 * the inputs.
	 */
	public SearchParams nameParameter;
	public SearchParams phoneParameter;

	/**
	 * The keys person and phone match the field names posted by saveDefinition.
	 * SaveProfileConsumer passes this map to bindErrorsToControls when the server reports form
	 * errors.
	 */
	public HashMap<String, FormInputView> fieldsByKey;

	public void setLoading(boolean loading) {
		if (loading) {
			loadingView.setVisibility(View.VISIBLE);
			layoutContainer.setVisibility(View.GONE);
		} else {
			loadingView.setVisibility(View.GONE);
			layoutContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * During a save both inputs are locked and faded to 30% opacity. Both save consumers pass
	 * false to restore editing and full opacity.
	 */
	public void setInputLocked(boolean isLocked) {

		boolean isEnabled = !isLocked;

		nameInput.setEnabled(isEnabled);
		nameInput.setAlpha(isEnabled ? 1.0f : 0.3f);

		phoneInput.setEnabled(isEnabled);
		phoneInput.setAlpha(isEnabled ? 1.0f : 0.3f);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Fetches only on a fresh start; after recreation from saved state no request is made.
		if (savedInstanceState == null) {
			ProfilePresenter profilePresenter = (ProfilePresenter) presenter;
			PersonalDetailsDialog presenterDialog = profilePresenter.dialog;
			if (presenterDialog != null) {
				presenterDialog.setLoading(true);
				// filter turns the Single into a Maybe, hence maybeSchedulers. The result is
				// dropped if the presenter has lost its dialog; otherwise ProfileLoadedConsumer
				// fills the form, or HideLoadingConsumer handles the error.
				profilePresenter.profileApi.delegate.fetchDefinition().map(ProfileDefinitionMapper.instance)
						.filter(new PresenterAttachedPredicate(profilePresenter)).compose(profilePresenter.schedulers.maybeSchedulers)
						.subscribe(new ProfileLoadedConsumer(profilePresenter), new HideLoadingConsumer(profilePresenter));
			}
		}
	}

	/**
	 * Runs before onCreate, so it must set every dependency that onCreate and onCreateDialog use.
	 * The API wrapper is built here from the component's Retrofit instance.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		RealEstateComponent.ProfileComponentImpl component =
				(RealEstateComponent.ProfileComponentImpl) getRealEstateApplication().component.getDaggerProfileComponent();
		userSession = component.this$0.userSessionStoreProvider.get();
		Retrofit retrofit = component.this$0.retrofitProvider.get();
		profileApi = new ProfileApiWrapper(retrofit.create(PersonalProfileApi.class));
		errorDisplayer = component.this$0.errorHandlerProvider.get();
		accountHelper = new ToastMessenger();
		validatorFactory = new ValidatorBase();
		schedulers = component.this$0.schedulerTransformersProvider.get();
		featureFlags = component.this$0.apiLevelCheckerProvider.get();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		presenter = new ProfilePresenter(userSession, profileApi, this, schedulers);

		nameParameter = new SearchParams("mail", "mail", getString(R.string.contact_person), null);
		phoneParameter = new SearchParams("phone", "phone", getString(R.string.phone_number), null);

		// Filled in onCreateDialog once the input views exist.
		fieldsByKey = new HashMap<>();
	}

	/**
	 * Sets up dialog components.
	 *
	 * @param savedInstanceState Saved instance state.
	 *
	 * @return Dialog with person name and phone inputs.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The custom dialog style is used only from Lollipop MR1 on, as reported by the checker.
		boolean isLollipop = featureFlags.isLollipopMr1OrLater();

		AlertDialog.Builder builder = (isLollipop ? new AlertDialog.Builder(requireActivity(), R.style.StyleDialog)
				: new AlertDialog.Builder(requireActivity()));

		View view = requireActivity().getLayoutInflater().inflate(R.layout.layout_personal_profile, null);

		layoutContainer = view.findViewById(R.id.layout_container);

		nameInput = view.findViewById(R.id.contactNameInput);
		phoneInput = view.findViewById(R.id.contactPhoneInput);
		fieldsByKey.put("person", nameInput);
		fieldsByKey.put("phone", phoneInput);
		nameInput.setMarkIcon(FormInputView.MarkState.INVISIBLE);
		phoneInput.setMarkIcon(FormInputView.MarkState.INVISIBLE);

		Context context = requireActivity();
		// Only the phone input is validated: a maximum length read from resources and a
		// phone-format check, each with its own message. The length message is formatted with that
		// same maximum.
		int maxLength = getResources().getInteger(R.integer.phone_max_length);
		FieldValidator.Builder validatorBuilder = new FieldValidator.Builder();
		String maxLengthMessage = String.format(context.getString(R.string.validation_max_length), maxLength);
		validatorBuilder.maxLength = maxLength;
		validatorBuilder.maxMessage = maxLengthMessage;
		String phoneMessage = context.getString(R.string.validation_phone_phone);
		validatorBuilder.phone = true;
		validatorBuilder.phoneMessage = phoneMessage;
		phoneInput.setValidator(validatorBuilder.build());
		phoneInput.setInputType(InputTextEdit.InputType.PHONE);

		loadingView = view.findViewById(R.id.layout_loading);
		// The form starts visible; onActivityCreated switches to the loading view when it fetches.
		setLoading(false);

		builder.setView(view);

		String title = getString(R.string.settings_change_contact_data);
		builder.setTitle(title);
		// The null listener defers save handling: DialogShowListener later sets SaveClickListener
		// on the shown button, replacing the default click handling that would dismiss the dialog.
		builder.setPositiveButton(getString(R.string.save), null);
		builder.setNegativeButton(getString(R.string.cancel), new CancelClickListener(this));

		Dialog dialog = builder.create();
		dialog.setOnShowListener(new DialogShowListener(this, dialog));

		return dialog;
	}

}
