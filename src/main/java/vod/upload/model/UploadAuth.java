package vod.upload.model;

/**
 * 鉴权信息: AccessKey pair, plus the STS security token and its expiration once
 * UploadClient.applyUploadAuth has set them. The engine reads it on every upload.
 */
public class UploadAuth {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }
}
