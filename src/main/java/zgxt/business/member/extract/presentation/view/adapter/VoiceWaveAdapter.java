/*
 * Draws a voice waveform as a row of bars, one per Integer level, with each bar's height set to
 * its level plus 10 dp, so a level of 0 still shows as a 10 dp bar.
 */
package zgxt.business.member.extract.presentation.view.adapter;

import component.toolkit.utils.DensityUtils;

import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.baserecycleview.BaseViewHolder;

import zgxt.business.member.R;

public class VoiceWaveAdapter extends BaseQuickAdapter {

    public VoiceWaveAdapter() {
        super(R.layout.item_wave);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be Integers, and a null element fails when convertWave calls intValue.
        convertWave(helper, (Integer) item);
    }
    protected void convertWave(BaseViewHolder helper, Integer item) {
        // The full wave level is used. For example, 20 gives 30 dp, and 200 gives
        // 210 dp.
        helper.getView(R.id.waveView).getLayoutParams().height= DensityUtils.dip2px(item.intValue()+10);
    }

}
