/*
 * Opens the writing-materials screen, which must start on the first term with one material. It
 * then picks the second row of the term popup and waits for both the grade label and the first
 * listed title to change.
 */
package zgxt.business.member.extract;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

import uniform.custom.widget.baserecycleview.BaseQuickAdapter;

import zgxt.business.member.R;
import zgxt.business.member.extract.presentation.view.activity.CompositionMaterialsActivity;

/** The writing materials of a term, and the term switch. */
public class CompositionMaterialsActivityTest extends ExtractTest {

    @Test
    public void materialsOfTheFirstTermThenOfTheSecond() {
        CompositionMaterialsActivity screen = open(CompositionMaterialsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompositionMaterialsActivity.class));
        TextView grade = screen.findViewById(R.id.tv_cm_grade);
        // The label is a CharSequence, so contentEquals compares it. The list count is read only
        // after the first term has loaded.
        await(() -> "三年级上学期".contentEquals(grade.getText()));
        RecyclerView list = screen.findViewById(R.id.rl_composition_materials);
        assertEquals(1, list.getAdapter().getItemCount());

        // the term picker: its second row (下学期)
        click(screen, R.id.layout_cm_grade);
        // The term picker is taken as the application's latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        BaseQuickAdapter terms = (BaseQuickAdapter) ((RecyclerView) popup.getContentView().findViewById(R.id.rl_term)).getAdapter();
        // Calls the item-click listener directly with a null view and position 1.
        terms.getOnItemClickListener().onItemClick(terms, null, 1);
        await(() -> "三年级下学期".contentEquals(grade.getText()));
        // getChildAt(0) stays null until the reloaded list lays out a row, so the null check is
        // part of the wait.
        await(() -> list.getChildAt(0) != null && "写人".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_cm_title)).getText()));
    }
}
