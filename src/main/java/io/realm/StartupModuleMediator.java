/*
 * Routes every Realm storage operation for five model classes (VersionObject, SearchSortObject,
 * AdReportReason, RealmInt and StartupObject) to the static helpers of each class's matching proxy
 * class. Each operation first works out which of the five classes it has, then hands the arguments
 * through unchanged. Methods that get a Class argument run checkClass before routing. Methods that
 * get an object derive its model class from the instance, using the superclass when the instance
 * is a proxy. Any class outside the five ends in the exception from getMissingProxyClassException,
 * so adding a model class means adding a branch to every chain here and an entry to the set and
 * the schema map.
 */
package io.realm;

import android.util.JsonReader;

import com.belvibex.verticals.realestate.advert.report.model.data.AdReportReason;
import com.belvibex.verticals.realestate.data.parameters.RealmInt;
import com.belvibex.verticals.realestate.database.module.data.StartupObject;
import com.belvibex.verticals.realestate.database.module.data.VersionObject;
import com.belvibex.verticals.realestate.menu.model.data.SearchSortObject;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mediator must expose these methods to allow for communication with Realm classes.
 * Serves as a Facade and Proxy factory for Realm functionality.
 */
@RealmModule
public class StartupModuleMediator extends RealmProxyMediator {

