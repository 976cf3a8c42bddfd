/*
 * Calls a set of SOAP 1.1 web services for account, patent search, legal status, warning, news and
 * question data, and turns each response into value objects through AnalyzeDataUtil. Every public
 * method follows one pattern: resolve the endpoint with url(), build a SoapObject whose properties
 * are the request parameters, wrap it in a .NET-style envelope, and run the HTTP call inside a
 * FutureTask on a fresh thread. The caller then blocks on future.get(), so the method returns only
 * after the round trip ends. The only shared state is the read-only constants and the server
 * address in NavSingleton, which is read again on every call. Any failure in the worker, such as a
 * network error, a bad cast or a parse error, is printed and turned into a null return, or 0 for
 * the search count.
 */
package com.ixlarix.newpatent.net;

import com.ixlarix.newpatent.single.NavSingleton;
import com.ixlarix.newpatent.vo.GeneralDataDto;
import com.ixlarix.newpatent.vo.LawDto;
import com.ixlarix.newpatent.vo.LawInfoDto;
import com.ixlarix.newpatent.vo.NewListDto;
import com.ixlarix.newpatent.vo.PatentDto;
import com.ixlarix.newpatent.vo.QuestionListDto;
import com.ixlarix.newpatent.vo.UserDto;
import com.ixlarix.newpatent.vo.WarningInfDto;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceUtil {
	/**
	 * Passed to each HttpTransportSE as its debug flag, which in ksoap2 keeps the raw request and
	 * response text on the transport object.
	 */
	private static final boolean DEBUG = true;
	/**
	 * Operation names. Each one is used as the name of the request element and, with PACE in
	 * front, as the SOAPAction header, so both must match the service's operation name exactly,
	 * including case.
	 */
	private static final String M_REGISTER = "Register";
	private static final String M_DOSEARCH="DoSearch";
	private static final String M_GETWARNINGINF="GetWarningInf";
	private static final String M_GETFALVZHUANGTAISIMPLE="getFaLvZhuangTaiSimple";
	private static final String M_GETCNLEGALDETAIL="GetCnLegalDetail";
	private static final String M_SAVE="GetGeneralData_XmlByLstNo";
	private static final String M_GETPATENTDATA="GetPatentData";	
	private static final String M_LOGINCHECK="LoginCheck";
	private static final String M_GETWARNINGLIST="GetAvailableWarningList";
	private static final String m_CHANGEPWD="UpdatePwd";
	private static final String M_GETPATENXMLTDATA="GetPatentXmlDataInfo";
	private static final String m_REGISTERBODY = "RegisterInf";
	private static final String getYKSearchUserID="getYKSearchUserID";
	/**
	 * Both namespaces hold the same value. login builds its request in PACE_LOGIN but sends PACE
	 * in its SOAPAction, which works only while the two stay equal.
	 */
	private static final String PACE_LOGIN="http://tempuri.org/";
	private static final String PACE="http://tempuri.org/";
	/**
	 * Sent as a string page size; only getSearchData uses it, so each simple search page asks for
	 * 10 rows.
	 */
	private static final String PAGESIZE = "10";// 首页显示十条数据
	
	/**
	 * Request parameter names. The service binds them by element name, so a change in spelling or
	 * case leaves the server parameter empty.
	 */
	private static final String P_PDTPE="_PdTpe";	
	private static final String P_STRPID="_strPID";
	private static final String P_USERNAME = "userName";
	private static final String P_PASSWORD = "passWord";
	private static final String P_REGISTER_USERNAME = "txtUserName";
	private static final String P_REGISTER_PWD = "txtPWD";
	private static final String P_REGISTER_REALNAME = "txtRealName";
	private static final String P_REGISTER_DIANHUA = "txtDianHua";
	private static final String P_REGISTER_DIZHI = "txtDiZhi";
	private static final String P_REGISTER_SHOUJI = "txtShouJi";
	private static final String P_REGISTER_YOUXIANG = "txtYouXiang";
	private static final String P_REGISTER_YONGHULEIXING = "rbtYongHuLeiXing";
	private static final String P_STRSEARCHQUERY = "_strSearchQuery";
	private static final String P_APPNO = "AppNo";
	private static final String P_DB = "db";
	private static final String P_SDBTYPE = "_SDbType";
	private static final String P_PAGENO = "_pageNo";
	private static final String P_PAGESIZE = "_pageSize";
	private static final String P_STRSID = "_strSID";
	/**
	 * These hold the same strings as P_STRSID, P_PAGENO and P_PAGESIZE; methods mix both sets, so
	 * a rename has to touch both.
	 */
	private static final String strUID = "_strUID";
	private static final String strSID = "_strSID";
	private static final String pageNo = "_pageNo";
	private static final String pageSize = "_pageSize";
	//调用外网的获取信息的接口
	private static final String SERVER_URL = "http://203.0.113.7/svc/CprsGIISWebSvc.asmx";
	/**
	 * Four endpoints: SERVER_URL serves search and patent data, OTHER_SERVER_URL serves news and
	 * questions, LOGIN_URL serves the account and warning operations, and LOW_URL serves legal
	 * status.
	 */
	private static final String OTHER_SERVER_URL = "http://203.0.113.7/svc/CprsMobileExtSvc.asmx";
	private static final String LOGIN_URL = "http://203.0.113.7/svc/CprsMobileWebSvc.asmx";
	private static final String LOW_URL = "http://203.0.113.5:9000/Service.asmx";
	//设置了服务地址时，用它的协议、主机和端口
	private static String url(String given) {
		// When the configured server string is empty, the built-in address is used as is.
		// Otherwise only the path is kept and appended to it. For example, with server S,
		// SERVER_URL becomes S + "/svc/CprsGIISWebSvc.asmx". The configured value should therefore
		// hold no trailing path, and it is read fresh on every request.
		String server = NavSingleton.getServerurl();
		return server.length() == 0 ? given : server + given.replaceFirst("^http://[^/]+", "");
	}
	//获取新闻列表
	private static final String GetNewsList = "GetNewsList";
	/**
	 * Operation names for the news and question services on OTHER_SERVER_URL.
	 */
	private static final String GetNewsInf = "GetNewsInf";
	private static final String GetMyQuestionList = "GetMyQuestionList";
	private static final String GetMyQuestionInf = "GetMyQuestionInf";
	private static final String submitQuestion = "submitQuestion";
	/**
	 * Property names that submitQuestion expects for the summary and body of a new question.
	 */
	private static final String title = "title";
	private static final String content = "content";
	
	
	
	//登录
	public static UserDto login(String username, String password) {
		// Sends LoginCheck with the user name and password as top-level properties. A new
		// transport and envelope are built per call, so calls never share connection or envelope
		// state.
		final HttpTransportSE httpSE = new HttpTransportSE(url(LOGIN_URL));
		httpSE.debug = DEBUG;
		// 创建对象
		SoapObject soapObject = new SoapObject(PACE_LOGIN, M_LOGINCHECK);// "http://tempuri.org/"
		soapObject.addProperty(P_USERNAME, username);
		soapObject.addProperty(P_PASSWORD, password);

		// dotNet = true makes ksoap2 write parameters in the document/literal form that ASP.NET
		// .asmx services expect. Without it, the server would not bind the userName and passWord
		// elements.
		final SoapSerializationEnvelope soapserial = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapserial.setOutputSoapObject(soapObject);
		soapserial.dotNet = true;
		// The HTTP call runs on a new thread, but the method waits for it right away in
		// future.get(), so the calling thread is held for the whole round trip.
		FutureTask<UserDto> future = new FutureTask<UserDto>(new Callable<UserDto>() {
			@Override
			public UserDto call() throws Exception {
				// Starts as an empty UserDto, so an answer with no response object gives an empty
				// user rather than null. null is returned only when the call itself fails.
				UserDto user = new UserDto();
				httpSE.call(PACE + M_LOGINCHECK, soapserial);
				if (soapserial.getResponse() != null) {
					// bodyIn holds the whole LoginCheckResponse element. AnalyzeDataUtil.getUser
					// pulls the fields out of it.
					SoapObject result = (SoapObject) soapserial.bodyIn;
					user = AnalyzeDataUtil.getUser(result);
				}
				return user;
			}
		});
		new Thread(future).start();

		try {
			// get() rethrows any exception from call() wrapped in ExecutionException, which is
			// handled below.
			return future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		// Reached after an interrupt or a worker exception, so callers must treat null as a failed
		// login, apart from the empty-user case above.
		return null;
	}
	
	
	/**
	 * 注册
	 * @param username
	 * @param password
	 * @param realname
	 * @param dianhua
	 * @param dizhi
	 * @param shouji
	 * @param youxiang
	 * @return
	 */
	 public static UserDto register(String username, String password,String realname,String dianhua,String dizhi,String shouji,String youxiang) {
			// Unlike login, the fields are not sent flat. They are packed into a nested
			// RegisterInf object that the Register operation receives as one complex parameter.
			final   HttpTransportSE  httpSE =new  HttpTransportSE (url(LOGIN_URL)) ;
				httpSE.debug= DEBUG;
			final   SoapObject  soapObject =new  SoapObject (PACE, M_REGISTER) ; 
			SoapObject  optionObject = new  SoapObject (PACE, m_REGISTERBODY) ;
			optionObject.addProperty(P_REGISTER_USERNAME, username) ; 
			optionObject.addProperty(P_REGISTER_PWD, password) ; 
			optionObject.addProperty(P_REGISTER_REALNAME, realname) ; 
			optionObject.addProperty(P_REGISTER_DIANHUA, dianhua) ; 
			optionObject.addProperty(P_REGISTER_DIZHI,dizhi) ; 
			optionObject.addProperty(P_REGISTER_SHOUJI, shouji) ; 
			optionObject.addProperty(P_REGISTER_YOUXIANG, youxiang) ; 
			// The user-type field is always sent as an empty string, whatever the caller supplies.
			optionObject.addProperty(P_REGISTER_YONGHULEIXING, "") ; 
			
			// The nested object is added under "registerInf", a name that differs in case from the
			// type name m_REGISTERBODY; the element name is the one the server binds.
			soapObject.addProperty("registerInf",optionObject);
			
			final   SoapSerializationEnvelope  soapserial =new  SoapSerializationEnvelope ( SoapEnvelope.VER11) ; 
			soapserial.bodyOut=soapObject;
			soapserial.setOutputSoapObject(soapObject) ;
			soapserial.dotNet = true ; 
			FutureTask<UserDto>  future =new   FutureTask<UserDto> ((Callable<UserDto>) new   Callable<UserDto> () { 
				@Override 
				public  UserDto call() throws   Exception { 
					// Starts as null, unlike login, so both "no response" and "call failed" reach
					// the caller as null.
					UserDto user = null;
					httpSE.call(PACE + M_REGISTER, soapserial);
					if ( soapserial.getResponse () !=null ) 
					    { 
						SoapObject result =(SoapObject)soapserial.bodyIn; 
					    user = AnalyzeDataUtil.getRegistUser(result);
					    }
					return user;
					}
			 } ) ;
			 new  Thread(future).start () ;
			
      try 	  {
      return future.get();
	  } catch  (InterruptedException e) {
	  e.printStackTrace();
	  } catch  (ExecutionException e) {
	  e.printStackTrace();
	  } 	 
   return null;
    }
	 	 
	 //获取预警列表
	 public static String getWarningList(String userid) {
		 // Returns the raw text of GetAvailableWarningListResult with no parsing. Callers get null
		 // when there is no response or the call fails.
		 final   HttpTransportSE  httpSE =new  HttpTransportSE (url(LOGIN_URL)) ;
			 httpSE.debug= DEBUG;
		final   SoapObject  soapObject =new  SoapObject (PACE, M_GETWARNINGLIST) ; 
		soapObject.addProperty("userId", userid) ; 
		final   SoapSerializationEnvelope  soapserial =new  SoapSerializationEnvelope ( SoapEnvelope.VER11) ; 
		soapserial.setOutputSoapObject(soapObject) ;
		soapserial.dotNet = true ; 
		FutureTask<String>  future =new   FutureTask<String> ((Callable<String>) new   Callable<String> () { 
			@Override 
			public  String call() throws   Exception { 
			    String warnList = null;
			    httpSE.call(PACE + M_GETWARNINGLIST, soapserial);
			      if ( soapserial.getResponse () !=null ) { 
				     SoapObject result =(SoapObject)soapserial.bodyIn; 
					 // getProperty throws if the element is missing. That surfaces as an
					 // ExecutionException, and the method returns null.
					 warnList = result.getProperty( "GetAvailableWarningListResult").toString() ; 
			     }
			     return warnList;
			    }
		 } ) ;
		 new  Thread(future).start () ;
		 try 	  {
		     return future.get();
			 } catch  (InterruptedException e) {
			 e.printStackTrace();
		   } catch  (ExecutionException e) {
			e.printStackTrace();
		 } 	 
		 return null;
		}
	 
		/**
		 * 简单检索
		 * @param uid
		 * @param dbtype
		 * @param sid
		 * @param pageno
		 * @return
		 */
	 public static List<GeneralDataDto> getSearchData(String uid, String dbtype, String sid, int pageno) {
			// Fetches one page of simple-search rows via GetGeneralData_Xml. The operation name is
			// written inline here, and the same literal must stay in both the element and the
			// SOAPAction.
			final   HttpTransportSE  httpSE =new  HttpTransportSE (url(SERVER_URL)) ;
					httpSE.debug= DEBUG;
			final   SoapObject  soapObject =new  SoapObject (PACE, "GetGeneralData_Xml") ; 
			soapObject.addProperty(strUID, uid) ; 
			soapObject.addProperty("_SDbType", dbtype);
			soapObject.addProperty(strSID, sid) ; 
			// The page number goes as an int, while the page size below goes as the string "10";
			// the .NET side binds both from their text.
			soapObject.addProperty(pageNo,pageno) ; 
			soapObject.addProperty(pageSize, PAGESIZE) ; 
			final   SoapSerializationEnvelope  soapserial =new  SoapSerializationEnvelope ( SoapEnvelope.VER11) ; 
			soapserial.setOutputSoapObject(soapObject) ;
			soapserial.dotNet = true ; 
			FutureTask<List<GeneralDataDto>>  future =new   FutureTask<List<GeneralDataDto>> ((Callable<List<GeneralDataDto>>) new   Callable<List<GeneralDataDto>> () { 
				@Override 
				public  List<GeneralDataDto> call() throws   Exception { 
		  	     List<GeneralDataDto> listData =null;
		  	     httpSE.call(PACE+"GetGeneralData_Xml", soapserial);
		  		if ( soapserial.getResponse () !=null ) { 
		  			   SoapObject result =(SoapObject)soapserial.bodyIn; 
		   		   // The result element must be a complex SoapObject. A primitive result, for
		   		   // example an empty result from the server, would make this cast throw, and the
		   		   // method would return null.
		   		   SoapObject generalData = (SoapObject)result.getProperty("GetGeneralData_XmlResult"); 
		   		   listData = AnalyzeDataUtil.getGeneralData(generalData);
		  	             }
		  	     return listData;
			         }
			 } ) ;
			 new  Thread(future).start () ;
			 try 	  {
			  return future.get();
			  } catch  (InterruptedException e) {
			    e.printStackTrace();
			  } catch  (ExecutionException e) {
			  e.printStackTrace();
			 } 	 
			return null;
			} 
	 /**
		 * 获取检索的总数
		 * @param uid
		 * @param dbtype
		 * @param sid
		 * @param where
		 * @return
		 */
	 public static int getSearchCount(String uid, String dbtype, String sid,String where) {
		 // Runs DoSearch with the query text and returns the total hit count for it. It pairs with
		 // getSearchData, which reads pages of the same search.
		 final   HttpTransportSE  httpSE  = new  HttpTransportSE (url(SERVER_URL)) ;
		 httpSE.debug= DEBUG;
		 final   SoapObject  soapObject  = new  SoapObject (PACE, M_DOSEARCH) ; 
		 soapObject.addProperty(strUID, uid);
		 soapObject.addProperty(P_SDBTYPE, dbtype) ; 
		 soapObject.addProperty(strSID, sid);
		 soapObject.addProperty(P_STRSEARCHQUERY,  where) ;
		 final   SoapSerializationEnvelope  soapserial  = new  SoapSerializationEnvelope ( SoapEnvelope.VER11) ; 
		 soapserial.setOutputSoapObject(soapObject) ;
		 soapserial.dotNet = true ; 
		 FutureTask<Integer>  future  = new   FutureTask<Integer> ((Callable<Integer>) new   Callable<Integer> () { 
			 @Override 
			 public  Integer call() throws   Exception { 
				 List<String>    validList = new   ArrayList<String> ();
				 Integer totalcount =0;
				 httpSE.call(PACE+M_DOSEARCH, soapserial);
				 if ( soapserial.getResponse () !=null ) { 
				     SoapObject result =(SoapObject)soapserial.bodyIn; 
				     // The count comes back as a primitive whose text is parsed as a decimal int.
				     // For example, "125" gives 125, while "" or a non-number throws
				     // NumberFormatException, which arrives below as an ExecutionException.
				     SoapPrimitive  detail = (SoapPrimitive )result.getProperty( M_DOSEARCH+"Result" );
				     String totalcountstr = detail.toString() ;
				      totalcount = Integer.parseInt(totalcountstr);
				       }
				 return  totalcount ;
				 }
			 } ) ;
		         // 开始执行 future
			 new  Thread(future).start () ;
			 try 	  {
			   return future.get();
			 } catch  (InterruptedException e) {
				 e.printStackTrace();
			 } catch  (ExecutionException e) {
				 e.printStackTrace();
			 }
		 // 0 is returned for an interrupt, a network error or an unparsable count alike, so a 0
		 // here cannot be told apart from a real empty search.
		 return 0;
	  } 
	 
	    /**
		 * 获取详情页数据
		 * @param pid
		 * @param pdtype
		 * @return
		 */
	 public static PatentDto getPatentData(String pid, String pdtype) {
		 // Loads the detail record for one patent by its id and type through GetPatentXmlDataInfo.
		 // The complex result element is handed to AnalyzeDataUtil.getPatent.
		 final   HttpTransportSE  httpSE =new  HttpTransportSE (url(SERVER_URL)) ;
		 httpSE.debug= DEBUG;
		 final   SoapObject  soapObject =new  SoapObject (PACE, M_GETPATENXMLTDATA) ; 
		 soapObject.addProperty(P_STRPID, pid) ; 
		 soapObject.addProperty(P_PDTPE, pdtype) ;
		 final   SoapSerializationEnvelope  soapserial =new  SoapSerializationEnvelope ( SoapEnvelope.VER11) ; 
		 soapserial.setOutputSoapObject(soapObject) ;
		 soapserial.dotNet = true ; 
		 FutureTask<PatentDto>  future =new   FutureTask<PatentDto> ((Callable<PatentDto>) new   Callable<PatentDto> () { 
					 @Override 
					 public  PatentDto   call() throws   Exception { 
						 PatentDto patent = null;
						 httpSE.call(PACE+M_GETPATENXMLTDATA, soapserial);
						 if ( soapserial.getResponse () !=null ) { 
							 SoapObject result =(SoapObject)soapserial.bodyIn; 
							 SoapObject generalData = (SoapObject)result.getProperty(M_GETPATENXMLTDATA+"Result"); 
							 patent = AnalyzeDataUtil.getPatent(generalData);
							 }
						     return patent;
						 }
		 } ) ;
		 // 开始执行 future
		 new  Thread(future).start () ;
		 try 	  {
			 return future.get();
			 } catch  (InterruptedException e) {
			 e.printStackTrace();
			 } catch  (ExecutionException e) {
			 e.printStackTrace();
			 } 	 
		 return null;
		 }
	 
	  //法律状态
	 public static LawDto getPatentLawData(String appno) {
		 // Queries the legal-status service on LOW_URL with the application number and wraps the
		 // result text in a LawDto as its valid value.
		 final   HttpTransportSE  httpSE =new  HttpTransportSE (url(LOW_URL)) ;
				httpSE.debug= DEBUG;
		 final   SoapObject  soapObject =new  SoapObject (PACE, M_GETFALVZHUANGTAISIMPLE) ; 
				soapObject.addProperty(P_APPNO, appno) ; 
		 final   SoapSerializationEnvelope  soapserial =new  SoapSerializationEnvelope ( SoapEnvelope.VER11) ; 
				soapserial.setOutputSoapObject(soapObject) ;
				soapserial.dotNet = true ; 
		 FutureTask<LawDto>  future =new   FutureTask<LawDto> ((Callable<LawDto>) new   Callable<LawDto> () { 
					 @Override 
					 public  LawDto call() throws   Exception { 
						 httpSE.call(PACE+M_GETFALVZHUANGTAISIMPLE, soapserial);
						 // Created before the response check, so a call that returns no response
						 // still gives a LawDto with nothing set. null is returned only on
						 // failure.
						 LawDto low = new LawDto();
						 if ( soapserial.getResponse () !=null ) { 
							 SoapObject result =(SoapObject)soapserial.bodyIn; 
							 low.setValid( result.getProperty(M_GETFALVZHUANGTAISIMPLE+"Result").toString() ) ; 
							 }
						 return low;
						 }
		 } ) ;
		 new  Thread(future).start () ;
		 try 	  {
			 return future.get();
			 } catch  (InterruptedException e) {
			 e.printStackTrace();
			 } catch  (ExecutionException e) {
			 e.printStackTrace();
		         } 	 
		 return null;
		 }
	 
	 //法律状态更多
	 public static List<LawInfoDto> getPatentLawInfo(String appno) {
		 // Fetches the detailed legal history for an application number. The parameter here is
		 // named "sAppno", not the "AppNo" used by getPatentLawData.
		 final   HttpTransportSE  httpSE =new  HttpTransportSE (url(LOW_URL)) ;
		 httpSE.debug= DEBUG;
		 final   SoapObject  soapObject =new  SoapObject (PACE, M_GETCNLEGALDETAIL) ; 
		 // Same application number as getPatentLawData, but the element name differs, so the two
		 // constants cannot be merged.
		 soapObject.addProperty("sAppno", appno) ; 
		 final   SoapSerializationEnvelope  soapserial =new  SoapSerializationEnvelope ( SoapEnvelope.VER11) ; 
		 soapserial.setOutputSoapObject(soapObject) ;
		 soapserial.dotNet = true ; 
		 FutureTask<List<LawInfoDto>>  future =new   FutureTask<List<LawInfoDto>> ((Callable<List<LawInfoDto>>) new   Callable<List<LawInfoDto>> () { 
				 @Override 
				 public  List<LawInfoDto> call() throws   Exception { 
					 httpSE.call(PACE+M_GETCNLEGALDETAIL, soapserial);
					 List<LawInfoDto> list =null;
					 if ( soapserial.getResponse () !=null ) { 
						 SoapObject result =(SoapObject)soapserial.bodyIn; 
						 SoapObject generalData = (SoapObject)result.getProperty(M_GETCNLEGALDETAIL+"Result"); 
						 list = AnalyzeDataUtil.getLawInfoData(generalData);						
					      }
					return list;
					}
		 } ) ;
		  new  Thread(future).start () ;
		  try 	  {
					  return future.get();
					 } catch  (InterruptedException e) {
					 e.printStackTrace();
					 } catch  (ExecutionException e) {
					 e.printStackTrace();
					 }
					 return null;
	 }
	
	 
		
	 
	 // 获取专利图片信息
	 public static String getPatentPicData(String pid, String pdtype) {
		 // This method, getProjectRightData and getSMSData send the same GetPatentData request
		 // with the same two parameters. Each one differs only in which AnalyzeDataUtil extractor
		 // reads the response, so calling all three makes three identical round trips.
		 final   HttpTransportSE  httpSE =new  HttpTransportSE (url(SERVER_URL)) ;
			 httpSE.debug= DEBUG;
		 final   SoapObject  soapObject =new  SoapObject (PACE, M_GETPATENTDATA) ; 
			 soapObject.addProperty(P_STRPID, pid) ; 
			 soapObject.addProperty(P_PDTPE, pdtype) ; 
		 final   SoapSerializationEnvelope  soapserial =new  SoapSerializationEnvelope ( SoapEnvelope.VER11) ; 
			 soapserial.setOutputSoapObject(soapObject) ;
			 soapserial.dotNet = true ; 
		 FutureTask<String>  future =new   FutureTask<String> ((Callable<String>) new   Callable<String> () { 
				 @Override 
				 public  String call() throws   Exception { 
					 httpSE .call(PACE+M_GETPATENTDATA, soapserial);
					 String strPic =null;
						 if ( soapserial .getResponse () !=null ) { 
				 SoapObject result =(SoapObject) soapserial .bodyIn; 
				 // Picture information is pulled from the whole response body, not from a named
				 // result element as in the methods that cast the Result property.
				 strPic =  AnalyzeDataUtil. getPictureInfoData(result);
				  }
						 return strPic;
				 }
		 } ) ;
		 //开始执行 future
		 new  Thread(future).start () ;
		 try 	  {
				  return future.get();
				 } catch  (InterruptedException e) {
		 e.printStackTrace();
		 } catch  (ExecutionException e) {
		 e.printStackTrace();
		} 	 
		 return null;
	  } 
	 // 获取专利项目评估信息
	 public static String getProjectRightData(String pid,String pdtype) {
		 // Same request as getPatentPicData; the project-assessment fields are picked out of the
		 // response by AnalyzeDataUtil.getProjectRightData.
		 final   HttpTransportSE  httpSE = new  HttpTransportSE (url(SERVER_URL)) ;
		 httpSE.debug= DEBUG;
		 final   SoapObject  soapObject  = new  SoapObject (PACE, M_GETPATENTDATA) ; 
		 soapObject.addProperty(P_STRPID, pid) ; 
		 soapObject.addProperty( P_PDTPE, pdtype);
		 final   SoapSerializationEnvelope  soapserial  = new  SoapSerializationEnvelope ( SoapEnvelope.VER11) ; 
		 soapserial.setOutputSoapObject(soapObject) ;
		 soapserial.dotNet = true ; 
		 FutureTask<String>  future  = new   FutureTask<String> ((Callable<String>) new   Callable<String> () { 
			 @Override 
			 public  String call() throws   Exception { 
				 httpSE .call(PACE+M_GETPATENTDATA, soapserial);
				 String strPic =null;
				 if ( soapserial .getResponse () !=null ) { 
					 SoapObject result =(SoapObject) soapserial .bodyIn; 
					 // A null response leaves strPic null, the same as a failed call, so callers
					 // cannot tell the two cases apart.
					 strPic =  AnalyzeDataUtil. getProjectRightData(result);
					     }
				  return strPic;
					}
			 } ) ;
		 //开始执行 future
		 new  Thread(future).start () ;
		 try 	  {
			 return future.get();
			} catch  (InterruptedException e) {
						 e.printStackTrace();
						 } catch  (ExecutionException e) {
								 e.printStackTrace();
					        } 	 
			 return null;
				} 
		 // 获取短信发送的详细信息
		 public static String getSMSData(String pid,String pdtype) {
			 // Same GetPatentData request again; getProjectSMSData extracts the SMS-related text
			 // from the same response shape.
			 final   HttpTransportSE  httpSE  = new   HttpTransportSE (url(SERVER_URL)) ;
			 httpSE.debug= DEBUG;
			 final   SoapObject  soapObject  = new  SoapObject (PACE, M_GETPATENTDATA) ; 
			 soapObject.addProperty(P_STRPID, pid) ; 
			 soapObject.addProperty(P_PDTPE, pdtype) ; 
			 final   SoapSerializationEnvelope  soapserial  = new  SoapSerializationEnvelope ( SoapEnvelope.VER11) ; 
			 soapserial.setOutputSoapObject(soapObject) ;
			 soapserial.dotNet = true ; 
			 FutureTask<String>  future  = new   FutureTask<String> ((Callable<String>) new   Callable<String> () { 
				 @Override 
				 public  String call() throws   Exception { 
					 httpSE .call(PACE+M_GETPATENTDATA, soapserial);
					 String strPic =null;
					 if ( soapserial .getResponse () !=null ) { 
						 SoapObject result =(SoapObject) soapserial .bodyIn; 
						 strPic =  AnalyzeDataUtil. getProjectSMSData(result);
						  }
						 return strPic;
					 }
				     } ) ;
         //开始执行 future
		 new  Thread(future).start () ;
		 try 	  {
		  		return future.get();
				} catch  (InterruptedException e) {
				e.printStackTrace();
				} catch  (ExecutionException e) {
                         e.printStackTrace();
				   } 	 
				return null;
				}
			 // 获取预警信息
			 public static List<WarningInfDto> getWarnInfo(String userid,String itemno,String db) {
				 // Sends GetWarningInf to the login service with the user id, item number and
				 // database name. The nested result element is parsed into a list of warning
				 // entries.
				 final   HttpTransportSE  httpSE =new  HttpTransportSE (url(LOGIN_URL)) ;
				 httpSE.debug= DEBUG;
				 final   SoapObject  soapObject =new  SoapObject (PACE, M_GETWARNINGINF) ; 
				 soapObject.addProperty("userId", userid) ; 
				 soapObject.addProperty("itemNo", itemno) ; 
				 soapObject.addProperty(P_DB, db) ; 
				 final   SoapSerializationEnvelope  soapserial =new  SoapSerializationEnvelope ( SoapEnvelope.VER11) ; 
				 soapserial.setOutputSoapObject(soapObject) ;
				 soapserial.dotNet = true ; 
				 FutureTask<List<WarningInfDto>>  future =new   FutureTask<List<WarningInfDto>> ((Callable<List<WarningInfDto>>) new   Callable<List<WarningInfDto>> () { 
						 @Override 
						 public  List<WarningInfDto> call() throws   Exception { 
							 httpSE.call(PACE+M_GETWARNINGINF, soapserial);
							 List<WarningInfDto> list =null;
							 if ( soapserial.getResponse () !=null ) { 
								 SoapObject result =(SoapObject)soapserial.bodyIn; 
								 // As in the other list methods, a primitive or missing result
								 // element throws here, and the method returns null instead of an
								 // empty list.
								 SoapObject generalData = (SoapObject)result.getProperty(M_GETWARNINGINF+"Result"); 
								 list = AnalyzeDataUtil.getWarnInfoData(generalData);
							     }
							 return list;
							 }
			 } ) ;
			  new  Thread(future).start () ;
			  try 	  {
						  return future.get();
						 } catch  (InterruptedException e) {
							 e.printStackTrace();
						 } catch  (ExecutionException e) {
							 e.printStackTrace();
						 } 	 
			 return null;
			} 
			 //获取用户ID信息
			 public static String getYKSearchUserID(){
				 // Takes no parameters; the request element is sent with no children.
				 final   HttpTransportSE  httpSE =new  HttpTransportSE (url(SERVER_URL)) ;
				 httpSE.debug= DEBUG;
				 final   SoapObject  soapObject =new  SoapObject (PACE, getYKSearchUserID) ; 
				 final   SoapSerializationEnvelope  soapserial =new  SoapSerializationEnvelope ( SoapEnvelope.VER11) ; 
				 soapserial.setOutputSoapObject(soapObject) ;
				 soapserial.dotNet = true ; 
				 FutureTask<String>  future =new   FutureTask<String> ((Callable<String>) new   Callable<String> () { 
					 @Override 
					 public  String call() throws   Exception { 
						 // Defaults to an empty string, so a missing response or a response
						 // without the result property gives "". null means only that the call
						 // failed.
						 String    strUserid ="";
						 httpSE.call(PACE+getYKSearchUserID, soapserial);
						 if ( soapserial.getResponse () !=null ) { 
						 SoapObject result =(SoapObject)soapserial.bodyIn; 
						 // The literal checked here is the same text as getYKSearchUserID +
						 // "Result" used on the next line, so both must change together.
						 if(result.hasProperty("getYKSearchUserIDResult")){
				  			strUserid = result.getProperty(getYKSearchUserID+"Result").toString() ; 
				  			}
				  	         }
				  			 return strUserid;
				  			 }
				 } ) ;
				 new  Thread(future).start () ;
				 try 	  {
				  return future.get();
				 } catch  (InterruptedException e) {
					 e.printStackTrace();
				 } catch  (ExecutionException e) {
					 e.printStackTrace();
				 } 	 
				return null; 
				} 
			 //获取新闻列表信息
			 public static NewListDto GetNewsList(String _pageNo,String _pageSize){
				 // Page number and size are passed through as the caller's strings, unlike
				 // getSearchData, which fixes the size.
				 final   HttpTransportSE  httpSE =new  HttpTransportSE (url(OTHER_SERVER_URL)) ;
				 httpSE.debug= DEBUG;
				 final   SoapObject  soapObject =new  SoapObject (PACE, GetNewsList) ; 
				 soapObject.addProperty( P_PAGENO, _pageNo);
				 soapObject.addProperty( P_PAGESIZE, _pageSize);				 
				 final   SoapSerializationEnvelope  soapserial =new  SoapSerializationEnvelope ( SoapEnvelope.VER11) ; 
				 soapserial.setOutputSoapObject(soapObject) ;
				 soapserial.dotNet = true ; 
				 FutureTask<NewListDto>  future =new   FutureTask<NewListDto> ((Callable<NewListDto>) new   Callable<NewListDto> () { 
					 @Override 
					 public  NewListDto call() throws   Exception { 
						 NewListDto newlist= new NewListDto();
						 httpSE.call(PACE+GetNewsList, soapserial);
						 if ( soapserial.getResponse () !=null ) { 
						 SoapObject result =(SoapObject)soapserial.bodyIn; 
						 // The second argument selects AnalyzeDataUtil.getNewsList's handling for
						 // the list response; GetNewsInfo passes 2 to the same parser for a single
						 // item.
						 newlist = AnalyzeDataUtil.getNewsList(result,1);
				  	     }
				  			 return newlist;
				  			 }
				 } ) ;
				 new  Thread(future).start () ;
				 try 	  {
				  return future.get();
				 } catch  (InterruptedException e) {
					 e.printStackTrace();
				 } catch  (ExecutionException e) {
					 e.printStackTrace();
				 } 	 
				return null; 
			 }
			 
			
			public static NewListDto GetNewsInfo(
					String _strSID) {
				// Fetches one news item by id from OTHER_SERVER_URL. The result is still a
				// NewListDto, built by the shared news parser.
				final   HttpTransportSE  httpSE =new  HttpTransportSE (url(OTHER_SERVER_URL)) ;
			    httpSE.debug= DEBUG;
				final   SoapObject  soapObject =new  SoapObject (PACE, GetNewsInf) ; 
				 soapObject.addProperty( P_STRSID, _strSID);				 
				 final   SoapSerializationEnvelope  soapserial =new  SoapSerializationEnvelope ( SoapEnvelope.VER11) ; 
				 soapserial.setOutputSoapObject(soapObject) ;
				 soapserial.dotNet = true ; 
				 FutureTask<NewListDto>  future =new   FutureTask<NewListDto> ((Callable<NewListDto>) new   Callable<NewListDto> () { 
					 @Override 
					 public  NewListDto call() throws   Exception { 
						 NewListDto newlist= new NewListDto();
						 httpSE.call(PACE+GetNewsInf, soapserial);
						 if ( soapserial.getResponse () !=null ) { 
						 SoapObject result =(SoapObject)soapserial.bodyIn; 
						 // Mode 2 of the shared parser, used for the single-item response from
						 // GetNewsInf.
						 newlist = AnalyzeDataUtil.getNewsList(result,2);
				  	     }
				  			 return newlist;
				  			 }
				 } ) ;
				 new  Thread(future).start () ;
				 try 	  {
				  return future.get();
				 } catch  (InterruptedException e) {
					 e.printStackTrace();
				 } catch  (ExecutionException e) {
					 e.printStackTrace();
				 } 	 
				return null; 
			}
			public static QuestionListDto GetMyQuestionList(
					String _strUID, String _pageNo,String _pageSize) {
				// Lists the user's questions a page at a time. The user-id element is written as a
				// literal equal to strUID.
				final   HttpTransportSE  httpSE =new  HttpTransportSE (url(OTHER_SERVER_URL)) ;
			    httpSE.debug= DEBUG;
				final   SoapObject  soapObject =new  SoapObject (PACE, GetMyQuestionList) ; 
				 soapObject.addProperty( "_strUID", _strUID);
				 soapObject.addProperty( P_PAGENO, _pageNo);
				 soapObject.addProperty( P_PAGESIZE, _pageSize);				 
				 final   SoapSerializationEnvelope  soapserial =new  SoapSerializationEnvelope ( SoapEnvelope.VER11) ; 
				 soapserial.setOutputSoapObject(soapObject) ;
				 soapserial.dotNet = true ; 
				 FutureTask<QuestionListDto>  future =new   FutureTask<QuestionListDto> ((Callable<QuestionListDto>) new   Callable<QuestionListDto> () { 
					 @Override 
					 public  QuestionListDto call() throws   Exception { 
						 QuestionListDto newlist= new QuestionListDto();
						 httpSE.call(PACE+GetMyQuestionList, soapserial);
						 if ( soapserial.getResponse () !=null ) { 
						 SoapObject result =(SoapObject)soapserial.bodyIn; 
						 // Mode 1 of AnalyzeDataUtil.getQuestionList reads the list response;
						 // GetMyQuestionInfo uses mode 2 for one question.
						 newlist = AnalyzeDataUtil.getQuestionList(result,1);
				  	     }
				  			 return newlist;
				  			 }
				 } ) ;
				 new  Thread(future).start () ;
				 try 	  {
				  return future.get();
				 } catch  (InterruptedException e) {
					 e.printStackTrace();
				 } catch  (ExecutionException e) {
					 e.printStackTrace();
				 } 	 
				return null; 
			}
			
			public static QuestionListDto GetMyQuestionInfo(
					String _strSID) {
				// Fetches one question by id. Like the news detail, it reuses the list DTO and
				// parser with mode 2.
				final   HttpTransportSE  httpSE =new  HttpTransportSE (url(OTHER_SERVER_URL)) ;
			    httpSE.debug= DEBUG;
				final   SoapObject  soapObject =new  SoapObject (PACE, GetMyQuestionInf) ; 
				 soapObject.addProperty( P_STRSID, _strSID);				 
				 final   SoapSerializationEnvelope  soapserial =new  SoapSerializationEnvelope ( SoapEnvelope.VER11) ; 
				 soapserial.setOutputSoapObject(soapObject) ;
				 soapserial.dotNet = true ; 
				 FutureTask<QuestionListDto>  future =new   FutureTask<QuestionListDto> ((Callable<QuestionListDto>) new   Callable<QuestionListDto> () { 
					 @Override 
					 public  QuestionListDto call() throws   Exception { 
						 QuestionListDto newlist= new QuestionListDto();
						 httpSE.call(PACE+GetMyQuestionInf, soapserial);
						 if ( soapserial.getResponse () !=null ) { 
						 SoapObject result =(SoapObject)soapserial.bodyIn; 
						 newlist = AnalyzeDataUtil.getQuestionList(result,2);
				  	     }
				  			 return newlist;
				  			 }
				 } ) ;
				 new  Thread(future).start () ;
				 try 	  {
				  return future.get();
				 } catch  (InterruptedException e) {
					 e.printStackTrace();
				 } catch  (ExecutionException e) {
					 e.printStackTrace();
				 } 	 
				return null; 
			}
			public static String addQuestion(
					String _strUID, String _summary, String _content) {
				// Submits a new question with a summary and body for the given user, and returns
				// the status text that AnalyzeDataUtil.addQuestion extracts.
				final   HttpTransportSE  httpSE =new  HttpTransportSE (url(OTHER_SERVER_URL)) ;
			    httpSE.debug= DEBUG;
				final   SoapObject  soapObject =new  SoapObject (PACE, submitQuestion) ; 
				 soapObject.addProperty( "_strUID", _strUID);
				 soapObject.addProperty( title, _summary);
				 soapObject.addProperty( content, _content);		 
				 final   SoapSerializationEnvelope  soapserial =new  SoapSerializationEnvelope ( SoapEnvelope.VER11) ; 
				 soapserial.setOutputSoapObject(soapObject) ;
				 soapserial.dotNet = true ; 
				 FutureTask<String>  future =new   FutureTask<String> ((Callable<String>) new   Callable<String> () { 
					 @Override 
					 public  String call() throws   Exception { 
						 // Defaults to the text "false" when there is no response. A failed call
						 // still returns null, so callers must check for null before comparing
						 // strings.
						 String newlist= "false";
						 httpSE.call(PACE+submitQuestion, soapserial);
						 if ( soapserial.getResponse () !=null ) { 
						 SoapObject result =(SoapObject)soapserial.bodyIn; 
						 newlist = AnalyzeDataUtil.addQuestion(result);
				  	     }
				  			 return newlist;
				  			 }
				 } ) ;
				 new  Thread(future).start () ;
				 try 	  {
				  return future.get();
				 } catch  (InterruptedException e) {
					 e.printStackTrace();
				 } catch  (ExecutionException e) {
					 e.printStackTrace();
				 } 	 
				return null; 
			}
			 
			 public static Boolean changePWD(String newPwd,String userid){
				 System.out.println("userid----"+userid);
				 // Sends UpdatePwd with the user id and new password to the login service. The
				 // result is a Boolean, not a boolean, so it can be null.
				 final   HttpTransportSE  httpSE =new  HttpTransportSE (url(LOGIN_URL)) ;
				 httpSE.debug= DEBUG;
				 final   SoapObject  soapObject =new  SoapObject (PACE, m_CHANGEPWD) ; 
				 soapObject.addProperty("_strUID", userid) ; 
				 soapObject.addProperty("_strPwd", newPwd) ; 
				 final   SoapSerializationEnvelope  soapserial =new  SoapSerializationEnvelope ( SoapEnvelope.VER11) ; 
				 soapserial.setOutputSoapObject(soapObject) ;
				 soapserial.dotNet = true ; 
				 FutureTask<Boolean>  future =new   FutureTask<Boolean> ((Callable<Boolean>) new   Callable<Boolean> () { 
					 @Override 
					 public  Boolean call() throws   Exception { 
						 httpSE.call(PACE+m_CHANGEPWD, soapserial);
						 boolean b = false;
						 if ( soapserial.getResponse () !=null ) { 
							 SoapObject result =(SoapObject)soapserial.bodyIn; 
							 // Reads the first property by position, not by name, and counts as
							 // success only when its text is exactly "true". "True" or "1" would
							 // give false.
							 String changePwdStr = result.getProperty(0).toString();
							 if(changePwdStr.equals("true"))
								 b =true;
							     }
						   return b;
							}
					 } ) ;
					 new  Thread(future).start () ;
					 try 	  {
						 return future.get();
					 } catch  (InterruptedException e) {
							 e.printStackTrace();
					 } catch  (ExecutionException e) {
							 e.printStackTrace();
					 } 	 
					 // null here means the call failed, which is distinct from false, meaning the
					 // server answered but did not confirm the change.
					 return null; 
					} 
		public static List<GeneralDataDto>  getSaveList(int[] list, String dbType, int pageno) {
			// Loads saved records by a list of numeric ids and reuses
			// AnalyzeDataUtil.getGeneralData, so the result has the same shape as a search page.
			final   HttpTransportSE  httpSE =new  HttpTransportSE (url(SERVER_URL));
			httpSE.debug= DEBUG;
			final   SoapObject  soapObject =new  SoapObject (PACE, M_SAVE) ; 
			// The ids go out as an array: a child object added under "_lstNo" with one "int"
			// element per id, the form a .NET int list binds from. An empty array sends an empty
			// _lstNo.
			SoapObject lstNoObject =new  SoapObject(PACE,M_SAVE) ;
			for(int i=0;i<list.length;i++)
			 lstNoObject.addProperty( "int", list[i]);
			 soapObject.addProperty("_lstNo", lstNoObject);
			 soapObject.addProperty(P_SDBTYPE, dbType);
			 soapObject.addProperty(pageNo,pageno) ; 
			 // A page size of Integer.MAX_VALUE asks for everything on a single page, so pageno
			 // should be the first page to see all the listed records.
			 soapObject.addProperty( pageSize,Integer.MAX_VALUE) ;
			 final   SoapSerializationEnvelope  soapserial =new  SoapSerializationEnvelope ( SoapEnvelope.VER11) ; 
			 soapserial.setOutputSoapObject(soapObject) ;
			 soapserial.dotNet = true ; 
			 FutureTask<List<GeneralDataDto> >  future =new   FutureTask<List<GeneralDataDto>> ((Callable<List<GeneralDataDto>>) new   Callable<List<GeneralDataDto>> () { 
				 @Override 
				 public  List<GeneralDataDto> call() throws   Exception { 
					 List<GeneralDataDto> listData =null;
				  	httpSE.call(PACE+M_SAVE, soapserial);
				  		if ( soapserial.getResponse () !=null ) { 
				  			   SoapObject result =(SoapObject)soapserial.bodyIn; 
				   		   SoapObject generalData = (SoapObject)result.getProperty(M_SAVE+"Result"); 
				   		   // Same parsing path as getSearchData. A primitive or missing result
				   		   // element makes the cast throw, and the method returns null.
				   		   listData = AnalyzeDataUtil.getGeneralData(generalData);
				  	             }
				  	        return listData;
					         }
							 } ) ;
							 new  Thread(future).start () ;
							 try {
							  return future.get();
							 } catch  (InterruptedException e) {
								 e.printStackTrace();
							 } catch  (ExecutionException e) {
								   e.printStackTrace();
								}
							 	 
		 // Reached only after an interrupt or a worker exception; a missing response returns null
		 // from the worker instead.
		 return null;
	  } 
}
