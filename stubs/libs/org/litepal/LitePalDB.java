// Small stand-in for the LitePal library (org.litepal), written for this project.
package org.litepal;

import java.util.ArrayList;
import java.util.List;

/** A database to switch to with LitePal.use: file "name.db", its version and its model classes. */
public class LitePalDB {
    final String dbName;
    final int version;
    final List<String> classNames = new ArrayList<>();

    public LitePalDB(String dbName, int version) {
        this.dbName = dbName;
        this.version = version;
    }

    public void addClassName(String className) {
        classNames.add(className);
    }
}
