/*
 * Pairs a category name with a conversation id so a conversation can be identified without loading
 * it; the setters return this so both values can be set in one chained expression.
 */
package syvelio.im.chatkit.beans.conversation;

public class CIM_ConversationInfo {

    private String chatCategory;
    private String conversationID;

    public CIM_ConversationInfo() {
    }

    public String getChatCategory() {
        return chatCategory;
    }

    public String getConversationID() {
        return conversationID;
    }

    public CIM_ConversationInfo setChatCategory(String chatCategory) {
        this.chatCategory = chatCategory;
        return this;
    }

    public CIM_ConversationInfo setConversationID(String conversationID) {
        this.conversationID = conversationID;
        return this;
    }

    /**
     * Same result as the no-arg constructor followed by both setters.
     */
    public CIM_ConversationInfo(String chatCategory, String conversationID) {

        this.chatCategory = chatCategory;
        this.conversationID = conversationID;
    }
}
