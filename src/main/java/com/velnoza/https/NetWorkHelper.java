package com.velnoza.https;

/**
 * 网络状态：与 com.android.adks.app.utils.NetWorkHelper 是同一个
 */
public class NetWorkHelper extends com.android.adks.app.utils.NetWorkHelper {

}