    /**
     * The fixed set of model classes this mediator serves. It is built once in the static block
     * and shared read-only by every call to getModelClasses.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;

    static {
        // The initial capacity of 5 matches the five classes added below. If classes are added,
        // the branches in every method must grow with this set.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(5);
        modelClasses.add(VersionObject.class);
        modelClasses.add(SearchSortObject.class);
        modelClasses.add(AdReportReason.class);
        modelClasses.add(RealmInt.class);
        modelClasses.add(StartupObject.class);
        // Wrapping the set as unmodifiable keeps callers of getModelClasses from adding or
        // removing classes.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on each call with one entry per model class. Each entry holds the schema
     * description that the class's proxy reports as expected, for comparison with the stored
     * schema.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map =
            new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(5);
        map.put(VersionObject.class, com_belvibex_verticals_realestate_database_module_data_VersionObjectRealmProxy.getExpectedObjectSchemaInfo());
        map.put(SearchSortObject.class, com_belvibex_verticals_realestate_menu_model_data_SearchSortObjectRealmProxy.getExpectedObjectSchemaInfo());
        map.put(AdReportReason.class, com_belvibex_verticals_realestate_advert_report_model_data_AdReportReasonRealmProxy.getExpectedObjectSchemaInfo());
        map.put(RealmInt.class, com_belvibex_verticals_realestate_data_parameters_RealmIntRealmProxy.getExpectedObjectSchemaInfo());
        map.put(StartupObject.class, com_belvibex_verticals_realestate_database_module_data_StartupObjectRealmProxy.getExpectedObjectSchemaInfo());
        return map;
    }

    /**
     * Checks clazz first, then returns the column-to-index info that the matching proxy reads from
     * schemaInfo. The branches compare classes with equals, so only the exact model class matches
     * and a subclass of it does not.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        if (clazz.equals(VersionObject.class)) {
            return com_belvibex_verticals_realestate_database_module_data_VersionObjectRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SearchSortObject.class)) {
            return com_belvibex_verticals_realestate_menu_model_data_SearchSortObjectRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AdReportReason.class)) {
            return com_belvibex_verticals_realestate_advert_report_model_data_AdReportReasonRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmInt.class)) {
            return com_belvibex_verticals_realestate_data_parameters_RealmIntRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StartupObject.class)) {
            return com_belvibex_verticals_realestate_database_module_data_StartupObjectRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached for any class that none of the five equality tests matched.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a fixed literal for each class, equal to its Java simple name. Renaming a model
     * class does not change these strings, so they must be edited by hand to match.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(VersionObject.class)) {
            return "VersionObject";
        } else if (clazz.equals(SearchSortObject.class)) {
            return "SearchSortObject";
        } else if (clazz.equals(AdReportReason.class)) {
            return "AdReportReason";
        } else if (clazz.equals(RealmInt.class)) {
            return "RealmInt";
        } else if (clazz.equals(StartupObject.class)) {
            return "StartupObject";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds an empty proxy for clazz bound to a stored row. The proxy constructors take no
     * arguments, so the realm, row, column info, default-value flag and excluded fields reach the
     * new object only through the shared object context filled here. That context is emptied again
     * before the method returns.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // Takes the context object for the current call. The try block that follows guarantees it
        // is cleared whatever happens.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before checkClass and before any proxy is constructed, so it
            // is already in place when a proxy constructor runs. baseRealm arrives as Object and
            // is cast here, so a value that is not a BaseRealm fails with ClassCastException.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // This check sits inside the try, so a rejected class still leads to the context being
            // cleared.
            checkClass(clazz);

            if (clazz.equals(VersionObject.class)) {
                return clazz.cast(new com_belvibex_verticals_realestate_database_module_data_VersionObjectRealmProxy());
            } else if (clazz.equals(SearchSortObject.class)) {
                return clazz.cast(new com_belvibex_verticals_realestate_menu_model_data_SearchSortObjectRealmProxy());
            } else if (clazz.equals(AdReportReason.class)) {
                return clazz.cast(new com_belvibex_verticals_realestate_advert_report_model_data_AdReportReasonRealmProxy());
            } else if (clazz.equals(RealmInt.class)) {
                return clazz.cast(new com_belvibex_verticals_realestate_data_parameters_RealmIntRealmProxy());
            } else if (clazz.equals(StartupObject.class)) {
                return clazz.cast(new com_belvibex_verticals_realestate_database_module_data_StartupObjectRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally stops the row and realm from staying in the context after a
            // normal return or after any exception from the checks or constructors above.
            objectContext.clear();
        }
    }

    /**
     * Returns the same unmodifiable instance on every call, never a copy.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Always answers true. Nothing in this class depends on the answer.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }

    /**
     * Resolves the model class from the object itself. A proxy instance subclasses its model
     * class, so its superclass is used: a VersionObject proxy yields VersionObject, while a plain
     * VersionObject yields its own class. The realm's column info for that class is then cast to
     * the proxy's own column-info type, and the update flag, cache and import flags are passed on
     * unchanged.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        // No checkClass call here: an object of an unlisted class falls through every equality
        // test to the exception branch.
        if (clazz.equals(VersionObject.class)) {
            return (E) clazz.cast(com_belvibex_verticals_realestate_database_module_data_VersionObjectRealmProxy.copyOrUpdate(realm, (com_belvibex_verticals_realestate_database_module_data_VersionObjectRealmProxy.VersionObjectColumnInfo) realm.getSchema().getColumnInfo(VersionObject.class), (VersionObject) obj, update, cache, flags));
        } else if (clazz.equals(SearchSortObject.class)) {
            return (E) clazz.cast(com_belvibex_verticals_realestate_menu_model_data_SearchSortObjectRealmProxy.copyOrUpdate(realm, (com_belvibex_verticals_realestate_menu_model_data_SearchSortObjectRealmProxy.SearchSortObjectColumnInfo) realm.getSchema().getColumnInfo(SearchSortObject.class), (SearchSortObject) obj, update, cache, flags));
        } else if (clazz.equals(AdReportReason.class)) {
            return (E) clazz.cast(com_belvibex_verticals_realestate_advert_report_model_data_AdReportReasonRealmProxy.copyOrUpdate(realm, (com_belvibex_verticals_realestate_advert_report_model_data_AdReportReasonRealmProxy.AdReportReasonColumnInfo) realm.getSchema().getColumnInfo(AdReportReason.class), (AdReportReason) obj, update, cache, flags));
        } else if (clazz.equals(RealmInt.class)) {
            return (E) clazz.cast(com_belvibex_verticals_realestate_data_parameters_RealmIntRealmProxy.copyOrUpdate(realm, (com_belvibex_verticals_realestate_data_parameters_RealmIntRealmProxy.RealmIntColumnInfo) realm.getSchema().getColumnInfo(RealmInt.class), (RealmInt) obj, update, cache, flags));
        } else if (clazz.equals(StartupObject.class)) {
            return (E) clazz.cast(com_belvibex_verticals_realestate_database_module_data_StartupObjectRealmProxy.copyOrUpdate(realm, (com_belvibex_verticals_realestate_database_module_data_StartupObjectRealmProxy.StartupObjectColumnInfo) realm.getSchema().getColumnInfo(StartupObject.class), (StartupObject) obj, update, cache, flags));
        } else {
            // For example, an object whose resolved class is outside the five model classes ends
            // here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a single object through its proxy's insert helper. The caller's cache map is passed
     * through as is, so several calls can share one cache.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

        // Same class resolution as copyOrUpdate, with no separate checkClass call.
        if (clazz.equals(VersionObject.class)) {
            com_belvibex_verticals_realestate_database_module_data_VersionObjectRealmProxy.insert(realm, (VersionObject) object, cache);
        } else if (clazz.equals(SearchSortObject.class)) {
            com_belvibex_verticals_realestate_menu_model_data_SearchSortObjectRealmProxy.insert(realm, (SearchSortObject) object, cache);
        } else if (clazz.equals(AdReportReason.class)) {
            com_belvibex_verticals_realestate_advert_report_model_data_AdReportReasonRealmProxy.insert(realm, (AdReportReason) object, cache);
        } else if (clazz.equals(RealmInt.class)) {
            com_belvibex_verticals_realestate_data_parameters_RealmIntRealmProxy.insert(realm, (RealmInt) object, cache);
        } else if (clazz.equals(StartupObject.class)) {
            com_belvibex_verticals_realestate_database_module_data_StartupObjectRealmProxy.insert(realm, (StartupObject) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert in which only the first element's class chooses the route, so the collection is
     * expected to hold objects of a single model class. The first element goes through the
     * single-object insert and the rest through the proxy's iterator-based insert.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache, sized to the collection, is shared by the first insert and the iterator
        // insert so that both work from the same map.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips all routing and returns without touching the realm or
        // throwing.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            if (clazz.equals(VersionObject.class)) {
                com_belvibex_verticals_realestate_database_module_data_VersionObjectRealmProxy.insert(realm, (VersionObject) object, cache);
            } else if (clazz.equals(SearchSortObject.class)) {
                com_belvibex_verticals_realestate_menu_model_data_SearchSortObjectRealmProxy.insert(realm, (SearchSortObject) object, cache);
            } else if (clazz.equals(AdReportReason.class)) {
                com_belvibex_verticals_realestate_advert_report_model_data_AdReportReasonRealmProxy.insert(realm, (AdReportReason) object, cache);
            } else if (clazz.equals(RealmInt.class)) {
                com_belvibex_verticals_realestate_data_parameters_RealmIntRealmProxy.insert(realm, (RealmInt) object, cache);
            } else if (clazz.equals(StartupObject.class)) {
                com_belvibex_verticals_realestate_database_module_data_StartupObjectRealmProxy.insert(realm, (StartupObject) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The iterator has already moved past the first element, so the proxy's iterator
            // overload only sees the remaining ones. For a list of three RealmInt objects, element
            // one goes through the single insert and elements two and three go through the
            // iterator insert. A one-element collection never reaches this branch.
            if (iterator.hasNext()) {
                if (clazz.equals(VersionObject.class)) {
                    com_belvibex_verticals_realestate_database_module_data_VersionObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SearchSortObject.class)) {
                    com_belvibex_verticals_realestate_menu_model_data_SearchSortObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AdReportReason.class)) {
                    com_belvibex_verticals_realestate_advert_report_model_data_AdReportReasonRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmInt.class)) {
                    com_belvibex_verticals_realestate_data_parameters_RealmIntRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StartupObject.class)) {
                    com_belvibex_verticals_realestate_database_module_data_StartupObjectRealmProxy.insert(realm, iterator, cache);
                } else {
                    // The class was already matched in the first chain, so this branch can only
                    // throw for a class the first chain also rejected. In practice the first chain
                    // has already thrown before this point.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Like the single-object insert, but calls each proxy's insertOrUpdate, which receives the
     * same object and cache.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (obj instanceof RealmObjectProxy) ? (Class<RealmModel>) obj.getClass().getSuperclass() : (Class<RealmModel>) obj.getClass();

        // The class is resolved from the instance, using the superclass for proxies, exactly as in
        // copyOrUpdate.
        if (clazz.equals(VersionObject.class)) {
            com_belvibex_verticals_realestate_database_module_data_VersionObjectRealmProxy.insertOrUpdate(realm, (VersionObject) obj, cache);
        } else if (clazz.equals(SearchSortObject.class)) {
            com_belvibex_verticals_realestate_menu_model_data_SearchSortObjectRealmProxy.insertOrUpdate(realm, (SearchSortObject) obj, cache);
        } else if (clazz.equals(AdReportReason.class)) {
            com_belvibex_verticals_realestate_advert_report_model_data_AdReportReasonRealmProxy.insertOrUpdate(realm, (AdReportReason) obj, cache);
        } else if (clazz.equals(RealmInt.class)) {
            com_belvibex_verticals_realestate_data_parameters_RealmIntRealmProxy.insertOrUpdate(realm, (RealmInt) obj, cache);
        } else if (clazz.equals(StartupObject.class)) {
            com_belvibex_verticals_realestate_database_module_data_StartupObjectRealmProxy.insertOrUpdate(realm, (StartupObject) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insertOrUpdate with the same layout as the bulk insert. An empty collection does
     * nothing, the first element's class picks the route, and one shared cache covers both the
     * first element and the rest.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Sized to the collection so the shared cache can hold every element handled below.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            if (clazz.equals(VersionObject.class)) {
                com_belvibex_verticals_realestate_database_module_data_VersionObjectRealmProxy.insertOrUpdate(realm, (VersionObject) object, cache);
            } else if (clazz.equals(SearchSortObject.class)) {
                com_belvibex_verticals_realestate_menu_model_data_SearchSortObjectRealmProxy.insertOrUpdate(realm, (SearchSortObject) object, cache);
            } else if (clazz.equals(AdReportReason.class)) {
                com_belvibex_verticals_realestate_advert_report_model_data_AdReportReasonRealmProxy.insertOrUpdate(realm, (AdReportReason) object, cache);
            } else if (clazz.equals(RealmInt.class)) {
                com_belvibex_verticals_realestate_data_parameters_RealmIntRealmProxy.insertOrUpdate(realm, (RealmInt) object, cache);
            } else if (clazz.equals(StartupObject.class)) {
                com_belvibex_verticals_realestate_database_module_data_StartupObjectRealmProxy.insertOrUpdate(realm, (StartupObject) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Only runs when at least a second element remains. It continues from the iterator
            // position left after the first element.
            if (iterator.hasNext()) {
                if (clazz.equals(VersionObject.class)) {
                    com_belvibex_verticals_realestate_database_module_data_VersionObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SearchSortObject.class)) {
                    com_belvibex_verticals_realestate_menu_model_data_SearchSortObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AdReportReason.class)) {
                    com_belvibex_verticals_realestate_advert_report_model_data_AdReportReasonRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmInt.class)) {
                    com_belvibex_verticals_realestate_data_parameters_RealmIntRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StartupObject.class)) {
                    com_belvibex_verticals_realestate_database_module_data_StartupObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Checks clazz, then lets the matching proxy build or update an object from the JSON object.
     * The update flag is passed through unchanged, and any JSONException from the proxy propagates
     * to the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        // Runs before any branch, so a rejected class is turned away before any JSON is read.
        checkClass(clazz);

        if (clazz.equals(VersionObject.class)) {
            return clazz.cast(com_belvibex_verticals_realestate_database_module_data_VersionObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SearchSortObject.class)) {
            return clazz.cast(com_belvibex_verticals_realestate_menu_model_data_SearchSortObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AdReportReason.class)) {
            return clazz.cast(com_belvibex_verticals_realestate_advert_report_model_data_AdReportReasonRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmInt.class)) {
            return clazz.cast(com_belvibex_verticals_realestate_data_parameters_RealmIntRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StartupObject.class)) {
            return clazz.cast(com_belvibex_verticals_realestate_database_module_data_StartupObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Checks clazz, then lets the matching proxy read one object from the stream. The reader is
     * advanced by the proxy, and any IOException propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        checkClass(clazz);

        // The reader is passed as is, so the object is read starting from the reader's current
        // position.
        if (clazz.equals(VersionObject.class)) {
            return clazz.cast(com_belvibex_verticals_realestate_database_module_data_VersionObjectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SearchSortObject.class)) {
            return clazz.cast(com_belvibex_verticals_realestate_menu_model_data_SearchSortObjectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AdReportReason.class)) {
            return clazz.cast(com_belvibex_verticals_realestate_advert_report_model_data_AdReportReasonRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmInt.class)) {
            return clazz.cast(com_belvibex_verticals_realestate_data_parameters_RealmIntRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StartupObject.class)) {
            return clazz.cast(com_belvibex_verticals_realestate_database_module_data_StartupObjectRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always takes the superclass of realmObject, without the proxy test used elsewhere, so the
     * argument is expected to be a proxy instance. A proxy of StartupObject resolves to
     * StartupObject. The copy starts at depth 0 and is bounded by maxDepth, and the cache lets the
     * proxy helpers reuse copies they have already made.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Each branch casts realmObject to the resolved model class before calling the proxy's
        // copy helper.
        if (clazz.equals(VersionObject.class)) {
            return clazz.cast(com_belvibex_verticals_realestate_database_module_data_VersionObjectRealmProxy.createDetachedCopy((VersionObject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SearchSortObject.class)) {
            return clazz.cast(com_belvibex_verticals_realestate_menu_model_data_SearchSortObjectRealmProxy.createDetachedCopy((SearchSortObject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AdReportReason.class)) {
            return clazz.cast(com_belvibex_verticals_realestate_advert_report_model_data_AdReportReasonRealmProxy.createDetachedCopy((AdReportReason) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmInt.class)) {
            return clazz.cast(com_belvibex_verticals_realestate_data_parameters_RealmIntRealmProxy.createDetachedCopy((RealmInt) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StartupObject.class)) {
            return clazz.cast(com_belvibex_verticals_realestate_database_module_data_StartupObjectRealmProxy.createDetachedCopy((StartupObject) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the superclass is not one of the five, for example when a plain model
            // instance rather than a proxy is passed.
            throw getMissingProxyClassException(clazz);
        }
    }
}
