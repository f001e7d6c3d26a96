/*
 * Holds the server base address and the relative endpoint paths the app requests, covering
 * activities, goods and shops, orders and payment, registration and login, profiles, dynamics and
 * comments, demands, collections, follows, rankings, addresses and the cart. Every path begins
 * with a slash and falls under the /user, /goods, /order or /myCart prefix. Only BASE_URL is
 * final. Each path is a mutable static field, so a reassignment anywhere is seen by every later
 * reader.
 */
package com.ralravan.ming.base.model;

public class Api {
/**
 * There is no trailing slash, so appending a path such as login gives the base followed directly
 * by /user/login.
 */
public static final String BASE_URL = "http://203.0.113.10";
  public static String pagequery = "/user/activity/homePageQuery";
  public static String banner = "/user/activity/query";
  /**
   * payUrl and pay share the /order/pay area: one submits a payment and the other queries it.
   */
  public static String payUrl = "/order/pay/submit";
  public static String pay = "/order/pay/query";
  public static  String tijiaodingdan="/order/submit";
  public static  String listsurltwo="/goods/query/homepageOrder";
  public static  String listsurl="/goods/query";
  public static  String skucolor="/goods/color";
  public static  String fenlei="/goods/goodsType/query";
  public static  String brand="/goods/brand/query";
  public static  String colorandsku="/goods/sku/queryByColor";
  public static  String xiangqing="/goods/detail";
  public static  String storlist="/goods/shop/query";
  public static  String wuliu="/order/external/query";

  //短信
  public static  String code="/user/register/code";
  //注册
  public static  String register="/user/register";

  //登录
  public static  String login="/user/login";
    public static  String zuopin="/user/collection/artwork/query";
  public static  String info="/user/setting/info/details";
  //我的页面
  public static  String zhuyeinfo="/user/targetPersonalInfo";
  public static  String fabudongtai="/user/dynamic/issus";
  public static  String fabu="/user/opus/issus";
  public static  String alrtinfo="/user/setting/info/details/modify";
  public static  String xuqiuxq="/user/demand/orderDetailQuery";
  public static  String xuqiuxiangqing="/user/demand/queryDetail";
  //店铺接口
  public static  String homestor="/user/shop/home/info";
  //足迹
  public static  String zuji="/user/footPrint/query";
  public static  String listshow="/user/opus/query";
  public static  String dongtaichaxun="/user/dynamic/query";
  /**
   * dianzanNo and dianzanOk hold the same path, so the path alone does not tell the two apart.
   */
  public static  String dianzanNo="/user/opusPraise/issus";
  public static  String dianzanOk="/user/opusPraise/issus";
  public static  String pinglunchaxun="/user/dynamicComment/query";
  public static  String pinglundongtai="/user/dynamicComment/issus";
  public static  String dongtaiguanzhu="/user/collection/dynamic";
  public static  String dongtaihuoqu="/user/dynamic/queryByDynamicId";
  /**
   * quxiaodingdan uses /order/del, which is separate from the /order/deleteFlag path held by
   * deleteorder below.
   */
  public static  String quxiaodingdan="/order/del";
  public static  String dingdanxiangqing="/order/get";
  public static  String dingdanchaxun  ="/order/query";
  public static  String huifupinglun="/user/dynamicComment/issusByComment";
  public static  String jiedan="/user/demand/apply";
//个人中心
public static  String customlist="/user/shortcutSetting/query";
  public static  String qiehuan="/user/shortcutSetting/modify";
  public static  String changephone="/user/setting/phone/modify";
  /**
   * This path modifies the secondary password, not the login password.
   */
  public static  String changepwd="/user/pwd/modifySecondaryPassword";
  public static  String shoplist="/user/collection/goods/query";
  public static  String xuqiuadd="/user/demand/issus";
  public static  String jubaodongtai="/user/report/dynamic";
  public static  String pingjia="/order/query/orderByComment";
  public static  String collection="/user/collection/goods";
  public static  String quit="/user/logout";
  public static  String wenti="/user/problemFeedback/add";
    public static  String lianxiren="/user/demand/queryIphone";
  public static  String chakanjiaogao="/user/demand/workQuery";
  public static  String chaxundizhi="/user/receivingAddress/query";
  public static  String addadress="/user/receivingAddress/add";
/**
 * Despite its name, imageviewurl points at the generic file add path.
 */
public static  String imageviewurl="/user/file/add";
public static  String Collectlist="/user/collection/dynamic/query";
public static  String jiedanwang="/user/ranking/queryByComplete";
public static  String fabuwang="/user/ranking/queryByIssue";
public static  String renqiwang="/user/ranking/queryByCollection";
public static  String userlist="/user/follow/user/query";
    public static  String followUser="/user/follow/user";
    public static  String deleteorder="/order/deleteFlag";
public static  String store="/user/collection/shop";




public static  String addgouwuche="/user/cart/add";

/**
 * goodsnum reads a count under /user/cart, while huoqugouwuche below reads one under /myCart.
 */
public static  String goodsnum="/user/cart/goodsCount";

public static  String chaxungouwuche="/user/cart/query";
public static  String xiugaidizhi="/user/receivingAddress/update";

public static  String xiugaigouwuche="/user/cart/mod";

public static  String xuqiulist="/user/demand/query";
/**
 * This is the only path under the /myCart prefix; all the others sit under /user, /goods or
 * /order.
 */
public static  String huoqugouwuche="/myCart/myCartCount";

/**
 * commit posts to /order/confirm, which is a separate step from the /order/submit path held by
 * tijiaodingdan.
 */
public static  String commit="/order/confirm";
}
