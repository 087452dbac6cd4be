/*
 * Plain model for one settings row: title, subtitle, arrow flag, and an ItemType that selects the
 * click branch in SettingActivity's listener, plus route data for ROUTE rows.
 */
package com.pelvatix.citymall.app.setting;

public class SettingItem {
    private String title;
    private String route;
    /**
     * ROUTE is the default, so a row without setType navigates by its route, or falls back to
     * execute when the route is empty.
     */
    private ItemType type = ItemType.ROUTE;
    private String subtitle;
    private boolean showArrow;
    private boolean confirmRequired;

    /**
     * -1 means open the route without asking for a result; the click listener uses
     * navigateForResult only for values above -1.
     */
    private int requestCode = -1;
    /**
     * A null extra selects the navigate overloads that take no extra.
     */
    private String extra;

    public SettingItem() {
    }

    // 无路由时点击执行，由子类重写
    protected void execute(){

    }


    public String getTitle() {
        return title;
    }

    public String getRoute() {
        return route;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getExtra() {
        return extra;
    }


    public ItemType getType() {
        return type;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public boolean isConfirmRequired() {
        return confirmRequired;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public void setType(ItemType type) {
        this.type = type;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public enum ItemType {
        ROUTE,
        CLEARCACHE,
        VERSION,
        LINK_CUSTOM,
        AGREEMENT,
        PRIVACY_STATEMENT
    }

    public static int count;
}
