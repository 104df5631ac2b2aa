/*
 * Plain data holder with public mutable fields and no logic; every field is a String except
 * progress and is_trial, which are ints.
 */
package zgxt.business.member.learncenter.data.model;

public class CurrentFm {
    public String id;
    public String tid;
    public String kid;
    public int progress;
    public String unlocked_time;
    public String progresStr;
    public String title;
    public String tname;
    public String pic;
    public String tdesc;
    public String tpic;
    public int is_trial;
    public String num;
    public String introduce;
    public String author;
}
