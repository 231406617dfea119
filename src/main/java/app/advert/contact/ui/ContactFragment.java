/*
 * Shows a form for contacting an advert's publisher, with content, email, name and phone inputs,
 * an agent/agency info card, a loading card and a send button. onAttach builds the presenter from
 * the dependency component, onCreateView binds the views, and onActivityCreated configures the
 * inputs and starts loading the advert through the presenter, passing the result to its
 * required-fields and error consumers. A send click records tracking events when an advert is set,
 * then sendMessage validates the visible inputs, copies trimmed values into the text fields and
 * posts them through the presenter's repository API. The text fields and focus flags are shared by
 * readFieldValues, the saved-state callbacks and onResume, which puts focus back on the input that
 * held it.
 */
package app.advert.contact.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.contact.model.ContactStructure;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.views.InputTextEdit;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import app.advert.contact.ui.view.ContactFormView;
import app.contact.listeners.ContactFormPresenter;
import app.contact.listeners.ContactErrorConsumer;
import app.contact.listeners.ContactErrorResetConsumer;
import app.contact.listeners.ContactRequestMapper;
import app.contact.listeners.ContactRequiredFieldsConsumer;
import app.contact.listeners.ContactResponseConsumer;
import app.contact.listeners.ContactResponseExtractor;
import app.advert.detail.load.AdvertLoader;
import app.di.component.RealEstateComponent;
import app.image.ImageLoader;
import app.listing.tracking.AdTracker;
import app.model2.SearchParams;
import app.notify.ToastMessenger;
import app.notify.dialog.DialogBuilderFactory;
import app.model.search.AppConfig;
import app.rx.SchedulerTransformers;
import search.storage.SearchRepository;
import app.tracking.rtb.RtbTracker;
import app.ui.base.BaseFragment;
import app.user.session.UserSessionStore;
import app.util.DrawableLoader;
import app.validation.FieldValidator;

import common.util.AppUtils;

import java.util.HashMap;

import ua.otodom.R;

/**
 * Fragment which manages layout for filling personal data and message body
 */
public class ContactFragment extends BaseFragment implements View.OnClickListener, ContactFormView {

  public static final String TAG = ContactFragment.class.getSimpleName();

  /**
   * Identifier of the advert being contacted: read from the "advert" argument in onCreate, saved
   * and restored under the same key, and passed both to the ad loader and to the contact request.
   */
  public String advertId;
  /**
   * Advert used only for click tracking in onClick; while it is null, a send click skips tracking
   * and goes straight to sendMessage.
   */
  public Ad advert;
  public InputTextEdit contentInput;
  public InputTextEdit emailInput;
  public RelativeLayout agentLayout;
  public RelativeLayout agencyLayout;
  public ImageView agentPhoto;
  public ImageView agencyLogo;
  public TextView agentName;
  public TextView agencyName;
  public InputTextEdit nameInput;
  public InputTextEdit phoneInput;
  public CardView loadingCard;
  public TextView titleView;
  public CardView contactInfoCard;
  public ScrollView contentScrollView;
  public View separator;
  public View emailFormContainer;

  /**
   * Trimmed input values, null until readFieldValues first runs; sendMessage posts them and
   * onSaveInstanceState stores them under "content", "email", "name" and "phone".
   */
  public String contentText = null;
  public String emailText = null;
  public String nameText = null;
  public String phoneText = null;
  public ContactFormPresenter presenter;
  public ToastMessenger trackingHelper;
  public DialogBuilderFactory resourceProvider;
  public ImageLoader imageLoader;
  public DrawableLoader drawableHelper;
  /**
   * Focus flags captured in onSaveInstanceState while a view exists, read back in
   * onViewStateRestored and consumed by onResume to refocus one input.
   */
  public boolean contentHasFocus;
  public boolean emailHasFocus;
  public boolean nameHasFocus;
  public boolean phoneHasFocus;

