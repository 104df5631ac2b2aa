/*
 * Describes one banner location: its display time, name, height, width and banners, whose element
 * type is borrowed from CurrentInfoModel.
 */
package zgxt.business.member.learncenter.data.model;

import java.util.List;

import service.net.model.BaseModel;

import zgxt.business.member.synchron.maintab.data.model.CurrentInfoModel;

public class BannerInfoModel extends BaseModel<BannerInfoModel> {

    public int keep_time;
    public String location_name;
    public int height;

    public int width;
    public List<CurrentInfoModel.BannerInfoBean.BannerListBean> banner_list;
}
