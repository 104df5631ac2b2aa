/*
 * Response model that nests materials two levels deep: unit groups, each with its own list of
 * MaterialBean rows.
 */
package zgxt.business.member.extract.data.model;

import java.io.Serializable;
import java.util.List;

import service.net.model.BaseModel;

/**
 * Writing materials grouped by unit (v2/writing-material/list-by-unit): head, then one group per
 * unit holding its materials.
 */
public class CompositionByUnitMaterialsModel extends BaseModel<CompositionByUnitMaterialsModel> {
    /**
     * Reuses the head type from CompositionMaterialsModel.
     */
    public CompositionMaterialsModel.Head head;
    public List<Materials> list;

    public static class Materials implements Serializable {
        public String unit_display;
        public List<MaterialBean> list;
    }

    public static class MaterialBean implements Serializable {
        public String id;
        public String name;
        public String read_count;
        public int schedule;
        /**
         * schedule is an int, and schedule_display is separate text for showing it.
         */
        public String schedule_display;
    }
}
