/*
 * Upload result model: img_list holds one detail entry per uploaded image, and the activity reads
 * each entry's URL from it.
 */
package zgxt.business.member.synchron.doexercise.data.model;

import java.util.List;

import service.net.model.BaseModel;

public class DoExerciseEntity extends BaseModel<DoExerciseEntity> {

    private List<DoExerciseDetailsEntity> img_list;

    public List<DoExerciseDetailsEntity> getImg_list() {
        return img_list;
    }

    public void setImg_list(List<DoExerciseDetailsEntity> img_list) {
        this.img_list = img_list;
    }
}
