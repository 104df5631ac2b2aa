package zgxt.business.member.learncenter.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import business.interfaces.BusinessTransfer
import component.event.EventDispatcher
import component.event.EventListener
import component.event.EventMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import service.imageload.ImageLoader2
import service.interfaces.ServiceTransfer
import service.net.model.VipInfoJsonEntity
import uniform.custom.utils.HighlightUtils
import zgxt.business.member.R
import zgxt.business.member.login.LoginChecker
import uniform.custom.constants.EventConstants

class VipStateView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet), View.OnClickListener, EventListener {

    private val vipInfoLiveData = MutableLiveData<VipInfoJsonEntity>()

    init {
        EventDispatcher.getInstance().register(EventConstants.EVENT_LOGIN, this);
        EventDispatcher.getInstance().register(5242881, this);
    }

    private val vipInfoObserver = Observer<VipInfoJsonEntity> { entity ->
        updateVipState(entity)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.include_learning_vip_header, this)

        vipInfoLiveData.observe(context as AppCompatActivity, vipInfoObserver)

        setOnClickListener(this@VipStateView)

        loadAvatar()

        val passport = ServiceTransfer.`$`().passport
        if (passport.isLogin()) {
            val getVip: Result<VipInfoJsonEntity> = runCatching {
                val vipJson = BusinessTransfer.`$`()
                    .userCenter.vipJson
                com.alibaba.fastjson.JSON.parseObject(vipJson, VipInfoJsonEntity::class.java)
            }
            if (getVip.isSuccess) {
                vipInfoLiveData.value = getVip.getOrNull()
            }
            if (getVip.isFailure) {
                //解析json失败处理
                vipInfoLiveData.value = VipInfoJsonEntity(1, "")
            }
        } else {
            vipInfoLiveData.value = VipInfoJsonEntity(1, "")
        }
    }

    private fun updateVipState(entity: VipInfoJsonEntity?) {
        loadAvatar()

        //根据会员状态status判断
        when (entity?.getVip_status()) {
            2 -> {
                //is_receivefreevip: 是否满足领取免费会员标志，0 -满足；非0 -不满足
                if (entity?.getIs_receivefreevip() == 0) {
                    findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivRoyal).visibility = View.GONE
                    findViewById<TextView>(R.id.tvVipDate).visibility = View.GONE
                    findViewById<ImageView>(R.id.bgVip).setBackgroundResource(R.drawable.img_learning_reading_vip_getting)
                    findViewById<ImageView>(R.id.ivGoGet).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivRenwal2).visibility = View.GONE
                    findViewById<TextView>(R.id.tvOverDuePrompt).visibility = View.GONE

                    findViewById<ImageView>(R.id.vipHead).setBackgroundResource(R.drawable.member_avatar_box)
                } else {
                    findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivRoyal).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.tvVipDate).visibility = View.GONE
                    findViewById<ImageView>(R.id.bgVip).setBackgroundResource(R.drawable.img_learning_reading_vip_not_effecting)
                    findViewById<ImageView>(R.id.ivGoGet).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivRenwal2).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvOverDuePrompt).visibility = View.VISIBLE

                    findViewById<ImageView>(R.id.vipHead).setBackgroundResource(R.drawable.member_avatar_box_purple)
                    findViewById<TextView>(R.id.tvOverDuePrompt).text = "您的学习法已过期"
                }

                findViewById<Button>(R.id.tvRenewal).visibility = View.GONE

            }
            1 -> {
                //未开通
                findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
                findViewById<ImageView>(R.id.ivRoyal).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tvVipDate).visibility = View.GONE
                findViewById<Button>(R.id.tvRenewal).visibility = View.GONE
                findViewById<ImageView>(R.id.bgVip).setBackgroundResource(R.drawable.img_learning_reading_vip_getting)
                findViewById<ImageView>(R.id.ivGoGet).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivRenwal2).visibility = View.GONE
                findViewById<TextView>(R.id.tvOverDuePrompt).visibility = View.GONE

                findViewById<ImageView>(R.id.vipHead).setBackgroundResource(R.drawable.member_avatar_box)
            }

            3, 4 -> {
                //学习法未过期
                findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivRoyal).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvVipDate).visibility = View.VISIBLE
                findViewById<Button>(R.id.tvRenewal).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.bgVip).setBackgroundResource(R.drawable.img_learning_reading_vip_effecting)
                findViewById<ImageView>(R.id.ivGoGet).visibility = View.GONE
                findViewById<ImageView>(R.id.ivRenwal2).visibility = View.GONE
                findViewById<TextView>(R.id.tvOverDuePrompt).visibility = View.GONE

                findViewById<ImageView>(R.id.vipHead).setBackgroundResource(R.drawable.member_avatar_box_golden)

                findViewById<TextView>(R.id.tvVipDate).text =
                    if (entity?.getVip_status() == 3) {
                        "学习法还有${entity?.getVip_exp_time()}天到期"
                    } else {
                        "${entity?.getVip_exp_time()}到期"
                    }

                val text = "您正在学习 ${entity?.getGrade()}星桥学习法"
                val hightLightText = "${entity?.getGrade()}星桥学习法"
                val styledText =
                    HighlightUtils.highlightText(
                        context.resources.getColor(R.color.color_785031),
                        text,
                        hightLightText
                    )
                findViewById<TextView>(R.id.tvTitle).text = styledText
            }

            else -> {
                findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
                findViewById<ImageView>(R.id.ivRoyal).visibility = View.GONE
                findViewById<TextView>(R.id.tvVipDate).visibility = View.GONE
                findViewById<ImageView>(R.id.bgVip).setBackgroundResource(R.drawable.img_learning_reading_vip_getting)
                findViewById<ImageView>(R.id.ivGoGet).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivRenwal2).visibility = View.GONE
                findViewById<Button>(R.id.tvRenewal).visibility = View.GONE
                findViewById<TextView>(R.id.tvOverDuePrompt).visibility = View.GONE

                findViewById<ImageView>(R.id.vipHead).setBackgroundResource(R.drawable.member_avatar_box)
            }
        }
    }

    fun setVipInfo(vipInfo: VipInfoJsonEntity) {
        vipInfoLiveData.value = vipInfo
    }

    override fun onClick(view: View?) {
        when (vipInfoLiveData.value?.getVip_status()) {
            1 -> {
                //前往会员中心
                LoginChecker.runIfLoggedIn {
                    BusinessTransfer.`$`().userCenter.memberJump("2", "1")
                }
            }
            2 -> {
                //可领取
                //is_receivefreevip: 是否满足领取免费会员标志，0 -满足；非0 -不满足
                //满足领取条件
                if (vipInfoLiveData.value?.getIs_receivefreevip() == 0) {
                    BusinessTransfer.`$`().userCenter.memberJump("2", "1")
                } else {
                    BusinessTransfer.`$`().userCenter.memberJump("3", "2")
                }
            }
            3, 4 -> {
                //已购买跳会员详情
                BusinessTransfer.`$`().userCenter.memberJump("1", "2")
            }
            else -> {
                LoginChecker.runIfLoggedIn {
                    BusinessTransfer.`$`().userCenter.memberJump("2", "1")
                }
            }
        }
    }

    private fun loadAvatar() {
        val studentPic = BusinessTransfer.`$`().userCenter.studentPic
        if (!TextUtils.isEmpty(studentPic)) {
            if (ServiceTransfer.`$`().passport.isLogin) {
                ImageLoader2.getInstance()
                    .loadImageDefault(studentPic, 0, findViewById(R.id.vipHead))
                return
            }
        }
        findViewById<ImageView>(R.id.vipHead).setImageResource(R.drawable.member_default_avatar)
    }

    override fun onEvent(eventMessage: EventMessage?) {
        if(eventMessage?.type==EventConstants.EVENT_LOGIN){
            // reload the VIP info in the background, then apply it on the main thread
            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    val vipJson = BusinessTransfer.`$`()
                        .userCenter.vipJson

                    val vipInfo = runCatching {
                        com.alibaba.fastjson.JSON.parseObject(
                            vipJson,
                            VipInfoJsonEntity::class.java
                        )
                    }.getOrNull() ?: VipInfoJsonEntity(1, "")

                    withContext(Dispatchers.Main) {
                        setVipInfo(vipInfo)
                    }
                }

            }

        }else if(eventMessage?.type==5242881){
            setVipInfo(VipInfoJsonEntity(0,""))
        }
    }

    fun unregisterEvents(){
        EventDispatcher.getInstance().unregister(5242881, this);
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_LOGIN,this)
    }
}
