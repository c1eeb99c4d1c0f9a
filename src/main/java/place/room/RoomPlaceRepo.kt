/*
 * Stores places and their labels through three DAOs, running every operation on the io dispatcher.
 * A place's labels are kept in a separate join table. Writes therefore upsert the labels, insert
 * the place to get its id, then add one join row per label, and reads attach labels back from that
 * join table. Deletes remove join rows before the place row. Errors are logged under TAG; insert,
 * update and deleteById rethrow them wrapped in IllegalStateException, while the other operations
 * swallow them and return nothing or an empty value.
 */
package place.room

import app.geo.LocationComparator
import app.dispatch.Dispatchers
import logging.Logger
import app.utils.Optional
import java.util.Collections
import kotlinx.coroutines.withContext

class RoomPlaceRepo(private val dispatchers: Dispatchers,
                    private val placeDao: PlaceDao,
                    private val labelDao: LabelUpserter,
                    private val placeLabelJoinDao: LabelJoinDao
) : app.persistence.PlaceRepo {

    /**
     * Places are deleted one at a time, so an error partway through leaves earlier places deleted
     * and later ones intact, and the error is only logged.
     */
    override suspend fun clearAll(): Unit = withContext(dispatchers.io) {
        try {
            val places = placeDao.all
            for (p in places) {
                placeLabelJoinDao.deleteForPlace(p.id)
                placeDao.deleteById(p.id)
            }
        }
        catch (e: Throwable) {
            Logger.error(TAG, e)
        }
    }

    override suspend fun insert(place: Place): Place = withContext(dispatchers.io) {
        try {
            // Labels are stored first, then the place, then one join row per label
            if (place.labels.isNotEmpty()) {
                labelDao.upsert(*place.labels.toTypedArray())
            }
            // The DAO returns the new row id as a Long; it is narrowed to Int and written back
            // into the passed place, and the join rows below need it.
            place.id = placeDao.insert(place).toInt()
            if (place.labels.isNotEmpty()) {
                place.labels.forEach { label ->
                    placeLabelJoinDao.insert(PlaceLabelJoin(place.id, label.id))
                }
            }
            place
        }
        catch (e: Throwable) {
            Logger.error(TAG, e)
            // Like a failed update or delete, a failed insert is logged and rethrown wrapped in
            // IllegalStateException.
            throw IllegalStateException(e)
        }
    }

    override suspend fun update(place: Place): Unit = withContext(dispatchers.io) {
        try {
            placeDao.update(place)
        }
        catch (e: Throwable) {
            Logger.error(TAG, e)
            throw IllegalStateException(e)
        }
    }

    override suspend fun getPagedPlaces(place: Int): Optional<Place> = withContext(dispatchers.io) {
        try {
            // An unknown id yields Optional.Empty rather than an error.
            val p = placeDao.getById(place) ?: return@withContext Optional.Empty
            // Labels are appended to whatever the loaded place's label list already holds.
            p.labels.addAll(placeLabelJoinDao.getLabelsForPlace(p.id))
            Optional(p)
        }
        catch (e: Throwable) {
            Logger.error(TAG, e)
            Optional.Empty
        }
    }

    override suspend fun getAll(): List<Place> = withContext(dispatchers.io) {
        try {
            var places = placeDao.all
            if (places.isNotEmpty()) {
                for (place in places) {
                    place.labels.addAll(placeLabelJoinDao.getLabelsForPlace(place.id))
                }
            } else {
                places = ArrayList(0)
            }
            // Callers receive places ordered by LocationComparator, not by insertion order.
            Collections.sort(places, LocationComparator.INSTANCE)
            places
        }
        catch (e: Throwable) {
            Logger.error(TAG, e)
            listOf()
        }
    }

    override suspend fun deleteById(place: Int): Unit = withContext(dispatchers.io) {
        try {
            // Join rows go first so none are left pointing at a removed place row.
            placeLabelJoinDao.deleteForPlace(place)
            placeDao.deleteById(place)
        }
        catch (e: Throwable) {
            Logger.error(TAG, e)
            throw IllegalStateException(e)
        }
    }

    override suspend fun insertAll(vararg places: Place): Array<Place> = withContext(dispatchers.io) {
        Logger.debug(TAG, "insertPlaces, places: $places")
        try {
            // Each place follows the same label, place, join order as insert; if one fails, places
            // already stored stay stored, yet the caller gets an empty array.
            for (place in places) {
                if (place.labels.isNotEmpty()) {
                    labelDao.upsert(*place.labels.toTypedArray())
                }
                place.id = placeDao.insert(place).toInt()
                if (place.labels.isNotEmpty()) {
                    place.labels.forEach { label ->
                        placeLabelJoinDao.insert(PlaceLabelJoin(place.id, label.id))
                    }
                }
            }
            // Returns a new array holding the same place objects, now carrying their assigned ids.
            places.toList().toTypedArray()
        }
        catch (e: Throwable) {
            Logger.error(TAG, e)
            arrayOf()
        }
    }

    companion object {
        private const val TAG = "RoomPersistenceRepo"
    }
}
