/*
 * Holds one cited reference as four Strings with plain getters and setters and no checks, so unset
 * fields read as null; the fixed serialVersionUID of 1L keeps serialized instances readable after
 * fields are added.
 */
package com.ixlarix.newpatent.vo;

import java.io.Serializable;

public class ReferDto implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * Spelled contry, and the accessors follow that spelling as getContry and setContry.
     */
    private String contry;//引证文献国别
    private String repubno;//引证文献公开（公告）号
    private String repud;//引证文献公开（公告）日
    private String reshuoming;//引用的相关说明

    public String getContry()
    {
        return contry;
    }
    public void setContry(String contry)
    {
        this.contry = contry;
    }
    public String getRepubno()
    {
        return repubno;
    }
    public void setRepubno(String repubno)
    {
        this.repubno = repubno;
    }
    public String getRepud()
    {
        return repud;
    }
    public void setRepud(String repud)
    {
        this.repud = repud;
    }
    public String getReshuoming()
    {
        return reshuoming;
    }
    public void setReshuoming(String reshuoming)
    {
        this.reshuoming = reshuoming;
    }
}
