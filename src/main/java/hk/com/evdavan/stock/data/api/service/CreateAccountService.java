package hk.com.evdavan.stock.data.api.service;

import hk.com.evdavan.stock.data.model.ActionResult;
import hk.com.evdavan.stock.data.model.BankDepositoryCollection;
import hk.com.evdavan.stock.data.model.BaseCollection;
import hk.com.evdavan.stock.data.model.DataDictionaryCollection;
import hk.com.evdavan.stock.data.model.PasswordSetInfoCollection;
import hk.com.evdavan.stock.data.model.ProtocolInfoCollection;
import hk.com.evdavan.stock.data.model.QuestionRiskCollection;
import hk.com.evdavan.stock.data.model.ValidateResultCollection;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * 注册相关
 */
public interface CreateAccountService {
    /**
     * 银行卡绑定,解绑,查询接口
     *
     * @param funcNo       功能号
     * @param sign         签名
     * @param param        加密参数
     * @param userId       合同编号
     * @param bankCode     银行代码
     * @param bankAccount  银行帐号
     * @param flag         操作类型
     * @param opType       客户外设类型
     * @param bankPwd      银行密码
     * @param acctClientId 外设客户号
     * @param acctFndAcct  二级客户号
     */
    @FormUrlEncoded
    @POST("servlet")
    Call<BankDepositoryCollection> threeBankBind(@Query("funcNo") String funcNo,
                                                 @Query("sign") String sign, @Field("param") String param, @Field("user_id") String userId,
                                                 @Field("bank_code") String bankCode, @Field("bank_account") String bankAccount,
                                                 @Field("flag") String flag, @Field("op_type") String opType, @Field("bank_pwd") String bankPwd,
                                                 @Field("acct_clientid") String acctClientId, @Field("acct_fndacct") String acctFndAcct);

    /**
     * 获取银行卡列表
     *
     * @param funcNo         功能号
     * @param sign           签名
     * @param param          加密参数
     * @param uniqueIndex    公司号
     */
    @FormUrlEncoded
    @POST("servlet")
    Call<BankDepositoryCollection> bankList(@Query("funcNo") String funcNo,
                                            @Query("sign") String sign, @Field("param") String param, @Field("company_no") String uniqueIndex);

    /**
     * 注册上传图片
     *
     * @param funcNo      功能号
     * @param sign        签名
     * @param param       加密参数
     * @param userId      合同编号
     * @param imgType     图片类型
     * @param imageBase64 图片base64
     * @param fromMobile  来源
     */
    @FormUrlEncoded
    @POST("servlet")
    Call<ValidateResultCollection> uploadImage(@Query("funcNo") String funcNo,
                                               @Query("sign") String sign, @Field("param") String param, @Field("user_id") String userId,
                                               @Field("img_type") String imgType, @Field("img_data") String imageBase64, @Field("fromMobile") String fromMobile);


    /**
     * 生成板块公钥
     *
     * @param funcNo                 功能号
     * @param sign                   签名
     * @param param                  加密参数
     * @param entryKeyValue          公钥
     */
    @FormUrlEncoded
    @POST("servlet")
    Call<PasswordSetInfoCollection> getEntryKey(@Query("funcNo") String funcNo,
                                                @Query("sign") String sign, @Field("param") String param, @Field("funcNo") String entryKeyValue);


    /**
     * 密码设置
     *
     * @param funcNo        功能号
     * @param sign          签名
     * @param param         加密参数
     * @param userId        合同编号
     * @param password      密码
     * @param passwardType  密码类型
     * @param isSamePassord 两密是否一致
     */
    @FormUrlEncoded
    @POST("servlet")
    Call<PasswordSetInfoCollection> passwordSet(@Query("funcNo") String funcNo,
                                                @Query("sign") String sign, @Field("param") String param, @Field("user_id") String userId,
                                                @Field("password") String password, @Field("pwd_type") String passwardType, @Field("is_same") String isSamePassord);

