/*
 * Serializable bean for one item of the LIST extra, filled from JSON by Gson in the test and
 * carried between screens inside an Intent. Most fields have only getters; setters exist just for
 * xcxx, note, spfy, spyj, editJe and bxfpjh, the values the detail screen writes back. The tests
 * show editJe holding the typed reimbursement amount, note the typed note, spyj the approval text,
 * and spfy taking pj's value when approving.
 */
package cn.fenritor.android.approval.entity;

import java.io.Serializable;
import java.util.List;

public class TravelAndApprovalGetReimburseListinfos implements Serializable {

    private String cxrq;
    private String ddlx;
    private String ywlx;
    private String cfd;
    private String ddd;
    private String cxms;
    private String cfzd;
    private String ddbh;
    private String xcxx;
    private String pj;
    private String note;
    private String spfy;
    private String spyj;
    private String editJe;
    /**
     * Picture url entries; uploaded pictures are appended after those already here, as the upload
     * test checks.
     */
    private List<TravelAndApprovalAddFpurlinfos> bxfpjh;

    public String getCxrq() {
        return cxrq;
    }

    public String getDdlx() {
        return ddlx;
    }

    public String getYwlx() {
        return ywlx;
    }

    public String getCfd() {
        return cfd;
    }

    public String getDdd() {
        return ddd;
    }

    public String getCxms() {
        return cxms;
    }

    public String getCfzd() {
        return cfzd;
    }

    public String getDdbh() {
        return ddbh;
    }

    /**
     * Only a setter exists, so xcxx is written here but never read back through this class.
     */
    public void setXcxx(String xcxx) {
        this.xcxx = xcxx;
    }

    public String getPj() {
        return pj;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getSpfy() {
        return spfy;
    }

    public void setSpfy(String spfy) {
        this.spfy = spfy;
    }

    public String getSpyj() {
        return spyj;
    }

    public void setSpyj(String spyj) {
        this.spyj = spyj;
    }

    public String getEditJe() {
        return editJe;
    }

    public void setEditJe(String editJe) {
        this.editJe = editJe;
    }

    public List<TravelAndApprovalAddFpurlinfos> getBxfpjh() {
        return bxfpjh;
    }

    public void setBxfpjh(List<TravelAndApprovalAddFpurlinfos> bxfpjh) {
        this.bxfpjh = bxfpjh;
    }
}
