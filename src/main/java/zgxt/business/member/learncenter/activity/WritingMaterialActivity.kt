/*
 * Shows the writing materials for one term on a screen reached through the ARouter path above.
 * initView injects the term, sets up a vertical list, asks the ExpressionViewModel for that term's
 * materials and then observes compositionByUnitData. Tapping the term switch flips the term and
 * asks again, and the observer fills in the header texts, shows a toast once after a switch and
 * hands the new list to the adapter.
 */
package zgxt.business.member.learncenter.activity

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import component.mtj.MtjTracker
import component.toolkit.utils.ResourceUtil
import component.toolkit.utils.ToastUtils
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_writing_material.*
import uniform.custom.base.BaseLifeCycleVMActivity
import zgxt.business.member.R
import zgxt.business.member.extract.data.model.CompositionByUnitMaterialsModel
import zgxt.business.member.learncenter.adapter.WritingMaterialAdapter
import zgxt.business.member.learncenter.presenter.ExpressionViewModel

@Route(path = "/learn/writing_material")
class WritingMaterialActivity : BaseLifeCycleVMActivity<ExpressionViewModel>() {

    /**
     * Filled in by ARouter.inject in initView, so it must be read only after that call; the value
     * "0" is replaced with the header's term once data arrives.
     */
    @Autowired(name = "term")
    @JvmField
    var term: String? = ""
    /**
     * Set by the term switch in onClick and cleared in bindModel, so the toast is shown for one
     * result per switch.
     */
    var isChangeTerm = false
    /**
     * Handed to the adapter in initView and then replaced by each result's list in bindModel.
     */
    var materials: MutableList<CompositionByUnitMaterialsModel.Materials> = mutableListOf<CompositionByUnitMaterialsModel.Materials>()
    lateinit var writingMaterialAdapter: WritingMaterialAdapter
        override fun initData() {
        }

        override fun getContentRecyclerView(): View? {
            return null
        }

        override fun getLayoutId(): Any? {
            return R.layout.activity_writing_material
        }

        override fun initView() {
            // Must come before the term read below, or the request would use the default term
            // instead of the routed one.
            ARouter.getInstance().inject(this)
            view_header.centerTitle.text = ResourceUtil.getString(R.string.str_learn_writing_material)
            view_header.switchTermLayout.visibility = View.VISIBLE
            writingMaterialAdapter = WritingMaterialAdapter()
            writingMaterialAdapter.setNewData(materials)
            rl_material.isNestedScrollingEnabled = false
            val layoutManager = LinearLayoutManager(this)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            rl_material.layoutManager = layoutManager
            rl_material.adapter = writingMaterialAdapter
            term?.let {
                // The request starts before observeMaterials registers; LiveData passes its latest
                // value to an observer once it becomes active, so a result that is already set
                // still gets bound.
                viewModel?.getWrittingMarerialByUnit(it)
            }
            observeMaterials();
        }

        override fun initListener() {
            view_header.leftIcon.setOnClickListener(this)
            view_header.switchTermLayout.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            val id = v?.id
            if (id == R.id.layout_switch_term) {
                MtjTracker.track(this, "L0301-点击切换学期按钮", "点击切换学期按钮")
                isChangeTerm = true
                // Only "1" becomes "2"; every other value, including "2", "0" and null, becomes
                // "1".
                term = if ("1" == term) { "2" } else { "1" }
                term?.let {
                    viewModel?.getWrittingMarerialByUnit(it)
                }
            } else if (id == R.id.iv_left) {
                finish()
            }
        }

        private fun observeMaterials(){
            viewModel?.compositionByUnitData?.observe(this, object : Observer<CompositionByUnitMaterialsModel>{

                override fun onChanged(t: CompositionByUnitMaterialsModel?) {
                    bindModel(t!!)
                }

                fun bindModel( model: CompositionByUnitMaterialsModel){
                    if (isChangeTerm) {
                        if ("1" == term ){
                            ToastUtils.showToast(applicationContext, "已切换至上学期")
                        }else{
                            ToastUtils.showToast(applicationContext, "已切换至下学期")
                        }
                        isChangeTerm = false
                    }
                    if (!TextUtils.isEmpty(model.head?.title)) {
                        tv_material_title.text = model.head?.title
                    }
                    if (!TextUtils.isEmpty(model.head?.description)) {
                        tv_material_describe.text = model.head?.description
                    }

                    // Replace the placeholder term "0" with the term from the header
                    if (TextUtils.equals(term, "0") && model.head != null) {
                        // After this, the term switch flips from the header's term instead of from
                        // "0".
                        term = model.head!!.term.toString()
                    }

                    // The clear runs before the null check, so a result without a list leaves
                    // materials empty.
                    materials.clear();

                    model.list?.let {
                         materials = it as MutableList<CompositionByUnitMaterialsModel.Materials>
                         writingMaterialAdapter.setNewData(materials)

                    }
                }

            })
        }

}
