package syvelio.im.chatkit.manager.repository;

import java.util.ArrayList;
import java.util.List;

import syvelio.im.chatkit.expression.classify.CIM_ExpressionClassify;

/**
 * The expression classifies loaded so far, in tab order; a classify's index is its place here.
 */
public class ClassifyRepository
{
    private static ClassifyRepository instance;

    private final List<CIM_ExpressionClassify> classifyList = new ArrayList<>();

    public static synchronized ClassifyRepository getInstance()
    {
        if (instance == null)
            instance = new ClassifyRepository();
        return instance;
    }

    /**
     * A classify with the identifier of one already held takes its place.
     */
    public void addClassify(CIM_ExpressionClassify classify)
    {
        for (int i = 0; i < classifyList.size(); i++)
        {
            String identifier = classifyList.get(i).getIdentifier();
            if (identifier != null && identifier.equals(classify.getIdentifier()))
            {
                classify.setIndex(i);
                classifyList.set(i, classify);
                return;
            }
        }
        classify.setIndex(classifyList.size());
        classifyList.add(classify);
    }

    public List<CIM_ExpressionClassify> getClassifyList()
    {
        return classifyList;
    }

    public CIM_ExpressionClassify getClassify(int index)
    {
        return index >= 0 && index < classifyList.size() ? classifyList.get(index) : null;
    }

    public void clear()
    {
        classifyList.clear();
    }
}