    /**
     * 获取合同列表
     *
     * @param funcNo      功能号
     * @param sign        签名
     * @param param       加密参数
     * @param protocol_category_englishname     合同信息
     */
    @FormUrlEncoded
    @POST("servlet")
    Call<ProtocolInfoCollection> getProtocolInfo(@Query("funcNo") String funcNo,
                                                 @Query("sign") String sign, @Field("param") String param, @Field("category_englishname") String protocol_category_englishname);

    /**
     * 获取合同详情
     *
     * @param funcNo      功能号
     * @param sign        签名
     * @param param       加密参数
     * @param econtract_no 合同编号
     */
    @FormUrlEncoded
    @POST("servlet")
    Call<ProtocolInfoCollection> getProtocolDetail(@Query("funcNo") String funcNo,
                                                   @Query("sign") String sign, @Field("param") String param, @Field("econtract_no") String econtract_no);


    /**
     * 获取产品与合同所有信息,勾选返回内容
     *
     * @param funcNo        功能号
     * @param sign          签名
     * @param param         加密参数
     * @param isthirdSource 第三方用户标识
     * @param login_flag    用户类型
     * @param mobile_code   验证码
     * @param mobile_no     手机号
     */
    @FormUrlEncoded
    @POST("servlet")
    Call<ValidateResultCollection> getUserSessionInfo(@Query("funcNo") String funcNo,
                                                      @Query("sign") String sign, @Field("param") String param, @Field("isthird_source") String isthirdSource,
                                                      @Field("login_flag") String login_flag, @Field("mobile_code") String mobile_code, @Field("mobile_no") String mobile_no);

    /**
     * 上传图片后获取图片url,姓名,证件号,性别,国籍,生日,地址
     *
     * @param funcNo    功能号
     * @param sign      签名
     * @param param     加密参数
     * @param userId    合同编号
     */
    @FormUrlEncoded
    @POST("servlet")
    Call<ValidateResultCollection> getPersonInfo(@Query("funcNo") String funcNo,
                                                 @Query("sign") String sign, @Field("param") String param, @Field("user_id") String userId);


    /**
     * 提交个人信息
     *
     * @param funcNo    功能号
     * @param sign      签名
     * @param param     加密参数
     * @param idno      证件号
     * @param custname  客户姓名
     * @param usersex   性别
     * @param ethnicname 民族名称
     * @param addr      户籍地
     * @param nativeplace 户籍地(非身份证)
     * @param policeorg  发证机关
     * @param userId    合同编号
     * @param infocolect_channel 录入方式
     * @param idtype   证件类型
     * @param nationality    国别
     * @param idbegindate    证件有效开始日期
     * @param idenddate      证件有效结束日期
     * @param birthday      出生日期
     * @param postid       邮编
     * @param branchno     一级分公司号
     * @param edu          文化程度
     * @param profession_code  职业代码
     * @param thirdChannelNumber   第三方平台渠道号码
     */
    @FormUrlEncoded
    @POST("servlet")
    Call<DataDictionaryCollection> commitUserInfo(@Query("funcNo") String funcNo,
                                                  @Query("sign") String sign, @Field("param") String param,
                                                  @Field("idno") String idno,@Field("custname") String custname,@Field("usersex") String usersex,
                                                  @Field("ethnicname") String ethnicname,@Field("addr") String addr,
                                                  @Field("native") String nativeplace,
                                                  @Field("policeorg") String policeorg, @Field("user_id") String userId,
                                                  @Field("infocolect_channel") String infocolect_channel,
                                                  @Field("idtype") String idtype,
                                                  @Field("nationality") String nationality,
                                                  @Field("idbegindate") String idbegindate,
                                                  @Field("idenddate") String idenddate,
                                                  @Field("birthday") String birthday,
                                                  @Field("postid") String postid,
                                                  @Field("branchno") String branchno,
                                                  @Field("edu") String edu,
                                                  @Field("profession_code") String profession_code,
                                                  @Field("third_channel_number") String thirdChannelNumber);
    /**
     * 查询证书状态
     *
     * @param funcNo    功能号
     * @param sign      签名
     * @param param     加密参数
     * @param userId    合同编号
     */
    @FormUrlEncoded
    @POST("servlet")
    Call<ValidateResultCollection> getCertifyStatus(@Query("funcNo") String funcNo,
                                                    @Query("sign") String sign, @Field("param") String param, @Field("user_id") String userId);

