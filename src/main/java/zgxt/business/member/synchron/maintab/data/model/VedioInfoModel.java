/*
 * Wraps live room data two levels down, under info and then dbinfo, so readers go through
 * getInfo().getDbinfo().
 */
package zgxt.business.member.synchron.maintab.data.model;

import service.net.model.BaseModel;
import zgxt.business.live.livedetail.data.model.DbInfoModel;

/**
 * Video info of a lecture: the live room data under info.dbinfo.
 */
public class VedioInfoModel extends BaseModel<VedioInfoModel> {

    /**
     * Null until set, and then getInfo().getDbinfo() throws; check info before reaching dbinfo.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Holds the live room data.
     */
    public static class InfoBean {
        private DbInfoModel dbinfo;

        public DbInfoModel getDbinfo() {
            return dbinfo;
        }

        public void setDbinfo(DbInfoModel dbinfo) {
            this.dbinfo = dbinfo;
        }
    }
}
