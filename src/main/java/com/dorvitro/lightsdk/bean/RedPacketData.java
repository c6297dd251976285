/*
 * Integer codes 0 to 4 identify red packet operations, from listing activities through withdrawal
 * and exchange to fetching a bind code.
 */
package com.dorvitro.lightsdk.bean;

public class RedPacketData {

    public static final int RED_PACKET_ACTIVITY_LIST = 0;
    public static final int RED_PACKET_RECEIVE_REWARD = 1;
    public static final int RED_PACKET_WITHDRAWAL = 2;
    public static final int RED_PACKET_EXCHANGE = 3;

    public static final int RED_PACKET_GET_BIND_CODE = 4;


}
