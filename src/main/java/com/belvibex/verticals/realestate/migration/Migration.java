/*
 * Builds and refreshes local Realm databases for search categories, parameters, startup filters
 * and locations. Category and offer-type rows are created in code. Locations come from a bundled
 * JSON asset or a network call. Parameters and startup data are fetched through
 * parametersRestApiRepository and converted by extractor functions before being written. Each
 * method opens its own Realm from a configuration built on the spot, writes inside a transaction
 * and closes that instance. The constructor used decides which fields are set and so which
 * instance methods can run; getLocations is static and takes all its inputs as arguments.
 */
package com.belvibex.verticals.realestate.migration;

import android.content.Context;
import android.content.res.AssetManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.belvibex.verticals.realestate.data.parameters.Parameters;
import com.belvibex.verticals.realestate.database.module.LocationsModule;
import com.belvibex.verticals.realestate.database.module.ParametersModule;
import com.belvibex.verticals.realestate.database.module.SearchModule;
import com.belvibex.verticals.realestate.database.module.StartupModule;
import com.belvibex.verticals.realestate.database.module.data.StartupObject;
import com.belvibex.verticals.realestate.database.module.data.search.Category;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.database.module.data.search.OfferType;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.customtabs.stub.CustomTabsStub;
import app.prefs.PreferencesStore;
import app.rx.SchedulerTransformers;
import app.storage.PreferencesHolder;
import app.network.AppConfig;
import app.location.picker.label.LocationLabelProvider;
import app.parameters.repository.ParametersExtractor;
import app.parameters.repository.ParametersLocalSource;
import app.parameters.repository.ParametersRepository;
import app.parameters.repository.RemoteServiceHolder;
import app.parameters.repository.StartupExtractor;
import app.model.search.SearchFilters;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Apart from deleteLocation, whose source realm is passed in, each write method opens and closes
 * its own Realm instance, so callers do not manage Realm lifetimes.
 */
public class Migration {

    private static final String EMAIL = "";

    /**
     * Scheduling transformer applied to the parameters and startup streams; only the five-argument
     * constructor sets it.
     */
    private SchedulerTransformers rxSchedulers;
    private ParametersRepository parametersRepository;
    /**
     * Supplies the api used by createParametersDatabase and getStartupFilters and is passed to
     * both extractors; only the five-argument constructor sets it.
     */
    private RemoteServiceHolder parametersRestApiRepository;
    private LocationLabelProvider locationRepository;
    /**
     * getLocationsFromFile reads assets through this; the three- and five-argument constructors
     * set it.
     */
    private Context context;
    private CustomTabsStub sendEmailIntent;
    /**
     * Holds the settings object that createCategoriesDatabase fills; only the two-argument
     * constructor sets it.
     */
    private ParametersLocalSource categoryRepository;

    /**
     * Prepares an instance for getLocationsFromFile; categoryRepository, rxSchedulers and
     * parametersRestApiRepository stay null, so the category, parameters and startup methods throw
     * NullPointerException on it.
     */
    public Migration(LocationLabelProvider locationRepository,
                     CustomTabsStub sendEmailIntent,
                     Context context){
        this.locationRepository = locationRepository;
        this.context = context;

    }

    /**
     * Prepares an instance for createCategoriesDatabase only; context stays null, so
     * getLocationsFromFile cannot run on it.
     */
    public Migration(ParametersLocalSource categoryRepository,
                     CustomTabsStub sendEmailIntent){
        this.categoryRepository = categoryRepository;
    }

    /**
     * Prepares an instance for the two network-backed methods, and also for getLocationsFromFile,
     * which needs only context.
     */
    public Migration(SchedulerTransformers rxSchedulers,
                     ParametersRepository parametersRepository,
                     RemoteServiceHolder parametersRestApiRepository,
                     Context context,
                     CustomTabsStub sendEmailIntent) {
        this.rxSchedulers = rxSchedulers;
        this.parametersRepository = parametersRepository;
        this.parametersRestApiRepository = parametersRestApiRepository;
        this.context = context;

    }

