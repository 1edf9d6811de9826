/*
 * One picture entry of an upload request's wjjh list; only setters, since Gson serializes it from
 * its fields.
 */
package cn.fenritor.android.approval.entity;

import java.io.Serializable;

public class UploadPhotoinfos implements Serializable {

    private String tpsj;
    private String tplb;
    private String tphz;

    public void setTpsj(String tpsj) {
        this.tpsj = tpsj;
    }

    public void setTplb(String tplb) {
        this.tplb = tplb;
    }

    public void setTphz(String tphz) {
        this.tphz = tphz;
    }
}
