package com.cyvaza.fatecircle.cache;

/** {@link com.cyvaza.fatecircle.manager.TopicDataManager} (the one instance) under the name the topic pages use. */
public class TopicDataManager extends com.cyvaza.fatecircle.manager.TopicDataManager {

    public static TopicDataManager getInstance() {
        return (TopicDataManager) com.cyvaza.fatecircle.manager.TopicDataManager.getInstance();
    }
}