  /**
   * Create validator object for given field. Validator object validates field's value
   *
   * @param field contact form's field
   * @return validator object
   */
  public final FieldValidator.Builder getValidatorBuilder(ContactStructure.Field field) {
    // A null field yields a null builder, and so does any field other than the four handled below,
    // because builder keeps its initial null.
    if (field == null) {
      return null;
    }

    FieldValidator.Builder builder = null;

    // Email gets both a format check and a maximum length; the same resource integer is the limit
    // and the number formatted into the max-length message, so the two always agree.
    if (field == ContactStructure.Field.EMAIL) {

      Context context = requireContext();
      int emailLength = getResources().getInteger(R.integer.email_max_length);
      String incorrectEmailMessage = context.getString(R.string.validation_email_incorrect);
      String emailLengthMessage = String.format(context.getString(R.string.validation_max_length), emailLength);

      builder = new FieldValidator.Builder();
      builder.email = true;
      builder.emailMessage = incorrectEmailMessage;
      builder.maxLength = emailLength;
      builder.maxMessage = emailLengthMessage;

    } else if (field == ContactStructure.Field.NAME) {

      Context context = requireContext();
      // The name minimum is read from one resource twice, as the limit and as the value formatted
      // into the message, so the shown number matches the enforced one.
      int minLength = context.getResources().getInteger(R.integer.name_min_length);
      String minLengthMessage = String.format(context.getString(R.string.validation_min_length),
          context.getResources().getInteger(R.integer.name_min_length));

      builder = new FieldValidator.Builder();
      builder.setMinLength(minLength, minLengthMessage);

    } else if (field == ContactStructure.Field.PHONE) {

      Context context = requireContext();
      // Phone combines a maximum length with a phone-format check, each with its own message.
      int phoneLength = getResources().getInteger(R.integer.phone_max_length);
      String incorrectPhoneMessage = context.getString(R.string.validation_phone_phone);
      String phoneLengthMessage = String.format(context.getString(R.string.validation_max_length), phoneLength);

      builder = new FieldValidator.Builder();
      builder.maxLength = phoneLength;
      builder.maxMessage = phoneLengthMessage;
      builder.phone = true;
      builder.phoneMessage = incorrectPhoneMessage;

    } else if (field == ContactStructure.Field.CONTENT) {

      Context context = requireContext();
      // Content is the only field with both bounds; each bound is read from its resource again
      // when the message is formatted, keeping the message equal to the limit.
      int minLength = context.getResources().getInteger(R.integer.answer_body_min_length);
      int maxLength = context.getResources().getInteger(R.integer.answer_body_max_length);

      String minLengthMessage = String.format(context.getString(R.string.validation_min_length),
          context.getResources().getInteger(R.integer.answer_body_min_length));
      String maxLengthMessage = String.format(context.getString(R.string.validation_max_length),
          context.getResources().getInteger(R.integer.answer_body_max_length));

      builder = new FieldValidator.Builder();
      builder.setMinLength(minLength, minLengthMessage);
      builder.setMaxLength(maxLength, maxLengthMessage);
    }

    return builder;
  }

  /**
   * Validate message form and send message
   */
  public void sendMessage() {
    // A hidden input counts as valid and, thanks to short-circuiting, its validate() is never
    // called; for example, with the email input hidden only name, phone and content are checked.
    boolean isEmailValid = emailInput.getVisibility() != View.VISIBLE || emailInput.validate();
    boolean isNameValid = nameInput.getVisibility() != View.VISIBLE || nameInput.validate();
    boolean isPhoneValid = phoneInput.getVisibility() != View.VISIBLE || phoneInput.validate();
    // The message body is always validated, whatever its visibility.
    boolean isBodyValid = contentInput.validate();

    // all fields are validated?
    if (isEmailValid && isBodyValid && isNameValid && isPhoneValid) {
      // Values are copied only after every check passes, so the request below uses the current
      // trimmed text.
      readFieldValues();

      // send contact form
      ((ContactFragment) presenter.view).showLoading(true);
      // The request is sent with all four values; the response is mapped by
      // ContactResponseExtractor, run on the presenter's schedulers, and handed to the response
      // consumer together with the email, or to the error consumer.
      presenter.repository.api.contactAdvertiser(advertId, contentText, emailText, nameText, phoneText)
          .map(ContactResponseExtractor.INSTANCE)
          .compose(presenter.schedulers.singleSchedulers)
          .subscribe(new ContactResponseConsumer(presenter, emailText), new ContactErrorConsumer(presenter));
    }
  }

  /**
   * Fill field values into private properties, so those values can be used futher (save or send
   * request)
   */
  public final void readFieldValues() {
    // Hidden inputs are read too, so each getValue() must return non-null for trim() to succeed.
    contentText = contentInput.getValue().trim();
    emailText = emailInput.getValue().trim();
    nameText = nameInput.getValue().trim();
    phoneText = phoneInput.getValue().trim();
  }

  public boolean isFragmentActive() {
    // True only while the fragment is added, not being removed and visible.
    return isAdded() && !isRemoving() && isVisible();
  }

  /**
   * Return input widget for given field.
   *
   * @param field contact form's field
   * @return text input view
   */
  public final InputTextEdit getFieldInput(ContactStructure.Field field) {
    if (field == null) {
      return null;
    }

    InputTextEdit resultInput = null;

    if (field == ContactStructure.Field.EMAIL) {
      resultInput = emailInput;
    } else if (field == ContactStructure.Field.NAME) {
      resultInput = nameInput;
    } else if (field == ContactStructure.Field.PHONE) {
      resultInput = phoneInput;
    } else if (field == ContactStructure.Field.CONTENT) {
      resultInput = contentInput;
    }

    return resultInput;
  }

