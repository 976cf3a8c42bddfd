/*
 * Carries one legal-status entry as String fields, each with a getter and a setter that pass the
 * reference in or out with no checks, so unset fields read as null. Dates, codes and publication
 * numbers are all kept as text, so any parsing or formatting happens outside this class. Field
 * names are kept as they stand, mostly upper case, and each accessor name is get or set plus that
 * name. There is no equals, hashCode or toString override, so two instances with equal fields
 * still differ under equals and print in the default Object form.
 */
package com.ixlarix.newpatent.vo;

import java.io.Serializable;

/**
 * 法律信息对象
 *
 */
public class LawInfoDto implements Serializable
{
    /**
     * Kept at 1L so instances written under this value still read back after fields are added.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Both ID and SHENQINGH carry the comment 申请号, yet they are separate fields and neither setter
     * fills the other.
     */
    private String ID;							//专利申请号
    private String JUANQI;						    //期刊期数
    private String PatentType;					//发明专利
    private String LegalDate;					    //获权年月
    private String LegalStatus;				    //法律状态
    private String LegalStatusInfo;			    //状态描述
    private String LegalCode;					    //法律状态标识码
    /**
     * VOL, NUM and PAG hold the year, month and day as separate strings, so a full date has to be
     * assembled by the caller.
     */
    private String VOL;							    //公布年
    private String NUM;							//公布月
    private String PAG;							    //公布日
    private String IPC;						    //IPC
    private String SHENQINGH;					    //申请号
    private String SHENQINGR;					    //申请(专利权)人
    private String SHENQINGGBR;				    //申请公布日
    private String SHOUQUANGGR;				    //授权公告日
    private String WUXIAOXGJDH;				    //无效宣告决定号
    private String WUXIAOXGJDR;				    //无效宣告决定日
    private String ZHONGZHIR;					    //终止日
    private String FANGQISXR;					    //放弃生效日
    private String YUANMINGC;					    //（专利权）人原名称
    private String YUANGONGGR;					    //原公告号；
    /**
     * The change-item code and its text are separate fields; nothing here keeps them consistent.
     */
    private String BIANGENGSXCODE;				    //变更事项代码；
    private String BIANGENGSX;					    //变更事项；
    /**
     * The before and after values are set independently as plain strings.
     */
    private String BIANGENGQ;					    //变更前；
    private String BIANGENGH;					    //变更后；
    private String DENGJISXR;					    //登记生效日；
    private String HETONGBAH;					    //合同备案号；
    private String RANGYUR;					    //让与人；
    private String SHOURANGR;					    //受让人；
    private String ZHUANLIMC;					    //专利名称；
    private String XUKEZL;						    //许可种类；
    private String BEIANRQ;					    //备案日期；
    private String BIANGENGR;					    //变更日；
    private String JIECHUR;					    //解除日；
    private String DENGJIH;					    //登记号；
    private String CHUZHIR;					    //出质人；
    private String ZHIQUANR;					    //质权人；
    private String SHOUJIANR;					    //收件日；
    private String WENJIANMC;					    //文件名称；
    private String SourceFile;					    //数据来源
    private String ImportData;					    //导入时间
    private String DETAIL;                         //详细信息
    private String DSHENQINGH;

    public String getID() {
        // Getter names keep the field's spelling, so JavaBeans introspection names this property
        // "ID", not "iD", because its first two letters are upper case; code that maps properties
        // by name sees the same all-caps names.
        return ID;
    }

    public void setID(String iD) {
        // The parameter differs from the field only in the case of its first letter, so the
        // unqualified assignment reaches the field; giving the parameter the field's exact name
        // without adding this. would assign the parameter to itself.
        ID = iD;
    }

    public String getJUANQI() {
        return JUANQI;
    }

    public void setJUANQI(String jUANQI) {
        JUANQI = jUANQI;
    }

    public String getPatentType() {
        // Any string is accepted; the code does not limit the value to the type named in the
        // field's comment.
        return PatentType;
    }

    public void setPatentType(String patentType) {
        PatentType = patentType;
    }

    public String getLegalDate() {
        return LegalDate;
    }

    public void setLegalDate(String legalDate) {
        LegalDate = legalDate;
    }

    public String getLegalStatus() {
        return LegalStatus;
    }

    public void setLegalStatus(String legalStatus) {
        LegalStatus = legalStatus;
    }

    public String getLegalStatusInfo() {
        return LegalStatusInfo;
    }

    public void setLegalStatusInfo(String legalStatusInfo) {
        LegalStatusInfo = legalStatusInfo;
    }

    public String getLegalCode() {
        return LegalCode;
    }

    public void setLegalCode(String legalCode) {
        LegalCode = legalCode;
    }

    public String getVOL() {
        return VOL;
    }

    public void setVOL(String vOL) {
        VOL = vOL;
    }

    public String getNUM() {
        return NUM;
    }

    public void setNUM(String nUM) {
        NUM = nUM;
    }

    public String getPAG() {
        return PAG;
    }

    public void setPAG(String pAG) {
        PAG = pAG;
    }

    public String getIPC() {
        return IPC;
    }

    public void setIPC(String iPC) {
        IPC = iPC;
    }

    public String getSHENQINGH() {
        return SHENQINGH;
    }

    public void setSHENQINGH(String sHENQINGH) {
        SHENQINGH = sHENQINGH;
    }

    public String getSHENQINGR() {
        return SHENQINGR;
    }

    public void setSHENQINGR(String sHENQINGR) {
        SHENQINGR = sHENQINGR;
    }

    public String getSHENQINGGBR() {
        return SHENQINGGBR;
    }

    public void setSHENQINGGBR(String sHENQINGGBR) {
        SHENQINGGBR = sHENQINGGBR;
    }

