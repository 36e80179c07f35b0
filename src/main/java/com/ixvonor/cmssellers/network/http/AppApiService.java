package com.ixvonor.cmssellers.network.http;

import com.ixvonor.cmssellers.im.domain.PushSystemMessage;
import com.ixvonor.cmssellers.im.model.SystemMessageModel;
import com.ixvonor.cmssellers.model.ActiveCouponModel;
import com.ixvonor.cmssellers.model.ActiveFlagModel;
import com.ixvonor.cmssellers.model.ActivityCouponListModel;
import com.ixvonor.cmssellers.model.ActivityDetailModel;
import com.ixvonor.cmssellers.model.ActivityListModel;
import com.ixvonor.cmssellers.model.AuthSaleModel;
import com.ixvonor.cmssellers.model.BankListModel;
import com.ixvonor.cmssellers.model.BaseModel;
import com.ixvonor.cmssellers.model.BrandClassifyAndLeaderModel;
import com.ixvonor.cmssellers.model.BrandListModel;
import com.ixvonor.cmssellers.model.BrandShopDetailModel;
import com.ixvonor.cmssellers.model.BuyCommodityListModel;
import com.ixvonor.cmssellers.model.BuyerIndexModel;
import com.ixvonor.cmssellers.model.CategoryModel;
import com.ixvonor.cmssellers.model.ChangePriceDetailModel;
import com.ixvonor.cmssellers.model.CheckCodeCommissionModel;
import com.ixvonor.cmssellers.model.CheckPhoneModel;
import com.ixvonor.cmssellers.model.CityInfoModel;
import com.ixvonor.cmssellers.model.CityModel;
import com.ixvonor.cmssellers.model.ClassifyFilterModel;
import com.ixvonor.cmssellers.model.ClassifyModel;
import com.ixvonor.cmssellers.model.ClerkListModel;
import com.ixvonor.cmssellers.model.CommissionDetailModel;
import com.ixvonor.cmssellers.model.CommissionDiscountInfoModel;
import com.ixvonor.cmssellers.model.CommodityBatchShelveModel;
import com.ixvonor.cmssellers.model.CommodityDetailModel;
import com.ixvonor.cmssellers.model.CommodityEvaluateListModel;
import com.ixvonor.cmssellers.model.CommodityListModel;
import com.ixvonor.cmssellers.model.CommodityModel;
import com.ixvonor.cmssellers.model.CommodityNumberModel;
import com.ixvonor.cmssellers.model.CommoditySpecModel;
import com.ixvonor.cmssellers.model.CouponDetailModel;
import com.ixvonor.cmssellers.model.CouponModel;
import com.ixvonor.cmssellers.model.CouponValidCodeModel;
import com.ixvonor.cmssellers.model.CouponVerifyHistoryModel;
import com.ixvonor.cmssellers.model.CreateOrderTemplateModel;
import com.ixvonor.cmssellers.model.CustomerInformationModel;
import com.ixvonor.cmssellers.model.CustomerTagsModel;
import com.ixvonor.cmssellers.model.DataPresentationModel;
import com.ixvonor.cmssellers.model.DealAmountDetailModel;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.model.DefaultV2BaseModel;
import com.ixvonor.cmssellers.model.DefaultV2Bean;
import com.ixvonor.cmssellers.model.ExpressDetailModel;
import com.ixvonor.cmssellers.model.ExpressListModel;
import com.ixvonor.cmssellers.model.ExpressV2ListModel;
import com.ixvonor.cmssellers.model.FindPasswordModel;
import com.ixvonor.cmssellers.model.GetAccountListModel;
import com.ixvonor.cmssellers.model.GetAccountModel;
import com.ixvonor.cmssellers.model.GetDefaultTemplateModel;
import com.ixvonor.cmssellers.model.GetRefundDetailModel;
import com.ixvonor.cmssellers.model.GetShopNoticeListModel;
import com.ixvonor.cmssellers.model.GetTicketDetailModel;
import com.ixvonor.cmssellers.model.GetYunKeyModel;
import com.ixvonor.cmssellers.model.GroupListModel;
import com.ixvonor.cmssellers.model.GroupManageListModel;
import com.ixvonor.cmssellers.model.HasJoinComModel;
import com.ixvonor.cmssellers.model.IncomeBillDetailModel;
import com.ixvonor.cmssellers.model.IncomeBillModel;
import com.ixvonor.cmssellers.model.LiveAddressModel;
import com.ixvonor.cmssellers.model.LiveListModel;
import com.ixvonor.cmssellers.model.LoginAccountModel;
import com.ixvonor.cmssellers.model.MallBrandListModel;
import com.ixvonor.cmssellers.model.MyAwardCommissionModel;
import com.ixvonor.cmssellers.model.MyDealCommissionModel;
import com.ixvonor.cmssellers.model.MyDrawDetailModel;
import com.ixvonor.cmssellers.model.MyIncomeDetailModel;
import com.ixvonor.cmssellers.model.MyRevenueModel;
import com.ixvonor.cmssellers.model.NoticeModel;
import com.ixvonor.cmssellers.model.ObtainBindPayAccountModel;
import com.ixvonor.cmssellers.model.OrderDetailModel;
import com.ixvonor.cmssellers.model.QueryCustomerInfoModel;
import com.ixvonor.cmssellers.model.SafeguardDetailModel;
import com.ixvonor.cmssellers.model.SalerOrderListModel;
import com.ixvonor.cmssellers.model.SameCommodityModel;
import com.ixvonor.cmssellers.model.ScanCouponCommissionDetailModel;
import com.ixvonor.cmssellers.model.SearchSameCommodityModel;
import com.ixvonor.cmssellers.model.ServiceDescriptionDefaultModel;
import com.ixvonor.cmssellers.model.ServiceDescriptionModel;
import com.ixvonor.cmssellers.model.ShopActivityComModel;
import com.ixvonor.cmssellers.model.ShopComJoinModel;
import com.ixvonor.cmssellers.model.ShopDetailModel;
import com.ixvonor.cmssellers.model.ShopJoinDetailModel;
import com.ixvonor.cmssellers.model.ShopJoinListModel;
import com.ixvonor.cmssellers.model.ShopListModel;
import com.ixvonor.cmssellers.model.ShopListModel2;
import com.ixvonor.cmssellers.model.ShopMallSearchModel;
import com.ixvonor.cmssellers.model.SpreadCommissionDetailModel;
import com.ixvonor.cmssellers.model.SpreadCommissionModel;
import com.ixvonor.cmssellers.model.SweepCodeToValidModel;
import com.ixvonor.cmssellers.model.SwitchBuyerModel;
import com.ixvonor.cmssellers.model.TaskDetailModel;
import com.ixvonor.cmssellers.model.TaskListModel;
import com.ixvonor.cmssellers.model.TemplateModel;
import com.ixvonor.cmssellers.model.TemplatePostageModel;
import com.ixvonor.cmssellers.model.UploadPictureModel;
import com.ixvonor.cmssellers.model.UserFansListModel;
import com.ixvonor.cmssellers.model.UserInfoModel;
import com.ixvonor.cmssellers.model.UserLabelModel;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.model.VerifyCodeModel;
import com.ixvonor.cmssellers.model.VerifyCouponCodeModel;
import com.ixvonor.cmssellers.model.VersionInfoModel;
import com.ixvonor.cmssellers.model.WithDrawPswModel;
import com.ixvonor.cmssellers.model.WithdrawCashDetailModel;
import com.ixvonor.cmssellers.model.ZoneModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedInput;