    /**
     * 基金账户开户
     *
     * @param funcNo    功能号
     * @param sign      签名
     * @param param     加密参数
     * @param userId    合同编号
     */
    @FormUrlEncoded
    @POST("servlet")
    Call<ActionResult> buildFoundAccount(@Query("funcNo") String funcNo,
                                         @Query("sign") String sign, @Field("param") String param, @Field("user_id") String userId);

    /**
     * 证券账户开户
     *
     * @param funcNo    功能号
     * @param sign      签名
     * @param param     加密参数
     * @param userId    合同编号
     * @param flag      开A股账户
     * @param shaStr    沪A
     * @param szaStr    深A
     * @param shfndStr  沪基金
     * @param szfndStr  深基金
     * @param opfndStr  开基金
     */
    @FormUrlEncoded
    @POST("servlet")
    Call<ActionResult> buildStockAccount(@Query("funcNo") String funcNo,
                                         @Query("sign") String sign, @Field("param") String param, @Field("user_id") String userId,
                                         @Field("flag") String flag, @Field("sha_str") String shaStr, @Field("sza_str") String szaStr,
                                         @Field("shfnd_str") String shfndStr, @Field("szfnd_str") String szfndStr, @Field("opfnd_str") String opfndStr);

    /**
     * 设置证件状态
     *
     * @param funcNo    功能号
     * @param sign      签名
     * @param param     加密参数
     * @param userId    合同编号
     * @param certflag  证件状态
     */
    @FormUrlEncoded
    @POST("servlet")
    Call<BaseCollection> setCertificateStatus(@Query("funcNo") String funcNo,
                                              @Query("sign") String sign, @Field("param") String param, @Field("user_id") String userId,
                                              @Field("cert_flag") int certflag);

    /**
     * 用户资料审核拒绝状态
     *
     * @param funcNo    	功能号
     * @param sign      	签名
     * @param param     	加密参数
     * @param userId    	合同编号
     * @param fieldname		字段名称
     */
    @FormUrlEncoded
    @POST("servlet")
    Call<BaseCollection> setRejectStatus(@Query("funcNo") String funcNo,
                                       @Query("sign") String sign, @Field("param") String param, @Field("user_id") String userId,
                                       @Field("fieldname") String fieldname);

    /**
     * 字典
     *
     * @param funcNo    功能号
     * @param sign      签名
     * @param param     加密参数
     * @param enumType  字典类型
     */
    @FormUrlEncoded
    @POST("servlet")
    Call<DataDictionaryCollection> getDataDictionary(@Query("funcNo") String funcNo,
                                                     @Query("sign") String sign, @Field("param") String param, @Field("enum_type") String enumType);

    /**
     * 根据地址获取邮编
     *
     * @param funcNo    功能号
     * @param sign      签名
     * @param param     加密参数
     * @param address   地址
     */
    @FormUrlEncoded
    @POST("servlet")
    Call<DataDictionaryCollection> getPostCode(@Query("funcNo") String funcNo,
                                               @Query("sign") String sign, @Field("param") String param, @Field("addr") String address);


    /**
     * 提交风险测评答案
     *
     * @param funcNo    功能号
     * @param sign      签名
     * @param param     加密参数
     * @param user_id   合同编号
     * @param q_a_args  问题和答案
     */
    @FormUrlEncoded
    @POST("servlet")
    Call<QuestionRiskCollection> commitQuestionAnswer(@Query("funcNo") String funcNo,
                                                      @Query("sign") String sign, @Field("param") String param,
                                                      @Field("user_id") String user_id, @Field("sub_id") String subId, @Field("q_a_args") String q_a_args);

    /**
     * 获取风险测评问题列表
     *
     * @param funcNo    功能号
     * @param sign      签名
     * @param param     加密参数
     * @param user_id   合同编号
     */
    @FormUrlEncoded
    @POST("servlet")
    Call<QuestionRiskCollection> requestQuestionList(@Query("funcNo") String funcNo,
                                                     @Query("sign") String sign, @Field("param") String param, @Field("user_id") String user_id);

}
