// Stand-in for the com.dalvarel library, which no registry serves: only the members this project calls.
package com.dalvarel.IProtocol.beans;

/**
 * Holds a token string, owner uid, expiry timestamp and a Long id that neither constructor sets.
 */
public class UsrToken {
    private Long id;
    private String tokenValue;
    private String belongToUid;
    private long expireTimeStamp;

    public UsrToken() {
    }

    public UsrToken(String tokenValue, String belongToUid, long expireTimeStamp) {
        this.tokenValue = tokenValue;
        this.belongToUid = belongToUid;
        this.expireTimeStamp = expireTimeStamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public void setTokenValue(String tokenValue) {
        this.tokenValue = tokenValue;
    }

    public String getBelongToUid() {
        return belongToUid;
    }

    public void setBelongToUid(String belongToUid) {
        this.belongToUid = belongToUid;
    }

    public long getExpireTimeStamp() {
        return expireTimeStamp;
    }

    public void setExpireTimeStamp(long expireTimeStamp) {
        this.expireTimeStamp = expireTimeStamp;
    }
}
