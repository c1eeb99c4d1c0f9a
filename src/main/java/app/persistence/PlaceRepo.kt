/*
 * Suspending store of Place records: lookup and delete by Int id, a full listing, single and
 * vararg inserts that return Places, update and clearing all. A lookup answers with an Optional
 * rather than null.
 */
package app.persistence

import app.utils.Optional
import place.room.Place

/**
 * Repository for places. Every method is a suspend function: compiled, it takes a Continuation and
 * delivers its result through it.
 */
interface PlaceRepo {
  suspend fun getPagedPlaces(place: Int): Optional<Place>

  suspend fun getAll(): List<Place>

  suspend fun deleteById(place: Int): Unit

  suspend fun insertAll(vararg places: Place): Array<Place>

  suspend fun insert(place: Place): Place

  suspend fun update(place: Place): Unit

  suspend fun clearAll(): Unit
}
