package com.cyvozo.track.event.data.bean;

import b.h.g.z.c_2;

/**
 * Record of one remote call. Every field starts unset: exception reads false and both times read
 * 0. An event left without setters therefore reads as a successful call of zero length.
 */
public class RpcEvent extends BaseCommonEvent {
    @c_2("stime")
    private long startTime;

    /**
     * Stored as given; nothing here checks execTime against startTime.
     */
    @c_2("exect")
    private long execTime;

    /**
     * exception, message and code are independent. Setting message or code does not change
     * exception.
     */
    @c_2("ex")
    private boolean exception;

    @c_2("msg")
    private String message;

    @c_2("code")
    private String code;

    @c_2("ivkid")
    private String invokeId;

    @c_2("ptl")
    private String protocol;

    @c_2("query")
    private String query;

    @c_2("reqm")
    private String requestModel;

    @c_2("resm")
    private String responseModel;

    public RpcEvent(int trackType) {
        super(trackType);
    }

    public String getCode() {
        return code;
    }

    public long getExecTime() {
        return execTime;
    }

    public String getInvokeId() {
        return invokeId;
    }

    public String getMessage() {
        return message;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getQuery() {
        return query;
    }

    public String getRequestModel() {
        return requestModel;
    }

    public String getResponseModel() {
        return responseModel;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isException() {
        return exception;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setException(boolean exception) {
        this.exception = exception;
    }

    public void setExecTime(long execTime) {
        this.execTime = execTime;
    }

    public void setInvokeId(String invokeId) {
        this.invokeId = invokeId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setRequestModel(String requestModel) {
        this.requestModel = requestModel;
    }

    public void setResponseModel(String responseModel) {
        this.responseModel = responseModel;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Prints only the call fields, not the common fields from BaseCommonEvent.
     */
    @Override
    public String toString() {
        return "RpcEvent{" +
                "startTime=" + startTime +
                ", execTime=" + execTime +
                ", exception=" + exception +
                ", message='" + message + '\'' +
                ", code='" + code + '\'' +
                ", invokeId='" + invokeId + '\'' +
                ", protocol='" + protocol + '\'' +
                ", query='" + query + '\'' +
                ", requestModel='" + requestModel + '\'' +
                ", responseModel='" + responseModel + '\'' +
                '}';
    }
}