/**
 * 接口
 */
public interface AppApiService {
	
	/**
	 * 获取排序方式
	 */
	@GET("/app/v5_1/home/sortBy.htm")
	void getSortData(Callback<ZoneModel> cb);
	
	
	/**
	 * 获取商圈数据
	 */
	@GET("/app/v5_1/home/zoneList.htm")
	void getZone(@QueryMap Map<String, String> params, Callback<ZoneModel> cb);
	
	/**
	 * 获取分类
	 */
	@GET("/app/v5_1/home/categories.htm")
	void getClassify(@Query("version") String version, Callback<ClassifyFilterModel> cb);
	
	/**
	 * 登录
	 */
	@POST("/rmmm/authentication/login.json;jsessionid={id}")
	void loginAccount(@Path("id") String id, @Body TypedInput params, Callback<LoginAccountModel> cb);

	/**
	 * 获取验证码
	 */
	@GET("/rmmm/authentication/getCode4VerifyPhone.htm;jsessionid={id}")
	void getVerifyPhone(@Path("id") String id, @Query("phone") String phone, Callback<VerifyCodeModel> cb);
	
	
	/**
	 * 获取验证码(注册)
	 */
	@POST("/rmmm/authentication/getCodeWhenRegist.json")
	void getCodeWhenRegist(@Body TypedInput params, Callback<BaseModel> cb);
	
	
	/**
	 * 验证码验证
	 */
	@GET("/rmmm/authentication/confirmVerifyCode.htm;jsessionid={id}")
	void confirmVerifyCode(@Path("id") String id, @Query("phone") String phone, @Query("verifyCode") String verifyCode, @Query("delayTime") String delayTime, Callback<VerifyCodeModel> cb);
	
	
	/**
	 * 注册手机号码
	 */
	@POST("/rmmm/authentication/regist.json;jsessionid={id}")
	void registerPhone(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 导购注册手机号
	 */
	@POST("/rmmm/user/registUser.json")
	void ShoppingGuideRegisterPhone(@Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 手机号判断是否可以审核店员账号
	 */
	@POST("/rmmm/user/registUser.json")
	void guideCheckClerk(@Body TypedInput params, Callback<DefaultBaseModel> cb);	
	
	
	/**
	 * 确认手机号判断是否可以审核店员账号
	 */
	@POST("/rmmm/message/verify.json;jsessionid={id}")
	void checkClerksList(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);	
	
	/**
	 * 获取店员审核
	 */
	@GET("/rmmm/authentication/getAuthSale.json;jsessionid={id}")
	void getAuthSale(@Path("id") String id, Callback<AuthSaleModel> cb);
	
	
	/**
	 * 获取YunKey
	 */
	@GET("/rmmm/yun/getYunKey.json;jsessionid={id}")
	void getYunKey(@Path("id") String id, Callback<GetYunKeyModel> cb);
	
	
	/**
	 * 校验手机号
	 */
	@POST("/rmmm/authentication/checkphone.json;jsessionid={id}")
	void checkPhone(@Path("id") String id, @Body TypedInput params, Callback<CheckPhoneModel> cb);	

	
	/**
	 * 用户信息
	 */
	@GET("/rmmm/authentication/userinfo.json;jsessionid={id}")
	void getUserInfo(@Path("id") String id, Callback<UserInfoModel> cb);	

	
	/**
	 * 修改用户信息(修改名称)
	 */
	@POST("/rmmm/authentication/editnickname.json;jsessionid={id}")
	void editNickName(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);	

	
	/**
	 * 修改用户信息(修改手机号)
	 */
	@POST("/rmmm/authentication/editphone.json;jsessionid={id}")
	void editPhone(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);	

	
	/**
	 * 上传头像
	 */
	@POST("/rmmm/authentication/userlogo.json;jsessionid={id}")
	void UpUserLogo(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);	

	/**
	 * 重置密码
	 */
	@POST("/rmmm/authentication/editpswd.json;jsessionid={id}")
	void resetPassword(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	/**
	 * 更新pushId
	 */
	@POST("/rmmm/authentication/updatePushId.json")
	void updatePushId(@Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	/**
	 * 获取品牌跟负责人
	 */
	@POST("/rmmm/authentication/getPrincipalAndCategory.json;jsessionid={id}")
	void getBrandClassifyAndLeader(@Path("id") String id, @Body TypedInput params, Callback<BrandClassifyAndLeaderModel> cb);
	
	
	/**
	 * 获取银行列表
	 */
	@GET("/rmmm/authentication/bankList.json;jsessionid={id}")
	void getBankList(@Path("id") String id, Callback<BankListModel> cb);
	
	
	/**
	 * 找回密码
	 */
	@POST("/rmmm/authentication/findpassword.json;jsessionid={id}")
	void findPassword(@Path("id") String id, @Body TypedInput params, Callback<FindPasswordModel> cb);
	
	
	
	/**
	 * 个人中心 意见反馈
	 */
	@POST("/rmmm/suggestion/submit.json;jsessionid={id}")
	void commitFeedBack(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);

	/**
	 * 买手圈首页接口
	 */
	@POST("/rmmm/user/buyerIndex.json")
	void buyerIndex(@Body TypedInput params, Callback<BuyerIndexModel> cb);
	
	
	/**
	 * 评论列表
	 */
	@POST("/rmmm/commodity/commentList.json;jsessionid={id}")
	void getCommodityEvaluateList(@Path("id") String id, @Body TypedInput params, Callback<CommodityEvaluateListModel> cb);
	
	
	/**
	 * 买手圈换号
	 */
	@POST("/rmmm/user/switchBuyer.json")
	void switchBuyer(@Body TypedInput params, Callback<SwitchBuyerModel> cb);
	
	
	/**
	 * 首页未读消息数量接口
	 */
	@GET("/rmmm/sys/msg/getsellMsgCount.json;jsessionid={id}")
	void getSystemMessageCount(@Path("id") String id, Callback<PushSystemMessage> cb);
	
	
	/**
	 * 系统消息列表接口
	 */
	@POST("/rmmm/sys/msg/getsellerMsg.json;jsessionid={id}")
	void getSystemMessages(@Path("id") String id, @Body TypedInput params, Callback<SystemMessageModel> cb);
	
	
	/**
	 * 系统消息删除接口
	 */
	@POST("/rmmm/sys/msg/delsellerMsg.json;jsessionid={id}")
	void deleteSystemMessages(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 *系统消息重置接口
	 */
	@POST("/rmmm/sys/msg/sellerBatchOp.json;jsessionid={id}")
	void resetSystemMessageReadStatus(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 获取绑定的支付账户
	 */
	@GET("/rmmm/authentication/getAccountInfo.json;jsessionid={id}")
	void obtainBindPayAccount(@Path("id") String id, Callback<ObtainBindPayAccountModel> cb);
	
	

	/**
	 * 绑定第三方账号接口
	 */
	@POST("/rmmm/userAccount/bindAccount.json;jsessionid={id}")
	void bindAccount(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	

	/**
	 * 拉取提现账户
	 */
	@POST("/rmmm/userAccount/getAccountList.json;jsessionid={id}")
	void getAccount(@Path("id") String id, @Body TypedInput params, Callback<GetAccountModel> cb);

	/**
	 * 拉取提现账户列表
	 */
	@POST("/rmmm/userAccount/getAccountList.json;jsessionid={id}")
	void getAccountList(@Path("id") String id, @Body TypedInput params, Callback<GetAccountListModel> cb);

	/**
	 * 提现申请接口
	 */
	@POST("/rmmm/commission/myDraw.json;jsessionid={id}")
	void myDraw(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	/**
	 * 手机号是否设置交易密码
	 */
	@POST("/rmmm/commission/isExistDrawPassword.json")
	void checkHasSetTransactionPsw(@Body TypedInput params, HttpBaseCallBack<DefaultV2Bean<WithDrawPswModel>> cb );
	
	/**
	 * 设置密码
	 */
	@POST("/rmmm/commission/saveDrawPassword.json")
	void modifyTransactionPsw(@Body TypedInput params, HttpBaseCallBack<DefaultV2Bean<WithDrawPswModel>> cb );
	
	/**
	 * 验证手机号和验证码
	 */
	@POST("/rmmm/commission/validPhoneAndCode.json")
	void checkTransactionCode(@Body TypedInput params, HttpBaseCallBack<DefaultV2Bean<WithDrawPswModel>> cb );
	
	/**
	 * 交易密码验证码
	 */
	@POST("/rmmm/commission/getVerifyCodeWithdrawCash.htm")
	void getTransactionCode(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	/**
  	 * 添加小票
  	 */
  	@POST("/rmmm/addSmallTicket.json;jsessionid={id}")
  	void addSmallTicket(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
  	

	/**
	 * 更新小票
	 */
	@POST("/rmmm/ticket/updateSmallTicket.json;jsessionid={id}")
	void updateSmallTicket(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	/**
	 * 小票详情
	 */
	@POST("/rmmm/ticket/getTicketDetail.json;jsessionid={id}")
	void getTicketDetail(@Path("id") String id, @Body TypedInput params, Callback<GetTicketDetailModel> cb);
	
	/**
	 * 消费排名表
	 */
	@POST("/rmmm/dataPresentation/getDataPresentation.json")
	void getDataPresentation(@Body TypedInput params, Callback<DataPresentationModel> cb);
	

	/**
	 * 添加商品
	 */
	@POST("/rmmm/commodity/publishCommodity.json;jsessionid={id}")
	void commitCommodity(@Path("id") String id, @Body TypedInput params, Callback<UploadPictureModel> cb);
	
	/**
	 * 编辑商品
	 */
	@POST("/rmmm/commodity/editCommodity.json;jsessionid={id}")
	void editCommodity(@Path("id") String id, @Body TypedInput params, Callback<UploadPictureModel> cb);
	
	/**
	 * 商品详情
	 */
	@POST("/rmmm/commodity/getCommodityDetail.json;jsessionid={id}")
	void commodityDetail(@Path("id") String id, @Query("mallLifeId") String lifeId, @Body TypedInput params, Callback<CommodityDetailModel> cb);
	
	
	/**
	 * 删除商品
	 */
	@POST("/rmmm/commodity/deleteCommodity.json")
	void deleteCommodity(@Body TypedInput params, Callback<DefaultV2BaseModel> cb);
	
	/**
	 * 获取运费模板邮费
	 */
	@POST("/rmmm/commodity/getTemplatePostage.json")
	void getTemplatePostage(@Body TypedInput params, Callback<TemplatePostageModel> cb);
	
	/**
	 * 交易佣金详情
	 */
	@POST("/rmmm/commission/myDealCommissionDetail.json")
	void getCommissionDetail(@Body TypedInput params, Callback<CommissionDetailModel> cb);
	
	/**
	 * 交易额佣金
	 */
	@POST("/rmmm/commission/myDealAmount.json;jsessionid={id}")
	void myDealAmount(@Path("id") String id, @Body TypedInput params, Callback<MyDealCommissionModel> cb);
	
	/**
	 * 交易额佣金详情
	 */
	@POST("/rmmm/commission/myDealAmountDetail.json")
	void myDealAmountDetail(@Body TypedInput params, Callback<DealAmountDetailModel> cb);
	
	/**
	 * 交易笔佣金;
	 */
	@POST("/rmmm/commission/myDealCommission.json;jsessionid={id}")
	void myDealCommission(@Path("id") String id, @Body TypedInput params, Callback<MyDealCommissionModel> cb);
	
	
	/**
	 * 验券佣金
	 */
	@POST("/rmmm/commission/myValidCommission.json;jsessionid={id}")
	void myValidCommission(@Path("id") String id, @Body TypedInput params, Callback<CheckCodeCommissionModel> cb);
	
	/**
	 * 交易笔佣金扫码详情
	 */
	@POST("/rmmm/commission/myValidCommissionDetail.json")
	void getScanCouponCommissionDetail(@Body TypedInput params, Callback<ScanCouponCommissionDetailModel> cb);
	
	
	/**
	 * 分享购佣金
	 */
	@POST("/rmmm/commission/myPromotionCommission.json")
	void myPromotionCommission(@Body TypedInput params, Callback<SpreadCommissionModel> cb);
	
	/**
	 * 分享购佣金详情
	 */
	@POST("/rmmm/commission/myPromotionCommissionDetail.json")
	void myPromotionCommissionDetail(@Body TypedInput params, Callback<SpreadCommissionDetailModel> cb);
	
	/**
	 * 成交奖励
	 */
	@POST("/rmmm/commission/myAwardCommission.json;jsessionid={id}")
	void myAwardCommission(@Path("id") String id, @Body TypedInput params, Callback<MyAwardCommissionModel> cb);
	
	/**
	 * 我的收益明细
	 * */
	@POST("/rmmm/commission/myIncomeDetail.json;jsessionid={id}")
	void myIncomeDetail(@Path("id") String id, @Body TypedInput params, Callback<MyIncomeDetailModel> cb);
	
	
	/**
	 * 申请提现详情
	 */
	@POST("/rmmm/commission/myDrawDetail.json;jsessionid={id}")
	void myDrawDetail(@Path("id") String id, @Body TypedInput params, Callback<MyDrawDetailModel> cb);
	
	
	/**
	 * 提现详情
	 */
	@POST("/rmmm/commission/myDrawDetailInfo.json")
	void getWithdrawCashDetail(@Body TypedInput params, Callback<WithdrawCashDetailModel> cb);
	
	
	/**
	 * 我的收益
	 * */
	@POST("/rmmm/commission/myRevenue.json;jsessionid={id}")
	void myRevenue(@Path("id") String id, @Body TypedInput params, Callback<MyRevenueModel> cb);
	
	/**
	 * 业绩统计接口
	 * */
	@POST("/rmmm/order/getMyOrderCount.json")
	void getMyOrderCount(@Body TypedInput params, Callback<ActiveFlagModel> cb);
	
	
	/**
	 * 我的成交记录搜索
	 * */
	@POST("/rmmm/commission/myTurnoverList.json")
	void myTurnoverList(@Body TypedInput params, Callback<IncomeBillModel> cb);
	
	
	/**
	 * 我的成交记录订单详情
	 */
	@POST("/rmmm/commission/myTurnoverDetail.json")
	void myTurnoverDetail(@Body TypedInput params, Callback<IncomeBillDetailModel> cb); 
	

	/**
	 * 获取商品分类，与分类区别
	 * */
	@GET("/rmmm/commodity/getCategoryList.json;jsessionid={id}")
	void getCategory(@Path("id") String id, Callback<ClassifyModel> cb);
	
	
	/**
	 * 商品批量上架,下架接口
	 * */
	@POST("/rmmm/commodity/commodityBatchShelves.json")
	void commodityBatchShelves(@Body TypedInput params, Callback<CommodityBatchShelveModel> cb);
	
	/**
	 * 商品查询
	 * */
	@POST("/rmmm/commodity/getCommodityList.json;jsessionid={id}")
	void getCommodities(@Path("id") String id, @Body TypedInput params, Callback<CommodityListModel> cb);
	
	/**
	 * 直播商品列表
	 * */
	@POST("/rmmm/commodity/commentListLiveLink.json;jsessionid={id}")
	void getLiveCommodityList(@Path("id") String id, @Body TypedInput params, Callback<CommodityListModel> cb);
	
	/**
	 * 获取同款商品数量
	 * */
	@POST("/rmmm/copyCommodity/searchCommodityCount.json")
	void searchSameCommodityNumber(@Body TypedInput params, Callback<CommodityNumberModel> cb);
	
	/**
	 * 搜索同款商品
	 * */
	@POST("/rmmm/copyCommodity/searchSimilarCommodity.json")
	void searchSameCommodity(@Body TypedInput params, Callback<SearchSameCommodityModel> cb);
	
	/**
	 * 同款商品详情
	 * */
	@POST("/rmmm/copyCommodity/getSimilarCommodityInfo.json")
	void getSameCommodityDetail(@Body TypedInput params, Callback<SameCommodityModel> cb);
	
	/**
	 * 获取直播地址和品牌
	 * */
	@POST("/rmmm/commodity/getLiveAddressAndBrand.json")
	void getLiveAddress(@Body TypedInput params, Callback<LiveAddressModel> cb);
	
	/**
	 * 获取用户的商品品牌列表
	 * */
	@POST("/rmmm/commodity/getCommodityBrandListByUserId.json")
	void getCommodityBrandListByUserId(@Body TypedInput params, Callback<BrandListModel> cb);
	
	/**
	 * 获取用户的商品店铺列表
	 * */
	@POST("/rmmm/commodity/getCommodityShopListByUserId.json")
	void getCommodityShopListByUserId(@Body TypedInput params, Callback<ShopListModel2> cb);
	
	
	/**
	 * 商品规格搜索
	 * */
	@POST("/rmmm/commodity/searchCommoditySpec.json")
	void getCommoditySpec(@Body TypedInput params, Callback<CommoditySpecModel> cb);
	
	/**
	 * 添加商品规格
	 * */
	@POST("/rmmm/commodity/addCommditySpec.json;jsessionid={id}")
	void addCommoditySpec(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	/**
	 * 列出评论
	 * */
	@POST("/rmmm/commodity/getCommodityComments.json;jsessionid={id}")
	void getCommodityEvaluate(@Path("id") String id, @Body TypedInput params, Callback<CommodityEvaluateListModel> cb);
	
	/**
	 * 获取商品详情
	 * */
	@POST("/rmmm/commodity/getCommodityInfo.json;jsessionid={id}")
	void getCommodityDetail(@Path("id") String id, @Body TypedInput params, Callback<CommodityModel> cb);
	
	/**
	 * 上传图片
	 * */
	@POST("/rmmm/commodity/updatePictures.json;jsessionid={id}")
	void updatePictures(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	/**
	 * 上架商品
	 * */
	@POST("/rmmm/commodity/commodityToShelves.json;jsessionid={id}")
	void commodityToShelves(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	/**
	 * 下架商品
	 * */
	@POST("/rmmm/commodity/commodityOffShelves.json;jsessionid={id}")
	void commodityOffShelves(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	/**
	 * 获取系统分类
	 * */
	@POST("/rmmm/commodity/getCategory.json;jsessionid={id}")
	void getCategory(@Path("id") String id, @Body TypedInput params, Callback<CategoryModel> cb);
	
	
	/**
	 * 查询顾客
	 * */
	@POST("/rmmm/customer/getMalllifeUser.json;jsessionid={id}")
	void queryCustomer(@Path("id") String id, @Body TypedInput params, Callback<QueryCustomerInfoModel> cb);
	

	
	/**
	 * 顾客详情接口
	 * */
	@POST("/rmmm/customer/getCustomer.json;jsessionid={id}")
	void getCustomerInfo(@Path("id") String id, @Body TypedInput params, Callback<CustomerInformationModel> cb);
	
	
	/**
	 * 获取粉丝列表
	 * */
	@POST("/rmmm/user/getFansList.json")
	void getUserFans(@Body TypedInput params, Callback<UserFansListModel> cb);
	
	
	/**
	 * 拉取购买历史记录的接口
	 */
	@POST("/rmmm/customer/orderList.json;jsessionid={id}")
	void getBuyHistoryData(@Path("id") String id, @Body TypedInput params, Callback<BuyCommodityListModel> cb);
	
	
	/**
	 * 编辑物流接口
	 * */
	@POST("/rmmm/express/updateExpressInfo.json")
	void updateExpressInfo(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	
	/**
	 * 物流列表接口
	 * */
	@POST("/rmmm/express/getExpressList.json")
	void getExpressV2List(@Body TypedInput params, Callback<ExpressV2ListModel> cb);
	
	
	/**
	 * 订单物流列表接口
	 * */
	@POST("/rmmm/order/expressList.json;jsessionid={id}")
	void getExpressList(@Path("id") String id, @Body TypedInput params, Callback<ExpressListModel> cb);
	
	
	/**
	 * 物流信息接口
	 * */
	@POST("/rmmm/express/getExpressInfo.json")
	void getExpressDetail(@Body TypedInput params, Callback<ExpressDetailModel> cb);
	
	
	
	/**
	 * 退款详情
	 */
	@POST("/rmmm/refund/getRefundDetail.json;jsessionid={id}")
	void getRefundDetail(@Path("id") String id, @Body TypedInput params, Callback<GetRefundDetailModel> cb);
	
	
	/**
	 * 接受退款
	 */
	@POST("/rmmm/refund/passRefund.json;jsessionid={id}")
	void passRefund(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 拒绝退款
	 */
	@POST("/rmmm/refund/refuseRefund.json;jsessionid={id}")
	void refuseRefund(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 发货
	 */
	@POST("/rmmm/order/salerDelivery.json;jsessionid={id}")
	void salerDelivery(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 撤销订单
	 */
	@POST("/rmmm/order/repealOrder.json;jsessionid={id}")
	void repealOrder(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 修改运费
	 */
	@POST("/rmmm/order/orderPriceChange.json;jsessionid={id}")
	void orderPriceChange(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 维权详情
	 */
	@POST("/rmmm/safeguard/safeguardDetail.json;jsessionid={id}")
	void safeguardDetail(@Path("id") String id,  @Body TypedInput params, Callback<SafeguardDetailModel> cb);
	
	
	
	/**
	 * 获取订单接口
	 * */
	@POST("/rmmm/order/createOrderModel.json;jsessionid={id}")
	void getOrderId(@Path("id") String id, @Body TypedInput params, Callback<CreateOrderTemplateModel> cb);
	
	
	/**
	 * 商品修改价格
	 * */
	@POST("/rmmm/order/changePrice.json")
	void changePrice(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	/**
	 * 删除直播接口
	 * */
	@POST("/rmmm/live/deleteLive.json")
	void deleteLive(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	
	/**
	 * 获取直播列表接口
	 * */
	@POST("/rmmm/live/liveList.json")
	void getLiveList(@Body TypedInput params, Callback<LiveListModel> cb);
	
	
	/**
	 * 提交添加直播接口
	 * */
	@POST("/rmmm/live/addOrUpdateLive.json")
	void commitLive(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	
	
	/**
	 * 活动列表接口
	 * */
	@POST("/rmmm/coupon/active/getActivityList.json")
	void activityList(@Body TypedInput params, Callback<ActivityListModel> cb);
	
	
	/**
	 * 获取活动详情
	 * */
	@POST("/rmmm/coupon/active/getActivityDetail.json")
	void activityDetail(@Body TypedInput params, Callback<ActivityDetailModel> cb);
	
	
	/**
	 * 增加活动优惠券数量
	 * */
	@POST("/rmmm/coupon/active/addCouponNum.json")
	void addActiveCouponNum(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	
	/**
	 * 创建活动优惠券
	 * */
	@POST("/rmmm/coupon/active/createCoupon.json")
	void createActiveCoupon(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	
	/**
	 * 获取公告
	 */
	@POST("/rmmm/notice/getNotice.json;jsessionid={id}")
	void getNotice(@Path("id") String id, @Body TypedInput params, Callback<NoticeModel> cb);
	
	
	/**
	 * 删除模板
	 * */
	@POST("/rmmm/coupon/deleteCouponTemplate.json;jsessionid={id}")
	void deleteCouponTemplate(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 设置为默认优惠券
	 * */
	@POST("/rmmm/coupon/setDefaultTemplate.json;jsessionid={id}")
	void setDefaultTemplate(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 更新模板
	 * */
	@POST("/rmmm/coupon/updateCouponTemplate.json;jsessionid={id}")
	void updateCouponTemplate(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 保存模板
	 * */
	@POST("/rmmm/coupon/saveCouponTemplate.json;jsessionid={id}")
	void saveTemplate(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 获取模板
	 * */
	@POST("/rmmm/coupon/getCouponTemplateList.json;jsessionid={id}")
	void getTemplates(@Path("id") String id, @Body TypedInput params, Callback<TemplateModel> cb);
	
	
	/**
	 * 获取红包
	 * */
	@POST("/rmmm/coupon/active/getCouponList.json")
	void listCoupon(@Body TypedInput params,  Callback<ActivityCouponListModel> cb);
	
	/**
	 * 申请活动
	 * */
	@POST("/rmmm/coupon/active/applyActivity.json")
	void applyActivity(@Body TypedInput params, Callback<DefaultV2BaseModel> cb);
	
	
	/**
	 * 获取顾客标签列表
	 * */
	@POST("/rmmm/customerTag/tagList.json;jsessionid={id}")
	void getCustomerTags(@Path("id") String id, @Body TypedInput params, Callback<CustomerTagsModel> cb);
	
	/**
	 * 获取默认标签列表
	 * */
	@GET("/rmmm/customerTag/defaultTagList.json;jsessionid={id}")
	void getFixedTags(@Path("id") String id, Callback<CustomerTagsModel> cb);
	
	
	/**
	 * 设置默认标签
	 * */
	@POST("/rmmm/customerTag/setupDefaultTagList.json;jsessionid={id}")
	void addDefaultTag(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	/**
	 * 添加标签
	 * */
	@POST("/rmmm/customerTag/createTagList.json;jsessionid={id}")
	void addTags(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 删除标签
	 * */
	@POST("/rmmm/customerTag/deleteTagList.json;jsessionid={id}")
	void deleteTags(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 获取分组列表,查询走分组列表接口数据
	 * */
	@POST("/rmmm/customer/getAllCustomer.json;jsessionid={id}")
	void getGroupList(@Path("id") String id, @Body TypedInput params, Callback<GroupListModel> cb);
	
	
	/**
	 * 获取分组数量，分组管理
	 * */
	@POST("/rmmm/customerGroup/groupList.json;jsessionid={id}")
	void getGroupListData(@Path("id") String id, @Body TypedInput params, Callback<GroupManageListModel> cb);
	
	
	/**
	 * 获取优惠券详情
	 * */
	@POST("/rmmm/coupon/msg/getCouponDetail.json;jsessionid={id}")
	void getCouponDetail(@Path("id") String id, @Body TypedInput params, Callback<CouponDetailModel> cb);
	
	/**
	 * 编辑分组
	 * */
	@POST("/rmmm/customerGroup/modifyGroup.json;jsessionid={id}")
	void editGroup(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 获取发券记录
	 * */
	@POST("/rmmm/coupon/msg/listCoupon.json;jsessionid={id}")
	void getCoupons(@Path("id") String id, @Body TypedInput params, Callback<CouponModel> cb);
	
	
	/**
	 * 创建优惠券
	 * */
	@POST("/rmmm/coupon/msg/createCoupon.json;jsessionid={id}")
	void createCoupon(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 获取默认模板
	 * */
	@POST("/rmmm/coupon/getDefaultTemplate.json")
	void getDefaultTemplate(@Body TypedInput params, Callback<GetDefaultTemplateModel> cb);
	
	
	/**
	 * 删除优惠券
	 * */
	@POST("/rmmm/coupon/msg/deleteCoupon.json;jsessionid={id}")
	void deleteCoupon(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	
	/**
	 * 优惠券核销
	 * */
	@POST("/rmmm/coupon/msg/validCouponCode.json;jsessionid={id}")
	void verifyCouponCode(@Path("id") String id, @Body TypedInput params, Callback<VerifyCouponCodeModel> cb);
	
	
	/**
	 * 移动分组
	 * */
	@POST("/rmmm/customer/moveGroup.json;jsessionid={id}")
	void moveGroup(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 公告编辑
	 * */
	@POST("/rmmm/notice/edit.json;jsessionid={id}")
	void editNotice(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 新版接口
	 * 公告编辑
	 * */
	@POST("/rmmm/notice/editNotice.json;jsessionid={id}")
	void editNotice2(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 获取公告列表
	 * */
	@POST("/rmmm/notice/getShopNoticeList.json;jsessionid={id}")
	void getShopNoticeList(@Path("id") String id, @Body TypedInput params, Callback<GetShopNoticeListModel> cb);
	
	
	/**
	 * 扫码核销优惠券
	 * */
	@POST("/rmmm/coupon/msg/sweepCodeToValid.json;jsessionid={id}")
	void sweepCodeToValid(@Path("id") String id, @Body TypedInput params, Callback<SweepCodeToValidModel> cb);
	
	/**
	 * 可线下核销的全部优惠券
	 * */
	@POST("/rmmm/coupon/msg/validCouponCodeByNum.json;jsessionid={id}")
	void validCouponCodeByNum(@Path("id") String id, @Body TypedInput params, Callback<CouponValidCodeModel> cb);
	
	/**
	 * 优惠券 历史记录
	 * */
	@POST("/rmmm/validHistory/myValidHistoryList.json;jsessionid={id}")
	void getCouponVerifyHistory(@Path("id") String id, @Body TypedInput params, Callback<CouponVerifyHistoryModel> cb);
	
	/**
	 * 删除公告
	 * */
	@POST("/rmmm/notice/deleteShopNotice.json;jsessionid={id}")
	void deleteShopNotice(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 删除分组
	 * */
	@POST("/rmmm/customerGroup/deleteGroupList.json;jsessionid={id}")
	void deleteGroup(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 终止优惠券
	 * */
	@POST("/rmmm/coupon/msg/offLineCoupon.json;jsessionid={id}")
	void offLineCoupon(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 增加优惠券数量
	 * */
	@POST("/rmmm/coupon/msg/addCouponNum.json")
	void addCouponNum(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	
	/**
	 * 创建分组
	 * */
	@POST("/rmmm/customerGroup/createGroup.json;jsessionid={id}")
	void addGroup(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 审核店员账户
	 * */
	@POST("/rmmm/authentication/authSales.json;jsessionid={id}")
	void checkClerk(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	
	/**
	 * 升级为买手
	 * */
	@POST("/rmmm/user/upgradeBuyer.json")
	void upgradeBuyer(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	
	/**
	 * 获取优惠券详情
	 * */
	@POST("/rmmm/coupon/active/getCouponDetail.json")
	void getActiveCouponDetail(@Body TypedInput params, Callback<ActiveCouponModel> cb);
	
	
	/**
	 * 盘活买手接口
	 * */
	@POST("/rmmm/user/registBuyer.json")
	void registBuyer(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	
	
	/**
	 * 获取门店列表接口
	 * */
	@POST("/rmmm/shop/getShopList.json")
	void getShopList(@Body TypedInput params, Callback<ShopListModel> cb);
	
	
	/**
	 * 获取门店详情
	 * */
	@GET("/rmmm/index/getShopDetail.json;jsessionid={id}")
	void getShopDetail(@Path("id") String id, Callback<ShopDetailModel> cb);
	
	
	
	/**
	 * 买手圈编辑
	 * */
	@POST("/rmmm/user/buyerDec.json")
	void upBuyerDec(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	/**
	 * 编辑标签
	 * */
	@POST("/rmmm/user/editLabel.json")
	void editLabel(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	/**
	 * 标签列表
	 * */
	@POST("/rmmm/user/labelList.json")
	void labelList(@Body TypedInput params, Callback<UserLabelModel> cb);
	
	
	/**
	 * 订单列表
	 * */
	@POST("/rmmm/order/salerOrderList.json;jsessionid={id}")
	void getSalerOrderList(@Path("id") String id, @Body TypedInput params, Callback<SalerOrderListModel> cb);
	
	
	/**
	 * 订单详情
	 * */
	@POST("/rmmm/order/salerOrderDetail.json;jsessionid={id}")
	void getOrderDetail(@Path("id") String id, @Body TypedInput params, Callback<OrderDetailModel> cb);
	
	
	
	/**
	 * 更新用户接单状态
	 * */
	@POST("/rmmm/user/updataUserIsOrdering.json")
	void updateUserIsOrdering(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	/**
	 * 更新顾客信息
	 * */
	@POST("/rmmm/customer/modifyCustomer.json;jsessionid={id}")
	void editCustomerInfo(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 删除 活动
	 * */
	@POST("/rmmm/coupon/active/delActivity.json")
	void delActivity(@Body TypedInput params, Callback<DefaultV2BaseModel> cb);

	
	
	/**
	 * 活动报名信息
	 * */
	@POST("/rmmm/activityEnroll/getActivityEnrollInfo.json")
	void getShopJoinDetail(@Body TypedInput params, Callback<HasJoinComModel> cb);
	
	/**
	 * 取消活动报名
	 * */
	@POST("/rmmm/activityEnroll/cancelActivityEnroll.json")
	void undoShopSign(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	/**
	 * 增加活动库存
	 * */
	@POST("/rmmm/activityEnroll/addInventory.json")
	void addStock(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	/**
	 * 取消活动申请
	 * */
	@POST("/rmmm/coupon/active/cancelApplyActivity.json")
	void cancelActive(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	
	/**
	 * 领取任务
	 * */
	@POST("/rmmm/task/receiveTask.json")
	void joinTask(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	/**
	 * 任务列表接口
	 * */
	@POST("/rmmm/task/getTaskList.json")
	void getTaskList(@Body TypedInput params, HttpBaseCallBack<DefaultV2Bean<TaskListModel>> cb);
	
	/**
	 * 任务详情接口
	 * */
	@POST("/rmmm/task/getTaskDetail.json")
	void getTaskDetail(@Body TypedInput params, HttpBaseCallBack<DefaultV2Bean<TaskDetailModel>> cb);
	
	
	/**
	 * 提交资料填写
	 * */
	@POST("/rmmm/activityEnroll/editActivityEnrollInfo.json")
	void editActivityInfo(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	/**
	 * 橱窗推荐商品接口
	 * */
	@POST("/rmmm/commodity/addGalleryFeaturedCommodityList.json")
	void subWindowDiaplayCommodity(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	/**
	 * 提交审核
	 * */
	@POST("/rmmm/audit/submitAudit.json")
	void submitAudit(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	
	/**
	 * 商品置顶
	 * */
	@POST("/rmmm/commodity/placeCommodityToTop.json")
	void stickyCommodity(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	
	/**
	 * 联系店员
	 * */
	@POST("/rmmm/personManagement/contactShopCustomer.json;jsessionid={id}")
	void commitContactShopAssistant(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 活动参与列表
	 * */
	@POST("/rmmm/activityEnroll/getParticipationList.json")
	void getShopJoinInfoList(@Body TypedInput params, Callback<ShopComJoinModel> cb);
	
	/**
	 * 活动报名信息列表
	 * */
	@POST("/rmmm/activityEnroll/getActivityEnrollInfoList.json")
	void getShopActivityJoinList(@Body TypedInput params, Callback<ShopJoinListModel> cb);
	
	
	/**
	 * 活动报名详情
	 * */
	@POST("/rmmm/activityEnroll/getActivityEnrollDetail.json")
	void getShopActivityDetail(@Body TypedInput params, Callback<ShopJoinDetailModel> cb);
	
	
	/**
	 * 活动商品列表
	 * */
	@POST("/rmmm/activityEnroll/getActivityCommodityList.json")
	void getShopActivityCommondityList(@Body TypedInput params, Callback<ShopActivityComModel> cb);
	
	
	/**
	 * 生成邀请码
	 * */
	@POST("/rmmm/inviteCode/applyCode.json")
	void applyInvitationCode(@Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 获取佣金优惠详情
	 * */
	@POST("/rmmm/invitation/getCommissionDiscountInfo.json")
	void getCommissionDiscountInfo(@Body TypedInput params, Callback<CommissionDiscountInfoModel> cb);
	
	
	/**
	 * 修改订单地址
	 * */
	@POST("/rmmm/order/editOrderAddress.json")
	void editOrderAddress(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	/**
	 * 查看改价
	 * */
	@POST("/rmmm/order/getChangePriceDetail.json")
	void getChangePriceDetail(@Body TypedInput params, Callback<ChangePriceDetailModel> cb);
	
	
	
	/**
	 * 订单改价
	 * */
	@POST("/rmmm/order/changeOrderPrice.json;jsessionid={id}")
	void changeOrderPrice(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 开通城市列表
	 * */
	@GET("/app/v5/city/openCitys.htm")
	void getCities(Callback<CityModel> cb);
	
	
	
	/**
	 * 获取店员审核列表
	 * */
	@POST("/rmmm/message/salesList.json;jsessionid={id}")
	void getClerksList(@Path("id") String id, @Body TypedInput params, Callback<ClerkListModel> cb);

	/**
	 * 获取所有市不传父id
	 * */
	@POST("/rmmm//area/getAllList.json")
	void getAllCityList(@Body TypedInput params, Callback<CityInfoModel> cb);
	
	
	/**
	 * 检查版本更新
	 * */
	@POST("/rmmm/appVersion/ifUpdate.json")
	void updateVersion(@Body TypedInput params, Callback<VersionInfoModel> cb);
	
	
	/**
	 * 商城列表
	 * */
	@POST("/rmmm/mall/mallList.json;jsessionid={id}")
	void getMallList(@Path("id") String id, @Body TypedInput params, Callback<MallBrandListModel> cb);
	
	/**
	 * 品牌列表
	 * */
	@POST("/rmmm/brand/brandList.json;jsessionid={id}")
	void getBrandList(@Path("id") String id, @Body TypedInput params, Callback<MallBrandListModel> cb);
	
	/**
	 * 关闭订单
	 * */
	@POST("/rmmm/order/orderColse.json;jsessionid={id}")
	void orderClose(@Path("id") String id, @Body TypedInput params, Callback<DefaultBaseModel> cb);
	
	
	/**
	 * 反馈找不到的店铺
	 * */
	@POST("/rmmm/shop/reportMissingShop.json")
	void reportNotFindShop(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	
	/**
	 * 查看品牌,分类商品展示接口
	 * */
	@POST("/rmmm/index/getBrandShopDetail.json;jsessionid={id}")
	void getBrandShopDetail(@Path("id") String id, @Query("mallLifeId") String mallLifeId, @Body TypedInput params, Callback<BrandShopDetailModel> cb);
	
	/**
	 *品牌搜索内容可搜索商城、商品、活动进行过滤
	 * */
	@POST("/rmmm/search/shopSearch.json")
	void searchShopMall(@Header("longId") String longId, @Header("latId") String latId, @Body TypedInput params, Callback<ShopMallSearchModel> cb);
	
	/**
	 * 服务说明查询
	 */
	@POST("/rmmm/serviceDescription/getDefault.json")
	void serviceDescriptionDefault(@Body TypedInput params, Callback<ServiceDescriptionDefaultModel> cb);
	
	/**
	 * 获取推荐服务说明查询
	 */
	@POST("/rmmm/serviceDescription/getPreInstalled.json")
	void servicegetPreInstalled(@Body TypedInput params, Callback<ServiceDescriptionDefaultModel> cb);
	
	/**
	 * 显示推荐服务列表
	 */
	@POST("/rmmm/serviceDescription/list.json")
	void serviceDescriptionList(@Body TypedInput params, Callback<ServiceDescriptionModel> cb);
	
	/**
	 * 删除服务
	 */
	@POST("/rmmm/serviceDescription/delete.json")
	void serviceDescriptionDelete(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	/**
	 * 设置默认服务
	 */
	@POST("/rmmm/serviceDescription/setDefault.json")
	void serviceDescriptionSetDefault(@Body TypedInput params, Callback<V2BaseModel> cb);
	
	/**
	 * 编辑服务
	 */
	@POST("/rmmm/serviceDescription/edit.json")
	void serviceDescriptionEdit(@Body TypedInput params, Callback<V2BaseModel> cb);
}