    public String getSHOUQUANGGR() {
        return SHOUQUANGGR;
    }

    public void setSHOUQUANGGR(String sHOUQUANGGR) {
        SHOUQUANGGR = sHOUQUANGGR;
    }

    public String getWUXIAOXGJDH() {
        return WUXIAOXGJDH;
    }

    public void setWUXIAOXGJDH(String wUXIAOXGJDH) {
        WUXIAOXGJDH = wUXIAOXGJDH;
    }

    public String getWUXIAOXGJDR() {
        return WUXIAOXGJDR;
    }

    public void setWUXIAOXGJDR(String wUXIAOXGJDR) {
        WUXIAOXGJDR = wUXIAOXGJDR;
    }

    public String getZHONGZHIR() {
        return ZHONGZHIR;
    }

    public void setZHONGZHIR(String zHONGZHIR) {
        ZHONGZHIR = zHONGZHIR;
    }

    public String getFANGQISXR() {
        return FANGQISXR;
    }

    public void setFANGQISXR(String fANGQISXR) {
        FANGQISXR = fANGQISXR;
    }

    public String getYUANMINGC() {
        return YUANMINGC;
    }

    public void setYUANMINGC(String yUANMINGC) {
        YUANMINGC = yUANMINGC;
    }

    public String getYUANGONGGR() {
        return YUANGONGGR;
    }

    public void setYUANGONGGR(String yUANGONGGR) {
        YUANGONGGR = yUANGONGGR;
    }

    public String getBIANGENGSXCODE() {
        return BIANGENGSXCODE;
    }

    public void setBIANGENGSXCODE(String bIANGENGSXCODE) {
        BIANGENGSXCODE = bIANGENGSXCODE;
    }

    public String getBIANGENGSX() {
        return BIANGENGSX;
    }

    public void setBIANGENGSX(String bIANGENGSX) {
        BIANGENGSX = bIANGENGSX;
    }

    public String getBIANGENGQ() {
        return BIANGENGQ;
    }

    public void setBIANGENGQ(String bIANGENGQ) {
        BIANGENGQ = bIANGENGQ;
    }

    public String getBIANGENGH() {
        return BIANGENGH;
    }

    public void setBIANGENGH(String bIANGENGH) {
        BIANGENGH = bIANGENGH;
    }

    public String getDENGJISXR() {
        return DENGJISXR;
    }

    public void setDENGJISXR(String dENGJISXR) {
        DENGJISXR = dENGJISXR;
    }

    public String getHETONGBAH() {
        return HETONGBAH;
    }

    public void setHETONGBAH(String hETONGBAH) {
        HETONGBAH = hETONGBAH;
    }

    public String getRANGYUR() {
        return RANGYUR;
    }

    public void setRANGYUR(String rANGYUR) {
        RANGYUR = rANGYUR;
    }

    public String getSHOURANGR() {
        return SHOURANGR;
    }

    public void setSHOURANGR(String sHOURANGR) {
        SHOURANGR = sHOURANGR;
    }

    public String getZHUANLIMC() {
        return ZHUANLIMC;
    }

    public void setZHUANLIMC(String zHUANLIMC) {
        ZHUANLIMC = zHUANLIMC;
    }

    public String getXUKEZL() {
        return XUKEZL;
    }

    public void setXUKEZL(String xUKEZL) {
        XUKEZL = xUKEZL;
    }

    public String getBEIANRQ() {
        return BEIANRQ;
    }

    public void setBEIANRQ(String bEIANRQ) {
        BEIANRQ = bEIANRQ;
    }

    public String getBIANGENGR() {
        return BIANGENGR;
    }

    public void setBIANGENGR(String bIANGENGR) {
        BIANGENGR = bIANGENGR;
    }

    public String getJIECHUR() {
        return JIECHUR;
    }

    public void setJIECHUR(String jIECHUR) {
        JIECHUR = jIECHUR;
    }

    public String getDENGJIH() {
        return DENGJIH;
    }

    public void setDENGJIH(String dENGJIH) {
        DENGJIH = dENGJIH;
    }

    public String getCHUZHIR() {
        return CHUZHIR;
    }

    public void setCHUZHIR(String cHUZHIR) {
        CHUZHIR = cHUZHIR;
    }

    public String getZHIQUANR() {
        return ZHIQUANR;
    }

    public void setZHIQUANR(String zHIQUANR) {
        ZHIQUANR = zHIQUANR;
    }

    public String getSHOUJIANR() {
        return SHOUJIANR;
    }

    public void setSHOUJIANR(String sHOUJIANR) {
        SHOUJIANR = sHOUJIANR;
    }

    public String getWENJIANMC() {
        return WENJIANMC;
    }

    public void setWENJIANMC(String wENJIANMC) {
        WENJIANMC = wENJIANMC;
    }

    public String getSourceFile() {
        return SourceFile;
    }

    public void setSourceFile(String sourceFile) {
        // Holds text only; nothing here opens or checks a file by that name.
        SourceFile = sourceFile;
    }

    public String getImportData() {
        return ImportData;
    }

    public void setImportData(String importData) {
        // Stores whatever text is set; no time is recorded automatically.
        ImportData = importData;
    }

    public String getDETAIL() {
        return DETAIL;
    }

    public void setDETAIL(String dETAIL) {
        // Stored and returned as given, with no length limit imposed here.
        DETAIL = dETAIL;
    }

    public String getDSHENQINGH() {
        return DSHENQINGH;
    }

    public void setDSHENQINGH(String dSHENQINGH) {
        // DSHENQINGH is independent of SHENQINGH; setting one leaves the other unchanged.
        DSHENQINGH = dSHENQINGH;
    }
}