  public void hideAgentSection() {

    //hide agent name and photo
    agentLayout.setVisibility(View.GONE);
    // The separator between agent and agency is hidden along with the agent block.
    separator.setVisibility(View.GONE);

    //center agency logo
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) agencyLayout.getLayoutParams();
    // Adding the centering rule changes nothing until the params are set back on the layout, which
    // makes it re-layout.
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    agencyLayout.setLayoutParams(layoutParams);
  }

  /**
   * Set visibility of loading spinner to given value
   *
   * @param show true when spinner must be visible, otherwise false
   */
  public void showLoading(boolean show) {
    // The scroll view and the loading card are always toggled in opposite directions, so exactly
    // one of them is shown.
    if (show) {
      contentScrollView.setVisibility(View.GONE);
      loadingCard.setVisibility(View.VISIBLE);
    } else {
      contentScrollView.setVisibility(View.VISIBLE);
      loadingCard.setVisibility(View.GONE);
    }
  }

  //region implementation for ContactFormView
  public void setContactTitle(int id) {
    // The id is a string resource id, resolved here before being shown.
    titleView.setText(getString(id));
  }

  public void showFieldLayout(ContactStructure.Field field) {
    // Fields with no input, including null, are ignored.
    InputTextEdit input = getFieldInput(field);
    if (input != null) {
      input.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Obtains advert id from fragment arguments
   *
   * @param savedInstanceState
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle arguments = getArguments();
    if (arguments != null) {
      // advertId stays null if the fragment was created without arguments.
      advertId = arguments.getString("advert");
    }
  }

  /**
   * Initialize fields which are provided by the dependency component
   *
   * @param context
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // setup dependencies
    RealEstateComponent component = getRealEstateApplication().component;
    // All presenter dependencies are fetched here; the fragment lifecycle runs onAttach before
    // onCreateView and onActivityCreated, so the presenter exists when they use it.
    app.network.AppConfig contactRepository = component.apiConfigProvider.get();
    UserSessionStore userSessionStore = component.userSessionStoreProvider.get();
    AppConfig appConfig = component.appConfigProvider.get();
    AdTracker adTracker = component.adTrackerProvider.get();
    // The search repository is built over the component's Realm config manager and shared with the
    // advert loader.
    SearchRepository searchRepository = new SearchRepository(component.realmConfigManagerProvider.get());
    RtbTracker rtbTracker = component.rtbTrackerProvider.get();
    presenter = new ContactFormPresenter(this, contactRepository, new SchedulerTransformers(),
        userSessionStore, appConfig, adTracker,
        new AdvertLoader(component.adsServiceProvider.get(), searchRepository), rtbTracker);
    trackingHelper = component.toastMessengerProvider.get();
    drawableHelper = component.drawableLoaderProvider.get();
    resourceProvider = component.dialogBuilderFactoryProvider.get();
    imageLoader = component.imageLoaderProvider.get();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    // attachToRoot is false because the fragment manager adds the returned view to the container.
    View view = inflater.inflate(R.layout.fragment_contact, container, false);

    //setup button listeners
    view.findViewById(R.id.btnSend).setOnClickListener(this);

    //setup form
    contentInput = view.findViewById(R.id.edtContent);
    emailInput = view.findViewById(R.id.edtEmail);
    nameInput = view.findViewById(R.id.edtName);
    phoneInput = view.findViewById(R.id.edtPhone);
    // All four inputs start with their validation mark hidden.
    contentInput.setMarkIcon(InputTextEdit.MarkState.INVISIBLE);
    emailInput.setMarkIcon(InputTextEdit.MarkState.INVISIBLE);
    nameInput.setMarkIcon(InputTextEdit.MarkState.INVISIBLE);
    phoneInput.setMarkIcon(InputTextEdit.MarkState.INVISIBLE);
    emailFormContainer = view.findViewById(R.id.emailFormContainer);

    //get reference to view elements
    agentPhoto = view.findViewById(R.id.iv_agent_photo);
    agencyLogo = view.findViewById(R.id.iv_agency_logo);
    agentName = view.findViewById(R.id.tv_agent_name);
    agencyName = view.findViewById(R.id.tv_agency_name);
    contactInfoCard = view.findViewById(R.id.cv_contact_info);
    separator = view.findViewById(R.id.separator);
    titleView = (TextView) view.findViewById(R.id.tv_title);

    agencyLayout = view.findViewById(R.id.rl_agency);
    agentLayout = view.findViewById(R.id.rl_agent);

    contentScrollView = view.findViewById(R.id.sv_content);
    loadingCard = view.findViewById(R.id.cv_loading);

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Each input gets a parameter field whose two keys are the same and whose label comes from a
    // string resource.
    SearchParams emailField = new SearchParams("mail", "mail", getString(R.string.email_address),
        null);
    SearchParams nameField = new SearchParams("name", "name", getString(R.string.name), null);
    SearchParams phoneField = new SearchParams("phone", "phone", getString(R.string.phone), null);
    SearchParams contentField = new SearchParams("content", "content",
        getString(R.string.contact_message), null);

    // The contact card is hidden when both the agency and the agent blocks are already GONE.
    boolean isAgencyVisible = agencyLayout.getVisibility() != View.GONE;
    boolean isAgentVisible = agentLayout.getVisibility() != View.GONE;
    if (!isAgencyVisible && !isAgentVisible) {
      contactInfoCard.setVisibility(View.GONE);
    }

    //setup form inputs
    emailInput.setInputType(InputTextEdit.InputType.EMAIL);
    emailInput.setParameterField(emailField);

    nameInput.setInputType(InputTextEdit.InputType.NORMAL);
    nameInput.setParameterField(nameField);

    phoneInput.setInputType(InputTextEdit.InputType.PHONE);
    phoneInput.setParameterField(phoneField);

    contentInput.setInputType(InputTextEdit.InputType.MULTILINE_CAPS_SENTENCES);
    contentInput.setParameterField(contentField);

    // load the form data for the advert
    ((ContactFragment) presenter.view).showLoading(true);
    presenter.advertLoader.loadAd(advertId)
        .map(ContactFormPresenter.PendingContact::new)
        .flatMap(new ContactRequestMapper(presenter))
        .compose(presenter.schedulers.singleSchedulers)
        .subscribe(new ContactRequiredFieldsConsumer(presenter), new ContactErrorResetConsumer(presenter));
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // save field values
    if (getView() != null) {
      // Values and focus are refreshed only while a view exists; otherwise the previously stored
      // values, possibly null, are saved.
      readFieldValues();
      contentHasFocus = contentInput.getView().hasFocus();
      emailHasFocus = emailInput.getView().hasFocus();
      nameHasFocus = nameInput.getView().hasFocus();
      phoneHasFocus = phoneInput.getView().hasFocus();
    }

    // The text values are written here, but only the focus flags and the advert id are read back
    // in onViewStateRestored.
    outState.putString("advert", advertId);
    outState.putString("content", contentText);
    outState.putString("email", emailText);
    outState.putString("name", nameText);
    outState.putString("phone", phoneText);
    outState.putBoolean("contentHasFocus", contentHasFocus);
    outState.putBoolean("emailHasFocus", emailHasFocus);
    outState.putBoolean("nameHasFocus", nameHasFocus);
    outState.putBoolean("phoneHasFocus", phoneHasFocus);
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    // With no saved state, the flags keep their current values and advertId keeps the value from
    // onCreate.
    if (savedInstanceState != null) {
      contentHasFocus = savedInstanceState.getBoolean("contentHasFocus");
      emailHasFocus = savedInstanceState.getBoolean("emailHasFocus");
      nameHasFocus = savedInstanceState.getBoolean("nameHasFocus");
      phoneHasFocus = savedInstanceState.getBoolean("phoneHasFocus");

      // restore advert id
      advertId = savedInstanceState.getString("advert");
    }
  }

  @Override
  public void onResume() {
    // Flags are checked in the order content, email, name, phone, so when several are true only
    // the first one's input is focused.
    super.onResume();
    // give focus back to the input that had it
    if (contentHasFocus) {
      ((ContactFragment) presenter.view).contentInput.getView().requestFocus();
    } else if (emailHasFocus) {
      ((ContactFragment) presenter.view).emailInput.getView().requestFocus();
    } else if (nameHasFocus) {
      ((ContactFragment) presenter.view).nameInput.getView().requestFocus();
    } else if (phoneHasFocus) {
      ((ContactFragment) presenter.view).phoneInput.getView().requestFocus();
    }
  }

  @Override
  public void onClick(View v) {
    // Only the send button is handled; any other view id is ignored.
    int id = v.getId();
    Ad clickedAdvert = advert;
    if (id == R.id.btnSend) {
      // The current search's location is read before the advert check, so the local store must
      // have a current search even when no advert is set.
      LocationObject locationObject = presenter.advertLoader.localStore.getCurrentSearch().getLocationObject();
      if (clickedAdvert != null) {
        AdTracker adTracker = presenter.tracker;
        HashMap<String, Object> params = new HashMap<>();
        params.put("event_type", "click");
        // The event parameters hold the click type plus the advert details and location added by
        // the tracker and AppUtils.
        adTracker.putAdDetails(clickedAdvert, params);
        AppUtils.putLocation(params, locationObject);
        Ninja.trackEvent("reply_message_click", params);
        // Besides the named event, an RTB order-confirmation event is sent with the advert's id.
        presenter.rtbTracker.sendOrderConfirmationEvent(clickedAdvert.id);
      }
      ((ContactFragment) presenter.view).sendMessage();
    }
  }
}
