/*
 * Carries one update record: pack version id, integer version number, version text, store type,
 * download URL, creator, modifier and a force-update value. The accessors only store and return
 * fields, and toString lists all eight fields.
 */
package com.pelvelix.entity;

import com.pelvelix.base.BaseEntity;

/**
 * 更新信息
 */
public class UpdateInfo extends BaseEntity {

    private String packVersionId;
    /**
     * This is the only int field and prints unquoted in toString; all the others are strings.
     */
    private int versions;
    private String versionInfo;
    private String storeType;
    private String downUrl;
    private String creater;
    private String modifier;
    /**
     * Kept as a String rather than a boolean, so its meaning depends entirely on the text it
     * holds.
     */
    private String forceUpdate;

    public String getPackVersionId() {
        return packVersionId;
    }

    public void setPackVersionId(String packVersionId) {
        this.packVersionId = packVersionId;
    }

    public int getVersions() {
        return versions;
    }

    public void setVersions(int versions) {
        this.versions = versions;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public String getStoreType() {
        return storeType;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * String fields print in single quotes and versions prints bare, e.g.
     * UpdateInfo{packVersionId='a1', versions=3, versionInfo='x', …}; null fields print as 'null'.
     */
    @Override
    public String toString() {
        return "UpdateInfo{" +
                "packVersionId='" + packVersionId + '\'' +
                ", versions=" + versions +
                ", versionInfo='" + versionInfo + '\'' +
                ", storeType='" + storeType + '\'' +
                ", downUrl='" + downUrl + '\'' +
                ", creater='" + creater + '\'' +
                ", modifier='" + modifier + '\'' +
                ", forceUpdate='" + forceUpdate + '\'' +
                '}';
    }
}
