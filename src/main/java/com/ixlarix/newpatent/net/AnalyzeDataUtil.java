/*
 * Turns web service responses into the app's value objects and display strings. SoapObject results
 * are walked by property name into DTOs, with getLawString mapping the literal "anyType{}" to an
 * empty string. XML strings are read with an Android XmlPullParser: parseText takes the text event
 * right after a start tag, and replaceEntityRef then swaps named entity references listed in
 * ENTRY_MAP. The helpers parseRefer and parseYzq advance the caller's parser up to their own
 * closing tag, so the outer loop resumes after that element. Shared state is limited to static
 * constants: one compiled pattern, one lookup map and one address prefix.
 */
package com.ixlarix.newpatent.net;

import android.net.ParseException;
import android.text.TextUtils;
import android.util.Xml;

import com.ixlarix.newpatent.util.Tools;
import com.ixlarix.newpatent.vo.GeneralDataDto;
import com.ixlarix.newpatent.vo.LawDto;
import com.ixlarix.newpatent.vo.LawInfoDto;
import com.ixlarix.newpatent.vo.NewDto;
import com.ixlarix.newpatent.vo.NewListDto;
import com.ixlarix.newpatent.vo.PatentDto;
import com.ixlarix.newpatent.vo.QuestionDto;
import com.ixlarix.newpatent.vo.QuestionListDto;
import com.ixlarix.newpatent.vo.ReferDto;
import com.ixlarix.newpatent.vo.UserDto;
import com.ixlarix.newpatent.vo.WarningInfDto;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Static-only parsing helpers; each public method reads its argument plus the static fields and
 * builds a fresh result, so calls need no particular order.
 */
public class AnalyzeDataUtil {

	/**
	 * Matches one named entity reference such as "&amp;"; numeric references like "&#38;" have no
	 * word characters after the ampersand and are never matched.
	 */
	private static final Pattern entryPattern = Pattern.compile("&\\w+;");

	/**
	 * Lookup from an entity reference's full text (ampersand to semicolon) to its replacement;
	 * replaceEntityRef leaves any match with no entry, or an empty one, as it is.
	 */
	private static final HashMap<String, String> ENTRY_MAP = new HashMap<String, String>();
	
	// 获取晾片数据
	public static List<GeneralDataDto> getGeneralData(
			SoapObject generalData) {

		// One GeneralDataDto per child property, in the order the response lists them.
		List<GeneralDataDto> listData = new ArrayList<GeneralDataDto>();
		int count = generalData.getPropertyCount();
		for (int i = 0; i < count; i++) {

			GeneralDataDto data = new GeneralDataDto();
			// Each child is cast to SoapObject and read by name with no hasProperty check, so
			// every child must carry all eleven fields read below.
			SoapObject object = (SoapObject) generalData.getProperty(i);

			// Every value passes through getLawString, so a field sent as "anyType{}" is stored as
			// an empty string rather than that literal.
			String apply = getLawString(object.getProperty("StrApply")
					.toString());
			String inventor = getLawString(object.getProperty("StrInventor")
					.toString());
			String stran = getLawString(object.getProperty("StrApNo")
					.toString());
			String strad = getLawString(object.getProperty("StrApDate")
					.toString());
			String pic = getLawString(object.getProperty("StrFtUrl")
					.toString());
			String ptcode = getLawString(object.getProperty("StrANX")
					.toString());
			String strti = getLawString(object.getProperty("StrTitle")
					.toString());
			String claim = getLawString(object.getProperty("StrClaim")
					.toString());
			String zhuanlileixing = getLawString(object.getProperty(
					"ZhuanLiLeiXing").toString());
			String flzt = getLawString(object.getProperty("FaLvZhuangTai")
					.toString());
			String strSerialNo = getLawString(object
					.getProperty("StrSerialNo").toString());

			data.setStrti(strti);
			data.setStran(stran);
			data.setStrad(strad);
			data.setStrptcode(ptcode);
			data.setApply(apply);
			data.setInventor(inventor);
			data.setPic(pic);
			data.setClaim(claim);
			data.setZhuanlileixing(zhuanlileixing);
			// The DTO's nid is filled from StrSerialNo, not from any field whose name says id.
			data.setNid(strSerialNo);
			data.setFlzt(flzt);

			listData.add(data);
		}

		return listData;
	}

	/**
	 * Prefix to which a patent's StrANX value is appended to form the pic field in
	 * getPatent(SoapObject).
	 */
	private static final String STATEURL = "http://203.0.113.10/my/frmFLZT.aspx?AppNo=";

