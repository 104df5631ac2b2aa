/*
 * Serializable VIP offer details; both prices are held as strings.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;

public class VipInfoEntity implements Serializable {
    public String name;
    public String androidprice;
    public String introduce;
    public String buyurl;
    public String original_price;
}
