/*
 * Holds one patent's full record as separate string fields plus a list of cited documents, each
 * filled through its own setter. It implements Serializable with a fixed serialVersionUID, so
 * every field takes part in Java serialization. That includes the ReferDto list, whose elements
 * must be serializable themselves whenever the list is non-empty, or writing the object throws
 * NotSerializableException.
 */
package com.ixlarix.newpatent.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 专利详细信息. Getters exist for the fields the detail tab shows.
 */
public class PatentDto implements Serializable {

	/**
	 * Fixed at 1, so adding or removing fields keeps older serialized forms readable. Changing
	 * this value makes streams written with the old value fail with InvalidClassException on
	 * reading.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field stays null until its setter runs, so getters for unset fields return null rather
	 * than an empty string.
	 */
	private String title;// 名称
	private String apnno;// 申请号
	private String apd;// 申请日
	private String pubnr;// 公开号
	private String pud;// 公开日
	private String appl;// 申请人
	private String inventor;// 发明人
	private String address;// 地址
	private String agency;// 代理机构
	private String dlr;// 代理人
	private String ipc;// 分类号
	private String mainipc;// 主分类号
	private String pri;// 优先权
	private String abstr;// 摘要
	private String agent;
	private String claim;// 主权项
	private String nc;// 国别
	private String pic;
	private String appnr;
	private String grd;
	private String grpd;
	private String appd;
	private String zip;// 邮编
	private String searcher;
	private String pct;
	/**
	 * Null until setListRefer runs; serialization writes whatever list object is stored at that
	 * moment.
	 */
	private List<ReferDto> listRefer;// 引证文献

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getApnno() {
		return apnno;
	}

	public void setApnno(String apnno) {
		this.apnno = apnno;
	}

	public String getApd() {
		return apd;
	}

	public void setApd(String apd) {
		this.apd = apd;
	}

	public String getPubnr() {
		return pubnr;
	}

	public void setPubnr(String pubnr) {
		this.pubnr = pubnr;
	}

	public String getPud() {
		return pud;
	}

	public void setPud(String pud) {
		this.pud = pud;
	}

	public String getAppl() {
		return appl;
	}

	public void setAppl(String appl) {
		this.appl = appl;
	}

	public String getInventor() {
		return inventor;
	}

	public void setInventor(String inventor) {
		this.inventor = inventor;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAgency() {
		return agency;
	}

	public void setAgency(String agency) {
		this.agency = agency;
	}

	public String getDlr() {
		return dlr;
	}

	public void setDlr(String dlr) {
		this.dlr = dlr;
	}

	public String getIpc() {
		return ipc;
	}

	public void setIpc(String ipc) {
		this.ipc = ipc;
	}

	public String getMainipc() {
		return mainipc;
	}

	public void setMainipc(String mainipc) {
		this.mainipc = mainipc;
	}

	public String getPri() {
		return pri;
	}

	public void setPri(String pri) {
		this.pri = pri;
	}

	public String getAbstr() {
		return abstr;
	}

	public void setAbstr(String abstr) {
		this.abstr = abstr;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public void setClaim(String claim) {
		this.claim = claim;
	}

	public void setNc(String nc) {
		this.nc = nc;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setAppnr(String appnr) {
		this.appnr = appnr;
	}

	public void setGrd(String grd) {
		this.grd = grd;
	}

	public void setGrpd(String grpd) {
		this.grpd = grpd;
	}

	public void setAppd(String appd) {
		this.appd = appd;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public void setSearcher(String searcher) {
		this.searcher = searcher;
	}

	public void setPct(String pct) {
		this.pct = pct;
	}

	/**
	 * Stores the given list reference as is, so later changes made to that list through the caller
	 * show through this object.
	 */
	public void setListRefer(List<ReferDto> listRefer) {
		this.listRefer = listRefer;
	}
}