	// 专利查询
	public static PatentDto getPatent(SoapObject object) {

		// Copies the named properties of a single patent SoapObject into one PatentDto; unlike
		// getPatent(String), there is no REFER list and no parse failure path.
		PatentDto pdata = new PatentDto();

		String anx = getLawString(object.getProperty("StrANX").toString());
		String abstr = getLawString(object.getProperty("StrAbstr").toString());
		String address = getLawString(object.getProperty("StrShenQingRenDiZhi")
				.toString());
		String agency = getLawString(object.getProperty("StrAgency").toString());
		// Both agent here and dlr further down are filled from the same StrDaiLiRen property.
		String agent = getLawString(object.getProperty("StrDaiLiRen").toString());
		String apd = getLawString(object.getProperty("StrApDate").toString());
		String apnno = getLawString(object.getProperty("StrApNo").toString());
		String appl = getLawString(object.getProperty("StrApply").toString());
		String claim = getLawString(object.getProperty("StrClaim").toString());
		String inventor = getLawString(object.getProperty("StrInventor")
				.toString());
		String ipc = getLawString(object.getProperty("StrIpc").toString());
		String mainipc = getLawString(object.getProperty("StrMainIPC")
				.toString());
		String nc = getLawString(object.getProperty("StrCountryCode")
				.toString());
		String pri = getLawString(object.getProperty("StrPri").toString());
		String pubnr = getLawString(object.getProperty("StrPubNo").toString());
		String pud = getLawString(object.getProperty("StrPubDate").toString());
		String title = getLawString(object.getProperty("StrTitle").toString());
		String dlr = getLawString(object.getProperty("StrDaiLiRen").toString());

		pdata.setDlr(dlr);
		pdata.setAbstr(abstr);
		pdata.setAddress(address);
		pdata.setAgency(agency);
		pdata.setAgent(agent);
		pdata.setApd(apd);
		pdata.setApnno(apnno);
		pdata.setAppl(appl);
		pdata.setClaim(claim);
		pdata.setInventor(inventor);
		pdata.setIpc(ipc);
		pdata.setMainipc(mainipc);
		pdata.setNc(nc);
		pdata.setPri(pri);
		pdata.setPubnr(pubnr);
		pdata.setPud(pud);
		pdata.setTitle(title);
		// pic does not hold StrFtUrl here; it is STATEURL followed by the ANX value, e.g. ANX "X1"
		// yields the prefix plus "X1".
		pdata.setPic(STATEURL+anx);

		return pdata;
	}

