/*
 * Shows one property advert's detail page: location, description, parameter list, contact cards
 * for agent, agency or private seller, developer fields, the favourite menu item and a market
 * price card. onAttach builds the collaborators from the app component. onCreateView inflates the
 * layout and stores each card's subviews in holder objects. onStart calls bindAdData, which fills
 * every card from the ad field and starts the statistics request. Click, layout-change and menu
 * callbacks then expand text, reveal phone numbers, open the map or login, and toggle favourites,
 * with favourite results sent out as broadcasts.
 */
package ad.details.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.belvibex.verticals.realestate.account.generic.view.activity.AccountActivity;
import com.belvibex.verticals.realestate.advert.agency.customview.AgencyView;
import com.belvibex.verticals.realestate.advert.agency.model.data.Agency;
import com.belvibex.verticals.realestate.advert.agency.model.data.AgencyInfo;
import com.belvibex.verticals.realestate.advert.agency.model.data.AgencyLogicContainer;
import com.belvibex.verticals.realestate.advert.agent.customview.AgentView;
import com.belvibex.verticals.realestate.advert.agent.model.data.Agent;
import com.belvibex.verticals.realestate.advert.agent.model.data.AgentLogicContainer;
import com.belvibex.verticals.realestate.advert.agent.model.data.AgentName;
import com.belvibex.verticals.realestate.advert.common.model.data.CenterShim;
import com.belvibex.verticals.realestate.advert.common.model.data.ContactNumbers;
import com.belvibex.verticals.realestate.advert.common.model.data.ContactTexts;
import com.belvibex.verticals.realestate.advert.common.model.data.ContainerLayouts;
import com.belvibex.verticals.realestate.advert.common.model.data.LogicHolderPojo;
import com.belvibex.verticals.realestate.advert.common.model.data.Photo;
import com.belvibex.verticals.realestate.advert.common.model.data.Separator;
import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.model.data.KeyValueJsonObject;
import com.belvibex.verticals.realestate.advert.detail.model.data.Phone;
import com.belvibex.verticals.realestate.advert.detail.model.helper.RealEstateAdTrackerHelper;
import com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity;
import com.belvibex.verticals.realestate.advert.person.customview.PrivateView;
import com.belvibex.verticals.realestate.advert.person.model.data.PersonInfo;
import com.belvibex.verticals.realestate.advert.statistics.model.api.StatisticsApi;
import com.belvibex.verticals.realestate.advert.statistics.model.api.StatisticsContract;
import com.belvibex.verticals.realestate.advert.statistics.model.repository.StatisticsRepository;
import com.belvibex.verticals.realestate.advert.statistics.view.MarketData;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.map.view.MapActivity;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import app.account.login.model.TokenLoginCredentials;
import app.login.view.LoginReminderDialog;
import app.user.session.UserSessionStore;
import app.agency.view.AgencyCardTag;
import app.agent.view.AgentCardTag;
import app.contacts.presenter.ContactsPresenter;
import app.advert.detail.presenter.AdDetailTracker;
import advert.detail.contract.AdDetailFragmentHost;
import app.advert.detail.load.AdvertLocationLoader;
import app.report.view.AdReportMarker;
import estate.app.core.base.advert.statistics.data.StatisticsConverter;
import app.advert.statistics.mapping.StatisticsMapper;
import app.advert.statistics.mapping.StatisticsSource;
import app.advert.statistics.presentation.StatisticsErrorHandler;
import app.advert.statistics.presentation.StatisticsPresenter;
import app.advert.statistics.presentation.StatisticsRenderer;
import app.advert.statistics.view.StatisticsView;
import app.di.component.RealEstateComponent;
import app.favourite.presenter.FavouriteAdChecker;
import app.favourite.presenter.FavouriteAdPresenter;
import app.favourite.presenter.view.FavouriteView;
import search.storage.SearchRepository;
import g.c.a.a.app.ui.dialog.AdvertDialogLauncher;
import app.listing.tracking.AdTracker;
import app.ui.base.BaseFragment;
import app.contact.ContactLauncher;
import app.device.ApiLevelChecker;
import app.device.TelephonyChecker;
import app.image.ImageLoader;
import app.rx.SchedulerTransformers;
import app.util.DrawableLoader;
import app.util.SpanColorizer;
import app.animation.AvatarLoader;
import app.customtabs.opener.ChromeTabOpener;
import common.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Retrofit;

import ua.otodom.R;

/**
 * Acts as the view for several collaborators. AgentView, AgencyView and PrivateView get this
 * fragment as implContract, and the tracker, statistics presenter and favourite presenter receive
 * it in onAttach. Code throughout casts implContract and adDetailTracker.view back to
 * AdDetailFragment to reach the public fields below, so those casts hold only while the
 * collaborators were built with an instance of this class.
 */
public class AdDetailFragment extends BaseFragment implements View.OnClickListener, View.OnLayoutChangeListener, AgentCardTag, AgencyCardTag, AdReportMarker, AdDetailFragmentHost, FavouriteView, StatisticsView {
    /**
     * Set in onCreate from deviceInfo.hasTelephony on the package manager. After numbers are
     * revealed, a card rebinds with bindFirstClickListeners when this is true and
     * bindSecondClickListeners when it is false.
     */
    public boolean isTablet;
    /**
     * Holders for the agent card's subviews. onCreateView creates and fills them, and bindAdData
     * and the click listeners reach them through AgentView.implContract.
     */
    public ContainerLayouts agentContainerLayouts;
    public AgentName agentNameView;
    public Photo agentPhotoView;
    public Separator agentSeparator;
    public CenterShim agentCenterShim;
    public ContactNumbers agentContactNumbers;
    public ContactTexts agentContactTexts;
    /**
     * Holders for the agency card's subviews, created in onCreateView and read through
     * AgencyView.implContract.
     */
    public ContainerLayouts agencyContainerLayouts;
    public CenterShim agencyCenterShim;
    public ContactNumbers agencyContactNumbers;
    public Separator agencySeparator;
    public AgencyInfo agencyInfoView;
    public Photo agencyPhotoView;
    public ContactTexts agencyContactTexts;
    /**
     * Holders for the private seller card's subviews, created in onCreateView and read through
     * PrivateView.implContract.
     */
    public PersonInfo privateInfoView;
    public ContactTexts privateContactTexts;
    public ContactNumbers privateContactNumbers;
    public ContainerLayouts privateContainerLayouts;
    public Separator privateSeparator;
    public CenterShim privateCenterShim;
    /**
     * Market price card and its children, looked up inside the card in onCreateView.
     */
    public CardView marketPriceCard;
    public Guideline marketCenterGuideline;
    public View marketDataSeparator;
    public MarketData marketDataLeft;
    public MarketData marketDataRight;
    // The market price card under the names the statistics presenter and renderer use.
    public CardView statisticsLayout;
    /**
     * Point to the same objects as marketDataLeft, marketDataRight, marketDataSeparator and
     * marketCenterGuideline, which onCreateView assigns to them.
     */
    public MarketData priceMarketData;
    public MarketData pricePerMeterMarketData;
    public View pricePerMeterSeparator;
    public Guideline statisticsGuideline;
    /**
     * Asked for hasUserId before a favourite is added; without a user id a login reminder is shown
     * instead of toggling.
     */
    public UserSessionStore adObserveManager;
    /**
     * Answers isFavourite for an ad id; updateFavouriteIcon stores its answer in ad.isObserved.
     */
    public FavouriteAdChecker advertObserver;
    /**
     * The advert being shown. bindAdData and updateFavouriteIcon skip their work while it is null,
     * but populateParams, hasExtraParams, the contact listeners and the location click read it
     * directly.
     */
    public Ad ad;
    public FavouriteAdPresenter favouriteAdPresenter;
    /**
     * Set by onPrepareOptionsMenu and null until then; updateFavouriteIcon checks it before
     * touching the icon.
     */
    public MenuItem observeMenuItem;
    /**
     * Built in onAttach around a ChromeTabOpener.
     */
    public ContactLauncher adDataSource;
    public AgentView agentView;
    /**
     * Built in onAttach with this fragment, a tracker helper, a location loader and the remote
     * flags. Its view field is what the code casts back to this fragment, and its remote flags
     * choose the description format.
     */
    public AdDetailTracker adDetailsPresenter;
    public AgencyView agencyView;
    public AdTracker adTracker;
    public PrivateView privateView;
    public RealEstateAdTrackerHelper trackerHelper;
    /**
     * Colors description lines through colorizeLines when the description is collapsed.
     */
    public SpanColorizer descriptionExpander;
    public DrawableLoader placeholderProvider;
    /**
     * Used only in onCreate to set isTablet.
     */
    public TelephonyChecker deviceInfo;
    /**
     * Used by the params toggle to scroll the scroll view to the params card.
     */
    public AvatarLoader expandAnimator;
    public AdvertDialogLauncher shareHelper;
    /**
     * Decides in the phone options dialog whether the styled dialog theme is used.
     */
    public ApiLevelChecker themeChecker;
    /**
     * Runs the market price request from bindAdData and hides the card when the ad has no usable
     * price.
     */
    public StatisticsPresenter marketPricePresenter;
    public ImageLoader imageLoader;
    /**
     * Card containers found in onCreateView. The location, description and params cards get this
     * fragment as their click listener.
     */
    public CardView locationCard, descriptionCard, extraParamsCard, agentCard, agencyCard, privateCard, extraDetailsCard, developerCard;
    public LinearLayout paramsContainer, developerParameters;
    public LinearLayout extraDetailsContainer;
    /**
     * Taken from the host activity in onStart, so populateParams, addParamRow and the detail row
     * inflaters work only after onStart has run.
     */
    public LayoutInflater layoutInflater;
    public TextView descriptionView;
    public TextView reportAdView;
    public TextView descriptionReadMore;
    public TextView extraParamsReadMore;
    public NestedScrollView scrollView;
    public ImageView descriptionReadMoreImage;
    public ImageView extraParamsReadMoreImage;
    /**
     * Starts true. While it is true and there are more than four params, populateParams shows only
     * the short list with a down caret and read_more. Each tap on the params card flips it and
     * rebuilds the list.
     */
    public boolean paramsExpanded = true;

