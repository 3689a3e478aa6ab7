/*
 * Drives FeedAdapter through a RecyclerView using two JSON view templates. Type 1 is a group
 * holding a clickable title text and an icon image; type 2 is a single text 40 dp high. setUp
 * registers the templates and adds one item of each type with its data. It also installs listeners
 * that record show calls, close calls and item callbacks in calls, so tests can check both the
 * views that were built and the order of notifications. Some tests call the adapter's short-named
 * methods directly instead of going through layout.
 */
package ybad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.widget.recycler.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FeedAdapter adapter = new FeedAdapter(app);
    private final RecyclerView recycler = new RecyclerView(app);
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Map<Integer, ViewTemplate.Node> layouts = new HashMap<>();
        // Each key names a field of the item's data: title shows the item's title, and clicking it
        // opens the item's url field.
        layouts.put(1, new ViewTemplate.Node(new JSONObject("{type:group,children:[{type:text,key:title,click:url},{type:image,key:icon}]}")));
        // Height is given in dp; the tests expect DimenUtils.dpToPx(app, 40) pixels.
        layouts.put(2, new ViewTemplate.Node(new JSONObject("{type:text,height:40,key:name}")));
        adapter.setLayouts(layouts);
        adapter.addItems(Arrays.asList(new AdItem(1, new JSONObject("{title:Hi,url:'https://ad.example/x'}")),
                new AdItem(2, new JSONObject("{name:Bob}"))));
        adapter.setClickListener(new ClickHandler() {
            // Records nothing; clicks are checked through the activity they start.
            public void onClick(AdView adView) {
            }

            public void onShow(AdView adView) {
                calls.add("show");
            }

            public void onClose(AdView adView) {
                calls.add("close");
            }
        });
        // Records the position of each item callback, for example "item 1".
        adapter.setItemListener((holder, position) -> calls.add("item " + position));
        recycler.setAdapter(adapter);
    }

    @Test
    public void createsAndBindsHoldersForEachItemType() {
        // Setting the adapter alone produces one child per item, even without an activity.
        assertEquals(2, recycler.getChildCount());
        TextView title = (TextView) ((LinearLayout) recycler.getChildAt(0)).getChildAt(0);
        assertEquals("Hi", title.getText().toString());
        TextView name = (TextView) recycler.getChildAt(1);
        assertEquals("Bob", name.getText().toString());
        assertEquals((int) DimenUtils.dpToPx(app, 40), name.getLayoutParams().height);
        title.performClick();
        assertEquals("https://ad.example/x", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void itemsLayOutOneBelowAnotherInAnActivity() {
        // Attaching to an activity and idling the main looper runs measure and layout, which give
        // the children real sizes and positions.
        Robolectric.setupActivity(Activity.class).setContentView(recycler);
        shadowOf(Looper.getMainLooper()).idle();
        View name = recycler.getChildAt(1);
        assertEquals((int) DimenUtils.dpToPx(app, 40), name.getHeight());
        // The type 2 view starts exactly where the type 1 view ends, so items stack vertically
        // with no gap.
        assertEquals(recycler.getChildAt(0).getBottom(), name.getTop());
    }

    @Test
    public void payloadRebindOnlyNotifiesItemListener() throws Exception {
        adapter.setTag("refresh");
        RecyclerView.d0 holder = adapter.a(recycler, 2);
        adapter.items.set(1, new AdItem(2, new JSONObject("{name:Eve}")));
        // Two of the three payloads equal the tag and give two item callbacks after the one show,
        // while "other" gives none; the text stays empty, so Eve's data is not bound here.
        adapter.a(holder, 1, Arrays.asList("refresh", "other", "refresh"));
        assertEquals(Arrays.asList("show", "item 1", "item 1"), calls);
        assertEquals("", ((TextView) holder.itemView).getText().toString());
    }

    @Test
    public void firstShowIsReportedOnceAndACloseAsClose() {
        RecyclerView.d0 holder = adapter.a(recycler, 1);
        adapter.a(holder, 0);
        ((FeedAdapter.ActionHolder) holder).onClose();
        // The bind reported a single show, and the close was reported as a close with nothing
        // else.
        assertEquals(Arrays.asList("show", "close"), calls);
    }

    @Test
    public void countsNoItemsBeforeAnyAreAdded() {
        assertEquals(0, new FeedAdapter(app).a());
    }
}
