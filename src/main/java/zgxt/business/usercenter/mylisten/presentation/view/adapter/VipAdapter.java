/*
 * Binds a row of membership cards, using one of three layouts chosen by item type: type 1 is the
 * main membership card backed by VipInfoEntity, and types 2 and 3 are two DrillEntity-backed cards
 * that share view ids. convert casts each item to BaseVipModel and passes it to updateItemViews.
 * That method sets the card's edge margins, fills texts and visibility from the entity's status,
 * and attaches a click listener. Clicks go through openMembershipPage or openVipPageByType. Both
 * throttle repeated taps, request login when the user is signed out, log an analytics event and
 * then hand navigation to the user-center module through BusinessTransfer.
 */
package zgxt.business.usercenter.mylisten.presentation.view.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import business.interfaces.BusinessTransfer;

import component.mtj.MtjTracker;

import component.toolkit.utils.SPUtils;

import java.util.List;

import service.net.model.BaseVipModel;
import service.net.model.DrillEntity;
import service.net.model.VipInfoEntity;

import service.passport.PassportManager;

import uniform.custom.utils.RateLimitUtils;
import uniform.custom.widget.baserecycleview.BaseMultiItemQuickAdapter;
import uniform.custom.widget.baserecycleview.BaseViewHolder;

import zgxt.business.usercenter.R;

/**
 * An item's view type also decides which entity class updateItemViews casts it to, so an item of
 * type 2 or 3 must be a DrillEntity and an item of type 1 a VipInfoEntity.
 */
