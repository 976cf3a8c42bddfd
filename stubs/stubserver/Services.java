// A stand-in for the app's SOAP services (their state and answers), written for this project.
package stubserver;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The data file's document is the state: users, questions and the app's version are changed in
 * it; search result sets are kept beside it per user, SID and database.
 */
class Services {
	private static final String[] LAW_FIELDS = { "ID", "JUANQI", "PatentType", "LegalDate",
			"LegalStatus", "LegalStatusInfo", "LegalCode", "VOL", "NUM", "PAG", "IPC", "SHENQINGH",
			"SHENQINGR", "SHENQINGGBR", "SHOUQUANGGR", "WUXIAOXGJDH", "WUXIAOXGJDR", "ZHONGZHIR",
			"FANGQISXR", "YUANMINGC", "YUANGONGGR", "BIANGENGSXCODE", "BIANGENGSX", "BIANGENGQ",
			"BIANGENGH", "DENGJISXR", "HETONGBAH", "RANGYUR", "SHOURANGR", "ZHUANLIMC", "XUKEZL",
			"BEIANRQ", "BIANGENGR", "JIECHUR", "DENGJIH", "CHUZHIR", "ZHIQUANR", "SHOUJIANR",
			"WENJIANMC", "SourceFile", "ImportData", "DETAIL", "DSHENQINGH" };
	private static final String[] TYPE_NAMES = { "", "发明", "实用新型", "外观设计" };

	private final Document doc;
	private final Element root;
	private final String base;
	private final Map<String, List<Element>> sets = new HashMap<String, List<Element>>();

	Services(Document doc, String base) {
		this.doc = doc;
		this.root = doc.getDocumentElement();
		this.base = base;
	}