	/**
	 * Pull-parses a patent XML string: a Patent start tag creates the DTO, each known child tag
	 * fills one field, and the Patent end tag attaches the collected references. Returns null on
	 * parse or IO failure, or when no Patent element appears.
	 */
	public static PatentDto getPatent(String strPatent) {

		PatentDto pdata = null;
		try {
			XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
			parser.setInput(new StringReader(strPatent)); // 设置输入流

			List<ReferDto> listRefer = new ArrayList<ReferDto>();

			// The first next() moves past the document start, so the loop usually begins at the
			// first tag.
			int eventType = parser.next();

			while (true) {
				if (eventType == XmlPullParser.END_DOCUMENT)
					break;
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// Tag names here compare case-insensitively, except REFER and the closing
					// Patent check, which use exact case.
					if (parser.getName().equalsIgnoreCase("Patent")) {
						// Field tags call setters on pdata, so a Patent start tag must come before
						// any of them.
						pdata = new PatentDto();
					} else if (parser.getName().equalsIgnoreCase("APNNO")) {
						// parseText consumes the element's text, leaving the following END_TAG for
						// the loop's next() call.
						pdata.setApnno(parseText(parser));
					} else if (parser.getName().equalsIgnoreCase("PUBNR")) {
						pdata.setPubnr(parseText(parser));
					} else if (parser.getName().equalsIgnoreCase("APPNR")) {
						pdata.setAppnr(parseText(parser));
					} else if (parser.getName().equalsIgnoreCase("APD")) {
						pdata.setApd(parseText(parser));
					} else if (parser.getName().equalsIgnoreCase("PUD")) {
						pdata.setPud(parseText(parser));
					} else if (parser.getName().equalsIgnoreCase("GRD")) {
						pdata.setGrd(parseText(parser));
					} else if (parser.getName().equalsIgnoreCase("GRPD")) {
						pdata.setGrpd(parseText(parser));
					} else if (parser.getName().equalsIgnoreCase("APPD")) {
						pdata.setAppd(parseText(parser));
					} else if (parser.getName().equalsIgnoreCase("NC")) {
						pdata.setNc(parseText(parser));
					} else if (parser.getName().equalsIgnoreCase("AGENCY")) {
						pdata.setAgency(parseText(parser));
					} else if (parser.getName().equalsIgnoreCase("ADDRESS")) {
						pdata.setAddress(parseText(parser));
					} else if (parser.getName().equalsIgnoreCase("AGENT")) {
						pdata.setAgent(parseText(parser));
					} else if (parser.getName().equalsIgnoreCase("ZIP")) {
						pdata.setZip(parseText(parser));
					} else if (parser.getName().equalsIgnoreCase("ABSTR")) {
						pdata.setAbstr(parseText(parser));
					} else if (parser.getName().equalsIgnoreCase("TITLE")) {
						pdata.setTitle(parseText(parser));
					} else if (parser.getName().equalsIgnoreCase("CLAIM")) {
						pdata.setClaim(parseText(parser));
					} else if (parser.getName().equalsIgnoreCase("Searcher")) {
						pdata.setSearcher(parseText(parser));
					} else if (parser.getName().equalsIgnoreCase("MainIPC")) {
						pdata.setMainipc(parseText(parser));
					} else if (parser.getName().equalsIgnoreCase("IPC")) {
						pdata.setIpc(parseText(parser));
					} else if (parser.getName().equalsIgnoreCase("APPL")) {
						pdata.setAppl(parseText(parser));
					} else if (parser.getName().equalsIgnoreCase("INVENTOR")) {
						pdata.setInventor(parseText(parser));
					} else if (parser.getName().equalsIgnoreCase("PCT")) {
						pdata.setPct(parseText(parser));
					} else if (parser.getName().equalsIgnoreCase("PRI")) {
						// PRI holds nested CO and NR children, so parseYzq takes over the parser
						// until the PRI end tag.
						pdata.setPri(parseYzq(parser));
					} else if (parser.getName().equals("REFER")) {
						// parseRefer reads up to the REFER end tag; a null result, from an
						// exception inside it, is dropped rather than added.
						ReferDto refer = parseRefer(parser);
						if (refer != null) {
							listRefer.add(refer);
						}
					}

					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equals("Patent")) {
						// listRefer is created once per call and handed over only here, so a
						// document without a closing Patent tag leaves the DTO without a reference
						// list.
						pdata.setListRefer(listRefer);
					}
					break;
				case XmlPullParser.TEXT:
					break;
				}
				eventType = parser.next();
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
			pdata = null;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			pdata = null;
		} catch (IOException e) {
			e.printStackTrace();
			pdata = null;
		} catch (ParseException e) {
			e.printStackTrace();
			pdata = null;
		}
		return pdata;
	}

	/**
	 * Reads one REFER element from a parser just past its start tag, filling four fields from
	 * exact-case child tags. Returns the DTO at the REFER end tag, the partial DTO if the document
	 * ends first, or null on any exception.
	 */
	private static ReferDto parseRefer(XmlPullParser parser) {
		ReferDto refer = new ReferDto();
		try {
			int eventType = parser.next();
			while (true) {
				if (eventType == XmlPullParser.END_DOCUMENT)
					break;
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("Contry")) {
						refer.setContry(parseText(parser));
					} else if (parser.getName().equals("RePubNo")) {
						refer.setRepubno(parseText(parser));
					} else if (parser.getName().equals("RePUD")) {
						refer.setRepud(parseText(parser));
					} else if (parser.getName().equals("ReShuoMing")) {
						refer.setReshuoming(parseText(parser));
					}
					break;
				case XmlPullParser.END_TAG:
					// Stops here so the caller's loop continues after this element instead of
					// seeing the REFER end tag.
					if (parser.getName().equals("REFER"))
						return refer;
					break;
				case XmlPullParser.TEXT:
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.toString();
			refer = null;
		}
		return refer;
	}

	/**
	 * Builds the priority text from one PRI element: CO's text, then a space and NR's text. For CO
	 * "CN" and NR "123" the result is "CN 123"; DATE is read past and ignored.
	 */
	private static String parseYzq(XmlPullParser parser) {
		String yxq = "";
		try {
			// 下一个节点开始

			int eventType = parser.next();
			while (true) {
				if (eventType == XmlPullParser.END_DOCUMENT)
					break;
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("CO")) {
						yxq = parseText(parser);
					} else if (parser.getName().equals("NR")) {
						// If NR comes before CO, the later CO overwrites the value, so the order
						// CO then NR is required.
						yxq = yxq + " " + parseText(parser);
					} else if (parser.getName().equals("DATE")) {
					}
					break;
				case XmlPullParser.END_TAG:
					// Returning at the PRI end tag hands control back to getPatent's loop; any
					// exception yields null, which is then stored as the priority.
					if (parser.getName().equalsIgnoreCase("PRI"))
						return yxq;
					break;
				case XmlPullParser.TEXT:
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.toString();
			yxq = null;
		}
		return yxq;
	}

	// 法律查询
	public static LawDto getLaw(String strPatent) {

		// Scans the XML only for a Patent start tag and returns an empty LawDto when one exists,
		// otherwise null; no other tag is read.
		LawDto lowdata = null;
		try {
			XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
			parser.setInput(new StringReader(strPatent)); // 设置输入流

			int eventType = parser.next();

			while (true) {
				if (eventType == XmlPullParser.END_DOCUMENT)
					break;
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// A later Patent start tag replaces the earlier DTO, so only the last one is
					// returned.
					if (parser.getName().equalsIgnoreCase("Patent")) {
						lowdata = new LawDto();
					}

					break;
				case XmlPullParser.END_TAG:
					break;
				case XmlPullParser.TEXT:
					break;
				}
				eventType = parser.next();
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
			lowdata = null;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			lowdata = null;
		} catch (IOException e) {
			e.printStackTrace();
			lowdata = null;
		} catch (ParseException e) {
			e.printStackTrace();
			lowdata = null;
		}
		return lowdata;
	}

	// 获取权利要求数据
	public static String getProjectRightData(
			SoapObject generalData) {

		// Stays null on any parse failure, so callers receive null rather than partial claim text.
		String s = null;
		String sobject = generalData.getProperty("GetPatentDataResult")
				.toString();
		StringBuilder strBuilder = new StringBuilder();
		try {
			XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
			parser.setInput(new StringReader(sobject)); // 设置输入流

			// Claims become lines: for <claim><claim-text>A</claim-text></claim> the steps append
			// "\n", then "A", then "\n" at the claim-text end and "\n" at the claim end, giving
			// "\nA\n\n".
			int eventType = parser.next();

			while (true) {

				if (eventType == XmlPullParser.END_DOCUMENT)
					break;

				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equalsIgnoreCase("claim-text")) {
						// parseText takes only the first text event after the tag; if claim-text
						// is empty, the END_TAG it consumes is never seen by the loop, so no
						// newline follows.
						strBuilder.append(parseText(parser).trim());
					} else if (parser.getName().equalsIgnoreCase("claim")) {
						strBuilder.append("\n");
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("claim-text")) {
						strBuilder.append("\n");
					} else if (parser.getName().equalsIgnoreCase("claim")) {
						strBuilder.append("\n");
					}
					break;
				case XmlPullParser.TEXT:
					break;
				}
				eventType = parser.next();
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
			return s;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return s;
		} catch (IOException e) {
			e.printStackTrace();
			return s;
		} catch (ParseException e) {
			e.printStackTrace();
			return s;
		}
		s = strBuilder.toString();

		return s;
	}

	// 获取附图数据
	public static String getPictureInfoData(
			SoapObject generalData) {

		// The picture data is the raw GetPatentDataResult text, with "anyType{}" mapped to an
		// empty string and no further parsing.
		String strPic = getLawString(generalData.getProperty(
				"GetPatentDataResult").toString());
		return strPic;
	}

	// 获取法律状态数据
	public static List<LawInfoDto> getLawInfoData(
			SoapObject generalData) {

		// One LawInfoDto per child, in response order; each child must have all forty named
		// properties, since none is checked with hasProperty.
		List<LawInfoDto> listData = new ArrayList<LawInfoDto>();
		int count = generalData.getPropertyCount();
		for (int i = 0; i < count; i++) {

			LawInfoDto data = new LawInfoDto();
			SoapObject object = (SoapObject) generalData.getProperty(i);

			// Each value is passed through getLawString so missing values arrive as empty strings.
			String iD = getLawString(object.getProperty("ID").toString());
			String jUANQI = getLawString(object.getProperty("JUANQI")
					.toString());
			String patentType = getLawString(object.getProperty("PatentType")
					.toString());
			String legalDate = getLawString(object.getProperty("LegalDate")
					.toString());
			String legalStatus = getLawString(object.getProperty("LegalStatus")
					.toString());
			String legalStatusInfo = getLawString(object.getProperty(
					"LegalStatusInfo").toString());
			String legalCode = getLawString(object.getProperty("LegalCode")
					.toString());
			String vOL = getLawString(object.getProperty("VOL").toString());
			String nUM = getLawString(object.getProperty("NUM").toString());
			String pAG = getLawString(object.getProperty("PAG").toString());
			String iPC = getLawString(object.getProperty("IPC").toString());
			String sHENQINGH = getLawString(object.getProperty("SHENQINGH")
					.toString());
			String sHENQINGR = getLawString(object.getProperty("SHENQINGR")
					.toString());
			String sHENQINGGBR = getLawString(object.getProperty("SHENQINGGBR")
					.toString());
			String sHOUQUANGGR = getLawString(object.getProperty("SHOUQUANGGR")
					.toString());
			String wUXIAOXGJDH = getLawString(object.getProperty("WUXIAOXGJDH")
					.toString());
			String wUXIAOXGJDR = getLawString(object.getProperty("WUXIAOXGJDR")
					.toString());
			String zHONGZHIR = getLawString(object.getProperty("ZHONGZHIR")
					.toString());
			String fANGQISXR = getLawString(object.getProperty("FANGQISXR")
					.toString());
			String yUANMINGC = getLawString(object.getProperty("YUANMINGC")
					.toString());
			String yUANGONGGR = getLawString(object.getProperty("YUANGONGGR")
					.toString());
			String bIANGENGSXCODE = getLawString(object.getProperty(
					"BIANGENGSXCODE").toString());
			String bIANGENGSX = getLawString(object.getProperty("BIANGENGSX")
					.toString());
			String bIANGENGQ = getLawString(object.getProperty("BIANGENGQ")
					.toString());
			String bIANGENGH = getLawString(object.getProperty("BIANGENGH")
					.toString());
			String dENGJISXR = getLawString(object.getProperty("DENGJISXR")
					.toString());
			String hETONGBAH = getLawString(object.getProperty("HETONGBAH")
					.toString());
			String rANGYUR = getLawString(object.getProperty("RANGYUR")
					.toString());
			String sHOURANGR = getLawString(object.getProperty("SHOURANGR")
					.toString());
			String zHUANLIMC = getLawString(object.getProperty("ZHUANLIMC")
					.toString());
			String xUKEZL = getLawString(object.getProperty("XUKEZL")
					.toString());
			String bEIANRQ = getLawString(object.getProperty("BEIANRQ")
					.toString());
			String bIANGENGR = getLawString(object.getProperty("BIANGENGR")
					.toString());
			String jIECHUR = getLawString(object.getProperty("JIECHUR")
					.toString());
			String dENGJIH = getLawString(object.getProperty("DENGJIH")
					.toString());
			String cHUZHIR = getLawString(object.getProperty("CHUZHIR")
					.toString());
			String zHIQUANR = getLawString(object.getProperty("ZHIQUANR")
					.toString());
			String sHOUJIANR = getLawString(object.getProperty("SHOUJIANR")
					.toString());
			String wENJIANMC = getLawString(object.getProperty("WENJIANMC")
					.toString());
			String sourceFile = getLawString(object.getProperty("SourceFile")
					.toString());
			String importData = getLawString(object.getProperty("ImportData")
					.toString());
			String dETAIL = getLawString(object.getProperty("DETAIL")
					.toString());
			String dSHENQINGH = getLawString(object.getProperty("DSHENQINGH")
					.toString());

			data.setBEIANRQ(bEIANRQ);
			data.setBIANGENGH(bIANGENGH);
			data.setBIANGENGQ(bIANGENGQ);
			data.setBIANGENGR(bIANGENGR);
			data.setBIANGENGSX(bIANGENGSX);
			data.setBIANGENGSXCODE(bIANGENGSXCODE);
			data.setCHUZHIR(cHUZHIR);
			data.setDENGJIH(dENGJIH);
			data.setDENGJISXR(dENGJISXR);
			data.setDETAIL(dETAIL);
			data.setDSHENQINGH(dSHENQINGH);
			data.setFANGQISXR(fANGQISXR);
			data.setHETONGBAH(hETONGBAH);
			data.setID(iD);
			data.setImportData(importData);
			data.setIPC(iPC);
			data.setJIECHUR(jIECHUR);
			data.setJUANQI(jUANQI);
			data.setLegalCode(legalCode);
			data.setLegalDate(legalDate);
			data.setLegalStatus(legalStatus);
			data.setLegalStatusInfo(legalStatusInfo);
			data.setNUM(nUM);
			data.setPAG(pAG);
			data.setPatentType(patentType);
			data.setRANGYUR(rANGYUR);
			data.setSHENQINGGBR(sHENQINGGBR);
			data.setSHENQINGH(sHENQINGH);
			data.setSHENQINGR(sHENQINGR);
			data.setSHOUJIANR(sHOUJIANR);
			data.setSHOUQUANGGR(sHOUQUANGGR);
			data.setSHOURANGR(sHOURANGR);
			data.setSourceFile(sourceFile);
			data.setVOL(vOL);
			data.setWENJIANMC(wENJIANMC);
			data.setWUXIAOXGJDH(wUXIAOXGJDH);
			data.setWUXIAOXGJDR(wUXIAOXGJDR);
			data.setXUKEZL(xUKEZL);
			data.setYUANGONGGR(yUANGONGGR);
			data.setYUANMINGC(yUANMINGC);
			data.setZHIQUANR(zHIQUANR);
			data.setZHONGZHIR(zHONGZHIR);
			data.setZHUANLIMC(zHUANLIMC);

			listData.add(data);
		}

		return listData;
	}

	/**
	 * Maps ksoap2's rendering of an empty element, the literal "anyType{}", to an empty string;
	 * any other text, even blank, is returned unchanged.
	 */
	private static String getLawString(String str) {
		if (str.equals("anyType{}")) {
			return "";
		} else {
			return str;
		}
	}

	// 预警数据获取
	public static List<WarningInfDto> getWarnInfoData(
			SoapObject generalData) {

		// One WarningInfDto per child, with two counters converted to int.
		List<WarningInfDto> listData = new ArrayList<WarningInfDto>();
		int count = generalData.getPropertyCount();
		for (int i = 0; i < count; i++) {

			WarningInfDto data = new WarningInfDto();
			SoapObject object = (SoapObject) generalData.getProperty(i);

			// These values skip getLawString, so an empty element arrives as the literal
			// "anyType{}".
			String itemName = object.getProperty("itemName").toString();
			String totalSetNum = object.getProperty("totalSetNum").toString();
			String changeSetNum = object.getProperty("changeSetNum").toString();
			String warningName = object.getProperty("warningName").toString();
			String itemId = object.getProperty("itemId").toString();

			data.setWarningName(warningName);
			// Integer.parseInt throws NumberFormatException for non-numeric text such as
			// "anyType{}", and nothing here catches it, so the whole list fails.
			data.setChangeSetNum(Integer.parseInt(changeSetNum));
			data.setItemName(itemName);
			data.setTotalSetNum(Integer.parseInt(totalSetNum));
			data.setItemId(itemId);

			listData.add(data);
		}

		return listData;
	}

	// 登录数据获取
	public static UserDto getUser(SoapObject strResult) {

		// Reads the LoginCheckResult child and fills either the user's id and name or the error
		// message, depending on isLogin.
		UserDto user = new UserDto();

		System.out.println(strResult.toString());

		SoapObject object = (SoapObject) strResult
				.getProperty("LoginCheckResult");
		// Boolean.parseBoolean yields true only for "true" in any letter case; any other text
		// counts as a failed login.
		boolean isLogin = Boolean.parseBoolean(object.getProperty("isLogin")
				.toString());
		user.setIslogin(isLogin);

		// On success errorMsg is never read; on failure userId and userName stay unset.
		if (isLogin) {
			System.out.println(object.toString());
			user.setUserid(object.getProperty("userId").toString());
			user.setUsername(object.getProperty("userName").toString());
		} else {
			user.setErrorMsg(object.getProperty("errorMsg").toString());
		}

		return user;
	}
	
	/**
	 * Same shape as getUser but reads RegisterResult, so a successful registration is reported
	 * through the islogin flag.
	 */
	public static UserDto getRegistUser(SoapObject strResult) {

		UserDto user = new UserDto();
		SoapObject object = (SoapObject) strResult
				.getProperty("RegisterResult");
		boolean isLogin = Boolean.parseBoolean(object.getProperty("isLogin")
				.toString());
		user.setIslogin(isLogin);
		if (isLogin) {
			user.setUserid(object.getProperty("userId").toString());
			user.setUsername(object.getProperty("userName").toString());
		} else {
			user.setErrorMsg(object.getProperty("errorMsg").toString());
		}

		return user;
	}

	/**
	 * Reads a news list (type 1) or a single news item (any other type) into one NewListDto
	 * holding optional msg and size plus one NewDto per nested record.
	 */
	public static NewListDto getNewsList(SoapObject strResult, int type) {
		NewListDto newlist = new NewListDto();
		SoapObject object = null;
		if (type == 1) {
			object = (SoapObject) strResult
					.getProperty("GetNewsListResult");
		} else {
			object = (SoapObject) strResult.getProperty("GetNewsInfResult");
		}
		// msg and size are optional; when absent, those fields are left unset.
		if (object.hasProperty("msg"))
			newlist.setMsg(object.getProperty("msg").toString());
		if (object.hasProperty("size"))
			newlist.setSize(object.getProperty("size").toString());
		

		List<NewDto> niList = new ArrayList<NewDto>();
		int count = object.getPropertyCount();
		for (int i = 0; i < count; i++) {
			// Plain values such as msg and size sit beside the records, so only SoapObject
			// children are turned into NewDto entries.
			if (!(object.getProperty(i) instanceof SoapObject))
				continue;// msg、size
			NewDto data = new NewDto();
			SoapObject obj = (SoapObject) object.getProperty(i);
			String title = getLawString(obj.getProperty("Title").toString());
			String summary = getLawString(obj.getProperty("Summary").toString());
			String createDate = getLawString(obj.getProperty("CreateDate").toString());
			String id = getLawString(obj.getProperty("NID").toString());
			String content = "";
			// News_Content is optional and, unlike the other fields, is not passed through
			// getLawString.
			if (obj.hasProperty("News_Content"))
			content = obj.getProperty("News_Content").toString();
			data.setTitle(title);
			data.setSummary(summary);
			// Tools formats the date text before it is stored.
			data.setCreateDate(Tools.getTools().formatDateString(createDate));
			data.setId(id);
			data.setContent(content);
			niList.add(data);
		}

		newlist.setNiList(niList);

		return newlist;
	}

	/**
	 * Reads a question list (type 1) or a single question (any other type) using the same layout
	 * as getNewsList, with QID as the record id.
	 */
	public static QuestionListDto getQuestionList(
			SoapObject strResult, int type) {
		QuestionListDto newlist = new QuestionListDto();
		SoapObject object = null;
		if (type == 1) {
			object = (SoapObject) strResult
					.getProperty("GetMyQuestionListResult");
		} else {
			object = (SoapObject) strResult.getProperty("GetMyQuestionInfResult");
		}
		if (object.hasProperty("msg"))
			newlist.setMsg(object.getProperty("msg").toString());
		if (object.hasProperty("size"))
			newlist.setSize(object.getProperty("size").toString());

		List<QuestionDto> qiList = new ArrayList<QuestionDto>();
		int count = object.getPropertyCount();
		for (int j = 0; j < count; j++) {
			if (!(object.getProperty(j) instanceof SoapObject))
				continue;// msg、size
			QuestionDto data = new QuestionDto();
			SoapObject obj = (SoapObject) object.getProperty(j);
			String title = getLawString(obj.getProperty("Title").toString());
			// Summary and acontent both come from Content; summary goes through getLawString,
			// while acontent keeps the raw text.
			String summary = getLawString(obj.getProperty("Content").toString());//Content
			String createDate = getLawString(obj.getProperty("CreateDate").toString());
			String id = getLawString(obj.getProperty("QID").toString());
			String acontent = "";
			if (obj.hasProperty("Content"))
				acontent = obj.getProperty("Content")
					.toString();
			String qcontent = "";
			if (obj.hasProperty("AnserContent"))
				qcontent = obj.getProperty("AnserContent")
					.toString();
			String state = "";
			if (obj.hasProperty("Status"))
				state = obj.getProperty("Status").toString();
			
			data.setAcontent(acontent);
			data.setCreateDate(Tools.getTools().formatDateString(createDate));
			data.setId(id);
			data.setQcontent(qcontent);
			// Status "0" becomes "未回复" (not yet replied); any other value, including a missing
			// Status, becomes "已回复" (replied).
			if(state.equals("0")){
				state = "未回复";
			}else{
				state = "已回复";
			}
			data.setState(state);
			data.setSummary(summary);
			data.setTitle(title);
			
			qiList.add(data);
		}
		newlist.setQiList(qiList);
		return newlist;
	}

	public static String addQuestion(SoapObject strResult) {
		// Returns the submitQuestionResult value's text exactly as the service sent it.
		return strResult.getProperty("submitQuestionResult").toString();
	}
	
	/**
	 * Advances the parser one event and returns that event's trimmed text with entity references
	 * replaced, or an empty string when the next event is not text or an exception occurs.
	 */
	private static String parseText(XmlPullParser parser) {

		String s = "";
		try {
			// This consumes an event, so the caller's loop never sees it; for an empty element
			// that event is the END_TAG.
			int i = parser.next();
			// 如果是文本节点,则取得文本值
			if (i == XmlPullParser.TEXT) {
				// 去空格和换行符
				s = parser.getText().trim();
				// Entity replacement runs after trimming, so whitespace produced by a replacement
				// is kept.
				s = replaceEntityRef(s);
			}

		} catch (Exception e) {
			// Any parser error yields an empty string, letting the caller keep reading.
			e.toString();
			s = "";
		}

		return s;
	}
	
	/**
	 * Rebuilds src with each mapped entity reference replaced, copying the text between matches
	 * unchanged. If no match has a mapping, src is returned as it was, without going through the
	 * buffer.
	 */
	private static String replaceEntityRef(String src) 
	{		
		Matcher m = entryPattern.matcher(src);
		StringBuilder buffer = new StringBuilder();
		// -1 marks "nothing replaced yet"; it becomes 0 on the first replacement so the text
		// before that match is copied.
		int lastEnd = -1;
		while (m.find())
		{
			int start = m.start();
			int end = m.end();
			
			String val = ENTRY_MAP.get(m.group());
			// Unmapped references are left in place, because the next copy starts at lastEnd,
			// which is before them.
			if (TextUtils.isEmpty(val))
			{
				continue;
			}
			
			if (lastEnd == -1)
			{
				lastEnd = 0;
			}
			
			// If the map held "&amp;" to "&", then for "a &amp; b" the match spans 2 to 7: "a " is
			// copied, "&" appended, lastEnd set to 7, and " b" added after the loop, giving "a &
			// b".
			buffer.append(src.substring(lastEnd, start));
			
			buffer.append(val);
			lastEnd = end;
		}
		
		
		// The tail after the last replacement is copied only when something was replaced, and only
		// if text remains.
		if (lastEnd != -1)
		{
			if (lastEnd != src.length())
			{
				buffer.append(src.substring(lastEnd));
			}
			
			src = buffer.toString();
		}
		return src;
	}

	// 获取说明书数据
	public static String getProjectSMSData(
			SoapObject generalData) {

		// Same pattern as getProjectRightData for the description: null on parse failure,
		// otherwise the title and each paragraph on its own line.
		String s = null;
		String sobject = generalData.getProperty("GetPatentDataResult")
				.toString();
		StringBuilder strBuilder = new StringBuilder();
		try {
			XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
			parser.setInput(new StringReader(sobject)); // 设置输入流

			int eventType = parser.next();

			while (true) {

				if (eventType == XmlPullParser.END_DOCUMENT)
					break;

				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				// For invention-title and p, the first text event is taken; a description start
				// adds a leading line break.
				case XmlPullParser.START_TAG:
					if (parser.getName().equalsIgnoreCase("invention-title")) {
						strBuilder.append(parseText(parser).trim());
					} else if (parser.getName().equalsIgnoreCase("p")) {
						strBuilder.append(parseText(parser).trim());
					} else if (parser.getName().equalsIgnoreCase("description")) {
						strBuilder.append("\n");
					}
					break;
				case XmlPullParser.END_TAG:
					// Each closing invention-title, p or description adds a line break; an empty p
					// loses its end tag to parseText, so it adds none.
					if (parser.getName().equalsIgnoreCase("invention-title")) {
						strBuilder.append("\n");
					} else if (parser.getName().equalsIgnoreCase("p")) {
						strBuilder.append("\n");
					} else if (parser.getName().equalsIgnoreCase("description")) {
						strBuilder.append("\n");
					}
					break;
				case XmlPullParser.TEXT:
					break;
				}
				eventType = parser.next();
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
			return s;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return s;
		} catch (IOException e) {
			e.printStackTrace();
			return s;
		} catch (ParseException e) {
			e.printStackTrace();
			return s;
		}
		// Built only when the loop reaches the end of the document without an exception.
		s = strBuilder.toString();

		return s;
	}
	

}
