/*
 * Shows PlaceListFragment inside a minimal host activity and checks what it lists from the Koin
 * PlaceRepo: sort order, subtitles, the empty view, text filtering and row selection. Because the
 * repository loads off the main thread, the test polls the main looper until the adapter holds the
 * expected count, then measures and lays out the RecyclerView itself to read each row's text.
 */
package app.gps.copy;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.persistence.PlaceRepo;

import com.valvanix.gpsfinder.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import place.room.Place;

import static org.robolectric.Shadows.shadowOf;

/** The saved places tab over the places the repository holds, in a host that takes selections. */
@RunWith(RobolectricTestRunner.class)
public class PlaceListFragmentTest {

    public static class Host extends AppCompatActivity implements PlaceListFragment.OnPlaceSelectedListener {
        final List<Integer> selected = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the AppCompat views inflate against it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onPlaceSelected(int id) {
            // Keeps every selected id in order so a test can compare them afterwards.
            selected.add(id);
        }
    }

    private Host host;
    private PlaceListFragment fragment;

    @Test
    public void savedPlacesAreListedSortedFilteredAndSelectable() throws Exception {
        PlaceRepo repo = GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(PlaceRepo.class), null, null);
        // runBlocking waits for the insert; the returned places carry their generated ids, used
        // later for the selection check.
        Place[] places = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repo.insertAll(new Place[]{
                Place.create(48.8572614, 2.2960541, 20.0, "Paris", "75007 Paris"),
                Place.create(52.5161801, 13.3784366, 10.0, "Berlin", "10117 Berlin"),
                Place.createWithoutAltitude(38.6939617, -9.20632, "lisboa")}, c));
        show();
        waitForRows(3);

        // LocationComparator's collated order (SQL's binary order would put "lisboa" last); a place
        // without an address shows its coordinates
        assertEquals(Arrays.asList("Berlin|10117 Berlin", "lisboa|38.6939617, -9.2063200", "Paris|75007 Paris"), rows());
        assertEquals(View.GONE, host.findViewById(R.id.txtEmptyListInfo).getVisibility());

        // Filtering ignores case: "PARIS" keeps only the Paris row, and an empty query brings back
        // all three.
        fragment.onQueryTextChange("PARIS");
        assertEquals(Arrays.asList("Paris|75007 Paris"), rows());
        fragment.onQueryTextChange("");
        assertEquals(3, rows().size());

        // The third laid-out row is Paris in the sorted order, which is places[0], so its id is
        // what the host must receive.
        recyclerView().getChildAt(2).performClick();
        assertEquals(Arrays.asList(places[0].id), host.selected);
    }

    @Test
    public void noSavedPlacesShowTheEmptyView() throws Exception {
        show();
        waitForRows(0);

        assertEquals(View.VISIBLE, host.findViewById(R.id.txtEmptyListInfo).getVisibility());
        // With no places the list itself is hidden, not just left empty.
        assertEquals(View.GONE, recyclerView().getVisibility());
    }

    private void show() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        fragment = new PlaceListFragment();
        // commitNow adds the fragment synchronously, so its views exist as soon as show returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private RecyclerView recyclerView() {
        return host.findViewById(R.id.recyclerView);
    }

    /** The repository reads on the IO dispatcher and hands the list back to the main thread. */
    private void waitForRows(int count) throws InterruptedException {
        // At most 200 rounds of 10 ms, about two seconds, before giving up.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // a few rounds at least, so that an empty list has had its load too
            if (i > 5 && recyclerView().getAdapter().getItemCount() == count) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the list never held " + count + " rows");
    }

    /** Title and subtitle of each row the recycler view lays out. */
    private List<String> rows() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = recyclerView();
        // Measuring and laying out by hand makes the RecyclerView bind its rows now; 480 × 800
        // leaves room for every row these tests hold.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.txt_title)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.txt_subtitle)).getText());
        }
        // Fails if any adapter item was left out of the layout, so the strings cover the whole
        // list.
        assertEquals(list.getAdapter().getItemCount(), rows.size());
        return rows;
    }
}