public class VipAdapter extends BaseMultiItemQuickAdapter {
    public VipAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_vip);
        // Types 2 and 3 both bind tvDrillLearnTitle, tvDrillEndTime, btnRenew and conDrill, so
        // item_vip_drill and item_vip_express must both contain those ids.
        addItemType(2, R.layout.item_vip_drill);
        addItemType(3, R.layout.item_vip_express);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        // The data list is raw, so every element must be a BaseVipModel or this cast throws
        // ClassCastException.
        updateItemViews(helper,(BaseVipModel) item);
    }

    protected void updateItemViews(@NonNull BaseViewHolder helper, final BaseVipModel item) {

        // Margins are rewritten on every bind, all four sides each time, so a recycled view never
        // keeps spacing from its previous position. The first card gets dp_15 on the left, the
        // last gets dp_5 left and dp_15 right, and middle cards get dp_5 left. With a single item,
        // position 0 is also the last, but the first branch wins, so it gets no right margin.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        if (helper.getAdapterPosition() == 0) {
            layoutParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_15), 0, 0, 0);
        } else if (helper.getAdapterPosition() == getItemCount() - 1) {
            layoutParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_5), 0, mContext.getResources().getDimensionPixelSize(R.dimen.dp_15), 0);
        } else {
            layoutParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_5), 0, 0, 0);
        }
        if (helper.getItemViewType() == 1) {
            VipInfoEntity vipInfo = (VipInfoEntity) item;
            if (vipInfo != null) {

                // Each case sets the title and the visibility of tvGetSevenVip, tvRenew2 and
                // tvEndTime together, so a recycled holder shows a consistent combination for that
                // status.
                switch (vipInfo.getVip_status()) {
                    case 1:
                        helper.setText(R.id.tvLearnTitle, "豆神学习法会员");
                        helper.setVisible(R.id.tvRenew2, false);
                        helper.setVisible(R.id.tvEndTime, false);
                        helper.setVisible(R.id.tvGetSevenVip, true);
                        break;
                    case 2:
                        // 过期
                        if (vipInfo.getIs_receivefreevip() == 1) {
                            helper.setText(R.id.tvLearnTitle, "豆神学习法会员");
                            helper.setVisible(R.id.tvGetSevenVip, false);
                            helper.setVisible(R.id.tvRenew2, true);
                            helper.setVisible(R.id.tvEndTime, true);
                            helper.setText(R.id.tvEndTime, "您的会员已过期");
                        } else {
                            helper.setText(R.id.tvLearnTitle, "豆神学习法会员");
                            helper.setVisible(R.id.tvGetSevenVip, true);
                            helper.setVisible(R.id.tvRenew2, false);
                            helper.setVisible(R.id.tvEndTime, false);
                        }
                        break;
                    case 3:
                        helper.setText(R.id.tvLearnTitle, vipInfo.getGrade() + "豆神学习法");
                        helper.setVisible(R.id.tvGetSevenVip, false);
                        helper.setVisible(R.id.tvRenew2, true);
                        helper.setVisible(R.id.tvEndTime, true);
                        // The same getter feeds a days-remaining sentence here and an end-date
                        // sentence in case 4, so what vip_exp_time holds depends on the status.
                        helper.setText(R.id.tvEndTime, String.format("您的会员还有%s天到期",vipInfo.getVip_exp_time()));
                        break;
                    case 4:
                        helper.setText(R.id.tvLearnTitle,vipInfo.getGrade() + "豆神学习法");
                        helper.setVisible(R.id.tvGetSevenVip, false);
                        helper.setVisible(R.id.tvRenew2, true);
                        helper.setVisible(R.id.tvEndTime, true);
                        helper.setText(R.id.tvEndTime, String.format("%s到期",vipInfo.getVip_exp_time()));
                        break;
                }
            }
            // The listener is attached outside the null check, so the card is clickable even
            // without data, and the click is routed by the stored user status rather than by
            // vipInfo.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                 public void onClick(View v) {
                    openMembershipPage();
                }
            });
        } else if (helper.getItemViewType() == 2) {
            DrillEntity drillEntity = (DrillEntity) item;
            // Each case rewrites the title, end text and button label; requestLayout on conDrill
            // makes the container measure again after the text lengths change.
            switch (drillEntity.status) {
                case 0:// 是未开通
                    helper.setText(R.id.tvDrillLearnTitle,"美文摘抄黄钻");
                    helper.setText(R.id.tvDrillEndTime, "开通即得摘抄本");
                    helper.setText(R.id.btnRenew,"开通");
                    helper.getView(R.id.conDrill).requestLayout();

                    break;
                case 1://是开通
                    helper.setText(R.id.tvDrillLearnTitle,"美文摘抄黄钻");
                    int drillDays =drillEntity.validity;
                    // A validity of seven or fewer shows a countdown, so validity 3 gives a
                    // three-day message, while 8 or more shows maturity_at as the end date
                    // instead.
                    if(drillDays <= 7){
                        helper.setText(R.id.tvDrillEndTime, String.format("您的黄钻还有%s天到期",drillDays));
                    }else{
                        helper.setText(R.id.tvDrillEndTime, String.format("%s到期",drillEntity.maturity_at));
                    }
                    helper.setText(R.id.btnRenew,"续费");
                    helper.getView(R.id.conDrill).requestLayout();
                    break;
                case 2://是过期
                    helper.setText(R.id.tvDrillLearnTitle,"美文摘抄黄钻");
                    helper.setText(R.id.tvDrillEndTime, "权益已过期");
                    helper.getView(R.id.conDrill).requestLayout();
                    helper.setText(R.id.btnRenew,"续费");
                    break;
            }

            // The type 2 and type 3 cards differ only in their texts and in the string passed
            // here, which openVipPageByType maps to a destination page.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVipPageByType("1");
                }
            });
        } else if (helper.getItemViewType() == 3) {
            DrillEntity drillEntity = (DrillEntity) item;
            switch (drillEntity.status) {
                case 0:// 是未开通
                    helper.setText(R.id.tvDrillLearnTitle,"表达专项");
                    helper.setText(R.id.tvDrillEndTime, "开通权益，专项突破");
                    helper.setText(R.id.btnRenew,"开通");
                    helper.getView(R.id.conDrill).requestLayout();

                    break;
                case 1://是开通
                    helper.setText(R.id.tvDrillLearnTitle,"表达专项");
                    int drillDays =drillEntity.validity;
                    if(drillDays <= 7){
                        // Same threshold as the type 2 card, but the countdown sentence here has
                        // no leading subject.
                        helper.setText(R.id.tvDrillEndTime, String.format("还有%s天到期",drillDays));
                    }else{
                        helper.setText(R.id.tvDrillEndTime, String.format("%s到期",drillEntity.maturity_at));
                    }
                    helper.setText(R.id.btnRenew,"续费");
                    helper.getView(R.id.conDrill).requestLayout();
                    break;
                case 2://是过期
                    helper.setText(R.id.tvDrillLearnTitle,"表达专项");
                    helper.setText(R.id.tvDrillEndTime, "权益已过期");
                    helper.setText(R.id.btnRenew,"续费");
                    helper.getView(R.id.conDrill).requestLayout();
                    break;
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVipPageByType("2");

                }
            });
        }
    }

    private void openMembershipPage() {

        // Taps arriving within the interval given to isFastClick are dropped, so a double tap does
        // not start navigation twice.
        if (RateLimitUtils.isFastClick(500)) {

            return;

        }

        // When signed out, this tap only registers a login request and does no navigation.
        if (!PassportManager.getInstance().isLogin()) {

            PassportManager.getInstance().addLoginListener(true, 3145728);

        }  else {

            // Routing reads user_status from shared preferences, defaulting to 0, rather than the
            // bound VipInfoEntity. Status 2 with the free flag 1 calls memberJump("3","2"); status
            // 2 otherwise, or status 1, calls memberJump("3","1"); any other value, including the
            // default 0, calls memberJump("1","").
            int isVip = SPUtils.getInstance("answers_sp_user_info").getInt("user_status", 0);

            if (isVip == 2) {

                // The free-membership flag here comes from the user-center module, not from the
                // entity the card was bound with.
                if (BusinessTransfer.$().getUserCenter().getIsReceiveFreeVip() == 1) {
                    // 续费
                    MtjTracker.onEvent(mContext,"E0102-我的","点击续费会员入口");
                    BusinessTransfer.$().getUserCenter().memberJump("3", "2");
                } else {
                    // 7天会员
                    MtjTracker.onEvent(mContext,"E0102-我的","点击7天会员入口");
                    BusinessTransfer.$().getUserCenter().memberJump("3", "1");
                }

            } else if(isVip == 1){
                // 7天会员
                MtjTracker.onEvent(mContext,"E0102-我的","点击7天会员入口");
                BusinessTransfer.$().getUserCenter().memberJump("3", "1");

            } else {
                // 会员续费
                MtjTracker.onEvent(mContext,"E0102-我的","点击续费会员入口");
                BusinessTransfer.$().getUserCenter().memberJump("1", "");
            }

        }
    }


    private void openVipPageByType(String type){
        if (RateLimitUtils.isFastClick(500)) {
            return;
        }
        if (!PassportManager.getInstance().isLogin()) {
            PassportManager.getInstance().addLoginListener(true, 3145728);
        } else {
            // A type string other than "1" or "2" passes the throttle and login check but then
            // does nothing.
            if (type.equals("1")) {
                //黄钻会员
                MtjTracker.onEvent(mContext, "E010202-点击黄钻", "点击黄钻");
                BusinessTransfer.$().getUserCenter().gotoDrillVipPage();
            } else if (type.equals("2")) {
                //表达会员

                MtjTracker.onEvent(mContext,"E010202-点击黄钻","点击表达专项");
                BusinessTransfer.$().getUserCenter().gotoExpressVipPage();

            }
        }
    }
}
