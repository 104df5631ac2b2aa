/*
 * Checks the list adapter from inside a real laid-out RecyclerView, covering item binding, click
 * positions under a header, paged load-more requests and the empty view. Each test starts from the
 * three-item adapter that setUp binds, then calls layout(), which runs the measure, layout and
 * queued main-looper work that a drawn window would. Listeners append to the shared events list,
 * and the assertions compare that list's order and size.
 */
package uniform.custom.widget.baserecycleview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import uniform.custom.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseQuickAdapterTest {

    private RecyclerView list;
    /**
     * An anonymous subclass, because convert is the only binding hook. It writes each item into
     * tv_title and registers that same view for child clicks.
     */
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // The data is wrapped in a fresh ArrayList so that addData can grow it. A list from
        // Arrays.asList alone is fixed-size.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_drop, new ArrayList<>(Arrays.asList("a", "b", "c"))) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_title, item).addOnClickListener(R.id.tv_title);
            }
        };
        adapter.bindToRecyclerView(list);
    }

    private void layout() {
        // Fixed EXACTLY specs of 1080x1920 give the list a real size, so it creates and binds
        // rows. Without this call no view holders exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Idling runs anything the adapter or RecyclerView posted during layout, such as a
        // load-more callback, before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView title(int row) {
        // Returns null-dereferences unless the row was laid out, so call it only after layout().
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_title);
    }

    @Test
    public void bindsEachItemToItsRow() {
        layout();
        assertEquals(3, list.getChildCount());
        assertEquals("a", title(0).getText().toString());
        assertEquals("c", title(2).getText().toString());
        // Index 3 is one past the three items, and the adapter answers null rather than throwing.
        assertNull(adapter.getItem(3));
    }

    @Test
    public void reportsRowAndChildClicksBelowTheHeader() {
        adapter.addHeaderView(new View(list.getContext()));
        adapter.setOnItemClickListener((a, view, position) -> events.add("item " + position + " " + a.getItem(position)));
        adapter.setOnItemChildClickListener((a, view, position) -> events.add("child " + position));
        layout();
        // The header takes adapter position 0, so adapter row 2 holds data index 1. The listener
        // therefore reports position 1 and item "b".
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Adapter row 3 is data index 2. The child-click position also arrives without the header
        // offset, which gives "child 2".
        title(3).performClick();
        assertEquals(Arrays.asList("item 1 b", "child 2"), events);
    }

    @Test
    public void asksForMoreOncePerPageUntilTheEnd() {
        adapter.setOnLoadMoreListener(() -> events.add("more"));
        // The first layout binds the load-more row after the three items, and binding it asks once
        // for more.
        layout();
        assertEquals(1, events.size());
        adapter.notifyDataSetChanged();
        layout();
        assertEquals("no second request while loading", 1, events.size());

        adapter.addData(Arrays.asList("d", "e"));
        // Completing the page re-arms the request, so the next layout asks again and the count
        // reaches 2.
        adapter.loadMoreComplete();
        layout();
        assertEquals(2, events.size());

        // After loadMoreEnd, the data added next and the layout after it must not ask again. The
        // count stays at 2.
        adapter.loadMoreEnd();
        adapter.addData("f");
        layout();
        assertEquals(2, events.size());
    }

    @Test
    public void showsTheEmptyViewWithoutItems() {
        View empty = new View(list.getContext());
        adapter.setEmptyView(empty);
        // Null data with an empty view set leaves exactly one row, the empty view. That is why the
        // count is 1 and not 0.
        adapter.setNewData(null);
        layout();
        assertEquals(1, adapter.getItemCount());
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, adapter.getItemViewType(0));
    }
}
