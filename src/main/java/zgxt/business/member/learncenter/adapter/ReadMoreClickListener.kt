/*
 * Click handler for a read-more row: navigates to /learn/read_more_detail through ARouter, passing
 * the captured item's kid as the "kid" extra.
 */
package zgxt.business.member.learncenter.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import zgxt.business.member.learncenter.data.model.UnlockedFm

internal class ReadMoreClickListener(private val item: UnlockedFm) : View.OnClickListener {
    override fun onClick(v: View) {
        ARouter.getInstance()
            .build("/learn/read_more_detail")
            .withString("kid", item.kid)
            .navigation()
    }
}