    /**
     * Rebuilds the search database from hard-coded data: it wipes the file, writes 21 offer types
     * in one transaction, then writes 11 categories that link to them in a second. It also
     * replaces the offerTypes and categories lists on categoryRepository.settings, which end up
     * holding the unmanaged objects rather than the Realm copies.
     */
    public void createCategoriesDatabase()
    {
        SearchFilters categories = categoryRepository.settings;
        // schemaVersion 12 equals SearchMigration.SEARCH_SCHEMA, the last version that migration's
        // step chain reaches.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("search_test_database")
                .schemaVersion(12)
                .migration(new SearchMigration())
                .modules(new SearchModule())
                .build();
        // Deleting the file first means every call rebuilds the data from scratch, and no
        // migration runs for the new file; Realm refuses to delete a file with open instances, so
        // nothing else may hold this realm open here.
        Realm.deleteRealm(config);
        Realm parameterDb = Realm.getInstance(config);
        parameterDb.beginTransaction();

        //Offer types
        OfferType sale = new OfferType();
        // Offer-type ids take a hundreds prefix per category plus 1 for sale or 2 for rent, for
        // example 201 and 202 for houses; offerPurpouse is 1 on every sale entry and 0 on every
        // rent entry.
        sale.setId(101);
        sale.setName("Продаж");
        sale.setOfferPurpouse(1);
        OfferType rent = new OfferType();
        rent.setId(102);
        rent.setName("Оренда");
        rent.setOfferPurpouse(0);

        OfferType saleHouses = new OfferType();
        saleHouses.setId(201);
        saleHouses.setName("Продаж");
        saleHouses.setOfferPurpouse(1);
        OfferType rentHouses = new OfferType();
        rentHouses.setId(202);
        rentHouses.setName("Оренда");
        rentHouses.setOfferPurpouse(0);

        OfferType saleLands = new OfferType();
        saleLands.setId(401);
        saleLands.setName("Продаж");
        saleLands.setOfferPurpouse(1);
        OfferType rentLands = new OfferType();
        rentLands.setId(402);
        rentLands.setName("Оренда");
        rentLands.setOfferPurpouse(0);

        OfferType saleShops = new OfferType();
        saleShops.setId(501);
        saleShops.setName("Продаж");
        saleShops.setOfferPurpouse(1);
        OfferType rentShops = new OfferType();
        rentShops.setId(502);
        rentShops.setName("Оренда");
        rentShops.setOfferPurpouse(0);

        OfferType saleWarehouse = new OfferType();
        saleWarehouse.setId(601);
        saleWarehouse.setName("Продаж");
        saleWarehouse.setOfferPurpouse(1);
        OfferType rentWarehouse = new OfferType();
        rentWarehouse.setId(602);
        rentWarehouse.setName("Оренда");
        rentWarehouse.setOfferPurpouse(0);

        OfferType saleParking = new OfferType();
        saleParking.setId(701);
        saleParking.setName("Продаж");
        saleParking.setOfferPurpouse(1);
        OfferType rentParking = new OfferType();
        rentParking.setId(702);
        rentParking.setName("Оренда");
        rentParking.setOfferPurpouse(0);

        OfferType saleRoom = new OfferType();
        saleRoom.setId(301);
        saleRoom.setName("Продаж");
        saleRoom.setOfferPurpouse(1);
        OfferType rentRoom = new OfferType();
        rentRoom.setId(302);
        rentRoom.setName("Оренда");
        rentRoom.setOfferPurpouse(0);

        OfferType saleOffices = new OfferType();
        saleOffices.setId(801);
        saleOffices.setName("Продаж");
        saleOffices.setOfferPurpouse(1);
        OfferType rentOffices = new OfferType();
        rentOffices.setId(802);
        rentOffices.setName("Оренда");
        rentOffices.setOfferPurpouse(0);

        OfferType saleConstruction = new OfferType();
        saleConstruction.setId(901);
        saleConstruction.setName("Продаж");
        saleConstruction.setOfferPurpouse(1);
        OfferType rentConstruction = new OfferType();
        rentConstruction.setId(902);
        rentConstruction.setName("Оренда");
        rentConstruction.setOfferPurpouse(0);

        OfferType saleBusiness = new OfferType();
        saleBusiness.setId(1001);
        saleBusiness.setName("Продаж");
        saleBusiness.setOfferPurpouse(1);
        OfferType rentBusiness = new OfferType();
        rentBusiness.setId(1002);
        rentBusiness.setName("Оренда");
        rentBusiness.setOfferPurpouse(0);

        OfferType saleNew = new OfferType();
        // saleNew is the only entry outside the hundreds pattern, with id 11, and has no rent
        // counterpart; it is the single offer type of newConstruction.
        saleNew.setId(11);
        saleNew.setName("Продаж");
        saleNew.setOfferPurpouse(1);

        // Assigning a new list drops any offer types previously held on the settings object
        // instead of appending to them.
        categories.offerTypes = new ArrayList<>();
        categories.offerTypes.add(sale);
        categories.offerTypes.add(rent);
        categories.offerTypes.add(saleHouses);
        categories.offerTypes.add(rentHouses);
        categories.offerTypes.add(saleLands);
        categories.offerTypes.add(rentLands);
        categories.offerTypes.add(saleRoom);
        categories.offerTypes.add(rentRoom);
        categories.offerTypes.add(saleOffices);
        categories.offerTypes.add(rentOffices);
        categories.offerTypes.add(saleShops);
        categories.offerTypes.add(rentShops);
        categories.offerTypes.add(saleWarehouse);
        categories.offerTypes.add(rentWarehouse);
        categories.offerTypes.add(saleConstruction);
        categories.offerTypes.add(rentConstruction);
        categories.offerTypes.add(saleParking);
        categories.offerTypes.add(rentParking);
        categories.offerTypes.add(saleBusiness);
        categories.offerTypes.add(rentBusiness);
        categories.offerTypes.add(saleNew);

        // copyToRealmOrUpdate matches rows by primary key and throws for a class without one;
        // committing here stores the offer types before the categories that link to them are
        // copied in the next transaction.
        parameterDb.copyToRealmOrUpdate(categories.offerTypes);
        parameterDb.commitTransaction();
        parameterDb.beginTransaction();

        //Categories
        Category flats = new Category();
        // sortOrder holds each category's rank independently of list position: flats through
        // parking use 1 to 7, office 8, construction 9, newConstruction 10 and business 11.
        flats.setCode("kvartyra");
        flats.setName("Квартира");
        flats.setResourceId("\uE979");
        flats.setSortOrder(1);

        // Each category gets its own RealmList holding the same OfferType objects created above,
        // so its links resolve to the ids already stored.
        RealmList<OfferType> flatsOfferTypes = new RealmList<>();
        flatsOfferTypes.add(sale);
        flatsOfferTypes.add(rent);

        flats.setOfferTypes(flatsOfferTypes);

        Category houses = new Category();
        houses.setCode("dim");
        houses.setName("Дім");
        houses.setResourceId("\uE974");
        houses.setSortOrder(2);
        RealmList<OfferType> houseOfferTypes = new RealmList<>();
        houseOfferTypes.add(saleHouses);
        houseOfferTypes.add(rentHouses);

        houses.setOfferTypes(houseOfferTypes);
        Category lands = new Category();
        lands.setCode("zemelna-dilianka");
        lands.setName("Земельна ділянка");
        lands.setSortOrder(4);
        lands.setResourceId("\uE976");

        RealmList<OfferType> landOfferTypes = new RealmList<>();
        landOfferTypes.add(saleLands);
        landOfferTypes.add(rentLands);

        lands.setOfferTypes(landOfferTypes);

        Category shops = new Category();
        shops.setCode("mahazyn");
        shops.setName("Магазин");
        shops.setSortOrder(5);
        shops.setResourceId("\uE977");
        RealmList<OfferType> shopsOfferTypes = new RealmList<>();
        shopsOfferTypes.add(saleShops);
        shopsOfferTypes.add(rentShops);

        shops.setOfferTypes(shopsOfferTypes);

        Category warehouse = new Category();
        warehouse.setCode("sklad");
        warehouse.setName("Склад");
        warehouse.setSortOrder(6);
        warehouse.setResourceId("\uE978");
        RealmList<OfferType> warehouseOfferTypes = new RealmList<>();
        warehouseOfferTypes.add(saleWarehouse);
        warehouseOfferTypes.add(rentWarehouse);

        warehouse.setOfferTypes(warehouseOfferTypes);

        Category parking = new Category();
        parking.setCode("parkovka");
        parking.setName("Парковка");
        parking.setSortOrder(7);
        parking.setResourceId("\uE975");
        RealmList<OfferType> parkingOfferTypes = new RealmList<>();
        parkingOfferTypes.add(saleParking);
        parkingOfferTypes.add(rentParking);

        parking.setOfferTypes(parkingOfferTypes);

        Category rooms = new Category();
        rooms.setCode("kimnata");
        rooms.setName("Кімната");
        rooms.setSortOrder(3);
        rooms.setResourceId("\uE97A");

        RealmList<OfferType> roomsOfferTypes = new RealmList<>();
        roomsOfferTypes.add(saleRoom);
        roomsOfferTypes.add(rentRoom);

        rooms.setOfferTypes(roomsOfferTypes);

        Category newConstruction = new Category();
        newConstruction.setCode("novobudovy");
        newConstruction.setName("Новобудови");
        newConstruction.setSortOrder(10);
        newConstruction.setResourceId("\uE973");

        RealmList<OfferType> newBuildOfferTypes = new RealmList<>();
        newBuildOfferTypes.add(saleNew);

        newConstruction.setOfferTypes(newBuildOfferTypes);

        Category office = new Category();
        office.setCode("ofis");
        office.setName("Офіс");
        office.setSortOrder(8);
        office.setResourceId("\uE973");

        RealmList<OfferType> officeOfferTypes = new RealmList<>();
        officeOfferTypes.add(saleOffices);
        officeOfferTypes.add(rentOffices);

        office.setOfferTypes(officeOfferTypes);

        Category construction = new Category();
        construction.setCode("budivlia");
        construction.setName("Будівля");
        construction.setSortOrder(9);
        construction.setResourceId("\uE973");

        RealmList<OfferType> constructionOfferTypes = new RealmList<>();
        constructionOfferTypes.add(saleConstruction);
        constructionOfferTypes.add(rentConstruction);

        construction.setOfferTypes(constructionOfferTypes);

        Category business = new Category();
        business.setCode("obiekt-z-diiuchym-biznesom");
        business.setName("об'єкт з діючим бізнесом");
        business.setSortOrder(11);
        business.setResourceId("\uE973");

        RealmList<OfferType> businessOfferTypes = new RealmList<>();
        businessOfferTypes.add(saleBusiness);
        businessOfferTypes.add(rentBusiness);

        business.setOfferTypes(businessOfferTypes);

        // The list order differs from sortOrder (business, 11, is added before newConstruction,
        // 10), so only the sortOrder values carry the ranking.
        categories.categories = new ArrayList<>();
        categories.categories.add(flats);
        categories.categories.add(houses);
        categories.categories.add(rooms);
        categories.categories.add(lands);
        categories.categories.add(shops);
        categories.categories.add(warehouse);
        categories.categories.add(parking);
        categories.categories.add(office);
        categories.categories.add(construction);
        categories.categories.add(business);
        categories.categories.add(newConstruction);
        // A copy of the list is passed; because copyToRealmOrUpdate also copies linked objects,
        // the offer types each category links to are matched on their existing ids and updated
        // rather than stored twice.
        parameterDb.copyToRealmOrUpdate(new ArrayList<>(categories.categories));

        parameterDb.commitTransaction();
        parameterDb.close();
    }

