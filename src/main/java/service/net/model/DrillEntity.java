/*
 * Drill model with only public fields; its list item type comes from the inherited type field.
 */
package service.net.model;

public class DrillEntity extends BaseVipModel<DrillEntity> {

    public String id;
    public String maturity_at;
    public String uid;
    public String student_no;
    public int validity;
    public int status;


}
