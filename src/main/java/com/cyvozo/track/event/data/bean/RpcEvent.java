/*
 * Describes one remote call on top of the common header: start and execution time, an exception
 * flag with message and code, an invoke ID, protocol, query, and request and response models as
 * strings. The constructor fills none of them, so a caller sets each one after the call. Nothing
 * here computes execTime from startTime or checks that the two agree.
 */
package com.cyvozo.track.event.data.bean;

import com.google.gson.annotations.SerializedName;

public class RpcEvent extends BaseCommonEvent {
    @SerializedName("stime")
    private long startTime;

    @SerializedName("exect")
    private long execTime;

    /**
     * A primitive boolean, so an unset flag serializes as false rather than being left out.
     */
    @SerializedName("ex")
    private boolean exception;

    @SerializedName("msg")
    private String message;

    @SerializedName("code")
    private String code;

    @SerializedName("ivkid")
    private String invokeId;

    @SerializedName("ptl")
    private String protocol;

    @SerializedName("query")
    private String query;

    /**
     * Request and response models are plain strings, so any object must be turned into text before
     * it is set; Gson then writes them as JSON string values, not nested objects.
     */
    @SerializedName("reqm")
    private String requestModel;

    @SerializedName("resm")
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

    /**
     * Named isException rather than getException, following the JavaBeans rule for boolean
     * getters.
     */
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
     * Prints only the call fields, with the request and response strings in full.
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
