package com.crashlytics.android.answers;

/**
 * Stand-in for the Answers content view event (the real one is sent to the vendor's servers,
 * which these machines lack). It holds the viewed content's name and id.
 */
public class ContentViewEvent {

    private String contentName;
    private String contentId;

    public ContentViewEvent putContentName(String contentName) {
        this.contentName = contentName;
        return this;
    }

    public ContentViewEvent putContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    @Override
    public String toString() {
        return "contentView name=" + contentName + " id=" + contentId;
    }
}
