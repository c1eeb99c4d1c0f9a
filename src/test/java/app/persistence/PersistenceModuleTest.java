package app.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.commons.CommonsProperties;
import app.dispatch.Dispatchers;
import app.utils.Optional;

import com.valvanix.gpsfinder.persistence.room.RoomDb;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.KoinApplication;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.registry.ScopeRegistry;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import place.room.Label;
import place.room.Place;

/**
 * The place repository as the persistence module serves it, over the real Room database. The test
 * runs on a plain Application until GPSApplication (issue 4) builds and starts Koin with the module.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersistenceModuleTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private KoinApplication koin;

    @After
    public void closeDatabase() {
        // The module object is static: closing Koin drops the singletons it made for this test.
        koin.close();
        if (RoomDb.instance != null) {
            RoomDb.instance.close();
        }
        RoomDb.instance = null;
    }

    @Test
    public void placesWithLabelsAreStoredReadSortedUpdatedAndDeleted() throws Exception {
        PlaceRepo repo = repo(true);
        Place berlin = Place.create(52.5, 13.4, 10.0, "berlin", "Mitte");
        berlin.labels = new ArrayList<>(Arrays.asList(label("trip"), label("city")));
        Place[] places = new Place[]{berlin, Place.createWithoutAltitude(48.9, 2.3, "Paris")};
        int id = this.<Place[]>await((s, c) -> repo.insertAll(places, c))[0].id;

        // SQL orders "Paris" first (binary); the repository sorts with LocationComparator.
        assertEquals(Arrays.asList("berlin", "Paris"), titles(await((s, c) -> repo.getAll(c))));
        Place loaded = find(repo, id);
        assertEquals(10.0, loaded.altitude, 0.0);
        assertEquals(2, loaded.labels.size());
        assertTrue(loaded.labels.toString().contains("name='city'"));

        loaded.notes = "visited";
        await((s, c) -> repo.update(loaded, c));
        assertEquals("visited", find(repo, id).notes);

        // The place still has label links, which must go first under the foreign keys.
        await((s, c) -> repo.deleteById(id, c));
        assertNull(find(repo, id));
        assertEquals(Arrays.asList("Paris"), titles(await((s, c) -> repo.getAll(c))));

        await((s, c) -> repo.clearAll(c));
        assertEquals(0, this.<List<Place>>await((s, c) -> repo.getAll(c)).size());
    }

    @Test
    public void versionOneFileOpensThroughMigration1To2() throws Exception {
        File file = context.getDatabasePath("gpsfinder.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE `place` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `title` TEXT, `address` TEXT, `notes` TEXT)");
        db.execSQL("CREATE TABLE `label` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
        db.execSQL("CREATE TABLE `place_label_join` (`placeId` INTEGER NOT NULL, `labelId` INTEGER NOT NULL, PRIMARY KEY(`placeId`, `labelId`), FOREIGN KEY(`placeId`) REFERENCES `place`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`labelId`) REFERENCES `label`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        db.execSQL("CREATE INDEX `index_place_label_join_placeId` ON `place_label_join` (`placeId`)");
        db.execSQL("CREATE INDEX `index_place_label_join_labelId` ON `place_label_join` (`labelId`)");
        db.execSQL("INSERT INTO `place` (`latitude`, `longitude`, `title`) VALUES (?, ?, ?)", new Object[]{50.06, 19.94, "Krakow"});
        db.setVersion(1);
        db.close();

        Place place = find(repo(false), 1);
        assertEquals("Krakow", place.title);
        assertEquals(0.0, place.altitude, 0.0);
    }

    /** The persistence module, with the context, properties and dispatchers the core module gives. */
    private PlaceRepo repo(boolean testMode) {
        CommonsProperties properties = new CommonsProperties();
        properties.values.put("is_test_mode", testMode);
        Module core = new Module();
        single(core, Context.class, context);
        single(core, CommonsProperties.class, properties);
        single(core, Dispatchers.class, new Dispatchers());
        koin = KoinApplication.Companion.init().modules(core, PersistenceModule.persistenceModule);
        return koin.getKoin().get(JvmClassMappingKt.getKotlinClass(PlaceRepo.class), null, null);
    }

    private static <T> void single(Module module, Class<T> type, T value) {
        BeanDefinition<T> definition = new BeanDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(),
                JvmClassMappingKt.getKotlinClass(type), null, (scope, params) -> value, Kind.Singleton, CollectionsKt.emptyList());
        module.saveMapping(BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, definition.getScopeQualifier()),
                new SingleInstanceFactory<>(definition), false);
    }

    private Place find(PlaceRepo repo, int id) throws InterruptedException {
        return this.<Optional<Place>>await((s, c) -> repo.getPagedPlaces(id, c)).getValue();
    }

    private <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }

    private static Label label(String name) {
        Label label = new Label();
        label.name = name;
        return label;
    }

    private static List<String> titles(List<Place> places) {
        List<String> titles = new ArrayList<>();
        for (Place place : places) {
            titles.add(place.title);
        }
        return titles;
    }
}
