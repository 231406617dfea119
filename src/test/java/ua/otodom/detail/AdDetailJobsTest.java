/*
 * Drives the advert page through real activities under Robolectric, the way a user reaches and
 * taps it. The page is reached from a notification route, a link and the results list, and then
 * used through its photos, location card and map, share menu, report link and an inactive advert.
 * Robolectric records activity starts without performing them, so each test takes the next started
 * intent from the shadow and builds that activity itself. Loads run on Rx threads, and every step
 * that needs server data goes through waitFor, which idles the main looper until a condition
 * holds. Tests both read and edit Launcher.server's shared data, requests, reports and tracking
 * events.
 */
package ua.otodom.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity;
import com.belvibex.verticals.realestate.advert.receiver.view.ShareAdIntentReceiver;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.database.module.data.StartupObject;
import com.belvibex.verticals.realestate.database.module.data.search.SearchObject;
import com.belvibex.verticals.realestate.map.view.MapActivity;
import com.belvibex.verticals.realestate.notification.NotificationRoutingReceiver;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import ad.details.fragment.AdDetailFragment;
import ad.details.fragment.GalleryFragment;
import com.belvibex.verticals.realestate.advert.detail.view.activity.AdGalleryActivity;
import app.ads.listing.AdsListingFragment;
import app.advert.invite.InviteBottomSheetDialog;
import app.report.dialog.ReportAdDialogFragment;
import io.realm.Realm;
import search.storage.SearchRepository;
import ua.otodom.R;
import ua.otodom.host.Launcher;
import ua.otodom.listing.ListingFlowTest;

