package syvelio.mage.a;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import syvelio.mage.DirectoryManager;

/**
 * The app's cache folders ({@link DirectoryManager}) under their short name: a() gives them,
 * a(context) sets them up, a(name) is a folder's path and d(name) the folder.
 */
public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public void a(Context context) throws IOException, ParserConfigurationException, SAXException {
        DirectoryManager.getInstance().init(context);
    }

    public String a(String name) {
        return DirectoryManager.getInstance().getPath(name);
    }

    public File d(String name) {
        return DirectoryManager.getInstance().getFolder(name);
    }
}