    // Reveals the full phone numbers of the clicked contact card
    public View.OnClickListener showNumberClickListener = new View.OnClickListener() {
        // Chooses the card from the clicked view's id: agent rows, then private-person rows, then
        // agency rows. Ids outside these six rows fall through every branch and do nothing.
        @Override
        public void onClick(View view) {
            // Fields are read through the tracker's view rather than through this, which works
            // because that view is this fragment.
            AdDetailTracker adDetailTracker = AdDetailFragment.this.adDetailsPresenter;
            int id = view.getId();
            Objects.requireNonNull(adDetailTracker);
            if (id != R.id.layout_card_ad_agent_rl_agent_contact_one && id != R.id.layout_card_ad_agent_rl_agent_contact_two) {
                if (id != R.id.layout_card_ad_private_person_contact_one && id != R.id.layout_card_ad_private_person_contact_two) {
                    if (id == R.id.layout_card_ad_agency_rl_agency_contact_one || id == R.id.layout_card_ad_agency_rl_agency_contact_two) {
                        // Agency row: tracks the show-number click with the current location, then
                        // writes the agency's visible numbers into the card.
                        AdDetailFragment adDetailFragment2 = (AdDetailFragment) adDetailTracker.view;
                        LocationObject location = adDetailFragment2.adDetailsPresenter.getLocation();
                        adDetailFragment2.trackerHelper.trackShowPhoneNumberClickFromAnAgency(adDetailFragment2.ad, id, location);
                        AgencyView agencyView = adDetailFragment2.agencyView;
                        Agency agency = adDetailFragment2.ad.agency;
                        boolean z = adDetailFragment2.isTablet;
                        // ready marks the agency numbers as revealed. bindAdData passes it as
                        // isContactVisible and into LogicHolderPojo, so a later rebind shows the
                        // visible numbers instead of the hidden ones.
                        agencyView.ready = true;
                        ContactsPresenter contactsPresenter = agencyView.contacts;
                        List<Phone> phone = agency.phone;
                        Objects.requireNonNull(contactsPresenter);
                        // With exactly one phone only row one is set. Otherwise the first two
                        // visible numbers are shown and any further entries are ignored.
                        if (phone.size() == 1) {
                            agencyView.setTextOne(phone.get(0).visible);
                        } else {
                            agencyView.setTextOne(phone.get(0).visible);
                            agencyView.setTextTwo(phone.get(1).visible);
                        }
                        ((AdDetailFragment) agencyView.implContract).agencyContactNumbers.getNumberOne().setVisibility(View.GONE);
                        ((AdDetailFragment) agencyView.implContract).agencyContactNumbers.getNumberTwo().setVisibility(View.GONE);
                        // Both show-number labels were just set to GONE. The card's click
                        // listeners are then rebound: the second set when isTablet is false, the
                        // first set when it is true.
                        Objects.requireNonNull(agencyView.contacts);
                        if (!z) {
                            agencyView.bindSecondClickListeners();
                        } else {
                            agencyView.bindFirstClickListeners();
                        }
                    }
                } else {
                    // Private-person row: tracks the click as coming from a private seller, marks
                    // the card expanded and fills the numbers from ad.agent.phone.
                    AdDetailFragment adDetailFragment3 = (AdDetailFragment) adDetailTracker.view;
                    LocationObject location = adDetailFragment3.adDetailsPresenter.getLocation();
                    adDetailFragment3.trackerHelper.trackShowPhoneNumberClickFromAPrivateSeller(adDetailFragment3.ad, id, location);
                    PrivateView privateView = adDetailFragment3.privateView;
                    Agent agent = adDetailFragment3.ad.agent;
                    boolean z2 = adDetailFragment3.isTablet;
                    // expanded plays the same role for the private card as ready does for the
                    // agency card, and bindAdData reads it on the next bind.
                    privateView.expanded = true;
                    ContactsPresenter contactsPresenter2 = privateView.contactPresenter;
                    List<Phone> phone2 = agent.phone;
                    Objects.requireNonNull(contactsPresenter2);
                    // One phone fills row one only, otherwise rows one and two. After that both
                    // name labels are hidden with 8, which is View.GONE, and the listeners are
                    // rebound according to isTablet.
                    if (phone2.size() == 1) {
                        privateView.setTextOne(phone2.get(0).visible);
                    } else {
                        privateView.setTextOne(phone2.get(0).visible);
                        privateView.setTextTwo(phone2.get(1).visible);
                    }
                    ((AdDetailFragment) privateView.implContract).privateContactNumbers.setVisibilityForNameOne(8);
                    ((AdDetailFragment) privateView.implContract).privateContactNumbers.setVisibilityForNameTwo(8);
                    Objects.requireNonNull(privateView.contactPresenter);
                    if (!z2) {
                        privateView.bindSecondaryClickListeners();
                    } else {
                        privateView.bindPrimaryClickListeners();
                    }
                }
            } else {
                // Agent row: the same steps as the private branch, but the click is tracked as
                // coming from an agent and the agent card's holders are updated.
                AdDetailFragment adDetailFragment4 = (AdDetailFragment) adDetailTracker.view;
                LocationObject location = adDetailFragment4.adDetailsPresenter.getLocation();
                adDetailFragment4.trackerHelper.trackShowPhoneNumberClickFromAnAgent(adDetailFragment4.ad, id, location);
                AgentView agentView2 = adDetailFragment4.agentView;
                Agent agent2 = adDetailFragment4.ad.agent;
                boolean z3 = adDetailFragment4.isTablet;
                // Once set, bindAdData shows the agent's visible numbers and binds the first
                // listener set instead of the second.
                agentView2.expanded = true;
                ContactsPresenter contactsPresenter3 = agentView2.contacts;
                List<Phone> phone3 = agent2.phone;
                Objects.requireNonNull(contactsPresenter3);
                if (phone3.size() == 1) {
                    agentView2.setTextOne(phone3.get(0).visible);
                } else {
                    agentView2.setTextOne(phone3.get(0).visible);
                    agentView2.setTextTwo(phone3.get(1).visible);
                }
                ((AdDetailFragment) agentView2.implContract).agentContactNumbers.setVisibilityForNameOne(8);
                ((AdDetailFragment) agentView2.implContract).agentContactNumbers.setVisibilityForNameTwo(8);
                Objects.requireNonNull(agentView2.contacts);
                if (!z3) {
                    agentView2.bindSecondClickListeners();
                } else {
                    agentView2.bindFirstClickListeners();
                }
            }
        }
    };

