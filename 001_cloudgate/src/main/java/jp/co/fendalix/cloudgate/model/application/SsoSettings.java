/*
 * Holds SSO settings as a mutable bean of CustomApplicationSettings. They are a realm-hidden flag,
 * a topic text with its creation time, and a display period given by start and end times. Each
 * value is kept as given, with no checks.
 */
package jp.co.fendalix.cloudgate.model.application;

import org.joda.time.DateTime;

public class SsoSettings implements CustomApplicationSettings {
    /**
     * A fixed serialization id. Changing it breaks deserialization of previously stored instances.
     */
    private static final long serialVersionUID = -8018435221829896571L;

    private boolean realmHidden;  // レルムが非表示か
    private String topic;
    private DateTime topicDateCreated;
    /**
     * Either bound may be null. Nothing here checks that the start lies before the end.
     */
    private DateTime displayPeriodStart;
    private DateTime displayPeriodEnd;

    public boolean isRealmHidden() {
        return realmHidden;
    }

    public void setRealmHidden(boolean realmHidden) {
        this.realmHidden = realmHidden;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public DateTime getTopicDateCreated() {
        return topicDateCreated;
    }

    public void setTopicDateCreated(DateTime topicDateCreated) {
        this.topicDateCreated = topicDateCreated;
    }

    public DateTime getDisplayPeriodStart() {
        return displayPeriodStart;
    }

    public void setDisplayPeriodStart(DateTime displayPeriodStart) {
        this.displayPeriodStart = displayPeriodStart;
    }

    public DateTime getDisplayPeriodEnd() {
        return displayPeriodEnd;
    }

    public void setDisplayPeriodEnd(DateTime displayPeriodEnd) {
        this.displayPeriodEnd = displayPeriodEnd;
    }

}
