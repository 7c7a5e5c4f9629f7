package syvelio.mage.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/** The app's cache folders as files; see {@link syvelio.mage.DirectoryManager}. */
public class CacheDirManager {

    private static final CacheDirManager INSTANCE = new CacheDirManager();

    public static CacheDirManager getInstance() {
        return INSTANCE;
    }

    /** Callers also handle the failures of reading a folder configuration (XML), as declared. */
    public void init(Context context) throws IOException, javax.xml.parsers.ParserConfigurationException, org.xml.sax.SAXException {
        syvelio.mage.DirectoryManager.getInstance().init(context);
    }

    public File getDir(String name) {
        return syvelio.mage.DirectoryManager.getInstance().getFolder(name);
    }

    public String getPath(String name) {
        return syvelio.mage.DirectoryManager.getInstance().getPath(name);
    }
}
