package syvelio.app.effect.expressions.classify.model;

/**
 * One expression (emoji): the text it stands for in messages (its mapping text, e.g. "[smile]"),
 * and its picture, a drawable of the app named by resourceId or an image at fileUri.
 */
public class Expression {

    private String classifyName;
    private String pattern;
    private String resourceId;
    private String mappingText;
    private String fileUri;

    public String getClassifyName() { return classifyName; }
    public void setClassifyName(String classifyName) { this.classifyName = classifyName; }
    public String getPattern() { return pattern; }
    public void setPattern(String pattern) { this.pattern = pattern; }
    public String getResourceId() { return resourceId; }
    public void setResourceId(String resourceId) { this.resourceId = resourceId; }
    public String getMappingText() { return mappingText; }
    public void setMappingText(String mappingText) { this.mappingText = mappingText; }
    public String getFileUri() { return fileUri; }
    public void setFileUri(String fileUri) { this.fileUri = fileUri; }

    /** The mapping text, under the names some callers use. */
    public String getText() { return mappingText; }
    public String getKey() { return mappingText; }

    /** The picture, under the names the often-used row reads: the drawable's name and the image's uri. */
    public String getDrawableName() { return resourceId; }
    public String getImageUri() { return fileUri; }
}