/** E1 by route, E3 map, E5 share, E6 report, E7 offer-type switch: from the advert page as a user taps it. */
@RunWith(RobolectricTestRunner.class)
public class AdDetailJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Once per class, before the first test, so the app's network calls have a server to
        // reach.
        Launcher.startServer();
    }

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s plus idle time), idling the main looper each
     * round so results posted from Rx threads get delivered. The final idle and assertTrue make a
     * timeout fail right here instead of at a later assertion.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    static ObjectNode serverAdvert(String id) {
        // Linear search of the server's adverts. It returns the Jackson node itself, so a caller's
        // put edits the server's data in place. An unknown id throws IllegalArgumentException.
        for (JsonNode ad : Launcher.server.data.get("adverts")) if (ad.get("id").asText().equals(id)) return (ObjectNode) ad;
        throw new IllegalArgumentException(id);
    }

    /** The intent a listing row's tap builds (AdsListingFragment.onAdItemClick). */
    RealEstateAdActivity openFromListing(String id) throws InterruptedException {
        // Same extras as a listing row's tap: the advert id, plus list position and photo position
        // both 0.
        Intent intent = new Intent(app, RealEstateAdActivity.class).putExtra("advert", id).putExtra("position", 0).putExtra("image_position", 0);
        RealEstateAdActivity activity = Robolectric.buildActivity(RealEstateAdActivity.class, intent).setup().get();
        // Waits for both the loaded ad and the hidden progress bar, so callers start on a fully
        // loaded page.
        waitFor(() -> fragment(activity).ad != null && activity.progressBar.getVisibility() == View.GONE);
        return activity;
    }

    public static AdDetailFragment fragment(RealEstateAdActivity activity) {
        return (AdDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ad_container);
    }

    @Test
    public void routeToAnAdvertOpensItsPage() throws Exception {
        // The receiver turns the path in "extra-path" into an activity start; Robolectric only
        // records it, so the next lines fetch that intent and build the activity from it.
        Intent route = new Intent("ua.otodom").putExtra("extra-path", "/ads/6100074");
        new NotificationRoutingReceiver().onReceive(app, route);
        Intent opened = shadowOf(app).getNextStartedActivity();
        RealEstateAdActivity activity = Robolectric.buildActivity(RealEstateAdActivity.class, opened).setup().get();
        waitFor(() -> fragment(activity).ad != null);
        assertEquals("Office, 3 rooms, 55 m2, Irpin", fragment(activity).ad.title);
        // First of three photos, counted from 1.
        assertEquals("1/3", activity.photoCounter.getText().toString());
        // the advertiser, a private person here
        assertEquals(View.VISIBLE, fragment(activity).privateCard.getVisibility());
        assertEquals("agency", ((TextView) fragment(activity).privateCard.findViewById(R.id.layout_card_ad_private_person_tv_private_name)).getText().toString());
    }

    /** The label of a parameter definition in the language the advert was asked in. */
    static String label(String key, String language) {
        // Walks every category but only the first section of each. It returns the matching label
        // localized into the given language; an unknown key throws IllegalArgumentException.
        for (JsonNode category : Launcher.server.data.get("parameters").get("categories"))
            for (JsonNode p : category.get("sections").get(0).get("parameters"))
                if (p.get("key").asText().equals(key)) return Launcher.server.localize(p.get("label"), language).asText();
        throw new IllegalArgumentException(key);
    }

    @Test
    public void linkedAdvertsShowTheirHeaderAndLabelledParameters() throws Exception {
        for (String id : new String[]{"6100185", "6100000"}) {
            // The link names the advert by its id query parameter; Launcher.launch returns the
            // activity the link opened.
            RealEstateAdActivity activity = (RealEstateAdActivity) Launcher.launch("https://www.homes.example/ad?id=" + id);
            waitFor(() -> fragment(activity).ad != null && activity.progressBar.getVisibility() == View.GONE);
            JsonNode ad = serverAdvert(id);
            // The expected price is the server's price and currency joined by one space, so the
            // screen must show them unformatted.
            String price = ad.get("price").asText() + " " + ad.get("currency").asText();
            assertEquals(price, activity.priceText.getText().toString());
            assertEquals(ad.get("area").asText() + " м²", activity.areaText.getText().toString());
            assertTrue(activity.roomsText.isShown() && activity.roomsText.getText().toString().endsWith(" " + ad.get("rooms").asText()));
            String language = null;
            // Locked because the server thread appends to requests. The loop keeps the language of
            // the last "ad/" request for this id, which is the language the page was fetched in.
            synchronized (Launcher.server.requests) {
                for (stubs.server.BackendServer.Request r : Launcher.server.requests) if (r.path.equals("ad/") && id.equals(r.param("id"))) language = r.language;
            }
            // Parameter rows are checked by position: the first shows the price, the third the
            // number of rooms.
            View row = fragment(activity).paramsContainer.getChildAt(0);
            assertEquals(label("filter_float_price", language), ((TextView) row.findViewById(R.id.ad_param_label)).getText().toString());
            assertEquals(price, ((TextView) row.findViewById(R.id.ad_param_value)).getText().toString());
            row = fragment(activity).paramsContainer.getChildAt(2);
            assertEquals(label("filter_enum_rooms_num", language), ((TextView) row.findViewById(R.id.ad_param_label)).getText().toString());
        }
    }

    @Test
    public void galleryPagesThroughThePhotos() throws Exception {
        RealEstateAdActivity activity = openFromListing("6100074");
        // The click starts AdGalleryActivity; the recorded intent is built into that activity on
        // the next line.
        activity.galleryAdapter.clickListener.onImageClicked();
        AdGalleryActivity gallery = Robolectric.buildActivity(AdGalleryActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        GalleryFragment photos = (GalleryFragment) gallery.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Waits for all three pages before paging, otherwise setCurrentItem(2) could run before
        // the adapter has them.
        waitFor(() -> photos.advert != null && photos.viewPager.getAdapter() != null && photos.viewPager.getAdapter().getCount() == 3);
        photos.viewPager.setCurrentItem(2);
        // Idling lets the page change reach the counter before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", photos.counterText.getText().toString());
    }

    @Test
    public void locationCardShowsTheAdvertOnAMapWhoseCallDialsTheAdvertiser() throws Exception {
        // an advert of "agency", whose account has a phone, tapped on the results list: the map takes it from the row
        serverAdvert("6100074").put("lat", 49.84).put("lon", 24.03);
        ListingFlowTest.seedSearch(null);
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        AdsListingFragment gallery = ListingFlowTest.tab(ListingFlowTest.openResults(main), 0);
        waitFor(() -> gallery.adapter.ads.stream().anyMatch(ad -> ad.id.equals("6100074")));
        // Taps the row at the advert's current index, because the list order is not fixed.
        for (int i = 0; i < gallery.adapter.ads.size(); i++) if (gallery.adapter.ads.get(i).id.equals("6100074")) gallery.onAdItemClick(i, 0);
        RealEstateAdActivity activity = Robolectric.buildActivity(RealEstateAdActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> fragment(activity).ad != null && activity.progressBar.getVisibility() == View.GONE);
        fragment(activity).locationCard.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
        MapActivity map = Robolectric.buildActivity(MapActivity.class, next).setup().get();
        waitFor(() -> map.ad != null);
        AtomicReference<GoogleMap> shown = new AtomicReference<>();
        // getMapAsync hands the map to the callback; the wait below then needs its first shape,
        // the advert's marker, to exist.
        map.mapView.getMapAsync(shown::set);
        waitFor(() -> shown.get() != null && !shown.get().shapes.isEmpty());
        Marker marker = (Marker) shown.get().shapes.get(0);
        // Latitude compared within 0.001.
        assertEquals(49.84, marker.getPosition().latitude, 0.001);

        // The map's call button must dial the phone of the advertiser's account, which reached the
        // map from the listing row.
        map.findViewById(R.id.btn_call).performClick();
        Intent dial = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+380442003040", dial.getDataString());
    }

    @Test
    public void shareOffersTheChooserAndRecordsTheChosenApp() throws Exception {
        RealEstateAdActivity activity = openFromListing("6100185");
        // Rebuilding the menu and idling first makes sure the share item exists before it is
        // clicked.
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share));
        shadowOf(Looper.getMainLooper()).idle();
        InviteBottomSheetDialog sheet = (InviteBottomSheetDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InviteBottomSheetDialog).findFirst().get();
        View share = sheet.getDialog().findViewById(R.id.bottom_sheet_appinvite_rl_share);
        // The sheet's options get their click listeners after it is shown, so the test waits for
        // them before clicking.
        waitFor(share::hasOnClickListeners);
        share.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, whose text is the advert's public link.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.homes.example/ads/6100185", shared.getStringExtra(Intent.EXTRA_TEXT));

        // Plays the system's callback after the user picks an app in the chooser: the advert id
        // plus the chosen component.
        new ShareAdIntentReceiver().onReceive(app, new Intent().putExtra("advert", "6100185")
                .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("org.telegram.messenger", "Share")));
        // Ninja.flush sends the queued tracking events; the wait then looks for the chosen app's
        // package in what the server received.
        Ninja.flush();
        waitFor(() -> Launcher.server.data.get("tracking_events").toString().contains("org.telegram.messenger"));
    }

    static View inviteOption(RealEstateAdActivity activity, int option) throws InterruptedException {
        // Reopens the share sheet each time it is called and returns the option's view only once
        // it is clickable, so one test can pick two options in turn.
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share));
        shadowOf(Looper.getMainLooper()).idle();
        InviteBottomSheetDialog sheet = (InviteBottomSheetDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InviteBottomSheetDialog).findFirst().get();
        View view = sheet.getDialog().findViewById(option);
        waitFor(view::hasOnClickListeners);
        return view;
    }

    @Test
    public void facebookShareAndGoogleInviteAreOffered() throws Exception {
        // a device grants the manifest's normal permissions at install; Robolectric leaves that to the test
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        RealEstateAdActivity activity = openFromListing("6100148");
        inviteOption(activity, R.id.bottom_sheet_appinvite_rl_facebook).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first option starts an activity for a result rather than a plain start.
        assertEquals("com.facebook.FacebookActivity", shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        inviteOption(activity, R.id.bottom_sheet_appinvite_rl_google).performClick();
        // The second option must also start an activity for a result; only its presence is
        // checked.
        Intent invite = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(invite);
    }

    @Test
    public void reportIsRefusedWithoutAReasonAndStoredWithOne() throws Exception {
        // the reasons come with the startup data the app fetches after its start
        Launcher.launch(null);
        RealEstateApplication application = (RealEstateApplication) app;
        // Polls the startup Realm for a StartupObject, opening and closing an instance on every
        // poll so none is left open.
        waitFor(() -> {
            Realm startup = Realm.getInstance(application.component.realmConfigManagerProvider.get().configFor("startup_db"));
            boolean stored = startup.where(StartupObject.class).findFirst() != null;
            startup.close();
            return stored;
        });
        RealEstateAdActivity activity = openFromListing("6100000");
        TextView link = fragment(activity).reportAdView;
        // Shown and laid out with a width, not merely present in the view tree.
        assertTrue(link.isShown() && link.getWidth() > 0);
        assertEquals(app.getString(R.string.ad_details_report), link.getText().toString());
        link.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ReportAdDialogFragment report = (ReportAdDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("report-ad-dialog");
        AlertDialog dialog = (AlertDialog) report.getDialog();
        // Counted just before the first submit, so the refusal can be shown to have stored
        // nothing.
        int before = Launcher.server.reports.size();
        // Only free text, no reason picked from the list, which the server refuses.
        report.reasonInput.setText("Sold last week");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the label above the text field shows the server's refusal in place of its heading
        String heading = report.problemLabel.getText().toString();
        waitFor(() -> !report.problemLabel.getText().toString().equals(heading));
        assertEquals(Launcher.server.text("choose_reason", "uk"), report.problemLabel.getText().toString());
        assertEquals(before, Launcher.server.reports.size());

        // Picks the first reason in the list; the server stores it under "reason" as "sold".
        report.reasonList.performItemClick(null, 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> Launcher.server.reports.size() == before + 1);
        // The new report is appended at index before.
        assertEquals("sold", Launcher.server.reports.get(before).get("reason").asText());
    }

    @Test
    public void inactiveAdvertOffersASearchOfItsOfferType() throws Exception {
        RealEstateApplication application = (RealEstateApplication) app;
        SearchRepository searches = new SearchRepository(application.component.realmConfigManagerProvider.get());
        // the search as the app ships it: flats for sale
        Realm.deleteRealm(application.component.realmConfigManagerProvider.get().getConfiguration("search_db"));
        assertEquals(101, searches.getCurrentSearch().getOfferType().getId());
        // a flat for rent, taken down
        serverAdvert("6100333").put("status", "removed");

        RealEstateAdActivity activity = openFromListing("6100000");
        // a link to the advert's page, as DeepLinkShareListener hands it on, served by the stand-in
        activity.openUrl(Launcher.server.url() + "ad/?id=6100333");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.ad_inactive_detail), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Accepting the dialog starts the search for the advert's offer type.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the category stays, the offer type switches to the advert's: flats for rent
        SearchObject search = searches.getCurrentSearch();
        assertEquals("kvartyra", search.getCategory().getCode());
        assertEquals(102, search.getOfferType().getId());
        assertEquals("Оренда", search.getOfferType().getName());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RealEstateMainActivity.class.getName(), next.getComponent().getClassName());
        // The main activity is asked to open its search fragment, and the advert page finishes
        // itself.
        assertTrue(next.getStringExtra("fragment").endsWith("/search"));
        assertTrue(activity.isFinishing());
    }
}
