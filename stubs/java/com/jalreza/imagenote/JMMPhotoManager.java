// Stand-in for the camera-notes photo manager (com.jalreza.imagenote): holds the storage folder and hands a new
// photo's path to the registered receiver.
package com.jalreza.imagenote;

public class JMMPhotoManager {

    public interface PhotoReturnInterface {
        void onNewPhotoReturn(String path);
    }

    /** Folder of the notes' photos, relative to external storage. */
    public static String externalPath;

    private static PhotoReturnInterface photoReturn;

    public void setPhotoReturn(PhotoReturnInterface callback) {
        photoReturn = callback;
    }

    /** Called by the camera-notes side when a photo has been taken. */
    public static void returnPhoto(String path) {
        if (photoReturn != null) {
            photoReturn.onNewPhotoReturn(path);
        }
    }
}
