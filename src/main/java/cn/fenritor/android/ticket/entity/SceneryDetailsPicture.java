/*
 * Serializable holder of one picture address, tpdz, passed in lists to the picture viewer.
 */
package cn.fenritor.android.ticket.entity;

import java.io.Serializable;

public class SceneryDetailsPicture implements Serializable {

    private String tpdz;

    public String getTpdz() {
        return tpdz;
    }

    public void setTpdz(String tpdz) {
        this.tpdz = tpdz;
    }
}
