/*
 * Builds the whole screen in code from one horizontal list.
 */
package zgxt.business.member.learncenter.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import zgxt.business.member.learncenter.adapter.PhotoReviewAdapter

/** The pictures of a work ("img_list2"), one a page, opened on "curr_position"; a tap on a picture closes it. */
@Route(path = "/learn/photoReview")
class PhotoReviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val photos = RecyclerView(this)
        photos.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The snap helper makes each fling settle on a single item, so the pictures page one at a
        // time.
        PagerSnapHelper().attachToRecyclerView(photos)
        photos.adapter = PhotoReviewAdapter().apply {
            // A missing img_list2 falls back to an empty list, so the adapter never receives null;
            // the strings are copied into a list of Any.
            setNewData(ArrayList<Any>(intent.getStringArrayListExtra("img_list2") ?: ArrayList<String>()))
        }
        // Jumps straight to the item without animating; curr_position defaults to 0, the first
        // picture.
        photos.scrollToPosition(intent.getIntExtra("curr_position", 0))
        setContentView(photos)
    }
}
