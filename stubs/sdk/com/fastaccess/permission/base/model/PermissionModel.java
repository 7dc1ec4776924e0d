/*
 * Stand-in for the permission intro library (com.fastaccess.permission.base), which no registry
 * here serves: the members PermissionActivity calls, written from that caller.
 */
package com.fastaccess.permission.base.model;

/**
 * One page of the intro: a permission with its title, message and picture.
 */
public class PermissionModel {
    private String permissionName;
    private String title;
    private String message;
    private int textSize;
    private int textColor;
    private int imageResourceId;

    public String getPermissionName() {
        return permissionName;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public void setImageResourceId(int imageResourceId) {
        this.imageResourceId = imageResourceId;
    }
}
