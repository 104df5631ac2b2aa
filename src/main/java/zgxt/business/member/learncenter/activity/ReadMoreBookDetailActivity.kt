package zgxt.business.member.learncenter.activity

import android.view.View
import business.interfaces.BusinessTransfer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.bottomsheet.BottomSheetDialog
import service.share.ShareUtil
import uniform.custom.base.BaseLifeCycleVMActivity
import zgxt.business.member.R
import zgxt.business.member.learncenter.data.model.ShareEntity
import zgxt.business.member.learncenter.presenter.ReadMoreBookDetailViewModel
import zgxt.business.member.login.LoginChecker

class ReadMoreBookDetailActivity : BaseLifeCycleVMActivity<ReadMoreBookDetailViewModel>(), View.OnClickListener {

    @Autowired(name = "kid")
    @JvmField
    var kid: String? = null

    private var shareInfo: ShareEntity? = null

    private lateinit var bottomSheet: BottomSheetDialog

    private var audition = 0

    override fun onInitialize() {
        ARouter.getInstance().inject(this)
        bottomSheet = BottomSheetDialog(this)
    }

    override fun getContentView(): View? {
        return findViewById(R.id.contentScrollView)
    }

    override fun getLayoutId(): Any? {
        return R.layout.activity_read_more_book_detail
    }

    override fun bindListeners() {
        findViewById<View>(R.id.ivShare).setOnClickListener {
            LoginChecker.runIfLoggedIn {
                shareInfo?.let { entity ->
                    ShareUtil.share(this, entity.share_name, entity.share_desc, entity.share_url,
                        entity.picUrl, "", ShareUtil.ShareType.READ, kid)
                }
            }
        }
        findViewById<View>(R.id.clBook).setOnClickListener {
            LoginChecker.runIfLoggedIn {
                if (BusinessTransfer.`$`().userCenter.isVip) {
                    bottomSheet.show()
                } else if (audition == 1) {
                    bottomSheet.show()
                } else {
                    showToast("请购买会员")
                }
            }
        }
    }

    override fun onClick(v: View?) {
        LoginChecker.runIfLoggedIn {
            BusinessTransfer.`$`().userCenter.memberJump("1", "member-bar?type=3")
        }
    }

    override fun onRefresh() {}
}