	/** The inner XML of <method>Result, or null for a method the services don't have. */
	synchronized String answer(String method, Element in) {
		if (method.equals("LoginCheck")) {
			Element u = user("name", p(in, "userName"));
			if (u == null) {
				return login(null, "用户名不存在");
			}
			if (!u.getAttribute("pwd").equals(p(in, "passWord"))) {
				return login(null, "密码错误");
			}
			return login(u, "");
		} else if (method.equals("Register")) {
			String name = p(in, "txtUserName");
			if (user("name", name) != null) {
				return login(null, "用户名已存在");
			}
			int id = 0;
			for (Element u : children(root, "user")) {
				id = Math.max(id, Integer.parseInt(u.getAttribute("id")));
			}
			Element u = doc.createElement("user");
			u.setAttribute("id", String.valueOf(id + 1));
			u.setAttribute("name", name);
			u.setAttribute("pwd", p(in, "txtPWD"));
			u.setAttribute("realName", p(in, "txtRealName"));
			root.appendChild(u);
			return login(u, "");
		} else if (method.equals("UpdatePwd")) {
			Element u = user("id", p(in, "_strUID"));
			if (u == null) {
				return "false";
			}
			u.setAttribute("pwd", p(in, "_strPwd"));
			return "true";
		} else if (method.equals("DoSearch")) {
			List<Element> hits = search(p(in, "_SDbType"), p(in, "_strSearchQuery"));
			sets.put(p(in, "_strUID") + "|" + p(in, "_strSID") + "|" + p(in, "_SDbType"), hits);
			return String.valueOf(hits.size());
		} else if (method.equals("GetGeneralData_Xml")) {
			String db = p(in, "_SDbType");
			String sid = p(in, "_strSID");
			List<Element> rows;
			if (sid.startsWith("YJ|")) {
				String[] a = sid.split("\\|");
				Element w = first(children(root, "warning"), "itemId", a[1]);
				rows = w == null ? new ArrayList<Element>()
						: patents(w.getAttribute(a[2].equals("1") ? "changed" : "total"), db);
			} else {
				rows = sets.get(p(in, "_strUID") + "|" + sid + "|" + db);
			}
			return rows(page(rows, p(in, "_pageNo"), p(in, "_pageSize")));
		} else if (method.equals("GetGeneralData_XmlByLstNo")) {
			StringBuilder nos = new StringBuilder();
			for (Element e : elements(in.getElementsByTagNameNS("*", "int"))) {
				nos.append(e.getTextContent().trim()).append(',');
			}
			List<Element> rows = patents(nos.toString(), p(in, "_SDbType"));
			return rows(page(rows, p(in, "_pageNo"), p(in, "_pageSize")));
		} else if (method.equals("GetPatentXmlDataInfo")) {
			Element pt = first(children(root, "patent"), "anx", p(in, "_strPID"));
			if (pt == null) {
				return "";
			}
			StringBuilder sb = new StringBuilder();
			el(sb, "StrANX", pt.getAttribute("anx"));
			el(sb, "StrAbstr", pt.getAttribute("ab"));
			el(sb, "StrShenQingRenDiZhi", pt.getAttribute("address"));
			el(sb, "StrAgency", pt.getAttribute("agency"));
			el(sb, "StrApDate", pt.getAttribute("apDate"));
			el(sb, "StrApNo", pt.getAttribute("apNo"));
			el(sb, "StrApply", pt.getAttribute("applicant"));
			el(sb, "StrClaim", mainClaim(pt));
			el(sb, "StrInventor", pt.getAttribute("inventor"));
			el(sb, "StrIpc", pt.getAttribute("ipc"));
			el(sb, "StrMainIPC", pt.getAttribute("mainIpc"));
			el(sb, "StrCountryCode", pt.getAttribute("apNo").substring(0, 2));
			el(sb, "StrPri", pt.getAttribute("pri"));
			el(sb, "StrPubNo", pt.getAttribute("pubNo"));
			el(sb, "StrPubDate", pt.getAttribute("pubDate"));
			el(sb, "StrTitle", pt.getAttribute("ti"));
			el(sb, "StrDaiLiRen", pt.getAttribute("agent"));
			return sb.toString();
		} else if (method.equals("GetPatentData")) {
			Element pt = first(children(root, "patent"), "anx", p(in, "_strPID"));
			String type = p(in, "_PdTpe");
			String text = "";
			if (pt != null && type.equals("CnClmXmlTxt")) {
				text = xml(children(pt, "claims"));
			} else if (pt != null && type.equals("CnDesXmlTxt")) {
				text = xml(children(pt, "description"));
			} else if (pt != null && type.equals("CnWGImgUrls") && pt.hasAttribute("pics")) {
				// "|" between the addresses, as PatentPictureFragment splits them
				for (String pic : pt.getAttribute("pics").split(",")) {
					text += (text.length() > 0 ? "|" : "") + base + "/img/" + pic;
				}
			}
			return esc(text);
		} else if (method.equals("getFaLvZhuangTaiSimple")) {
			Element pt = first(children(root, "patent"), "apNo", p(in, "AppNo"));
			return pt == null ? "" : esc(pt.getAttribute("state"));
		} else if (method.equals("GetCnLegalDetail")) {
			Element pt = first(children(root, "patent"), "apNo", p(in, "sAppno"));
			StringBuilder sb = new StringBuilder();
			int id = 1;
			for (Element law : pt == null ? new ArrayList<Element>() : children(pt, "law")) {
				Map<String, String> v = new HashMap<String, String>();
				v.put("ID", String.valueOf(id++));
				v.put("PatentType", TYPE_NAMES[Integer.parseInt(pt.getAttribute("type"))]);
				v.put("IPC", pt.getAttribute("mainIpc"));
				v.put("SHENQINGH", pt.getAttribute("apNo"));
				v.put("DSHENQINGH", pt.getAttribute("apNo"));
				v.put("SHENQINGR", pt.getAttribute("apDate"));
				v.put("SHENQINGGBR", pt.getAttribute("pubDate"));
				sb.append("<CnLegalInfo>");
				for (String f : LAW_FIELDS) {
					el(sb, f, law.hasAttribute(f) || !v.containsKey(f) ? law.getAttribute(f) : v.get(f));
				}
				sb.append("</CnLegalInfo>");
			}
			return sb.toString();
		} else if (method.equals("getYKSearchUserID")) {
			return esc(root.getAttribute("guest"));
		} else if (method.equals("GetAvailableWarningList")) {
			char[] flags = "00000000000".toCharArray();
			for (Element w : children(root, "warning")) {
				flags[Integer.parseInt(w.getAttribute("cat")) / 100 - 1] = '1';
			}
			return new String(flags);
		} else if (method.equals("GetWarningInf")) {
			String db = p(in, "db").equals("CN") ? "Cn" : "DocDB";
			StringBuilder sb = new StringBuilder();
			for (Element w : children(root, "warning")) {
				if (w.getAttribute("cat").equals(p(in, "itemNo"))) {
					sb.append("<WarningInf>");
					el(sb, "itemName", w.getAttribute("item"));
					el(sb, "warningName", w.getAttribute("name"));
					el(sb, "itemId", w.getAttribute("itemId"));
					el(sb, "totalSetNum", String.valueOf(patents(w.getAttribute("total"), db).size()));
					el(sb, "changeSetNum", String.valueOf(patents(w.getAttribute("changed"), db).size()));
					sb.append("</WarningInf>");
				}
			}
			return sb.toString();
		} else if (method.equals("GetNewsList")) {
			StringBuilder sb = new StringBuilder();
			for (Element n : page(children(root, "news"), p(in, "_pageNo"), p(in, "_pageSize"))) {
				news(sb, n, false);
			}
			return sb.toString();
		} else if (method.equals("GetNewsInf")) {
			StringBuilder sb = new StringBuilder();
			Element n = first(children(root, "news"), "id", p(in, "_strSID"));
			if (n != null) {
				news(sb, n, true);
			}
			return sb.toString();
		} else if (method.equals("GetMyQuestionList")) {
			List<Element> mine = new ArrayList<Element>();
			for (Element q : children(root, "question")) {
				if (q.getAttribute("user").equals(p(in, "_strUID"))) {
					mine.add(0, q);
				}
			}
			StringBuilder sb = new StringBuilder();
			for (Element q : page(mine, p(in, "_pageNo"), p(in, "_pageSize"))) {
				question(sb, q);
			}
			return sb.toString();
		} else if (method.equals("GetMyQuestionInf")) {
			StringBuilder sb = new StringBuilder();
			Element q = first(children(root, "question"), "id", p(in, "_strSID"));
			if (q != null) {
				question(sb, q);
			}
			return sb.toString();
		} else if (method.equals("submitQuestion")) {
			Element q = doc.createElement("question");
			q.setAttribute("id", String.valueOf(children(root, "question").size() + 1));
			q.setAttribute("user", p(in, "_strUID"));
			q.setAttribute("date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
			q.setAttribute("status", "0");
			q.setAttribute("title", p(in, "title"));
			q.setAttribute("answer", "");
			q.setTextContent(p(in, "content"));
			root.appendChild(q);
			return "true";
		}
		return null;
	}

	String version() {
		return first(children(root, "app"), null, null).getAttribute("version");
	}

	synchronized void setVersion(String version) {
		first(children(root, "app"), null, null).setAttribute("version", version);
	}

	/** The app's update answer, as net/impl/VersionResponseImpl reads it. */
	synchronized String versionJson() {
		Element app = first(children(root, "app"), null, null);
		return "{\"status\":0,\"data\":{\"version\":\"" + json(app.getAttribute("version"))
				+ "\",\"url\":\"" + json(base + "/files/newpatent.apk") + "\",\"cont\":\""
				+ json(app.getAttribute("cont")) + "\",\"adversion\":\""
				+ json(app.getAttribute("adversion")) + "\"}}";
	}

	private String login(Element u, String error) {
		StringBuilder sb = new StringBuilder();
		el(sb, "isLogin", String.valueOf(u != null));
		el(sb, "userId", u == null ? "" : u.getAttribute("id"));
		el(sb, "userName", u == null ? "" : u.getAttribute("name"));
		el(sb, "errorMsg", error);
		return sb.toString();
	}

	/**
	 * The app's queries: "F YY word" (the word in any text field) or
	 * "F XX (term/AN*term/PN*term/PA*term/TI)" (each term in its field), either followed by
	 * " @YX" (valid only) or " @SX" (invalid only).
	 */
	private List<Element> search(String db, String query) {
		String state = null;
		if (query.endsWith(" @YX") || query.endsWith(" @SX")) {
			state = query.endsWith("@YX") ? "有效" : "失效";
			query = query.substring(0, query.length() - 4);
		}
		Map<String, String> terms = new LinkedHashMap<String, String>();
		if (query.startsWith("F YY ") && query.substring(5).trim().length() > 0) {
			terms.put("", query.substring(5).trim());
		} else if (query.startsWith("F XX ")) {
			String inner = query.substring(5).trim().replaceAll("^\\(|\\)$", "");
			for (String t : inner.split("\\*")) {
				int slash = t.lastIndexOf('/');
				if (slash > 0) {
					terms.put(t.substring(slash + 1), t.substring(0, slash).trim().toLowerCase());
				}
			}
		}
		Map<String, String> fields = new HashMap<String, String>();
		fields.put("AN", "apNo");
		fields.put("PN", "pubNo");
		fields.put("PA", "applicant");
		fields.put("TI", "ti");
		List<Element> hits = new ArrayList<Element>();
		for (Element pt : children(root, "patent")) {
			boolean ok = !terms.isEmpty() && pt.getAttribute("db").equals(db)
					&& (state == null || pt.getAttribute("state").equals(state));
			for (Map.Entry<String, String> t : terms.entrySet()) {
				String text;
				if (t.getKey().equals("")) {
					text = pt.getAttribute("ti") + " " + pt.getAttribute("ab") + " "
							+ pt.getAttribute("applicant") + " " + pt.getAttribute("inventor") + " "
							+ pt.getAttribute("apNo") + " " + pt.getAttribute("pubNo") + " "
							+ pt.getAttribute("ipc") + " " + pt.getTextContent();
				} else {
					text = fields.containsKey(t.getKey()) ? pt.getAttribute(fields.get(t.getKey())) : "";
				}
				ok = ok && text.toLowerCase().contains(t.getValue().toLowerCase());
			}
			if (ok) {
				hits.add(pt);
			}
		}
		return hits;
	}

	/** The patents of that database whose serial numbers are in the comma list, in its order. */
	private List<Element> patents(String serials, String db) {
		List<Element> list = new ArrayList<Element>();
		for (String sn : serials.split(",")) {
			Element pt = first(children(root, "patent"), "sn", sn.trim());
			if (pt != null && pt.getAttribute("db").equals(db)) {
				list.add(pt);
			}
		}
		return list;
	}

	private String rows(List<Element> patents) {
		StringBuilder sb = new StringBuilder();
		for (Element pt : patents) {
			sb.append("<PatentInfo>");
			el(sb, "StrApply", pt.getAttribute("applicant"));
			el(sb, "StrInventor", pt.getAttribute("inventor"));
			el(sb, "StrApNo", pt.getAttribute("apNo"));
			el(sb, "StrApDate", pt.getAttribute("apDate"));
			// ProjectZYFTFragment appends "&bg=1", so the address carries a query already
			el(sb, "StrFtUrl", base + "/img/" + pt.getAttribute("img") + "?sn=" + pt.getAttribute("sn"));
			el(sb, "StrANX", pt.getAttribute("anx"));
			el(sb, "StrTitle", pt.getAttribute("ti"));
			el(sb, "StrClaim", mainClaim(pt));
			el(sb, "ZhuanLiLeiXing", pt.getAttribute("type"));
			el(sb, "FaLvZhuangTai", pt.getAttribute("state"));
			el(sb, "StrSerialNo", pt.getAttribute("sn"));
			sb.append("</PatentInfo>");
		}
		return sb.toString();
	}

	private String mainClaim(Element pt) {
		NodeList texts = pt.getElementsByTagName("claim-text");
		return texts.getLength() == 0 ? "" : texts.item(0).getTextContent();
	}

	private void news(StringBuilder sb, Element n, boolean content) {
		sb.append("<NewsInfo>");
		el(sb, "NID", n.getAttribute("id"));
		el(sb, "Title", n.getAttribute("title"));
		el(sb, "Summary", n.getAttribute("summary"));
		el(sb, "CreateDate", n.getAttribute("date"));
		if (content) {
			el(sb, "News_Content", n.getTextContent());
		}
		sb.append("</NewsInfo>");
	}

	private void question(StringBuilder sb, Element q) {
		sb.append("<QuestionInfo>");
		el(sb, "QID", q.getAttribute("id"));
		el(sb, "Title", q.getAttribute("title"));
		el(sb, "Content", q.getTextContent());
		el(sb, "CreateDate", q.getAttribute("date"));
		if (q.getAttribute("answer").length() > 0) {
			el(sb, "AnserContent", q.getAttribute("answer"));
		}
		el(sb, "Status", q.getAttribute("status"));
		sb.append("</QuestionInfo>");
	}

	private static <T> List<T> page(List<T> list, String pageNo, String pageSize) {
		if (list == null) {
			return Collections.emptyList();
		}
		long size = Long.parseLong(pageSize.trim());
		long from = (Long.parseLong(pageNo.trim()) - 1) * size;
		return list.subList((int) Math.min(Math.max(from, 0), list.size()),
				(int) Math.min(Math.max(from, 0) + size, list.size()));
	}

	private Element user(String attr, String value) {
		return first(children(root, "user"), attr, value);
	}

	/** The text of the first element of that local name under the method element. */
	private static String p(Element in, String name) {
		NodeList list = in.getElementsByTagNameNS("*", name);
		return list.getLength() == 0 ? "" : list.item(0).getTextContent();
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name)) {
				list.add((Element) n);
			}
		}
		return list;
	}

	private static List<Element> elements(NodeList nodes) {
		List<Element> list = new ArrayList<Element>();
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	/** The first element whose attribute has that value; the first of all for a null attribute. */
	private static Element first(List<Element> list, String attr, String value) {
		for (Element e : list) {
			if (attr == null || e.getAttribute(attr).equals(value)) {
				return e;
			}
		}
		return null;
	}

	/** The elements written out as XML text (the claims and description fields). */
	private static String xml(List<Element> elements) {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter w = new StringWriter();
			for (Element e : elements) {
				t.transform(new DOMSource(e), new StreamResult(w));
			}
			return w.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void el(StringBuilder sb, String name, String value) {
		if (value.length() == 0) {
			sb.append('<').append(name).append(" />");
		} else {
			sb.append('<').append(name).append('>').append(esc(value)).append("</").append(name).append('>');
		}
	}

	static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String json(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
