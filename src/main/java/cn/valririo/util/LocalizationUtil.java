/*
 * Stores one object per file name in the app's files directory using Java serialization. Saving
 * null deletes the file. get returns null both when the file is missing and when reading fails,
 * and because it returns Object the caller casts it to the saved type.
 */
package cn.valririo.util;


import cn.valririo.common.manager.AppManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Saves serializable objects under a name in the app's private files and reads them back.
 */
public class LocalizationUtil {
    public static void save(Serializable obj, String name) {
        File file = new File(AppManager.getApplication().getFilesDir(), name);
        // Null acts as a removal, so a later get finds no file and returns null.
        if (obj == null) {
            file.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(obj);
        } catch (Exception e) {
            // Write failures are only printed, and the caller is not told.
            e.printStackTrace();
        }
    }

    public static Object get(String name) {
        File file = new File(AppManager.getApplication().getFilesDir(), name);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            // This also turns ClassNotFoundException and InvalidClassException, thrown when the
            // saved class no longer matches, into a null result.
            e.printStackTrace();
            return null;
        }
    }
}
