/*
 * Carries key data from a Gson-mapped response: a public key string, a key version string, and two
 * long values under expire and startUpdate. The String getters return "" for null so callers need
 * no null check, and the long fields stay 0 when no value is set.
 */
package com.cyvozo.children.parents.aidl.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GenKeyInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable across builds as long as
     * the field layout stays compatible.
     */
    private static final long serialVersionUID = 6116504204085582401L;

    @SerializedName("pubKey")
    private String publicKey;
    @SerializedName("rsaVersion")
    private String rsaVersion;
    /**
     * Stored as a raw long with no unit conversion; getExpire returns it unchanged.
     */
    @SerializedName("expire")
    private long expire;
    @SerializedName("startUpdate")
    private long startUpdate;

    public String getPublicKey() {
        return publicKey == null ? "" : publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getRsaVersion() {
        return rsaVersion == null ? "" : rsaVersion;
    }

    public void setRsaVersion(String rsaVersion) {
        this.rsaVersion = rsaVersion;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public long getStartUpdate() {
        return startUpdate;
    }

    public void setStartUpdate(long startUpdate) {
        this.startUpdate = startUpdate;
    }

    /**
     * Prints the raw fields, so a null publicKey or rsaVersion shows here as null, unlike in the
     * getters.
     */
    @Override
    public String toString() {
        return "GenKeyInfo{" +
                "publicKey='" + publicKey + '\'' +
                ", rsaVersion='" + rsaVersion + '\'' +
                ", expire=" + expire +
                ", startUpdate=" + startUpdate +
                '}';
    }
}
