package com.melvalia.audio.models

/**
 * Holds no serialization annotations, so any JSON mapping depends on these exact property names;
 * renaming one changes its key. All fields default to empty strings, so a missing value reads as
 * blank.
 */
data class XimalayaAnalysisInfo(
    var id: String = "",
    var ud: String = "",
    var loginDomain: String = "", // 登录域名
    var wbBiaoZhi: String = "",
    var key1: String = "", // 密钥1
    var qianMing: String = "", // 签名
    var biaoShi: String = "", // 标识
    var beiYong1: String = "", // 备用字段1
    var beiYong3: String = "", // 备用字段3
    var beiYong5: String = "", // 备用字段5
    var leiXing: String = "", // 类型
    var jarVersion: String = "", // JAR 版本
    var version: String = "", // 版本
    var loginUa: String = "", // 登录用户代理
    var sheBeiId: String = "", // 设备 ID
    var bly: String = "",
    var userNo: String = "" // 用户编号
)