    /**
     * Fetches parameters, converts them with ParametersExtractor and, on success, replaces the
     * whole parameters_migration realm with the result. Failures, including a failing extractor,
     * are only printed, and the returned subscription is not kept, so callers can neither wait for
     * nor cancel the write.
     */
    public void createParametersDatabase()
    {
        parametersRestApiRepository.apiHolder.api
                .parameters()
                .map(new ParametersExtractor(parametersRestApiRepository))
                .compose(rxSchedulers.singleSchedulers)
                .subscribe(new Consumer<Parameters>() {
                    @Override
                    public void accept(Parameters parameters) {

                        //Register on database
                        RealmConfiguration config = new RealmConfiguration.Builder()
                                .name("parameters_migration")
                                .schemaVersion(2)
                                .modules(new ParametersModule())
                                .migration(new ParameterMigration())
                                .build();

                        // The file is deleted only inside the success callback, so a failed fetch
                        // never wipes the stored data; deletion again needs every instance of this
                        // realm closed.
                        Realm.deleteRealm(config);
                        Realm parameterDb = Realm.getInstance(config);

                        parameterDb.beginTransaction();
                        // On the freshly created file this inserts the parameters object together
                        // with the objects it links to, all in one transaction.
                        parameterDb.copyToRealmOrUpdate(parameters);

                        parameterDb.commitTransaction();
                        parameterDb.close();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * Reads the bundled locations.json asset with Jackson and writes each location, marked cached,
     * into the locations realm. The array starts empty, so a missing asset or any IOException,
     * which includes Jackson's parse errors, still reaches the write with nothing to copy and
     * commits an empty transaction.
     */
    public void getLocationsFromFile()
    {
        ObjectMapper mapper = new ObjectMapper();
        AssetManager assets = context.getAssets();
        LocationObject[] locationsObject = new LocationObject[0];
        try {
            InputStream stream = assets.open("locations.json");
            locationsObject = mapper.readValue(stream, LocationObject[].class);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The same configuration is built in getLocations and deleteLocation; Realm rejects
        // opening one file with a differing configuration while an instance is open, so name,
        // version 4 (LocationMigration.LOCATION_SCHEMA), migration and module must match in all
        // three.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("locations_teste_db")
                .schemaVersion(4)
                .migration(new LocationMigration())
                .modules(new LocationsModule())
                .build();
        // Unlike the category and parameters methods, this does not delete the file first, so the
        // rows are added to whatever is already stored.
        Realm parameterDb = Realm.getInstance(config);

        parameterDb.beginTransaction();

        for (LocationObject location :locationsObject) {
            location.setCached(true);
            // setCached(true) is applied to the plain object before copyToRealm inserts it, so the
            // stored row carries the flag.
            parameterDb.copyToRealm(location);
        }

        parameterDb.commitTransaction();
        parameterDb.close();
    }

    /**
     * Downloads locations from endpoint and appends them, marked cached, to the locations realm.
     * The call is built from the device id and session token in preferences and the push_id_token
     * string from settings, which is null when that key is absent.
     */
    public static void getLocations(String endpoint, Context context, AppConfig client, PreferencesStore preferences, PreferencesHolder settings, CustomTabsStub pushManager)
    {

        client.buildCall(endpoint, preferences.deviceId, settings.preferences.getString("push_id_token", null), preferences.sessionToken)
                .map(new Function<Call, Response>() {
                    @Override
                    public Response apply(Call call) throws Exception {
                        // Runs the call synchronously, as Call.execute does, while recording it
                        // for Firebase Performance Monitoring; an IOException thrown here ends in
                        // the error consumer.
                        return FirebasePerfOkHttpClient.execute(call);
                    }
                })
                .map(new Function<Response, LocationObject[]>() {
                    @Override
                    public LocationObject[] apply(Response response) throws Exception {
                        // A parsed array comes back only when f() holds. Otherwise an empty
                        // array is returned, and the filter below drops it.
                        if (response.isSuccessful()) {

                            ObjectMapper mapper = new ObjectMapper();
                            ResponseBody locationJson = response.body();
                            // The whole body is read into one string before Jackson parses it; a
                            // parse failure throws out of apply and ends in the error consumer.
                            LocationObject[]locationserverObject = mapper.readValue(locationJson.string(),LocationObject[].class);

                            // The body and the response are closed only on this path. The
                            // empty-array path leaves both open.
                            locationJson.close();
                            response.close();
                            return locationserverObject;
                        }
                        return new LocationObject[0];
                    }
                })
                .filter(new Predicate<LocationObject[]>() {
                    @Override
                    public boolean test(LocationObject[] location) {
                        // As well as the empty array from an unsuccessful response, this drops a
                        // successful response whose JSON is an empty array or null, so the
                        // subscriber opens Realm only when there is something to write.
                        return (location != null && location.length != 0);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LocationObject[]>() {
                    // With the subscribeOn(io) and observeOn(main) above, the blocking execute and
                    // the parsing run upstream on the IO pool, while this Realm write runs on the
                    // main thread.
                    @Override
                    public void accept(LocationObject[] locations) {
                        // Must stay identical to the configurations in getLocationsFromFile and
                        // deleteLocation.
                        RealmConfiguration config = new RealmConfiguration.Builder()
                                .name("locations_teste_db")
                                .schemaVersion(4)
                                .migration(new LocationMigration())
                                .modules(new LocationsModule())
                                .build();
                        Realm parameterDb = Realm.getInstance(config);
                        parameterDb.beginTransaction();

                        for (LocationObject location :locations) {
                            location.setCached(true);
                            parameterDb.copyToRealm(location);
                        }

                        parameterDb.commitTransaction();
                        parameterDb.close();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network and parsing failures from upstream end here and are only
                        // printed; nothing is retried.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Copies every LocationObject from parameterDb into the locations realm except those whose
     * name is in locations, and removes nothing itself. Example: with locations [A] and stored
     * rows A, B and C, only B and C are copied. parameterDb must already be open on the calling
     * thread; this method neither opens nor closes it.
     */
    public void deleteLocation(List<String> locations,Realm parameterDb)
    {


        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("locations_teste_db")
                .schemaVersion(4)
                .migration(new LocationMigration())
                .modules(new LocationsModule())
                .build();

        Realm newParameterDb = Realm.getInstance(config);
        newParameterDb.beginTransaction();

        RealmResults<LocationObject> all = parameterDb.where(LocationObject.class).findAll();
        // copyFromRealm detaches the rows, so the loop works on plain objects that no longer
        // depend on parameterDb and can be handed to the other instance's copyToRealm.
        List<LocationObject> checkedLocations = parameterDb.copyFromRealm(all);

        for (LocationObject location :checkedLocations) {
            // List.contains compares with equals, so matching is exact and case-sensitive; a row
            // with a null name is skipped only if locations itself contains null.
            if(!locations.contains(location.getName()))
            {
                newParameterDb.copyToRealm(location);
            }
        }

        newParameterDb.commitTransaction();
        newParameterDb.close();
    }

    /**
     * Fetches the startup object, converts it with StartupExtractor and upserts it into
     * startup_db_migration. Unlike createParametersDatabase it does not delete the file first, and
     * errors are only printed.
     */
    public void getStartupFilters()
    {
        parametersRestApiRepository.apiHolder.api
                .getStartup()
                .map(new StartupExtractor(parametersRestApiRepository))
                .compose(rxSchedulers.singleSchedulers)
                .subscribe(new Consumer<StartupObject>() {
                    @Override
                    public void accept(StartupObject startup) {

                        //Register on database
                        RealmConfiguration config = new RealmConfiguration.Builder()
                                .name("startup_db_migration")
                                .schemaVersion(1)
                                .migration(new StartupMigration())
                                .modules(new StartupModule())
                                .build();
                        Realm parameterDb = Realm.getInstance(config);

                        parameterDb.beginTransaction();

                        // Every fetched object gets id 1 before the upsert, so where id is the
                        // primary key each refresh overwrites the same single row instead of
                        // adding another.
                        startup.setId(1);
                        parameterDb.copyToRealmOrUpdate(startup);

                        parameterDb.commitTransaction();
                        parameterDb.close();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }
}
