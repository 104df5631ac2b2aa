/*
 * Plain holder of one message's fields with no logic; createdDate is kept as text, not parsed.
 */
package zgxt.business.usercenter.message.data.model;

import service.net.model.BaseModel;

/**
 * One message: title, content, time, and an optional button that opens the message's route.
 */
public class MsgCategoryDetailEntity extends BaseModel<MsgCategoryDetailEntity> {
    private String title;
    private String content;
    private String createdDate;
    private String buttonName;
    /**
     * Reads false unless set. Its getter is getIsNeedButton, not isNeedButton.
     */
    private boolean isNeedButton;
    /**
     * MessageCategoryDetailActivity passes this value to its presenter's openRoute when the
     * message's button is clicked.
     */
    private String route;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCreatedDate() { return createdDate; }
    public void setCreatedDate(String createdDate) { this.createdDate = createdDate; }
    public String getButtonName() { return buttonName; }
    public void setButtonName(String buttonName) { this.buttonName = buttonName; }
    public boolean getIsNeedButton() { return isNeedButton; }
    public void setIsNeedButton(boolean isNeedButton) { this.isNeedButton = isNeedButton; }
    public String getRoute() { return route; }
    public void setRoute(String route) { this.route = route; }
}
