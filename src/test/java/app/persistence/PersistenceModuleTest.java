/*
 * Exercises PlaceRepo as the started application's Koin provides it, on the real Room database:
 * insert with labels, sorted reads, update, delete, clear, and opening a hand-built version-1
 * file. Each suspend call runs through runBlocking in await, and lookups by id unwrap an Optional
 * whose value is null once the place is gone.
 */
package app.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.utils.Optional;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import place.room.Label;
import place.room.Place;

/** The place repository as the started application serves it, over the real Room database. */
@RunWith(RobolectricTestRunner.class)
public class PersistenceModuleTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void placesWithLabelsAreStoredReadSortedUpdatedAndDeleted() throws Exception {
        PlaceRepo repo = repo();
        Place berlin = Place.create(52.5, 13.4, 10.0, "berlin", "Mitte");
        berlin.labels = new ArrayList<>(Arrays.asList(label("trip"), label("city")));
        Place[] places = new Place[]{berlin, Place.createWithoutAltitude(48.9, 2.3, "Paris")};
        // insertAll returns the places with their generated ids; the first one is berlin.
        int id = this.<Place[]>await((s, c) -> repo.insertAll(places, c))[0].id;

        // SQL orders "Paris" first (binary); the repository sorts with LocationComparator.
        assertEquals(Arrays.asList("berlin", "Paris"), titles(await((s, c) -> repo.getAll(c))));
        Place loaded = find(repo, id);
        // The altitude survives the round trip, and both labels come back attached through the
        // join table.
        assertEquals(10.0, loaded.altitude, 0.0);
        assertEquals(2, loaded.labels.size());
        assertTrue(loaded.labels.toString().contains("name='city'"));

        loaded.notes = "visited";
        await((s, c) -> repo.update(loaded, c));
        // update writes the changed notes, which a fresh read returns.
        assertEquals("visited", find(repo, id).notes);

        // The place still has label links, which must go first under the foreign keys.
        await((s, c) -> repo.deleteById(id, c));
        assertNull(find(repo, id));
        // The other place is left untouched by the delete.
        assertEquals(Arrays.asList("Paris"), titles(await((s, c) -> repo.getAll(c))));

        await((s, c) -> repo.clearAll(c));
        // clearAll leaves no place behind.
        assertEquals(0, this.<List<Place>>await((s, c) -> repo.getAll(c)).size());
    }

    @Test
    public void versionOneFileOpensThroughMigration1To2() throws Exception {
        // The file must carry the name the app's database opens, so that the repository finds this
        // version-1 schema.
        File file = context.getDatabasePath("gpsfinder.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The version-1 place table has no altitude column.
        db.execSQL("CREATE TABLE `place` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `title` TEXT, `address` TEXT, `notes` TEXT)");
        db.execSQL("CREATE TABLE `label` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
        db.execSQL("CREATE TABLE `place_label_join` (`placeId` INTEGER NOT NULL, `labelId` INTEGER NOT NULL, PRIMARY KEY(`placeId`, `labelId`), FOREIGN KEY(`placeId`) REFERENCES `place`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`labelId`) REFERENCES `label`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        db.execSQL("CREATE INDEX `index_place_label_join_placeId` ON `place_label_join` (`placeId`)");
        db.execSQL("CREATE INDEX `index_place_label_join_labelId` ON `place_label_join` (`labelId`)");
        db.execSQL("INSERT INTO `place` (`latitude`, `longitude`, `title`) VALUES (?, ?, ?)", new Object[]{50.06, 19.94, "Krakow"});
        // Setting version 1 and closing the file make the repository's first open run the 1-to-2
        // migration.
        db.setVersion(1);
        db.close();

        Place place = find(repo(), 1);
        assertEquals("Krakow", place.title);
        // The migrated row, id 1 as the first autoincrement value, reads altitude 0.0 because the
        // old table had none.
        assertEquals(0.0, place.altitude, 0.0);
    }

    /** The repository as the started application's Koin serves it. */
    private PlaceRepo repo() {
        // Fetched through the Kotlin class, since Koin's lookup takes a KClass.
        return GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(PlaceRepo.class), null, null);
    }

    private Place find(PlaceRepo repo, int id) throws InterruptedException {
        return this.<Optional<Place>>await((s, c) -> repo.getPagedPlaces(id, c)).getValue();
    }

    private <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws InterruptedException {
        // runBlocking blocks this thread until the suspend call returns, handing back its result
        // as T.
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
