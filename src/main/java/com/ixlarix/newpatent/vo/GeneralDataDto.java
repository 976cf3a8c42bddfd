/*
 * Holds one patent record as plain String fields, grouped by the existing comments into legal
 * status, search summary and detail data. Every setter stores the given reference and every getter
 * returns it unchanged, with no validation, trimming or defaults, so an unset field reads as null.
 * Implementing Serializable lets instances be written with Java serialization, and all fields are
 * Strings, which serialize as they are.
 */
package com.ixlarix.newpatent.vo;

import java.io.Serializable;

public class GeneralDataDto implements Serializable
{
    /**
     * Fixed at 1L: changing it makes data serialized under the old value fail to deserialize with
     * InvalidClassException, while adding or removing fields under the same value is tolerated.
     */
    private static final long serialVersionUID = 1L;
    //法律状态字段
    private String flzt ; private String nid; private String ncpic;
    //检索到的摘要信息
    private String strti;private String strtrsti;private String stran;private String strad;private String stripc;
    /**
     * Kept as a String like the others; no numeric parsing happens here.
     */
    private String nmembers;
    private String strptcode;
    //详细数据的字段
    private String inventor;private String apply;private String pic;private String claim;private String zhuanlileixing;


    public String getFlzt() {
        return flzt;
    }

    public void setFlzt(String flzt) {
        // The setters qualify with this. because each parameter has exactly the field's name.
        this.flzt = flzt;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getNcpic() {
        return ncpic;
    }

    public void setNcpic(String ncpic) {
        this.ncpic = ncpic;
    }

    public String getStrti() {
        return strti;
    }

    public void setStrti(String strti) {
        this.strti = strti;
    }

    public String getStrtrsti() {
        return strtrsti;
    }

    public void setStrtrsti(String strtrsti) {
        this.strtrsti = strtrsti;
    }

    public String getStran() {
        return stran;
    }

    public void setStran(String stran) {
        this.stran = stran;
    }

    public String getStrad() {
        return strad;
    }

    public void setStrad(String strad) {
        this.strad = strad;
    }

    public String getStripc() {
        return stripc;
    }

    public void setStripc(String stripc) {
        this.stripc = stripc;
    }

    public String getNmembers() {
        return nmembers;
    }

    public void setNmembers(String nmembers) {
        this.nmembers = nmembers;
    }

    public String getStrptcode() {
        return strptcode;
    }

    public void setStrptcode(String strptcode) {
        this.strptcode = strptcode;
    }

    public String getInventor() {
        return inventor;
    }

    public void setInventor(String inventor) {
        this.inventor = inventor;
    }

    public String getApply() {
        return apply;
    }

    public void setApply(String apply) {
        this.apply = apply;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getClaim() {
        return claim;
    }

    public void setClaim(String claim) {
        this.claim = claim;
    }

    public String getZhuanlileixing() {
        return zhuanlileixing;
    }

    public void setZhuanlileixing(String zhuanlileixing) {
        this.zhuanlileixing = zhuanlileixing;
    }
}
