package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;
import java.util.List;

import service.net.model.BaseModel;

/**
 * Response model for the version-two home page: a video, a list of lists of CourseEntity under
 * vip, a square section, VIP info and navigation tags.
 */
public class HomePageV2Model extends BaseModel<HomePageV2Model> {

    public DouShenVideoInfo doushen_video_info;
    public List<List<CourseEntity>> vip;
    public SquareEntity square;
    public VipInfoEntity vip_info;
    public List<NavigationEntity> tag;

    /**
     * Non-static inner class, so an instance exists only inside an enclosing HomePageV2Model; it
     * holds pictures, a url and a second video reference.
     */
    public class SquareEntity implements Serializable {
        public List<String> pic;
        public String url;
        public DouShenVideoInfo works_video_info;

    }
}
