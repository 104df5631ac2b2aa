/*
 * Copies the "lecture_id" extra from LearnDataActivity's launching intent into its lectureId field
 * when ARouter injection runs.
 */
package zgxt.business.member.learncenter.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LearnDataActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as LearnDataActivity
        // If the intent has no such extra, lectureId keeps its current value, the empty string by
        // default.
        substitute.lectureId = substitute.intent.getStringExtra("lecture_id") ?: substitute.lectureId
    }
}
