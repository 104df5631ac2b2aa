/*
 * Fills WritingCourseDetailActivity's term and lectureId fields from the launching intent's "term"
 * and "lecture_id" string extras when ARouter injects that activity.
 */
package zgxt.business.member.learncenter.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WritingCourseDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        val substitute = target as WritingCourseDetailActivity
        substitute.term = if (null != substitute.intent.getStringExtra("term")) {
            substitute.intent.getStringExtra("term")!!
        } else {
            substitute.term
        }
        // The intent key "lecture_id" differs from the field name lectureId. As with term, a null
        // extra leaves the field's existing value untouched instead of overwriting it.
        substitute.lectureId = if (null != substitute.intent.getStringExtra("lecture_id")) {
            substitute.intent.getStringExtra("lecture_id")!!
        } else {
            substitute.lectureId
        }
    }

}
