package com.cyvozo.track.event.model;

/**
 * One network call as the RPC interceptor records it, stored as an event of type 6.
 */
public class ZMTrackerRpc {
    public long startTime;
    public long execTime;
    public boolean exception;
    public String code;
    public String message;
    public String invokeId;
    public String protocol;
    public String query;
    public String requestModel;
    public String responseModel;
}
