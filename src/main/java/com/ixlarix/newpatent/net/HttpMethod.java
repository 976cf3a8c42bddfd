/*
 * Holds string constants for remote calls: METHOD_ values name request types and PARAM_ values
 * name request keys. The class has no state or behaviour, so changing a value here changes that
 * name for every caller that reads the constant.
 */
package com.ixlarix.newpatent.net;

/**
 * 此处为req代码，用于指定请求类型
 */
public class HttpMethod {
	//版本更新
	public final static String METHOD_VERSION = "getAppVersion";
	//登录
	public final static String METHOD_LOGIN = "login";
	//注册
	public final static String METHOD_REGISTER = "register";
	
	
	//注册用户名
	public static final String PARAM_USERNAME = "username";
	//密码
	public static final String PARAM_PWD = "pwd";
    //手机号
	public static final String PARAM_TEL = "tel";
	
	
	//公司名称
	public static final String PARAM_COMPANY = "company";
	//联系人
	public static final String PARAM_CONTACT = "contact";
	//QQ
	public static final String PARAM_QQ = "qq";
	public static final String PARAM_DZ = "dz";

    /**
     * This method name and the three keys after it are placed together, but nothing in this class
     * ties any key to any method.
     */
    public static final String METHOD_JGQS = "getSeedlingSourcePrice";
    public static final String PARAM_PXDATE = "pxd";
    public static final String PARAM_PXRADIUS = "pxr";
    public static final String PARAM_JG = "jg";

    public static final String METHOD_PUBLISHSOURCE = "publishSeedlingSource";
    public static final String PARAM_YXQ = "yxq";
    public static final String PARAM_SEEDLINGNAME = "seedlingName";
    public static final String PARAM_CLASS = "seedlingclass";
    /**
     * Constant names and values differ here. For example, PARAM_CLASS is "seedlingclass" and
     * PARAM_PROVINCE is "releaseprovince", so search by the value when tracing what the server
     * receives.
     */
    public static final String PARAM_PROVINCE = "releaseprovince";
    public static final String PARAM_CITY = "releasecity";
    public static final String PARAM_DW = "dw";
    public static final String PARAM_MJ = "mj";
    public static final String PARAM_SL = "sl";
    public static final String PARAM_ML = "ml";
    public static final String PARAM_V = "v";
    public static final String PARAM_MS = "ms";
    public static final String PARAM_SOURCENAME = "sourcename";
    public static final String PARAM_TITLE = "title";

    public static final String METHOD_GETFEEDBACK = "insertUserFeedback";
    public static final String PARAM_CONT = "cont";
    /**
     * The purchase keys just below use camelCase values, while the seedling keys above are lower
     * case. Copy values exactly rather than building them from the constant names.
     */
    public static final String METHOD_PUBLISHPURCHASE = "insertPurchaseInformation";
    public static final String PARAM_PURCHASECLASS = "purchaseClass";
    public static final String PARAM_PURCHASENAME = "purchaseName";



    /**
     * The position and paging keys x, y, page, maxr and minr follow this method name, as a group.
     */
    public final static String METHOD_NEWMY = "getNewSeedlingSource";
    public final static String PARAM_MYNAME = "myname";
    public final static String PARAM_LOC = "loc";
    public final static String PARAM_X = "x";
    public final static String PARAM_Y = "y";
    public final static String PARAM_PAGE = "page";
    public final static String PARAM_MAXR = "maxr";
    public final static String PARAM_MINR = "minr";
    public final static String METHOD_MYXQ = "getSeedlingSourceById";
    public final static String PARAM_ID = "id";


    public final static String METHOD_NEWMYBYKEY = "getNewSeedlingSourceByKey";
    /**
     * PARAM_KEYWORD holds just "key", which is shorter than its name suggests.
     */
    public final static String PARAM_KEYWORD = "key";
    public final static String PARAM_TYPE = "type";

    public final static String METHOD_NEWMYBYUSERID = "getNewSeedlingSourceByUserId";
    public final static String PARAM_USERID = "userid";


    public final static String METHOD_NEWMYBYTYPE = "getNewSeedlingSourceByType";
    public final static String PARAM_T = "t";
    public final static String PARAM_MDD = "mdd";
    public final static String PARAM_CITYS = "citys";

    /**
     * METHOD_NEWCG and METHOD_CGXQ are declared with no parameter keys placed beside them.
     */
    public final static String METHOD_NEWCG ="getNewPurchaseInformation";

    public final static String METHOD_CGXQ ="getPurchaseInformationById";
}
