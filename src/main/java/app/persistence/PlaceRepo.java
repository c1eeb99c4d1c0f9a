package app.persistence;

import app.utils.Optional;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import place.room.Place;

/**
 * Repository for places. Every method takes a Continuation and delivers its result through it.
 */
public interface PlaceRepo {
  Object getPagedPlaces(int i, Continuation<? super Optional<Place>> continuation);

  Object getAll(Continuation<? super List<Place>> continuation);

  Object deleteById(int i, Continuation<? super Unit> continuation);

  Object insertAll(Place[] interactionTestExampleArr, Continuation<? super Place[]>
      continuation);

  Object insert(Place place, Continuation<? super Place> continuation);

  Object update(Place place, Continuation<? super Unit> continuation);

  Object clearAll(Continuation<? super Unit> continuation);
}
