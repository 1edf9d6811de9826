/*
 * One entry of the upload reply's tpdzjh list; Gson fills tpdz.
 */
package cn.fenritor.android.commonly.entity;

import java.io.Serializable;

public class UpLoadPhotoResinfos implements Serializable {

    private String tpdz;

    public String getTpdz() {
        return tpdz;
    }
}
