/*
 * Test screen whose clicks drive the shared state layout between its loading, content, error and
 * empty states, using the layout's `container` view as the content area.
 */
package zgxt.business.member.extract.presentation.view.activity

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route

import kotlinx.android.synthetic.main.activity_testing_kt.*

import service.net.viewmodel.BaseViewModel

import uniform.custom.base.BaseLifeCycleVMActivity

import zgxt.business.member.R

@Route(path = "/member/testing_kt")
class TestingKotlinActivity : BaseLifeCycleVMActivity<BaseViewModel>() {
    override fun getContentRecyclerView(): View? {
        return container
    }

    override fun initView() {
        stateLayout?.config(emptyText = "这次真没了！", errorText = "")
    }

    override fun initListener() {
    }

    override fun initData() {
    }

    override fun getLayoutId(): Any? {
        return R.layout.activity_testing_kt
    }

    /**
     * `when(v)` compares the clicked view by equality with the synthetic views `loading`,
     * `content`, `error` and `empty`. Any other view falls through with no state change after the
     * base handler runs.
     */
    override fun onClick(v: android.view.View?) {
        super.onClick(v)
        when(v) {
            loading -> {
                stateLayout?.showLoading()
            }
            content -> {
                stateLayout?.showContent()
            }
            error -> {
                stateLayout?.showError()
            }
            empty -> {
                stateLayout?.showEmpty(R.drawable.unit_examin)
            }
        }
    }

}
