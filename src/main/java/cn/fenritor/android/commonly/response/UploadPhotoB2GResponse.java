/*
 * Upload reply as parsed by Gson: a success flag, an rtp string, and the tpdzjh list whose entries
 * each hold a tpdz; only getters.
 */
package cn.fenritor.android.commonly.response;

import cn.fenritor.android.commonly.entity.UpLoadPhotoResinfos;

import java.io.Serializable;
import java.util.List;

public class UploadPhotoB2GResponse implements Serializable {

    private boolean success;
    private String rtp;
    private List<UpLoadPhotoResinfos> tpdzjh;

    public boolean isSuccess() {
        return success;
    }

    public String getRtp() {
        return rtp;
    }

    public List<UpLoadPhotoResinfos> getTpdzjh() {
        return tpdzjh;
    }
}
