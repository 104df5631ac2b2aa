/*
 * Result entry whose praise_count is a String, unlike the int in PraiseResultResult.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;

public class PraiseResultEntity implements Serializable {

  public int id;
  public int status;
  public String praise_count;
}
