/*
 * Copies the launching intent's "term" and "unit" string extras into ReadGuideBookActivity's term
 * and unitId fields. The activity calls ARouter's inject first in initView, so both fields are set
 * before its lists and queries use them.
 */
package zgxt.business.member.learncenter.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ReadGuideBookActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        val substitute = target as ReadGuideBookActivity
        // The extra is read twice, once for the null test and once for the value. A missing extra
        // keeps the field's current value, which is empty by default.
        substitute.term = if (null != substitute.intent.getStringExtra("term")) {
            substitute.intent.getStringExtra("term")!!
        } else {
            substitute.term
        }
        substitute.unitId = if (null != substitute.intent.getStringExtra("unit")) {
            substitute.intent.getStringExtra("unit")!!
        } else {
            substitute.unitId
        }
    }
}
