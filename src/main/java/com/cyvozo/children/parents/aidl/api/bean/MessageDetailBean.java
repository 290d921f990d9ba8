package com.cyvozo.children.parents.aidl.api.bean;

/** A message of the message centre or an activity notice; checked marks it as read on this device. */
public class MessageDetailBean {
    private long id;
    private int type;
    private String title;
    private String remarks;
    private String image;
    private String link;
    private String miniProgramId;
    private String eventId;
    private String productId;
    private String productName;
    private long startedAt;
    private boolean checked;
    private boolean parentEvaluated;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public boolean getChecked() {
        return checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean getParentEvaluated() {
        return parentEvaluated;
    }

    public boolean isParentEvaluated() {
        return parentEvaluated;
    }

    public void setParentEvaluated(boolean parentEvaluated) {
        this.parentEvaluated = parentEvaluated;
    }

    /** An activity notice, shown as the home pop-up once per id and day. */
    public static final int TYPE_ACTIVITY = 1;
    /** A user-portrait notice, popped up first while unread. */
    public static final int TYPE_USER_PORTRAY = 2;
    /** A notice that asks to share a video from the shot records. */
    public static final int TYPE_VIDEO_SQUARE_SHOT_RECORD_DIALOG = 3;
}
