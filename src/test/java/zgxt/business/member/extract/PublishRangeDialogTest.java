/*
 * Checks the dialog's choice and confirm flow on a Host activity. Confirm hands position and label
 * to the listener. A row click changes the choice, and selectItem sets it from code.
 */
package zgxt.business.member.extract;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import zgxt.business.member.R;
import zgxt.business.member.extract.presentation.view.dialog.PublishRangeDialog;

/** The publish range of a practice writing: public by default, one choice at a time, handed on when confirmed. */
public class PublishRangeDialogTest extends ExtractTest {

    @Test
    public void publicUnlessOnlyMeIsChosen() {
        Host host = open(Host.class, new Intent(RuntimeEnvironment.getApplication(), Host.class));
        PublishRangeDialog dialog = new PublishRangeDialog(host);
        List<String> confirmed = new ArrayList<>();
        // Every confirm appends "position label", so the list's index tells which confirm produced
        // each entry.
        dialog.setOnItemClickListener((pos, value) -> confirmed.add(pos + " " + value));
        dialog.show();
        TextView confirm = dialog.findViewById(R.id.tv_pr_confirm);
        confirm.performClick();
        assertEquals("0 公开", confirmed.get(0));

        // The same dialog is shown again and keeps its listener; the confirm view looked up
        // earlier is reused.
        dialog.show();
        BaseQuickAdapter rows = (BaseQuickAdapter) ((RecyclerView) dialog.findViewById(R.id.rl_publish_range)).getAdapter();
        rows.getOnItemClickListener().onItemClick(rows, null, 1);
        confirm.performClick();
        assertEquals("1 仅自己可见", confirmed.get(1));

        // selectItem sets the choice without a row click, here back to position 0.
        dialog.selectItem(0);
        confirm.performClick();
        assertEquals("0 公开", confirmed.get(2));
    }
}