    // Tracks the clicked number and offers SMS or call for it
    public PhoneOptionsListener phoneOptionsListener = new PhoneOptionsListener() {
        // Runs when a revealed number row is tapped. It tracks the tap, then opens a dialog
        // offering SMS or call for that number.
        @Override
        public void onClick(View view) {
            boolean z;
            String str;

            // Picks the number from the clicked row. Agent and private rows both read
            // ad.agent.phone, agency rows read ad.agency.phone, and index 0 is row one while index
            // 1 is row two. Example: tapping layout_card_ad_private_person_contact_two picks
            // ad.agent.phone.get(1).visible and tracks it as a second-agent click.
            AdDetailTracker adDetailTracker = AdDetailFragment.this.adDetailsPresenter;
            int id = view.getId();
            Ad ad = AdDetailFragment.this.ad;
            // This location comes from the tracker's loader and is used only for tracking. The
            // dialog listeners get the one from getLocation below.
            LocationObject location = adDetailTracker.loader.getLocation();
            if (id == R.id.layout_card_ad_agent_rl_agent_contact_one || id == R.id.layout_card_ad_private_person_contact_one) {
                str = ad.agent.phone.get(0).visible;
                adDetailTracker.trackerHelper.trackPhoneNumberClickFromFirstAgent(ad, id, location);
            } else if (id == R.id.layout_card_ad_agent_rl_agent_contact_two || id == R.id.layout_card_ad_private_person_contact_two) {
                str = ad.agent.phone.get(1).visible;
                adDetailTracker.trackerHelper.trackPhoneNumberClickFromSecondAgent(ad, id, location);
            } else if (id == R.id.layout_card_ad_agency_rl_agency_contact_one) {
                str = ad.agency.phone.get(0).visible;
                adDetailTracker.trackerHelper.trackPhoneNumberClickFromFirstAgency(ad, location);
            } else if (id == R.id.layout_card_ad_agency_rl_agency_contact_two) {
                str = ad.agency.phone.get(1).visible;
                adDetailTracker.trackerHelper.trackPhoneNumberClickFromSecondAgency(ad, location);
            } else {
                // Any other id tracks nothing and leaves the number empty, but the dialog still
                // opens.
                str = "";
            }
            LocationObject location2 = AdDetailFragment.this.adDetailsPresenter.getLocation();
            AdDetailFragment adDetailFragment2 = AdDetailFragment.this;
            ApiLevelChecker themeChecker = adDetailFragment2.themeChecker;
            Context context = adDetailFragment2.getContext();
            // isLollipopMr1OrLater covers API 22 and up. On those versions the dialog uses
            // R.style.StyleDialog; on older ones it uses the default AlertDialog theme.
            if (themeChecker.isLollipopMr1OrLater()) {
                z = true;
            } else {
                z = false;
            }
            androidx.appcompat.app.AlertDialog.Builder builder;
            if (z) {
                builder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.StyleDialog);
            } else {
                builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            }
            // Dismissal, the positive SMS button and the negative call button each get their own
            // listener. Each holds this listener, the tapped view, the location and, for both
            // buttons, the chosen number.
            builder.setTitle(R.string.ad_details_contact_options);
            builder.setOnDismissListener(new ContactDismissListener(this, view, location2));
            builder.setPositiveButton(R.string.ad_details_sms, new PositiveContactClickListener(this, view, location2, str));
            builder.setNegativeButton(R.string.call, new NegativeContactClickListener(this, view, location2, str));
            builder.show();
        }
    };

    /**
     * Base for phoneOptionsListener. It fixes fragment to the enclosing AdDetailFragment when the
     * instance is created, and that instance is what the dialog listeners receive as this.
     */
    public abstract class PhoneOptionsListener implements View.OnClickListener {
        public final AdDetailFragment fragment = AdDetailFragment.this;
    }

    // The number-revealing listener under the name the contact cards bind.
    public View.OnClickListener phoneClickListener = showNumberClickListener;

    /**
     * Sends the new favourite state of adId as a broadcast from the host activity, with the flag
     * and the id as extras. This happens only while the fragment is added and resumed; results
     * arriving in any other state are dropped. Reached from onFavouriteAdded.
     */
    @Override
    public void setAdObserved(boolean isObserved, String adId) {
        if (isAdded() && isResumed()) {
            Activity hostActivity = getHostActivity();
            Intent intent = new Intent();
            intent.setAction("ua.otodomad_observed_changed");
            intent.putExtra("ua.otodomisAddedToObserved", isObserved);
            intent.putExtra("ua.otodomchanged_ad", adId);
            hostActivity.sendBroadcast(intent);
        }
    }

    /**
     * Unlike the success path, this checks only that a host activity exists, so the error message
     * is broadcast even while the fragment is paused. Reached from showError.
     */
    @Override
    public void showObserveError(String message) {
        if (getHostActivity() != null) {
            Activity hostActivity = getHostActivity();
            Intent intent = new Intent();
            intent.setAction("ua.otodomad_observed_changed_error_message");
            intent.putExtra("ua.otodomerror_message", message);
            hostActivity.sendBroadcast(intent);
        }
    }

    /**
     * Fills every card from ad and then starts the market price request. It runs from onStart and
     * updateView, so it can run repeatedly: the list containers are cleared before refilling, and
     * the description is written only while its view is empty.
     */
    public void bindAdData() {
        AdDetailTracker adDetailTracker = this.adDetailsPresenter;
        Ad ad = this.ad;
        Objects.requireNonNull(adDetailTracker);
        // With a null ad every card keeps its inflated state. Only the statistics step at the end
        // runs, and it hides the price card.
        if (ad != null) {
            // The location card shows ad.city, or is GONE when the city is empty.
            if (AppUtils.isNotEmpty(((AdDetailFragment) adDetailTracker.view).ad.city)) {
                ((TextView) ((AdDetailFragment) adDetailTracker.view).locationCard.findViewById(R.id.tv_ad_location)).setText(((AdDetailFragment) adDetailTracker.view).ad.city);
                ((AdDetailFragment) adDetailTracker.view).locationCard.setVisibility(View.VISIBLE);
            } else {
                ((AdDetailFragment) adDetailTracker.view).locationCard.setVisibility(View.GONE);
            }

            // The remote flag isAdDetailsRtfDescriptionEnabled picks the source. With the flag
            // off, description is shown trimmed; with it on, description_raw is parsed as HTML,
            // using legacy mode on Android N and later. If the selected field is empty the card is
            // hidden, even when the other field has text.
            AdDetailFragment descriptionFragment = (AdDetailFragment) adDetailTracker.view;
            AdDetailTracker descriptionTracker = descriptionFragment.adDetailsPresenter;
            String str = descriptionFragment.ad.description;
            String str2 = descriptionFragment.ad.description_raw;
            String charSequence = descriptionFragment.descriptionView.getText().toString();
            if (!descriptionTracker.eventTracker.isAdDetailsRtfDescriptionEnabled() && AppUtils.isNotEmpty(str)) {
                // Text is only written into an empty view, so a rebind keeps the colored spans and
                // the expanded state set by the read-more logic.
                if (AppUtils.isEmpty(charSequence)) {
                    ((AdDetailFragment) descriptionTracker.view).descriptionView.setText(str.trim());
                }
                ((AdDetailFragment) descriptionTracker.view).descriptionCard.setVisibility(View.VISIBLE);
            } else if (descriptionTracker.eventTracker.isAdDetailsRtfDescriptionEnabled() && AppUtils.isNotEmpty(str2)) {
                // Html.fromHtml with FROM_HTML_MODE_LEGACY on N and later, and the one-argument
                // form on older versions. The result is wrapped in a SpannableString so the spans
                // survive setText.
                if (AppUtils.isEmpty(charSequence)) {
                    SpannableString spannableString = new SpannableString(
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(str2, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(str2));
                    ((AdDetailFragment) descriptionTracker.view).descriptionView.setText(spannableString);
                }
                ((AdDetailFragment) descriptionTracker.view).descriptionCard.setVisibility(View.VISIBLE);
            } else {
                ((AdDetailFragment) descriptionTracker.view).descriptionCard.setVisibility(View.GONE);
            }

            // setAgent runs even when ad.agent is null. The card below is configured only when an
            // agent exists; otherwise it keeps whatever visibility it already had.
            AdDetailFragment adDetailFragment = (AdDetailFragment) adDetailTracker.view;
            adDetailFragment.agentView.setAgent(adDetailFragment.ad.agent);

            if (ad.agent != null) {
                AdDetailFragment agentFragment = (AdDetailFragment) adDetailTracker.view;
                AgentView agentView = agentFragment.agentView;
                // The agent card is shown only for company ads. For a private ad it is hidden
                // here, and the private card further down is used instead.
                boolean z2 = agentFragment.ad.isCompany;
                DrawableLoader drawableLoader = agentFragment.placeholderProvider;
                boolean isNotEmpty = AppUtils.isNotEmpty(agentView.agent.name);
                String str3 = agentView.agent.photo;
                // hasPhoto is true only for a non-null, non-empty photo string.
                boolean z3 = (str3 == null || str3.isEmpty()) ? false : true;

                int size = agentView.agent.phone.size();
                // Collects the flags that drive the layout choices below: company ad, name
                // present, photo present, phone count and whether numbers are already revealed.
                AgentLogicContainer agentLogicContainer = new AgentLogicContainer.Builder().setAdIsCompany(z2)
                        .setAgentNameNotBlank(isNotEmpty).setHasPhoto(z3).setPhoneNumbers(size).setIsAgentContactVisible(agentView.expanded)
                        .build();

                ContactsPresenter contactsPresenter = agentView.contacts;
                // Holds the first and second numbers produced by the contacts presenter, plus the
                // expanded flag that decides whether the visible or the hidden strings are shown.
                LogicHolderPojo logicHolderPojo = new LogicHolderPojo(contactsPresenter.firstNumbers(agentView.agent.phone), agentView.contacts.secondNumbers(agentView.agent.phone), agentView.expanded);
                if (agentLogicContainer.isAdIsCompany()) {
                    if (agentLogicContainer.isAgentNameNotBlank()) {
                        ((AdDetailFragment) agentView.implContract).agentNameView.setText(agentView.agent.name);
                    } else {
                        ((AdDetailFragment) agentView.implContract).agentNameView.getView().setVisibility(View.INVISIBLE);
                        // Without a name, the name view turns INVISIBLE and still keeps its space.
                        // The photo is resized to 50 dp square (unit 1 is COMPLEX_UNIT_DIP),
                        // placed above the separator (rule 2, ABOVE) and centered horizontally
                        // (rule 14). Example: at density 2.0 the photo becomes 100 by 100 pixels.
                        ImageView imageView = ((AdDetailFragment) agentView.implContract).agentPhotoView.getView();
                        int applyDimension = (int) TypedValue.applyDimension(1, 50.0f, ((AdDetailFragment) agentView.implContract).getResources().getDisplayMetrics());
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(applyDimension, applyDimension);
                        layoutParams.addRule(2, R.id.layout_card_ad_agent_v_separator);
                        layoutParams.addRule(14);
                        imageView.setLayoutParams(layoutParams);
                    }
                    if (agentLogicContainer.isHasPhoto()) {
                        // A photo is loaded cropped to a circle with round_avatar as placeholder.
                        // Without one, a bundled drawable resource is loaded with the same circle
                        // crop.
                        agentView.imageHelper.loadWithPlaceholder(agentView.agent.photo, ((AdDetailFragment) agentView.implContract).agentPhotoView.getView(), new jp.wasabeef.picasso.transformations.CropCircleTransformation(), drawableLoader.getCompatDrawable(agentView.getContext(), R.drawable.round_avatar));
                    } else {
                        agentView.imageHelper.loadResource(2131165391, ((AdDetailFragment) agentView.implContract).agentPhotoView.getView(), new jp.wasabeef.picasso.transformations.CropCircleTransformation());
                    }
                    // Revealed cards show the visible strings and others show the hidden ones, so
                    // a rebind after a reveal does not mask the numbers again.
                    String firstHidden = logicHolderPojo.isVisibility() ? logicHolderPojo.getFirstVisible() : logicHolderPojo.getFirstHidden();
                    String secondHidden = logicHolderPojo.isVisibility() ? logicHolderPojo.getSecondVisible() : logicHolderPojo.getSecondHidden();
                    // One phone shows row one and hides row two and the shim with 8 (GONE). Two or
                    // more make the shim INVISIBLE (4), so it still takes space, and fill both
                    // rows. Zero hides both rows and the separator. Example: three phones give the
                    // two-row layout and the third is ignored.
                    if (agentLogicContainer.getPhoneNumbers() == 1) {
                        agentView.setTextOne(firstHidden);
                        agentView.setSecondContactsLayoutVisibility(8);
                        agentView.setChimVisibility(8);
                    } else if (agentLogicContainer.getPhoneNumbers() >= 2) {
                        agentView.setChimVisibility(4);
                        agentView.setTextOne(firstHidden);
                        agentView.setTextTwo(secondHidden);
                    } else {
                        agentView.setFirstContactsLayoutVisibility(8);
                        agentView.setSecondContactsLayoutVisibility(8);
                        agentView.setSeparatorVisibility(8);
                    }
                    // Cards whose numbers are still hidden get the second listener set; revealed
                    // cards get the first.
                    if (!agentLogicContainer.isAgentContactVisible()) {
                        agentView.bindSecondClickListeners();
                    } else {
                        agentView.bindFirstClickListeners();
                    }
                    // 0 is View.VISIBLE. A company ad with an agent always shows this card.
                    agentView.setAgentCardViewVisibility(0);
                } else {
                    agentView.setAgentCardViewVisibility(8);
                }
            }

            AdDetailFragment adDetailFragment2 = (AdDetailFragment) adDetailTracker.view;
            adDetailFragment2.agencyView.setAgency(adDetailFragment2.ad.agency);

            // The agency card is built only when ad.agency exists and is otherwise set GONE. Its
            // phone and listener rules match the agent card, but ready replaces expanded.
            if (ad.agency != null) {
                AgencyView agencyView2 = ((AdDetailFragment) adDetailTracker.view).agencyView;
                boolean isNotEmpty2 = AppUtils.isNotEmpty(agencyView2.agency.name);
                boolean isNotEmpty3 = AppUtils.isNotEmpty(agencyView2.agency.address);
                boolean isNotEmpty4 = AppUtils.isNotEmpty(agencyView2.agency.logo);
                int size2 = agencyView2.agency.phone.size();
                AgencyLogicContainer agencyLogicContainer = new AgencyLogicContainer.Builder().setIsNotBlankAgencyName(isNotEmpty2)
                        .setIsNotBlankAgencyAddress(isNotEmpty3).setIsNotBlankAgencyLogo(isNotEmpty4).setPhoneSize(size2)
                        .setIsContactVisible(agencyView2.ready).build();

                ContactsPresenter contactsPresenter2 = agencyView2.contacts;
                LogicHolderPojo logicHolderPojo2 = new LogicHolderPojo(contactsPresenter2.firstNumbers(agencyView2.agency.phone), agencyView2.contacts.secondNumbers(agencyView2.agency.phone), agencyView2.ready);
                // A blank name leaves the name view untouched rather than hiding it, while a blank
                // address hides the address view with GONE.
                if (agencyLogicContainer.isNotBlankAgencyName()) {
                    ((AdDetailFragment) agencyView2.implContract).agencyInfoView.getName().setText(agencyView2.agency.name);
                }
                if (agencyLogicContainer.isNotBlankAgencyAddress()) {
                    ((AdDetailFragment) agencyView2.implContract).agencyInfoView.getAddress().setText(agencyView2.agency.address);
                } else {
                    agencyView2.setAgencyAddressVisibility(8);
                }
                // The logo is loaded directly through Picasso with no placeholder. Without a logo,
                // the text container takes MATCH_PARENT (-1) in both directions and is centered
                // horizontally (rule 14).
                if (agencyLogicContainer.isNotBlankAgencyLogo()) {
                    ImageLoader agencyImageHelper = agencyView2.imageHelper;
                    String logo = agencyView2.agency.logo;
                    ImageView agencyPhoto = ((AdDetailFragment) agencyView2.implContract).agencyPhotoView.getView();
                    agencyImageHelper.picasso.load(logo).into(agencyPhoto, null);
                } else {
                    RelativeLayout container = ((AdDetailFragment) agencyView2.implContract).agencyInfoView.getContainer();
                    Objects.requireNonNull((AdDetailFragment) agencyView2.implContract);
                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
                    layoutParams2.addRule(14);
                    container.setLayoutParams(layoutParams2);
                }
                String firstHidden2 = logicHolderPojo2.isVisibility() ? logicHolderPojo2.getFirstVisible() : logicHolderPojo2.getFirstHidden();
                String secondHidden2 = logicHolderPojo2.isVisibility() ? logicHolderPojo2.getSecondVisible() : logicHolderPojo2.getSecondHidden();
                // Same phone-count layout as the agent card: one row with GONE shim and second
                // row, two rows with INVISIBLE shim, or everything hidden when the list is empty.
                if (agencyLogicContainer.getPhoneSize() == 1) {
                    agencyView2.setTextOne(firstHidden2);
                    agencyView2.setSecondContactsLayoutVisibility(8);
                    agencyView2.setChimVisibility(8);
                } else if (agencyLogicContainer.getPhoneSize() >= 2) {
                    agencyView2.setChimVisibility(4);
                    agencyView2.setTextOne(firstHidden2);
                    agencyView2.setTextTwo(secondHidden2);
                } else {
                    agencyView2.setFirstContactsLayoutVisibility(8);
                    agencyView2.setSecondContactsLayoutVisibility(8);
                    agencyView2.setSeparatorVisibility(8);
                }
                if (!agencyLogicContainer.isContactVisible()) {
                    agencyView2.bindSecondClickListeners();
                } else {
                    agencyView2.bindFirstClickListeners();
                }
                agencyView2.setAgencyCardViewVisibility(0);
            } else {
                ((AdDetailFragment) adDetailTracker.view).agencyView.setAgencyCardViewVisibility(8);
            }

            AdDetailFragment adDetailFragment3 = (AdDetailFragment) adDetailTracker.view;
            PrivateView privateView3 = adDetailFragment3.privateView;
            privateView3.setAgent(adDetailFragment3.ad.agent);

            // The private card shows only when an agent exists and the ad is not a company, which
            // is the complement of the agent card's condition.
            if (ad.agent == null || ad.isCompany) {
                ((AdDetailFragment) adDetailTracker.view).privateView.setPrivateCardViewVisibility(8);
            } else {
                PrivateView privateView4 = ((AdDetailFragment) adDetailTracker.view).privateView;

                boolean isNotEmpty5 = AppUtils.isNotEmpty(privateView4.agent.name);
                int size3 = privateView4.agent.phone.size();
                ContactsPresenter contactsPresenter3 = privateView4.contactPresenter;
                List<Phone> list = privateView4.agent.phone;
                Objects.requireNonNull(contactsPresenter3);
                // Looks for the first phone with a non-empty hidden or visible string. z4 ends
                // true on the first match and false when none match, including for an empty list.
                int index = 0;
                boolean z4;
                while (true) {
                    if (index >= list.size()) {
                        z4 = false;
                        break;
                    }
                    if (AppUtils.isNotEmpty(list.get(index).hidden) || AppUtils.isNotEmpty(list.get(index).visible)) {
                        z4 = true;
                        break;
                    }
                    index++;
                }

                // No company flag is set here, since isCompany was already ruled out above. The
                // extra hasAtLeastOnePhone flag decides whether the phone area appears at all.
                AgentLogicContainer builder2 = new AgentLogicContainer.Builder().setAgentNameNotBlank(isNotEmpty5)
                        .setPhoneNumbers(size3).setIsAgentContactVisible(privateView4.expanded).setHasAtLeastOnePhone(z4).build();
                ContactsPresenter contactsPresenter4 = privateView4.contactPresenter;
                LogicHolderPojo logicHolderPojo22 = new LogicHolderPojo(contactsPresenter4.firstNumbers(privateView4.agent.phone), privateView4.contactPresenter.secondNumbers(privateView4.agent.phone), privateView4.expanded);

                if (builder2.isAgentNameNotBlank()) {
                    ((AdDetailFragment) privateView4.implContract).privateInfoView.getName().setText(privateView4.agent.name);
                }
                String firstHidden3 = logicHolderPojo22.isVisibility() ? logicHolderPojo22.getFirstVisible() : logicHolderPojo22.getFirstHidden();
                String secondHidden3 = logicHolderPojo22.isVisibility() ? logicHolderPojo22.getSecondVisible() : logicHolderPojo22.getSecondHidden();
                // Without a usable phone the whole phone area is GONE. Otherwise a count of one
                // shows a single row, and any other count fills two rows. Unlike the agent and
                // agency cards, this path never sets the shim to INVISIBLE.
                if (builder2.isHasAtLeastOnePhone()) {
                    if (builder2.getPhoneNumbers() == 1) {
                        privateView4.setTextOne(firstHidden3);
                        privateView4.setSecondContactsLayoutVisibility(8);
                        privateView4.setChimVisibility(8);
                    } else {
                        privateView4.setTextOne(firstHidden3);
                        privateView4.setTextTwo(secondHidden3);
                    }
                } else {
                    privateView4.setPhoneAreaVisibility(8);
                }
                // Same rule as the other cards: the second listener set while numbers are hidden,
                // the first once expanded is true.
                if (!builder2.isAgentContactVisible()) {
                    privateView4.bindSecondaryClickListeners();
                } else {
                    privateView4.bindPrimaryClickListeners();
                }
                privateView4.setPrivateCardViewVisibility(0);
            }

            ((AdDetailFragment) adDetailTracker.view).populateParams();

            // Extra details are rebuilt from ad.details after clearing the container, so rebinds
            // do not duplicate rows. Each row is inflated against paramsContainer only for its
            // layout parameters (attach false) and then added to extraDetailsContainer. An empty
            // or null list hides the card.
            AdDetailFragment adDetailFragment4 = (AdDetailFragment) adDetailTracker.view;
            AdDetailTracker adDetailTracker2 = adDetailFragment4.adDetailsPresenter;
            List<KeyValueJsonObject> list2 = adDetailFragment4.ad.details;
            ((AdDetailFragment) adDetailTracker2.view).extraDetailsContainer.removeAllViews();
            if (AppUtils.isNotEmptyList(list2)) {
                for (KeyValueJsonObject next : list2) {
                    String str6 = next.key;
                    String str7 = next.value;
                    AdDetailFragment adDetailFragment6 = (AdDetailFragment) adDetailTracker2.view;
                    View inflate = adDetailFragment6.layoutInflater.inflate(R.layout.layout_ad_extra_detail, adDetailFragment6.paramsContainer, false);
                    ((TextView) inflate.findViewById(R.id.ad_detail_label)).setText(str6);
                    ((TextView) inflate.findViewById(R.id.ad_detail_value)).setText(str7);
                    adDetailFragment6.extraDetailsContainer.addView(inflate);
                }
                ((AdDetailFragment) adDetailTracker2.view).extraDetailsCard.setVisibility(View.VISIBLE);
            } else {
                ((AdDetailFragment) adDetailTracker2.view).extraDetailsCard.setVisibility(View.GONE);
            }

            // Each bind sets a new ReportAdClickListener on the report link and underlines it by
            // OR-ing in Paint.UNDERLINE_TEXT_FLAG (8).
            AdDetailFragment adDetailFragment7 = (AdDetailFragment) adDetailTracker.view;
            adDetailFragment7.reportAdView.setOnClickListener(new ReportAdClickListener(adDetailFragment7));
            adDetailFragment7.reportAdView.setVisibility(View.VISIBLE);
            TextView textView3 = adDetailFragment7.reportAdView;
            textView3.setPaintFlags(textView3.getPaintFlags() | 8);
            ((AdDetailFragment) adDetailTracker.view).updateFavouriteIcon();

            // The developer card needs categoryId equal to "11" ignoring case and more than one
            // listing param. Within those, only params with a non-empty value at position 2 or 3
            // become rows. Example: valued params at positions 1, 2 and 4 produce a single row,
            // taken from position 2.
            AdDetailFragment adDetailFragment8 = (AdDetailFragment) adDetailTracker.view;
            AdDetailTracker adDetailTracker3 = adDetailFragment8.adDetailsPresenter;
            Ad ad2 = adDetailFragment8.ad;
            Objects.requireNonNull(adDetailTracker3);
            if (!ad2.categoryId.equalsIgnoreCase("11") || !AppUtils.isNotEmptyList(ad2.listingParams) || ad2.listingParams.size() <= 1) {
                ((AdDetailFragment) adDetailTracker3.view).developerCard.setVisibility(View.GONE);
            } else {
                ((AdDetailFragment) adDetailTracker3.view).developerParameters.removeAllViews();
                for (KeyValueJsonObject next2 : ad2.listingParams) {
                    if (AppUtils.isNotEmpty(next2.value)) {
                        int position = next2.position;
                        if (position != 2 && position != 3) {
                            continue;
                        }
                        AdDetailFragment developerFragment = (AdDetailFragment) adDetailTracker3.view;
                        View inflate = developerFragment.layoutInflater.inflate(R.layout.layout_ad_extra_param, developerFragment.developerParameters, false);
                        TextView labelView = (TextView) inflate.findViewById(R.id.ad_param_label);
                        TextView valueView = (TextView) inflate.findViewById(R.id.ad_param_value);
                        labelView.setText(String.format("%s:", next2.key));
                        valueView.setText(next2.value);
                        developerFragment.developerParameters.addView(inflate);
                    }
                }
                // The card is shown only if at least one row was added, so a qualifying ad whose
                // params all sit at other positions still hides it.
                if (((AdDetailFragment) adDetailTracker3.view).developerParameters.getChildCount() == 0) {
                    ((AdDetailFragment) adDetailTracker3.view).developerCard.setVisibility(View.GONE);
                } else {
                    ((AdDetailFragment) adDetailTracker3.view).developerCard.setVisibility(View.VISIBLE);
                }
            }
        }

        // This step runs even when ad is null. A null ad or hidePrice hides the card through the
        // presenter. Otherwise getStatistics for the ad id is mapped by StatisticsMapper, moved
        // onto the presenter's single schedulers and sent to the renderer or the error handler.
        // Each bind adds its subscription to the presenter's CompositeDisposable.
        StatisticsPresenter statisticsPresenter = this.marketPricePresenter;
        Ad ad3 = this.ad;
        if (ad3 == null || ad3.hidePrice) {
            statisticsPresenter.hide();
        } else {
            io.reactivex.disposables.CompositeDisposable compositeDisposable = statisticsPresenter.disposables;
            StatisticsSource statisticsSource = statisticsPresenter.source;
            String str8 = ad3.id;
            compositeDisposable.add(statisticsSource.repository.getStatistics(str8).flatMap(new StatisticsMapper(statisticsSource)).compose(statisticsPresenter.schedulers.singleSchedulers).subscribe(new StatisticsRenderer(statisticsPresenter), new StatisticsErrorHandler(statisticsPresenter)));
        }
    }

    /**
     * Starts AccountActivity for result with request code 300 and the advert id in the extras. str
     * may be null, as onEvent passes it through unchanged. When that request returns RESULT_OK,
     * onActivityResult toggles the favourite.
     */
    public void openLoginForAdvert(String str) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("menu-options", false);
        bundle.putBoolean("callback", true);
        bundle.putInt("callbackType", 300);
        bundle.putString("advert", str);
        Intent intent = new Intent(getContext(), AccountActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 300);
    }

    /**
     * Does nothing until both the ad and the menu item exist. The condition assigns the checker's
     * answer to ad.isObserved, which onOptionsItemSelected later reads to choose between toggling
     * and asking for login. The icon and title are then set to match.
     */
    public void updateFavouriteIcon() {
        AdDetailTracker adDetailTracker = this.adDetailsPresenter;
        Ad ad = this.ad;
        Objects.requireNonNull(adDetailTracker);
        if (ad != null) {
            AdDetailFragment adDetailFragment = (AdDetailFragment) adDetailTracker.view;
            if (adDetailFragment.observeMenuItem != null) {
                if (ad.isObserved = adDetailFragment.advertObserver.isFavourite(ad.id)) {
                    ((AdDetailFragment) adDetailTracker.view).observeMenuItem.setIcon(R.drawable.ic_action_important);
                    AdDetailFragment adDetailFragment2 = (AdDetailFragment) adDetailTracker.view;
                    adDetailFragment2.observeMenuItem.setTitle(adDetailFragment2.getContext().getResources().getString(R.string.remove_from_favourites));
                } else {
                    ((AdDetailFragment) adDetailTracker.view).observeMenuItem.setIcon(R.drawable.ic_action_not_important);
                    AdDetailFragment adDetailFragment2 = (AdDetailFragment) adDetailTracker.view;
                    adDetailFragment2.observeMenuItem.setTitle(adDetailFragment2.getContext().getResources().getString(R.string.add_to_favourites));
                }
            }
        }
    }

    /**
     * Rebuilds the parameter rows from ad.params after clearing paramsContainer. Each entry is a
     * label and value pair at indexes 0 and 1. The card becomes visible only here when params
     * exist; otherwise it stays as onCreateView left it and the toggle is hidden.
     */
    @SuppressLint("InflateParams")
    public void populateParams() {
        AdDetailTracker adDetailTracker = this.adDetailsPresenter;
        Ad ad = this.ad;
        ((AdDetailFragment) adDetailTracker.view).paramsContainer.removeAllViews();
        if (AppUtils.isNotEmptyList(ad.params)) {
            // With more than four params and paramsExpanded true, rows 0 to 3 use the normal style
            // and row 4 uses the transparent style as a fade, and the rest are left out. Example:
            // seven params show four rows plus a faded fifth; one tap flips the flag and all seven
            // are shown.
            if (((AdDetailFragment) adDetailTracker.view).hasExtraParams() && ((AdDetailFragment) adDetailTracker.view).paramsExpanded) {
                // Four regular rows followed by a faded fifth one
                for (int i = 0; i < 5; i++) {
                    String[] ss = ad.params.get(i);
                    if (i < 4) {
                        ((AdDetailFragment) adDetailTracker.view).addParamRow(ss);
                    } else if (i == 4) {
                        AdDetailFragment adDetailFragment = (AdDetailFragment) adDetailTracker.view;
                        View inflate = adDetailFragment.layoutInflater.inflate(R.layout.layout_ad_extra_param, null, false);
                        TextView textView = (TextView) inflate.findViewById(R.id.ad_param_label);
                        textView.setText(ss[0]);
                        TextView textView2 = (TextView) inflate.findViewById(R.id.ad_param_value);
                        textView2.setText(ss[1]);
                        androidx.core.widget.TextViewCompat.setTextAppearance(textView, R.style.tv_extra_detail_transparent);
                        androidx.core.widget.TextViewCompat.setTextAppearance(textView2, R.style.tv_extra_detail_transparent);
                        adDetailFragment.paramsContainer.addView(inflate);
                    }
                }
            } else {
                // Full list: every param gets a normal row. This path also covers four or fewer
                // params, whatever the flag says.
                for (int i2 = 0; i2 < ad.params.size(); i2++) {
                    String[] ss = ad.params.get(i2);
                    ((AdDetailFragment) adDetailTracker.view).addParamRow(ss);
                }
            }
            // The toggle appears only when there are more than four params. Its caret points down
            // with read_more while the short list shows, and up with read_less while the full list
            // shows.
            if (!((AdDetailFragment) adDetailTracker.view).hasExtraParams()) {
                ((AdDetailFragment) adDetailTracker.view).setParamsToggleVisibility(8);
            } else {
                AdDetailFragment adDetailFragment2 = (AdDetailFragment) adDetailTracker.view;
                if (adDetailFragment2.paramsExpanded) {
                    adDetailFragment2.extraParamsReadMoreImage.setImageResource(R.drawable.ic_caret_down);
                    adDetailFragment2.extraParamsReadMore.setText(adDetailFragment2.getString(R.string.read_more));
                } else {
                    adDetailFragment2.extraParamsReadMoreImage.setImageResource(R.drawable.ic_caret_up);
                    adDetailFragment2.extraParamsReadMore.setText(adDetailFragment2.getString(R.string.read_less));
                }
                ((AdDetailFragment) adDetailTracker.view).setParamsToggleVisibility(0);
            }
            ((AdDetailFragment) adDetailTracker.view).extraParamsCard.setVisibility(View.VISIBLE);
        } else {
            ((AdDetailFragment) adDetailTracker.view).setParamsToggleVisibility(8);
        }
    }

    /**
     * Broadcasts the error code as an int under the same extra key the message variant uses, and
     * only while the fragment is added and resumed.
     */
    @Override
    public void showObserveErrorCode(int errorCode) {
        if (isAdded() && isResumed()) {
            Activity hostActivity = getHostActivity();
            Intent intent = new Intent();
            intent.setAction("ua.otodomad_observed_changed_error_code");
            intent.putExtra("ua.otodomerror_message", errorCode);
            hostActivity.sendBroadcast(intent);
        }
    }

    /**
     * True only for more than four params. Example: five gives true, four gives false.
     */
    public boolean hasExtraParams() {
        return AppUtils.isNotEmptyList(this.ad.params) && this.ad.params.size() > 4;
    }

    /**
     * Inflates with a null parent, so the row's layout params come from paramsContainer when it is
     * added. The key and value use the regular param styles.
     */
    public void addParamRow(String[] strArr) {
        View inflate = this.layoutInflater.inflate(R.layout.layout_ad_extra_param, null, false);
        TextView textView = (TextView) inflate.findViewById(R.id.ad_param_label);
        textView.setText(strArr[0]);
        TextView textView2 = (TextView) inflate.findViewById(R.id.ad_param_value);
        textView2.setText(strArr[1]);
        androidx.core.widget.TextViewCompat.setTextAppearance(textView, R.style.tv_extra_param_key);
        androidx.core.widget.TextViewCompat.setTextAppearance(textView2, R.style.tv_extra_param_value);
        this.paramsContainer.addView(inflate);
    }

    /**
     * Applies one visibility constant, such as 0 for VISIBLE or 8 for GONE, to both the read-more
     * text and its caret.
     */
    public void setParamsToggleVisibility(int i) {
        this.extraParamsReadMore.setVisibility(i);
        this.extraParamsReadMoreImage.setVisibility(i);
    }

    /**
     * Only request 300 with result -1 (RESULT_OK), the login started by openLoginForAdvert,
     * completes the pending favourite by toggling the ad id.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        AdDetailTracker adDetailTracker = this.adDetailsPresenter;
        Objects.requireNonNull(adDetailTracker);
        if (i == 300 && i2 == -1) {
            AdDetailFragment adDetailFragment = (AdDetailFragment) adDetailTracker.view;
            adDetailFragment.favouriteAdPresenter.toggleFavourite(adDetailFragment.ad.id);
        }
    }

    /**
     * Creates every collaborator before onCreate and onCreateView need them. The tracker and
     * trackerHelper each get their own RealEstateAdTrackerHelper over the same adTracker. The
     * statistics chain is built from the Retrofit instance as contract, then API, then repository,
     * then source with a converter.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        RealEstateComponent appComponent = getRealEstateApplication().component;
        this.adObserveManager = appComponent.userSessionStoreProvider.get();
        this.advertObserver = new FavouriteAdChecker(appComponent.favouriteAdRepositoryProvider.get());
        this.favouriteAdPresenter = appComponent.favouriteAdPresenter(this);
        this.adDataSource = new ContactLauncher(new ChromeTabOpener());
        this.adTracker = appComponent.adTrackerProvider.get();
        SearchRepository searchRepository = new SearchRepository(appComponent.realmConfigManagerProvider.get());
        this.adDetailsPresenter = new AdDetailTracker(this, new RealEstateAdTrackerHelper(adTracker),
                new AdvertLocationLoader(appComponent.adsServiceProvider.get(), searchRepository), appComponent.remoteFlagsProvider.get());
        this.trackerHelper = new RealEstateAdTrackerHelper(adTracker);
        this.descriptionExpander = new SpanColorizer();
        this.placeholderProvider = new DrawableLoader();
        this.deviceInfo = new TelephonyChecker();
        this.expandAnimator = new AvatarLoader();
        this.shareHelper = new AdvertDialogLauncher();
        this.themeChecker = appComponent.apiLevelCheckerProvider.get();
        Retrofit retrofit = appComponent.retrofitProvider.get();
        StatisticsSource statisticsSource = new StatisticsSource(new StatisticsRepository(new StatisticsApi(retrofit.create(StatisticsContract.class))),
                new StatisticsConverter());
        this.marketPricePresenter = new StatisticsPresenter(statisticsSource, new io.reactivex.disposables.CompositeDisposable(), this, new SchedulerTransformers());
        // imageLoader gets a supplier of the Picasso singleton; onCreateView passes it to the
        // agent and agency cards.
        this.imageLoader = AppUtils.provideImageLoader(com.squareup.picasso.Picasso::get);
    }

    /**
     * Handles taps on the description, extra params and location cards, all of which onCreateView
     * registers with this fragment.
     */
    @Override
    public void onClick(View view) {
        AdDetailTracker adDetailTracker = this.adDetailsPresenter;
        int id = view.getId();
        Objects.requireNonNull(adDetailTracker);
        // Reacts only to text longer than six characters. maxLines equal to 6 means collapsed, so
        // that branch expands; any other value collapses.
        if (id == R.id.cv_ad_description) {
            AdDetailTracker adDetailTracker2 = ((AdDetailFragment) adDetailTracker.view).adDetailsPresenter;
            TextView textView2 = ((AdDetailFragment) adDetailTracker2.view).descriptionView;
            if (textView2 != null && textView2.getText().length() > 6) {
                if (((AdDetailFragment) adDetailTracker2.view).descriptionView.getMaxLines() == 6) {
                    AdDetailFragment adDetailFragment = (AdDetailFragment) adDetailTracker2.view;
                    // Expanding first sets the view to its full line count, then colors the first
                    // six lines gray and animates maxLines up to the line count over 200 ms.
                    int lineCount = adDetailFragment.descriptionView.getLineCount();
                    adDetailFragment.descriptionView.setLines(lineCount);
                    AdDetailFragment colorFragment = (AdDetailFragment) adDetailTracker2.view;
                    SpanColorizer spanColorizer = colorFragment.descriptionExpander;
                    Context context = colorFragment.getContext();
                    TextView q3 = colorFragment.descriptionView;
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(colorFragment.descriptionView.getText());

                    Objects.requireNonNull(spanColorizer);

                    // getLineEnd reads the current text layout, one call for each line index from
                    // 0 to 5.
                    int lineEnd = q3.getLayout().getLineEnd(0);
                    int lineEnd2 = q3.getLayout().getLineEnd(1);
                    int lineEnd3 = q3.getLayout().getLineEnd(2);
                    int lineEnd4 = q3.getLayout().getLineEnd(3);
                    int lineEnd5 = q3.getLayout().getLineEnd(4);
                    int lineEnd6 = q3.getLayout().getLineEnd(5);
                    // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of a
                    // span does not pick up its color.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(context, R.color.gray_text)), 0, lineEnd, 33);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(context, R.color.gray_text)), lineEnd, lineEnd2, 33);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(context, R.color.gray_text)), lineEnd2, lineEnd3, 33);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(context, R.color.gray_text)), lineEnd3, lineEnd4, 33);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(context, R.color.gray_text)), lineEnd4, lineEnd5, 33);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(context, R.color.gray_text)), lineEnd5, lineEnd6, 33);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(context, R.color.gray_text)), lineEnd5, q3.getText().length(), 33);
                    q3.setText(spannableStringBuilder);

                    AdDetailFragment animatedFragment = (AdDetailFragment) adDetailTracker2.view;
                    TextView textView = animatedFragment.descriptionView;
                    ObjectAnimator ofInt = ObjectAnimator.ofInt(textView, "maxLines", textView.getLineCount());
                    ofInt.setDuration(200L).addListener(new ReadMoreAnimationListener(animatedFragment));
                    ofInt.start();
                } else {
                    ((AdDetailFragment) adDetailTracker2.view).descriptionView.setLines(6);
                    AdDetailFragment adDetailFragment2 = (AdDetailFragment) adDetailTracker2.view;
                    adDetailFragment2.descriptionExpander.colorizeLines(adDetailFragment2.getContext(), adDetailFragment2.descriptionView, new SpannableStringBuilder(adDetailFragment2.descriptionView.getText()));
                    AdDetailFragment adDetailFragment3 = (AdDetailFragment) adDetailTracker2.view;
                    ObjectAnimator ofInt = ObjectAnimator.ofInt(adDetailFragment3.descriptionView, "maxLines", 6);
                    ofInt.setDuration(200L).addListener(new ReadLessAnimationListener(adDetailFragment3));
                    ofInt.start();
                }
            }
        } else if (id == R.id.cv_ad_extra_params) {
            // Flips paramsExpanded, rebuilds the rows to match, then scrolls the scroll view to
            // the params card.
            AdDetailFragment adDetailFragment = (AdDetailFragment) adDetailTracker.view;
            adDetailFragment.paramsExpanded ^= true;
            adDetailFragment.populateParams();
            AdDetailFragment adDetailFragment2 = (AdDetailFragment) adDetailTracker.view;
            adDetailFragment2.expandAnimator.scrollToView(adDetailFragment2.scrollView, adDetailFragment2.extraParamsCard);
        } else if (id == R.id.cv_ad_location) {
            // Opens MapActivity with the ad id and the image index currently selected in the host.
            // The cast needs the host to be a RealEstateAdActivity. A show_map click event
            // carrying the ad's details is sent through Ninja.trackEvent before the activity
            // starts.
            AdDetailFragment adDetailFragment = (AdDetailFragment) adDetailTracker.view;
            int currentSelectedImage = ((RealEstateAdActivity) adDetailFragment.getHostActivity()).adContainer.getCurrentSelectedImage();
            Intent intent = new Intent(adDetailFragment.getContext(), MapActivity.class);
            intent.putExtra("advert", adDetailFragment.ad.id);
            intent.putExtra("position", currentSelectedImage);
            AdTracker mapTracker = adDetailFragment.adTracker;
            Ad ad = adDetailFragment.ad;
            Objects.requireNonNull(mapTracker);
            HashMap<String, Object> map = new HashMap<>();
            map.put("event_type", "click");
            map.put("touch_point_page", "ad_page");
            mapTracker.putAdDetails(ad, map);
            Ninja.trackEvent("show_map", map);
            adDetailFragment.startActivity(intent);
        }
    }

    /**
     * deviceInfo is already set because onAttach runs before onCreate. Registration with the
     * default EventBus, undone in onDestroy, is what delivers TokenLoginCredentials to onEvent.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        this.isTablet = this.deviceInfo.hasTelephony(getContext().getPackageManager());
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    /**
     * Inflates fragment_ad and wires the three contact cards. For each card the fragment sets
     * itself as implContract, creates fresh holders and a new ContactsPresenter, then stores the
     * card's subviews in the holders. bindAdData and the listeners rely on all of this.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_ad, viewGroup, false);
        this.scrollView = inflate.findViewById(R.id.ad_nested_scrollview);
        this.agentView = inflate.findViewById(R.id.agentView);
        this.agentView.setImplContract(this);

        // Agent holders: shim, separator, photo, name, the two contact texts, the two show-number
        // labels and the two clickable rows.
        AgentView agentView = this.agentView;
        AdDetailFragment adDetailFragment = (AdDetailFragment) agentView.implContract;
        Objects.requireNonNull(adDetailFragment);
        adDetailFragment.agentContainerLayouts = new ContainerLayouts();
        adDetailFragment.agentNameView = new AgentName();
        adDetailFragment.agentPhotoView = new Photo();
        adDetailFragment.agentSeparator = new Separator();
        adDetailFragment.agentCenterShim = new CenterShim();
        adDetailFragment.agentContactNumbers = new ContactNumbers();
        adDetailFragment.agentContactTexts = new ContactTexts();

        agentView.contacts = new ContactsPresenter();
        View findViewById = agentView.findViewById(R.id.centerShimBot);
        adDetailFragment.agentCenterShim.setView(findViewById);
        View findViewById2 = agentView.findViewById(R.id.layout_card_ad_agent_v_separator);
        adDetailFragment.agentSeparator.setView(findViewById2);
        ImageView imageView = (ImageView) agentView.findViewById(R.id.layout_card_ad_agent_iv_agent_photo);
        adDetailFragment.agentPhotoView.setView(imageView);
        TextView textView = (TextView) agentView.findViewById(R.id.layout_card_ad_agent_tv_agent_name);
        adDetailFragment.agentNameView.setView(textView);
        TextView textView2 = (TextView) agentView.findViewById(R.id.layout_card_ad_agent_tv_agent_contact_one);
        adDetailFragment.agentContactTexts.setTextOne(textView2);
        TextView textView3 = (TextView) agentView.findViewById(R.id.layout_card_ad_agent_tv_agent_contact_two);
        adDetailFragment.agentContactTexts.setTextTwo(textView3);
        TextView textView4 = (TextView) agentView.findViewById(R.id.layout_card_ad_agent_tv_show_number_one);
        adDetailFragment.agentContactNumbers.setNumberOne(textView4);
        TextView textView5 = (TextView) agentView.findViewById(R.id.layout_card_ad_agent_tv_show_number_two);
        adDetailFragment.agentContactNumbers.setNumberTwo(textView5);
        LinearLayout linearLayout = (LinearLayout) agentView.findViewById(R.id.layout_card_ad_agent_rl_agent_contact_one);
        adDetailFragment.agentContainerLayouts.setLayoutOne(linearLayout);
        LinearLayout linearLayout2 = (LinearLayout) agentView.findViewById(R.id.layout_card_ad_agent_rl_agent_contact_two);
        adDetailFragment.agentContainerLayouts.setLayoutTwo(linearLayout2);
        // The agent and agency cards share the imageLoader built in onAttach; the private card is
        // given none.
        this.agentView.setImageHelper(this.imageLoader);
        this.agencyView = inflate.findViewById(R.id.agencyView);
        this.agencyView.setImplContract(this);

        // Agency holders follow the same pattern as the agent's, with AgencyInfo holding the name,
        // address and text container instead of a name holder.
        AgencyView agencyView = this.agencyView;
        AdDetailFragment adDetailFragment2 = (AdDetailFragment) agencyView.implContract;
        Objects.requireNonNull(adDetailFragment2);
        adDetailFragment2.agencyContainerLayouts = new ContainerLayouts();
        adDetailFragment2.agencyCenterShim = new CenterShim();
        adDetailFragment2.agencyContactNumbers = new ContactNumbers();
        adDetailFragment2.agencySeparator = new Separator();
        adDetailFragment2.agencyInfoView = new AgencyInfo();
        adDetailFragment2.agencyPhotoView = new Photo();
        adDetailFragment2.agencyContactTexts = new ContactTexts();
        agencyView.contacts = new ContactsPresenter();

        TextView textView6 = (TextView) agencyView.findViewById(R.id.layout_card_ad_agency_tv_agency_name);
        adDetailFragment2.agencyInfoView.setName(textView6);
        TextView textView7 = (TextView) agencyView.findViewById(R.id.layout_card_ad_agency_tv_agency_address);
        adDetailFragment2.agencyInfoView.setAddress(textView7);
        RelativeLayout relativeLayout = (RelativeLayout) agencyView.findViewById(R.id.agencyTextsContainer);
        adDetailFragment2.agencyInfoView.setContainer(relativeLayout);
        ImageView imageView2 = (ImageView) agencyView.findViewById(R.id.layout_card_ad_agency_iv_agency_photo);
        adDetailFragment2.agencyPhotoView.setView(imageView2);
        TextView textView8 = (TextView) agencyView.findViewById(R.id.layout_card_ad_agency_tv_show_number_one);
        TextView textView9 = (TextView) agencyView.findViewById(R.id.layout_card_ad_agency_tv_show_number_two);
        adDetailFragment2.agencyContactNumbers.setNumberOne(textView8);
        adDetailFragment2.agencyContactNumbers.setNumberTwo(textView9);
        View findViewById3 = agencyView.findViewById(R.id.layout_card_ad_agency_v_separator);
        adDetailFragment2.agencySeparator.setView(findViewById3);
        TextView textView10 = (TextView) agencyView.findViewById(R.id.layout_card_ad_agency_tv_agency_contact_one);
        TextView textView11 = (TextView) agencyView.findViewById(R.id.layout_card_ad_agency_tv_agency_contact_two);
        adDetailFragment2.agencyContactTexts.setTextOne(textView10);
        adDetailFragment2.agencyContactTexts.setTextTwo(textView11);
        LinearLayout linearLayout3 = (LinearLayout) agencyView.findViewById(R.id.layout_card_ad_agency_rl_agency_contact_one);
        LinearLayout linearLayout4 = (LinearLayout) agencyView.findViewById(R.id.layout_card_ad_agency_rl_agency_contact_two);
        adDetailFragment2.agencyContainerLayouts.setLayoutOne(linearLayout3);
        adDetailFragment2.agencyContainerLayouts.setLayoutTwo(linearLayout4);
        View findViewById4 = agencyView.findViewById(R.id.centerShimBot);
        adDetailFragment2.agencyCenterShim.setView(findViewById4);
        this.agencyView.setImageHelper(this.imageLoader);
        this.privateView = inflate.findViewById(R.id.privateView);
        this.privateView.setImplContract(this);

        // Private holders: PersonInfo for name and contact text, plus the same contact, number,
        // row, separator and shim holders as the other cards.
        PrivateView privateView = this.privateView;
        AdDetailFragment adDetailFragment3 = (AdDetailFragment) privateView.implContract;
        Objects.requireNonNull(adDetailFragment3);
        adDetailFragment3.privateInfoView = new PersonInfo();
        adDetailFragment3.privateContactTexts = new ContactTexts();
        adDetailFragment3.privateContactNumbers = new ContactNumbers();
        adDetailFragment3.privateContainerLayouts = new ContainerLayouts();
        adDetailFragment3.privateSeparator = new Separator();
        adDetailFragment3.privateCenterShim = new CenterShim();

        privateView.contactPresenter = new ContactsPresenter();

        TextView textView12 = (TextView) privateView.findViewById(R.id.layout_card_ad_private_person_tv_private_name);
        adDetailFragment3.privateInfoView.setName(textView12);
        TextView textView13 = (TextView) privateView.findViewById(R.id.layout_card_ad_private_person_tv_contact_text);
        adDetailFragment3.privateInfoView.setContact(textView13);
        TextView textView14 = (TextView) privateView.findViewById(R.id.layout_card_ad_private_person_tv_contact_one);
        TextView textView15 = (TextView) privateView.findViewById(R.id.layout_card_ad_private_person_tv_contact_two);
        adDetailFragment3.privateContactTexts.setTextOne(textView14);
        adDetailFragment3.privateContactTexts.setTextTwo(textView15);
        TextView textView16 = (TextView) privateView.findViewById(R.id.layout_card_ad_private_person_tv_show_number_one);
        TextView textView17 = (TextView) privateView.findViewById(R.id.layout_card_ad_private_person_tv_show_number_two);
        adDetailFragment3.privateContactNumbers.setNumberOne(textView16);
        adDetailFragment3.privateContactNumbers.setNumberTwo(textView17);
        LinearLayout linearLayout5 = (LinearLayout) privateView.findViewById(R.id.layout_card_ad_private_person_contact_one);
        LinearLayout linearLayout6 = (LinearLayout) privateView.findViewById(R.id.layout_card_ad_private_person_contact_two);
        adDetailFragment3.privateContainerLayouts.setLayoutOne(linearLayout5);
        adDetailFragment3.privateContainerLayouts.setLayoutTwo(linearLayout6);
        View findViewById5 = privateView.findViewById(R.id.layout_card_ad_private_person_v_separator);
        adDetailFragment3.privateSeparator.setView(findViewById5);
        View findViewById6 = privateView.findViewById(R.id.centerShimBot);
        adDetailFragment3.privateCenterShim.setView(findViewById6);
        // The remaining cards and containers are looked up in the inflated root.
        this.locationCard = inflate.findViewById(R.id.cv_ad_location);
        this.descriptionCard = inflate.findViewById(R.id.cv_ad_description);
        this.extraParamsCard = inflate.findViewById(R.id.cv_ad_extra_params);
        this.agentCard = inflate.findViewById(R.id.cv_ad_agent);
        this.agencyCard = inflate.findViewById(R.id.cv_ad_agency);
        this.privateCard = inflate.findViewById(R.id.cv_ad_private_person);
        this.extraDetailsCard = inflate.findViewById(R.id.cv_ad_extra_details);
        this.extraDetailsContainer = inflate.findViewById(R.id.ll_ad_extra_details);
        this.paramsContainer = inflate.findViewById(R.id.ll_ad_extra_params);
        // The params card starts GONE, and only populateParams makes it visible.
        this.extraParamsCard.setVisibility(View.GONE);
        this.descriptionView = inflate.findViewById(R.id.tv_description_value);
        // setLines fixes both minimum and maximum lines at six. onClick treats this collapsed
        // state as getMaxLines() equal to 6.
        this.descriptionView.setLines(6);
        this.reportAdView = inflate.findViewById(R.id.tv_report_ad);
        this.descriptionReadMore = inflate.findViewById(R.id.description_read_more);
        this.extraParamsReadMore = inflate.findViewById(R.id.extra_params_read_more);
        this.descriptionReadMoreImage = inflate.findViewById(R.id.description_read_more_image);
        this.extraParamsReadMoreImage = inflate.findViewById(R.id.extra_params_read_more_image);
        this.developerCard = inflate.findViewById(R.id.cv_ad_developer_card);
        this.developerParameters = inflate.findViewById(R.id.developer_parameters);
        this.developerCard = inflate.findViewById(R.id.cv_ad_developer_card);
        this.developerParameters = inflate.findViewById(R.id.developer_parameters);
        // The market price card's children are looked up inside the card, then aliased under the
        // names the statistics presenter and renderer use.
        this.marketPriceCard = inflate.findViewById(R.id.market_price_card);
        this.marketCenterGuideline = this.marketPriceCard.findViewById(R.id.center_guideline);
        this.marketDataSeparator = this.marketPriceCard.findViewById(R.id.market_data_separator);
        this.marketDataLeft = this.marketPriceCard.findViewById(R.id.market_data_left);
        this.marketDataRight = this.marketPriceCard.findViewById(R.id.market_data_right);
        this.statisticsLayout = this.marketPriceCard;
        this.priceMarketData = this.marketDataLeft;
        this.pricePerMeterMarketData = this.marketDataRight;
        this.pricePerMeterSeparator = this.marketDataSeparator;
        this.statisticsGuideline = this.marketCenterGuideline;
        // The scroll view fills its parent (-1 is MATCH_PARENT), with a bottom margin of
        // contact_bar_height rounded to whole pixels.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.setMargins(0, 0, 0, Math.round(getResources().getDimension(R.dimen.contact_bar_height)));
        this.scrollView.setLayoutParams(layoutParams);
        this.scrollView.setNestedScrollingEnabled(true);
        this.scrollView.requestLayout();
        this.locationCard.setOnClickListener(this);
        this.descriptionCard.setOnClickListener(this);
        this.extraParamsCard.setOnClickListener(this);
        // onLayoutChange decides once whether the description needs a read-more toggle, then
        // removes itself.
        this.descriptionView.addOnLayoutChangeListener(this);
        return inflate;
    }

    /**
     * Detaches the listeners set in onCreateView and unregisters from the EventBus that onCreate
     * registered with.
     */
    @Override
    public void onDestroy() {
        this.descriptionView.removeOnLayoutChangeListener(this);
        this.descriptionCard.setOnClickListener(null);
        this.extraParamsCard.setOnClickListener(null);
        this.locationCard.setOnClickListener(null);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives TokenLoginCredentials from the EventBus. Both branches pass value straight to
     * openLoginForAdvert, so a null value opens login without an advert id.
     */
    @Subscribe
    public void onEvent(TokenLoginCredentials tokenLoginCredentials) {
        AdDetailTracker adDetailTracker = this.adDetailsPresenter;
        String str = tokenLoginCredentials.value;
        if (str == null) {
            ((AdDetailFragment) adDetailTracker.view).openLoginForAdvert(null);
        } else {
            ((AdDetailFragment) adDetailTracker.view).openLoginForAdvert(str);
        }
    }

    /**
     * Acts only on layouts of descriptionView once its text is non-empty. With more than six lines
     * it keeps the card clickable, shows read-more with a down caret and colors the collapsed
     * lines; with six or fewer it removes the click and hides read-more. Either way it unregisters
     * itself, so the check happens once. Example: ten lines give a toggle, five lines give none.
     */
    @Override
    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        AdDetailTracker adDetailTracker = this.adDetailsPresenter;
        boolean equals = view.equals(this.descriptionView);
        TextView description = ((AdDetailFragment) adDetailTracker.view).descriptionView;
        if (description != null && equals && AppUtils.isNotEmpty(description.getText().toString())) {
            if (((AdDetailFragment) adDetailTracker.view).descriptionView.getLineCount() > 6) {
                AdDetailFragment adDetailFragment = (AdDetailFragment) adDetailTracker.view;
                adDetailFragment.descriptionCard.setOnClickListener(adDetailFragment);
                adDetailFragment.descriptionReadMore.setVisibility(View.VISIBLE);
                adDetailFragment.descriptionReadMoreImage.setImageResource(R.drawable.ic_caret_down);
                adDetailFragment.descriptionReadMoreImage.setVisibility(View.VISIBLE);
                adDetailFragment.descriptionExpander.colorizeLines(adDetailFragment.getContext(), adDetailFragment.descriptionView, new SpannableStringBuilder(adDetailFragment.descriptionView.getText()));
                adDetailFragment.descriptionView.removeOnLayoutChangeListener(adDetailFragment);
            } else {
                AdDetailFragment adDetailFragment = (AdDetailFragment) adDetailTracker.view;
                adDetailFragment.descriptionCard.setOnClickListener(null);
                adDetailFragment.descriptionReadMore.setVisibility(View.GONE);
                adDetailFragment.descriptionReadMoreImage.setVisibility(View.GONE);
                adDetailFragment.descriptionView.removeOnLayoutChangeListener(adDetailFragment);
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Handles the favourite and share menu items. Unknown items return false so other handlers can
     * take them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        AdDetailTracker adDetailTracker = this.adDetailsPresenter;
        int itemId = menuItem.getItemId();
        Ad ad = this.ad;
        Objects.requireNonNull(adDetailTracker);
        boolean handled = true;
        if (itemId == R.id.action_observe) {
            // With a null ad nothing happens, but the item still counts as handled. An unobserved
            // ad is toggled when a user id exists. Without one, a LoginReminderDialog opens with
            // the category title, the favourite message and TokenLoginCredentials carrying the ad
            // id. An observed ad is toggled off with no login check.
            if (ad != null) {
                if (!ad.isObserved) {
                    if (((AdDetailFragment) adDetailTracker.view).adObserveManager.hasUserId()) {
                        AdDetailFragment adDetailFragment = (AdDetailFragment) adDetailTracker.view;
                        adDetailFragment.favouriteAdPresenter.toggleFavourite(adDetailFragment.ad.id);
                    } else {
                        AdDetailFragment adDetailFragment = (AdDetailFragment) adDetailTracker.view;
                        LoginReminderDialog.newInstance(adDetailFragment.getResources().getString(AppUtils.getCategoryTitleRes(adDetailFragment.ad.categoryId)),
                                adDetailFragment.getResources().getString(R.string.favourite_message),
                                new TokenLoginCredentials(adDetailFragment.ad.id)).show(adDetailFragment.getFragmentManager(), "LoginReminder");
                    }
                } else {
                    AdDetailFragment adDetailFragment = (AdDetailFragment) adDetailTracker.view;
                    adDetailFragment.favouriteAdPresenter.toggleFavourite(adDetailFragment.ad.id);
                }
            }
        } else if (itemId == R.id.action_share) {
            // Share opens the advert dialog for the current ad with false as its first argument.
            AdDetailFragment adDetailFragment = (AdDetailFragment) adDetailTracker.view;
            adDetailFragment.shareHelper.showAdvertDialog(false, adDetailFragment.ad, adDetailFragment.getFragmentManager());
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Clears the menu on every call and inflates menu_ad_details only when a host and an ad exist,
     * so the menu stays empty before an ad is set. observeMenuItem is stored before
     * updateFavouriteIcon runs, because that method needs it.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        AdDetailTracker adDetailTracker = this.adDetailsPresenter;
        if (((AdDetailFragment) adDetailTracker.view).getHostActivity() == null || ((AdDetailFragment) adDetailTracker.view).ad == null) {
            return;
        }
        getHostActivity().getMenuInflater().inflate(R.menu.menu_ad_details, menu);
        this.observeMenuItem = menu.findItem(R.id.action_observe);
        AdDetailTracker menuTracker = this.adDetailsPresenter;
        ((AdDetailFragment) menuTracker.view).updateFavouriteIcon();
        ((AdDetailFragment) menuTracker.view).observeMenuItem.setVisible(true);
    }

    /**
     * layoutInflater has to be assigned before bindAdData, whose row inflaters use it. Because
     * binding happens here, every return to the started state rebinds all cards.
     */
    @Override
    public void onStart() {
        super.onStart();
        this.layoutInflater = getHostActivity().getLayoutInflater();
        bindAdData();
    }

    /**
     * Drops the parameter rows; bindAdData rebuilds them on the next onStart.
     */
    @Override
    public void onStop() {
        LinearLayout linearLayout = this.paramsContainer;
        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }
        super.onStop();
    }

    /**
     * Empty, so a result passed to setAdObserved(String, boolean) changes nothing.
     */
    @Override
    public void onAdObservedResult(String adId, boolean isObserved) {
    }

    /**
     * displayErrorMessage, displayNotice and displayMessage are empty, so showErrorMessage,
     * showNotice and showDialog have no visible effect.
     */
    @Override
    public void displayErrorMessage(String str) {
    }

    @Override
    public void displayNotice(String str) {
    }

    @Override
    public void displayMessage(String str, String str2) {
    }

    // FavouriteView, as the favourite presenter calls it
    @Override
    public void onFavouriteAdded(boolean isAdded, String adId) {
        // Goes to the broadcasting setAdObserved(boolean, String); note that this overload takes
        // the flag first and the id second.
        setAdObserved(isAdded, adId);
    }

    /**
     * The id-first overload only reaches onAdObservedResult, which is empty, so no broadcast is
     * sent from here.
     */
    @Override
    public void setAdObserved(String adId, boolean isObserved) {
        onAdObservedResult(adId, isObserved);
    }

    @Override
    public void showError(String message) {
        // Forwards to showObserveError, which broadcasts the message whenever a host activity
        // exists.
        showObserveError(message);
    }

    @Override
    public void showErrorType(int errorCode) {
        // Forwards to showObserveErrorCode, which broadcasts only while the fragment is added and
        // resumed.
        showObserveErrorCode(errorCode);
    }

    @Override
    public void showErrorMessage(String message) {
        displayErrorMessage(message);
    }

    @Override
    public void showNotice(String message) {
        displayNotice(message);
    }

    @Override
    public void showDialog(String title, String message) {
        displayMessage(title, message);
    }

    public void updateView() {
        // Rebinds every card and restarts the statistics request, the same work onStart does.
        bindAdData();
    }

    public void refreshObserveButton() {
        // Re-reads the favourite state into ad.isObserved and the menu icon; this has no effect
        // before the menu is prepared.
        updateFavouriteIcon();
    }
}
