/*
 * Response model with two static nested sections: a lecture section of LectureX entries with term,
 * unit and tips, and a reading section of UnlockedFm entries with its own tips.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;
import java.util.List;

import service.net.model.BaseModel;

public class ReadMoreModel extends BaseModel<ReadMoreModel> {

    public Lecture lecture;
    public Reading reading;

    /**
     * Static nested class, so it can be created without an enclosing ReadMoreModel, unlike the
     * inner SquareEntity of HomePageV2Model.
     */
    public static class Lecture implements Serializable {

        public String term;
        public String unit;
        public String tips;
        public List<LectureX> lecture_list;
    }

    /**
     * Also static; it shares only the tips field with Lecture.
     */
    public static class Reading implements Serializable {

        public String tips;
        public List<UnlockedFm> unlocked_fm;
    }
}
