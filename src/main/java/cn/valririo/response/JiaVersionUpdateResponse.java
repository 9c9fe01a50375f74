package cn.valririo.response;

import java.io.Serializable;

/**
 * The newer version the server offers: its name, notes page, package URL and whether it is forced.
 */
public class JiaVersionUpdateResponse extends JiaBaseResponse implements Serializable {
    public String versionName;
    public String versionNoteUrl;
    public String downLoadUrl;
    public boolean forceUpdate;
}
