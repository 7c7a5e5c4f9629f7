package com.cyvaza.framework.cache;

import com.cyvaza.framework.beans.emoji.ExpressionItemBean;
import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The expression packages installed on this device: each is a folder (named by its package id)
 * of images, unzipped from a downloaded package; each image is one expression.
 */
public class EmojiPackageCache {

    private static EmojiPackageCache instance;

    private final ArrayList<ExpressionPackageInfo> packages = new ArrayList<>();

    public static synchronized EmojiPackageCache getInstance() {
        if (instance == null) instance = new EmojiPackageCache();
        return instance;
    }

    /** Adds (or replaces) the package unzipped into this folder. */
    public synchronized void add(File packageFolder) {
        ExpressionPackageInfo info = new ExpressionPackageInfo();
        info.packageId = packageFolder.getName();
        info.type = 2;
        // the expression shop's own list reads the id as packId and the name its config file holds
        info.packId = info.packageId;
        File config = new File(packageFolder, info.packageId + "-config.txt");
        if (config.isFile()) {
            try {
                info.name = new String(java.nio.file.Files.readAllBytes(config.toPath()), "UTF-8").trim();
            } catch (java.io.IOException e) {
                info.name = info.packageId;
            }
        }
        File[] files = packageFolder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (!file.isFile() || file.equals(config)) continue;
                ExpressionItemBean item = new ExpressionItemBean();
                String name = file.getName();
                item.name = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
                item.localPath = file.getAbsolutePath();
                item.group = info.packageId;
                info.expressions.add(item);
            }
        }
        packages.remove(info);
        packages.add(info);
    }

    public synchronized List<ExpressionPackageInfo> getPackages() {
        return packages;
    }

    /** A copy of the installed packages. */
    public synchronized ArrayList<ExpressionPackageInfo> getPackageList() {
        return new ArrayList<>(packages);
    }

    public synchronized void removePackage(int index) {
        if (index >= 0 && index < packages.size()) packages.remove(index);
    }
}
