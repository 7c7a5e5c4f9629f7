package syvelio.im.chatkit.xml.loader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import syvelio.im.chatkit.expression.classify.CIM_ExpressionClassify;
import syvelio.im.chatkit.expression.classify.beans.ExpressionClassify;
import syvelio.im.chatkit.expression.classify.image.ImageExpressionItem;
import syvelio.im.chatkit.hosts.ExpressionPanelHost;
import syvelio.im.chatkit.manager.repository.ClassifyRepository;

/**
 * Reads expression classifies from an XML file in the assets:
 * {@code <expressions><classify identifier title type basePath><item code name uri/>...</classify></expressions>}.
 * type is 0 (input expressions, the code goes into the text) or 1 (images, sent as their uri); an
 * item's uri is joined to the classify's basePath. The grid comes from the page's expression
 * settings. Each classify goes into the repository and is announced to the page.
 */
public class ExpressionLoader
{
    private final String assetPath;

    public ExpressionLoader(String assetPath)
    {
        this.assetPath = assetPath;
    }

    public void load(ExpressionPanelHost host) throws IOException, ParserConfigurationException, SAXException
    {
        Document document;
        try (InputStream in = host.getActivity().getAssets().open(assetPath))
        {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
        NodeList classifyNodes = document.getElementsByTagName("classify");
        for (int i = 0; i < classifyNodes.getLength(); i++)
        {
            Element node = (Element) classifyNodes.item(i);
            ExpressionClassify classify = new ExpressionClassify();
            classify.setIdentifier(node.getAttribute("identifier"));
            classify.setTitle(node.getAttribute("title"));
            classify.setBasePath(node.getAttribute("basePath"));
            classify.setType("1".equals(node.getAttribute("type")) ? CIM_ExpressionClassify.TYPE_IMAGE : CIM_ExpressionClassify.TYPE_TEXT);
            boolean image = classify.getType() == CIM_ExpressionClassify.TYPE_IMAGE;
            classify.setColumnCount(image ? host.getExpressionSettings().getImageColumnCount() : host.getExpressionSettings().getInputColumnCount());
            classify.setRowCount(image ? host.getExpressionSettings().getImageRowCount() : host.getExpressionSettings().getInputRowCount());
            String basePath = classify.getBasePath() == null ? "" : classify.getBasePath();
            NodeList items = node.getElementsByTagName("item");
            for (int j = 0; j < items.getLength(); j++)
            {
                Element item = (Element) items.item(j);
                String uri = basePath + item.getAttribute("uri");
                if (image)
                    classify.getImageExpressions().add(new ImageExpressionItem(item.getAttribute("name"), uri));
                else
                    classify.getInputExpressions().add(new syvelio.im.chatkit.expression.classify.input.ExpressionClassify(item.getAttribute("code"), uri));
            }
            ClassifyRepository.getInstance().addClassify(classify);
            host.onExpressionClassifyAdded(classify);
        }
    }
}
