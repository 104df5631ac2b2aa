/*
 * Sets ReadMoreBookDetailActivity's kid straight from the intent's "kid" string extra, with no
 * fallback. If the extra is absent, kid becomes null, and the activity's kid?.also and null checks
 * then skip every detail and comment request.
 */
package zgxt.business.member.learncenter.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ReadMoreBookDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        val substitute = target as ReadMoreBookDetailActivity
        substitute.kid = substitute.intent.getStringExtra("kid")
    }
}
