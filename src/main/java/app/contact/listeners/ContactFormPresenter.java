/*
 * Fills in the advert contact form once the required-fields response and the advert are available,
 * working directly on the ContactFragment held as the view. With no advert it hides loading and
 * shows the default error toast. Otherwise it records a page view, prefills the message subject,
 * picks a title and shows or hides agent and agency details. It then copies the session user's
 * email, name and phone into the inputs and applies the mapped field structure: visibility,
 * required validators, content length limits and locking of final fields. Every step casts the
 * view to ContactFragment, so the view must be that fragment.
 */
package app.contact.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.account.api.AccountMarker;
import app.advert.contact.ui.ContactFragment;
import app.advert.detail.load.AdvertLoader;
import app.network.AppConfig;
import app.listing.tracking.AdTracker;
import app.rx.SchedulerTransformers;
import app.tracking.rtb.RtbTracker;
import app.user.session.UserSessionStore;
import common.util.AppUtils;
import app.validation.FieldValidator;

import com.belvibex.verticals.realestate.advert.agency.model.data.Agency;
import com.belvibex.verticals.realestate.advert.agent.model.data.Agent;
import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.contact.model.ContactRequiredFieldsResponse;
import com.belvibex.verticals.realestate.contact.model.ContactStructure;
import com.belvibex.verticals.realestate.contact.model.mapper.ContactRequiredFieldsMapper;
import com.belvibex.verticals.realestate.views.InputTextEdit;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import java.util.HashMap;

import ua.otodom.R;

public class ContactFormPresenter {

    public AccountMarker view;
    public AppConfig repository;
    public SchedulerTransformers schedulers;
    public UserSessionStore adModel;
    public AdTracker tracker;
    public RtbTracker rtbTracker;
    public AdvertLoader advertLoader;

    /**
     * Combines the raw required-fields response with the session email into a ContactStructure
     * that onContactFieldsLoaded queries field by field.
     */
    public ContactRequiredFieldsMapper requiredFieldsMapper = new ContactRequiredFieldsMapper();

    /**
     * Keeps the collaborators in public fields; onContactFieldsLoaded reaches tracker and view
     * back through fragment.presenter as well as directly.
     */
    public ContactFormPresenter(
            AccountMarker view,
            AppConfig repository,
            SchedulerTransformers schedulers,
            UserSessionStore adModel,
            app.model.search.AppConfig appConfig,
            AdTracker tracker,
            AdvertLoader advertLoader,
            RtbTracker rtbTracker
    ) {
        this.view = view;
        this.repository = repository;
        this.schedulers = schedulers;
        this.adModel = adModel;
        this.tracker = tracker;
        this.rtbTracker = rtbTracker;
        this.advertLoader = advertLoader;
    }

