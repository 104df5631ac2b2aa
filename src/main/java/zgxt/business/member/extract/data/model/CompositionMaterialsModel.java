/*
 * Response model with a Head and a flat list of Materials rows, each row naming its own unit. Both
 * nested classes are Serializable and have public fields.
 */
package zgxt.business.member.extract.data.model;

import java.io.Serializable;
import java.util.List;

import service.net.model.BaseModel;

/**
 * Writing materials of one term (writing/writing-material/list): the grade/term head and the rows.
 */
public class CompositionMaterialsModel extends BaseModel<CompositionMaterialsModel> {
    public Head head;
    public List<Materials> list;

    public Head getHead() {
        return head;
    }

    public List<Materials> getList() {
        return list;
    }

    /**
     * Head is also used by CompositionByUnitMaterialsModel.
     */
    public static class Head implements Serializable {
        public String grade;
        /**
         * term is an int, unlike grade, which is text.
         */
        public int term;
        public String title;
        public String description;

        public String getGrade() {
            return grade;
        }

        public int getTerm() {
            return term;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * This Materials differs from CompositionByUnitMaterialsModel.Materials, which groups rows
     * instead of being one row.
     */
    public static class Materials implements Serializable {
        public String id;
        public String unit_display;
        public String name;
        public String read_count;
        /**
         * schedule has no getter and is read from the field directly.
         */
        public int schedule;
        /** Set by the list that shows it: the last row hides its divider. */
        public boolean is_last_one;

        public String getId() {
            return id;
        }

        public String getUnit_display() {
            return unit_display;
        }

        public String getName() {
            return name;
        }

        public String getRead_count() {
            return read_count;
        }
    }
}
