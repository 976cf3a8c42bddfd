package com.ixlarix.newpatent.util;

//数据库共用变量
public class DbConstant {
	/*各个库名*/
	public static final String DB_CN = "Cn";//国内库
	/**
	 * Name of the foreign patent database, paired with DB_CN for the domestic one.
	 */
	public static final String DB_WDDB = "DocDB";//外单库

	/*公用属性*/
	public static final String PD_PDFFILEURL = "PDFFileUrl";//最终文件的URL
    
	/*国内库摘要*/
	public static final String PD_CNMABXMLTXT = "CnMabXmlTxt";//摘要信息的文本
	/**
	 * The constants below are the literal field keys the code reads; changing a value breaks that
	 * lookup.
	 */
	public static final String PD_CNABSFUTUURL = "CnAbsFuTuUrl";//摘要附图图片的URL
	
	/*国内库说明书*/
	public static final String PD_CNDESXMLTXT = "CnDesXmlTxt";//全文信息的文本
	public static final String PD_CNWGIMGURLS = "CnWGImgUrls";//外观图的图片的URL
   
	/*国内库权利要求书*/
	public static final String PD_CNCLMXMLTXT = "CnClmXmlTxt";//权利要求信息文本
	
	/*外单库摘要信息*/
	public static final String PD_ENMABXMLTXT = "EnMabXmlTxt";//摘要文本 
     

}
