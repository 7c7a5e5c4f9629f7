package com.cyvaza.statistics;

/**
 * One statistics record for {@link JY_CyvaZaStatisticsService#addTask}: when it happened, its type
 * (2 the app comes to the front, 3 it goes to the back, 4 and 6 records after which the files are
 * uploaded), its encoded content (TaskEncoder) and a description for the log. serialize() makes the
 * line that the writer puts into the record file.
 */
public class StatisticsTask {

    public final long time;
    public final int type;
    public final String content;
    public final String description;
    public String serialized;

    public StatisticsTask(long time, int type, String content, String description) {
        this.time = time;
        this.type = type;
        this.content = content;
        this.description = description;
    }

    public void serialize() {
        serialized = content;
    }
}
