/*
 * Body of an upload: Gson turns it into JSON holding one wjjh list of picture entries.
 */
package cn.fenritor.android.commonly.request;

import cn.fenritor.android.approval.entity.UploadPhotoinfos;

import java.io.Serializable;
import java.util.List;

public class UploadPhotoB2gRequest implements Serializable {

    private List<UploadPhotoinfos> wjjh;

    public void setWjjh(List<UploadPhotoinfos> wjjh) {
        this.wjjh = wjjh;
    }
}
