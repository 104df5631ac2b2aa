/*
 * Key names for the share type and share id route parameters.
 */
package service.share;

public interface ShareRouterParams {
    String SHARE_TYPE = "share_type";
    String SHARE_ID = "share_id";
}
