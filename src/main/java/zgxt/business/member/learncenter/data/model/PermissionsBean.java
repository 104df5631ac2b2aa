/*
 * Two int fields, vip and express, each 0 when not set; used as LessonModel permissions.
 */
package zgxt.business.member.learncenter.data.model;

import service.net.model.BaseModel;

public class PermissionsBean extends BaseModel<PermissionsBean> {
        public int vip;
        public int express;
}