    /**
     * Does nothing unless a view is set and the fragment is still active, so a result arriving
     * after the fragment is gone is dropped. A null advert ends with loading hidden and an error
     * toast. Otherwise the whole form is built, and loading is hidden only at the very end.
     */
    public final void onContactFieldsLoaded(ContactRequiredFieldsResponse requiredFieldsResponse, Ad advert) {
        AccountMarker contactView = view;
        if (contactView != null && ((ContactFragment) contactView).isFragmentActive()) {
            if (advert == null) {
                ((ContactFragment) view).showLoading(false);
                ContactFragment errorView = (ContactFragment) view;
                errorView.trackingHelper.showToastResource(errorView.requireContext(), R.string.error_default);
            } else {
                ContactFragment fragment = (ContactFragment) view;
                fragment.advert = advert;

                // Page view tracking
                AdTracker adTracker = fragment.presenter.tracker;
                // The tracking map gets event_type pv plus whatever putAdDetails adds from the
                // advert, and is then sent as the reply_message_form view.
                HashMap<String, Object> trackingParams = new HashMap<>();
                trackingParams.put("event_type", "pv");
                adTracker.putAdDetails(advert, trackingParams);
                Ninja.trackView("reply_message_form", trackingParams);

                // Prefilled message subject depending on the category
                ContactFormPresenter fragmentPresenter = fragment.presenter;
                String categoryId = advert.categoryId;
                if (categoryId != null) {
                    // A zero resource id means the category has no subject template, so the
                    // content input is left as it is; otherwise the template is formatted with the
                    // advert id, so a template containing one %s and id 123 yields that text with
                    // 123 in its place.
                    int subjectRes = AppUtils.getContactSubjectRes(categoryId);
                    if (subjectRes != 0) {
                        ContactFragment subjectView = (ContactFragment) fragmentPresenter.view;
                        String subject = String.format(subjectView.getString(subjectRes), subjectView.advert.id);
                        subjectView.contentInput.setValue(subject);
                    }
                }

                Agency agency = advert.agency;
                Agent agent = advert.agent;
                ContactFragment agencyView = (ContactFragment) fragment.presenter.view;
                // Category id 11 gets the developers title; for any other category isCompany picks
                // the user title, and everything else gets the agency title.
                if (AppUtils.isNotEmpty(advert.categoryId) && AppUtils.isNotEmpty("11") && "11".equals(advert.categoryId)) {
                    agencyView.setContactTitle(R.string.contact_title_developers);
                } else if (advert.isCompany) {
                    agencyView.setContactTitle(R.string.contact_title_user);
                } else {
                    agencyView.setContactTitle(R.string.contact_title_agency);
                }

                // The agent section stays only when the agent has a non-empty name. A photo URL is
                // loaded cropped to a circle over a round avatar placeholder, and with no photo a
                // fixed drawable resource is loaded with the same circle crop.
                if (agent == null) {
                    agencyView.hideAgentSection();
                } else {
                    String str = agent.name;
                    if (AppUtils.isNotEmpty(str)) {
                        agencyView.agentName.setText(str);
                        str = agent.photo;
                        if (AppUtils.isNotEmpty(str)) {
                            agencyView.imageLoader.loadWithPlaceholder(str, agencyView.agentPhoto, new CropCircleTransformation(),
                                    agencyView.drawableHelper.getCompatDrawable(agencyView.getContext(), R.drawable.round_avatar));
                        } else {
                            agencyView.imageLoader.loadResource(2131165391, agencyView.agentPhoto, new CropCircleTransformation());
                        }
                    } else {
                        agencyView.hideAgentSection();
                    }
                }

                // Agency display prefers the logo and hides the name, otherwise it shows the name
                // and hides the logo; with no agency, or neither logo nor name, both the agency
                // layout and the title are hidden.
                if (agency == null) {
                    agencyView.agencyLayout.setVisibility(View.GONE);
                    agencyView.titleView.setVisibility(View.GONE);
                } else {
                    String str = agency.logo;
                    if (AppUtils.isNotEmpty(str)) {
                        agencyView.agencyName.setVisibility(View.GONE);
                        ImageView logoView = agencyView.agencyLogo;
                        agencyView.imageLoader.picasso.load(str).into(logoView, null);
                    } else {
                        str = agency.name;
                        if (AppUtils.isNotEmpty(str)) {
                            agencyView.agencyName.setText(str);
                            agencyView.agencyLogo.setVisibility(View.GONE);
                        } else {
                            agencyView.agencyLayout.setVisibility(View.GONE);
                            agencyView.titleView.setVisibility(View.GONE);
                        }
                    }
                }

                // has_email decides whether both the email form and the send button are shown; the
                // button is looked up in the root view, which is null before the fragment view
                // exists, hence the check.
                fragment.emailFormContainer.setVisibility(fragment.advert.has_email.booleanValue() ? View.VISIBLE : View.GONE);
                if (fragment.getView() != null) {
                    fragment.getView().findViewById(R.id.btnSend)
                            .setVisibility(fragment.advert.has_email.booleanValue() ? View.VISIBLE : View.GONE);
                }
                ((ContactFragment) view).emailInput.setValue(TextUtils.isEmpty(adModel.email) ? "" : adModel.email);
                ((ContactFragment) view).nameInput.setValue(TextUtils.isEmpty(adModel.realName) ? "" : adModel.realName);
                ((ContactFragment) view).phoneInput.setValue(TextUtils.isEmpty(adModel.phoneNumber) ? "" : adModel.phoneNumber);
                // The structure answers whether a given state is defined for a field; the loop
                // below asks about VISIBLE, REQUIRED and FINAL separately for each field, so each
                // decision is independent of the others.
                ContactStructure contactStructure = requiredFieldsMapper.map(requiredFieldsResponse, adModel.email);
                ContactStructure.Field[] formFields = ContactStructure.Field.values();
                // Only the first four Field constants, in declaration order, are configured here.
                for (int i = 0; i < 4; i++) {
                    ContactStructure.Field formField = formFields[i];
                    // A field layout that the fragment does not have comes back null and is
                    // skipped for visibility.
                    if (contactStructure.isDefined(formField, ContactStructure.FieldState.VISIBLE)) {
                        LinearLayout fieldLayout = ((ContactFragment) view).getFieldInput(formField);
                        if (fieldLayout != null) {
                            fieldLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        LinearLayout fieldLayout = ((ContactFragment) view).getFieldInput(formField);
                        if (fieldLayout != null) {
                            fieldLayout.setVisibility(View.GONE);
                        }
                    }
                    // A required field gets a validator rebuilt with the required flag and the
                    // localized message, and CONTENT is limited to 20 to 5000 characters; a field
                    // that is not required has the flag and message cleared and CONTENT widened to
                    // 0 to 20000.
                    if (contactStructure.isDefined(formField, ContactStructure.FieldState.REQUIRED)) {
                        ContactFragment formView = (ContactFragment) view;
                        FieldValidator.Builder validatorBuilder = formView.getValidatorBuilder(formField);
                        FieldValidator validator;
                        if (validatorBuilder == null) {
                            validator = null;
                        } else {
                            String message = formView.requireContext().getString(R.string.validation_field_required);
                            validatorBuilder.required = true;
                            validatorBuilder.requiredMessage = message;
                            validator = validatorBuilder.build();
                        }
                        InputTextEdit input = formView.getFieldInput(formField);
                        // A validator is set only when the fragment has both a builder and an
                        // input for this field.
                        if (input != null && validator != null) {
                            input.setValidator(validator);
                        }
                        if (formField == ContactStructure.Field.CONTENT) {
                            formView.contentInput.setMinCharacters(20);
                            formView.contentInput.setMaxCharacters(5000);
                        }
                    } else {
                        ContactFragment formView = (ContactFragment) view;
                        FieldValidator.Builder validatorBuilder = formView.getValidatorBuilder(formField);
                        FieldValidator validator;
                        if (validatorBuilder == null) {
                            validator = null;
                        } else {
                            validatorBuilder.required = false;
                            validatorBuilder.requiredMessage = null;
                            validator = validatorBuilder.build();
                        }
                        InputTextEdit input = formView.getFieldInput(formField);
                        if (input != null && validator != null) {
                            input.setValidator(validator);
                        }
                        if (formField == ContactStructure.Field.CONTENT) {
                            formView.contentInput.setMinCharacters(0);
                            formView.contentInput.setMaxCharacters(20000);
                        }
                    }
                    // Final fields have their error state cleared and are disabled on both the
                    // input and its inner view, so prefilled values become read-only; non-final
                    // fields are re-enabled, undoing a lock left from an earlier call.
                    if (contactStructure.isDefined(formField, ContactStructure.FieldState.FINAL)) {
                        InputTextEdit input = ((ContactFragment) view).getFieldInput(formField);
                        if (input != null) {
                            input.clearErrorState();
                            input.setEnabled(false);
                            input.getView().setEnabled(false);
                        }
                    } else {
                        InputTextEdit input = ((ContactFragment) view).getFieldInput(formField);
                        if (input != null) {
                            input.setEnabled(true);
                            input.getView().setEnabled(true);
                        }
                    }
                }
                ((ContactFragment) view).showLoading(false);
            }
        }
    }

    /**
     * Pairs an advert with its required-fields response; the constructor sets only the advert, so
     * response stays null until it is assigned.
     */
    public static class PendingContact {
        public ContactRequiredFieldsResponse response;
        public Ad ad;

        public PendingContact(Ad ad) {
            this.ad = ad;
        }
    }

}
