/*
 * Plain data holder for one room's VR record: ids, algorithm data, photo paths and URLs, state and
 * progress.
 */
package cn.valririo.model;

public class RoomVRModel {
    public String roomId;
    public String roomName;
    public String algoDataStr;
    public String photoDir;
    public String panoramaPhoto;
    public String panoramaPhotoUrl;
    public String panoramaPhotoThumbnailUrl;
    public int state;
    public int progress;
}
