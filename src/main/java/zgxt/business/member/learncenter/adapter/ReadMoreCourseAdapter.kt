package zgxt.business.member.learncenter.adapter

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import business.interfaces.BusinessTransfer
import component.event.EventDispatcher
import component.event.EventListener
import component.event.EventMessage
import component.toolkit.utils.CommonFunctionUtils
import kotlin.properties.Delegates
import service.interfaces.ServiceTransfer
import service.media.model.AudioTile
import service.media.protocol.PlayerEventAdapter
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder
import zgxt.business.member.R
import zgxt.business.member.learncenter.data.model.FmClassListBean
import zgxt.business.member.login.LoginChecker
import uniform.custom.constants.EventConstants

class ReadMoreCourseAdapter : BaseQuickAdapter<FmClassListBean, BaseViewHolder>(R.layout.item_read_more_detail_course), EventListener {


    var onlyOne: Boolean by Delegates.observable(true)
    { _, oldValue, newValue ->
        notifyDataSetChanged()
    }
    private var playingPosition = -1
    private var mode = 0

    init {
        EventDispatcher.getInstance().register(EventConstants.EVENT_SERVICE_STARTED_STATE, this)
    }

    override fun convert(helper: BaseViewHolder, item: FmClassListBean) {

        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: FmClassListBean) {
        helper.setText(R.id.tvCourseName, item.title)
        helper.setText(R.id.tvCourseTime, item.duration_str)
        if (ServiceTransfer.`$`().passport.isLogin) {
            helper.setGone(R.id.tvCourseState, true)
            val isVip = BusinessTransfer.`$`().userCenter.isVip
            when (item.status) {

                0 -> {
                    helper.setText(R.id.tvCourseState, item.status_str)
                    helper.setTextColor(R.id.tvCourseState, mContext.getResources().getColor(R.color.color_ff985e))
                }
                1 -> {
                    helper.setText(R.id.tvCourseState, "已学习" + item.progress_str)
                    helper.setTextColor(R.id.tvCourseState, mContext.getResources().getColor(R.color.color_7F75D6))
                }

                2 -> {
                    helper.setText(R.id.tvCourseState, item.status_str)
                    helper.setTextColor(R.id.tvCourseState, mContext.getResources().getColor(R.color.color_72C275))
                }
                else -> {
                    helper.setText(R.id.tvCourseState, "")
                }
            }
        } else {
            helper.setGone(R.id.tvCourseState, false)
        }

        if(BusinessTransfer.`$`().userCenter.isVip || mode == 1){
            if (item.playing) {
                helper.setImageResource(R.id.viewPlay, R.drawable.icon_lean_pause)
            } else {
                helper.setImageResource(R.id.viewPlay, R.drawable.icon_lean_play)
            }
        }else{
            helper.setImageResource(R.id.viewPlay, R.drawable.icon_lock_music)
        }

        helper.getView<ImageView>(R.id.viewPlay).setOnClickListener(View.OnClickListener {
            LoginChecker.runIfLoggedIn {
                if (!BusinessTransfer.`$`().userCenter.isVip && mode != 1) {
                    BusinessTransfer.`$`().userCenter.newMemberJump("2", "", mContext as AppCompatActivity)
                } else {
                    if (CommonFunctionUtils.isFastDoubleClick()) return@runIfLoggedIn
                    handlePlay(helper, item)
                }
            }
        })
    }

    private fun markPlaying(position: Int) {
        data.forEachIndexed { index, fmClassListBean ->
            fmClassListBean.playing = index == position
        }
        notifyDataSetChanged()
    }

    /**
     * 是否更新只有一条数据
     */
    fun applyOnlyOne(onlyOne: Boolean){
        this.onlyOne = onlyOne
    }

    override fun getItemCount(): Int {
        if (onlyOne){
            return minOf(1, super.getItemCount())
        }
        return super.getItemCount()
    }

    private fun handlePlay(helper: BaseViewHolder, item: FmClassListBean) {
        if (BusinessTransfer.`$`().getiPlayer().playingAudioId == item.id) {
            if (BusinessTransfer.`$`().getiPlayer().isPlaying) {
                BusinessTransfer.`$`().getiPlayer().playOrPause()
                return
            } else if (BusinessTransfer.`$`().getiPlayer().isPausing) {
                BusinessTransfer.`$`().getiPlayer().playOrPause()
                return
            }
        }
        helper.setImageResource(R.id.viewPlay, R.drawable.icon_play_loading)
        BusinessTransfer.`$`().getiPlayer().playColumn(item.kid, item.id, "1")
        playingPosition = indexOfId(item.id)
    }

    override fun setNewData(data: MutableList<FmClassListBean>?) {
        super.setNewData(data)
        val playingId = BusinessTransfer.`$`().getiPlayer().playingAudioId
        playingPosition = indexOfId(playingId)
        if (BusinessTransfer.`$`().getiPlayer().isPlaying) {
            markPlaying(playingPosition)
        }
    }

    private fun indexOfId(id: String?): Int {
        data.forEachIndexed { index, fmClassListBean ->
            if (id == fmClassListBean.id) {
                return index
            }
        }
        return -1
    }

    private val playerListener = object : PlayerEventAdapter() {

        override fun onTrackStarted(audio: AudioTile?) {
            playingPosition = indexOfId(audio?.mTrackId)
            getItem(playingPosition)?.let {
                it.playing = !BusinessTransfer.`$`().getiPlayer().isPausing
            }
            notifyItemChanged(playingPosition)
        }

        override fun onTrackPaused(audio: AudioTile?) {
            markPlaying(-1)
        }

        override fun onTrackPrepared(audio: AudioTile?) {
            playingPosition = indexOfId(audio?.mTrackId)
            markPlaying(-1)
        }

        override fun onTrackCompleted(audio: AudioTile?) {
            markPlaying(-1)
        }

        override fun onTrackChanged(track: AudioTile?) {
            ServiceTransfer.`$`().quickPlay.showQuick(mContext as AppCompatActivity, true)
            playingPosition = indexOfId(track?.mTrackId)
            markPlaying(playingPosition)
        }

        override fun onMessage(message: String?) {
            markPlaying(-1)
        }
    }

    override fun onEvent(e: EventMessage?) {
        if (e != null) {
            when (e.type) {
                EventConstants.EVENT_SERVICE_STARTED_STATE -> {
                    BusinessTransfer.`$`().getiPlayer().removeOnPlayerEventListener(playerListener)
                    BusinessTransfer.`$`().getiPlayer().addOnPlayerEventListener(playerListener)
                    markPlaying(indexOfId(BusinessTransfer.`$`().getiPlayer().playingAudioId))

                }
            }
        }
    }

    fun unregister() {
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_SERVICE_STARTED_STATE, this)
        BusinessTransfer.`$`().getiPlayer().removeOnPlayerEventListener(playerListener)
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

}
